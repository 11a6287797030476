package com.calroto.android.vrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;
import com.cydetec.common.vr.bridge2.JsBridge;
import com.cydetec.common.vr.server.WebViewServer;
import com.cydetec.common.vr.util.MessageFactory;
import com.cydetec.common.vr.webview.VrWebViewFragment;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.common.vr.bridge.SdkConfigManager;
import com.cydetec.common.vr.net.api.response.SdkConfig;
import com.cydetec.common.vr.rtc.http.client.ConnectionType;
import com.calroto.vr.R;
import com.renrerio.market.haier.tv.JSHVrCallBack;

import standin.backend.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A VR page opened as JSToNative.gotoRealSee opens it, and what the page sends back to the app's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class RsVrSdkTest {
    private static final String VR_URL = "https://vr.realsee.example/vr/abcdefgh12345678?pano_index=0";

    /** the start-up configuration the gateway stand-in gives this app (stubs/server/data/vr_apps.json) */
    private static final String CORE = "https://app-gateway.vr.example";

    private final List<String> calls = new ArrayList<>();
    private Application app;

    private final RsVrCallBack callBack = new RsVrCallBack() {
        @Override
        public RsAppInfo appInfo() {
            return new JSHVrCallBack(RuntimeEnvironment.getApplication()).appInfo();
        }

        @Override
        public String getUserId() {
            return "u1";
        }

        @Override
        public boolean shareWithParam(Context context, String paramString) {
            calls.add("share:" + paramString);
            return true;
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

    @Before
    public void setUp() {
        StandIn.reset();
        // the gateway as a fresh process has it: no start-up config fetched yet
        ReflectionHelpers.setField(SdkConfigManager.getInstance(), "sdkConfig", null);
        ConnectionType.setBaseUrl(ConnectionType.PROD_URL);
        ConnectionType.setCore(null);
        app = RuntimeEnvironment.getApplication();
        WebViewServer server = Robolectric.setupService(WebViewServer.class);
        Intent bind = new Intent(app, WebViewServer.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, WebViewServer.class), server.onBind(bind));
        RsVrSdk.init(app, callBack);
        // the page refuses a second launch within two seconds of the last one
        ReflectionHelpers.setStaticField(VrBaseWebViewActivity.class, "lastLaunchTime", 0L);
    }

    /** Opens the page with RsVrSdk.openVr from an activity, as JSToNative.gotoRealSee does. */
    private VrWebviewActivity openVr(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RsVrSdk.openVr(caller, new RsVrEntity(url).setOrientation(0));
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(VrWebviewActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<VrWebviewActivity> controller = Robolectric.buildActivity(VrWebviewActivity.class, started);
        VrWebviewActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static VrView vrView(Activity activity) {
        return activity.findViewById(R.id.vrView);
    }

    @Test
    public void openVrShowsThePageWithTheUrl() {
        VrWebviewActivity activity = openVr(VR_URL);

        VrWebViewFragment fragment = (VrWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VrWebViewFragment.TAG);
        assertNotNull(fragment);
        assertEquals(VR_URL, fragment.getArguments().getString("key_url"));
        assertEquals(0, fragment.getArguments().getInt("orientation"));
        WebView webView = vrView(activity).getWebView();
        assertEquals(VR_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webView_container).getVisibility());
    }

    @Test
    public void bridgeCallsFromThePageReachTheAppCallback() {
        VrWebviewActivity activity = openVr(VR_URL);
        WebView webView = vrView(activity).getWebView();
        ShadowWebView shadow = shadowOf(webView);
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface(VrView.JS_BRIDGE_NAME);

        bridge.callAndBackfeed("{\"actionUrl\":\"haiermarket://common/actionShare?sharePublicEntity=%7B%22copy%22%3A%7B%7D%7D\","
                + "\"functionName\":\"onShared\"}");
        bridge.callAndBackfeed("{\"actionUrl\":\"haiermarket://common/actionRouter?router=app%3A%2F%2Fgoods\","
                + "\"functionName\":\"onRouted\"}");

        assertEquals("share:{\"copy\":{}}", calls.get(0));
        assertEquals("router:app://goods", calls.get(1));
        assertEquals("onRouted(\"1\")", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void shareWithoutEntityIsRefusedToThePage() {
        VrWebviewActivity activity = openVr(VR_URL);
        ShadowWebView shadow = shadowOf(vrView(activity).getWebView());
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface(VrView.JS_BRIDGE_NAME);

        bridge.callAndBackfeed("{\"actionUrl\":\"haiermarket://common/actionShare\",\"functionName\":\"onShared\"}");

        assertTrue(calls.isEmpty());
        assertEquals("onShared(\"0\")", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void exitFromThePageGoesThroughTheServerToTheAppCallback() {
        VrWebviewActivity activity = openVr(VR_URL);

        activity.filterMessage(MessageFactory.createMessage(200043));

        assertEquals(1, calls.size());
        assertEquals("exit", calls.get(0));
    }

    @Test
    public void aPageWithoutUrlShowsTheFailedState() {
        VrWebviewActivity activity = openVr("");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_layout).getVisibility());
        assertEquals(null, shadowOf(vrView(activity).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void openingAPageFetchesTheStartUpConfigFromTheGateway() {
        openVr(VR_URL);

        StandIn.await("the start-up config", () -> SdkConfigManager.getInstance().getSdkConfig() != null);
        SdkConfig config = SdkConfigManager.getInstance().getSdkConfig();
        assertEquals("ws://keep.vrservice.example:18901/keep", config.getData().getWebsocket().getEndpoint());
        assertEquals(CORE, ConnectionType.getServerRelease(false, false));
        // the page hands the core domain to the page server, which makes it the gateway of later requests
        assertEquals(CORE, ConnectionType.getBaseUrl());
    }

    @Test
    public void openVrWithoutInitStillOpensThePageButReachesNoCallback() {
        // a process where the app never called RsVrSdk.init: its statics as they start
        ReflectionHelpers.setStaticField(RsVrSdk.class, "sCallBack", null);
        ReflectionHelpers.setStaticField(RsVrSdk.class, "sContext", null);
        ReflectionHelpers.setStaticField(RsVrSdk.class, "sIsInited", false);

        VrWebviewActivity activity = openVr(VR_URL);
        ShadowWebView shadow = shadowOf(vrView(activity).getWebView());
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface(VrView.JS_BRIDGE_NAME);
        bridge.callAndBackfeed("{\"actionUrl\":\"haiermarket://common/actionRouter?router=app%3A%2F%2Fgoods\","
                + "\"functionName\":\"onRouted\"}");
        activity.filterMessage(MessageFactory.createMessage(200043));

        assertEquals(VR_URL, shadow.getLastLoadedUrl());
        assertTrue(calls.isEmpty());
        // openVr's own try at init failed, so the next openVr tries again
        assertEquals(false, ReflectionHelpers.getStaticField(RsVrSdk.class, "sIsInited"));
    }

    @Test
    public void aUrlTheWebViewCannotLoadShowsTheFailedStateWithRetry() {
        String badUrl = "vr.realsee.example/vr/no scheme";
        VrWebviewActivity activity = openVr(badUrl);
        WebView webView = vrView(activity).getWebView();
        assertEquals(badUrl, shadowOf(webView).getLastLoadedUrl());

        // what the WebView reports for a main-frame URL it cannot load
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrameRequest(badUrl), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_UNSUPPORTED_SCHEME;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_UNKNOWN_URL_SCHEME";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.state_layout).getVisibility());
        View failed = activity.findViewById(R.id.state_layout).findViewWithTag("ProgressLayout.error_tag");
        assertEquals(View.VISIBLE, failed.getVisibility());
        int reloads = shadowOf(webView).getReloadInvocations();
        failed.performClick();
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
    }

    private static WebResourceRequest mainFrameRequest(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
