package com.calroto.android.vrsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calroto.vr.R;
import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.bridge2.JsBridge;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;
import com.cydetec.common.vr.server.WebViewServer;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.renrerio.market.haier.tv.JSHVrCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support for the VR SDK's jobs: the SDK set up as the app sets it up at start-up (RsVrSdk.init with an app
 * callback that records what reaches it), and a VR page opened as JSToNative.gotoRealSee opens it.
 */
public final class VrPages {
    public static final String VR_URL = "https://vr.realsee.example/vr/abcdefgh12345678?pano_index=0";

    /** the last page opened, to drive its lifecycle */
    public static ActivityController<VrWebviewActivity> lastPage;

    /** what reached the app's callback, in order */
    public static final List<String> calls = new ArrayList<>();

    /** the app's callback as the VR gateway stand-in knows it (stubs/server/data/vr_apps.json): its app info, recording the rest */
    public static final RsVrCallBack CALLBACK = new RsVrCallBack() {
        @Override
        public RsAppInfo appInfo() {
            return new JSHVrCallBack(RuntimeEnvironment.getApplication()).appInfo();
        }

        @Override
        public String getUserId() {
            return "u1";
        }

        @Override
        public void onExitVr() {
            calls.add("exit");
        }

        @Override
        public void onActionRouter(Context context, String urlString) {
            calls.add("router:" + urlString);
        }
    };

    /** RsVrSdk.init at the app's start-up, with the page server bound as the system would bind it */
    public static void init() {
        calls.clear();
        Application app = RuntimeEnvironment.getApplication();
        WebViewServer server = Robolectric.setupService(WebViewServer.class);
        Intent bind = new Intent(app, WebViewServer.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WebViewServer.class), server.onBind(bind));
        RsVrSdk.init(app, CALLBACK);
        // the page refuses a second launch within two seconds of the last one
        ReflectionHelpers.setStaticField(VrBaseWebViewActivity.class, "lastLaunchTime", 0L);
    }

    /** opens the page with RsVrSdk.openVr from an activity, as JSToNative.gotoRealSee does */
    public static VrWebviewActivity open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RsVrSdk.openVr(caller, new RsVrEntity(url).setOrientation(0));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(VrWebviewActivity.class.getName(), started.getComponent().getClassName());
        lastPage = Robolectric.buildActivity(VrWebviewActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return lastPage.get();
    }

    public static VrView vrView(Activity page) {
        return page.findViewById(R.id.vrView);
    }

    /** the page's JS bridge object as the page's script reaches it */
    public static JsBridge bridge(Activity page) {
        return (JsBridge) shadowOf(vrView(page).getWebView()).getJavascriptInterface(VrView.JS_BRIDGE_NAME);
    }

    /** what the page's script calls: bridge.callAndListen('{"actionUrl": …, "functionName": …}') */
    public static void call(Activity page, String actionUrl, String functionName) {
        bridge(page).callAndListen("{\"actionUrl\":\"" + actionUrl + "\",\"functionName\":\"" + functionName + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VrPages() {
    }
}
