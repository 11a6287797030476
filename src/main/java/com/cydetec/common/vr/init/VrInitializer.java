/*
 * Sets up the VR web layer for the application. init stores the application context and debug flag
 * in static fields, registers an optional RTC SDK, and configures the RTC manager and activity
 * lifecycle callbacks. It then calls configure, which hands the scheme, debug flag, handler and a
 * WebviewOpener callback to VrCore. initVrProcess does its own setup only inside the process
 * ProcessUtil reports as the VR one. The remaining static helpers read the scheme from VrCore's
 * StaticData or tear down a visible floating view.
 */
package com.cydetec.common.vr.init;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cydetec.common.vr.VrActivityLifecycleCallbacks;
import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.bridge.ResultCallback;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;
import com.cydetec.common.vr.floatview.FloatViewManager;
import com.cydetec.common.vr.log.FileLogger;
import com.cydetec.common.vr.rtc.RtcManager;
import com.cydetec.common.vr.rtc.RtcSdk;
import com.cydetec.common.vr.rtc.param.RtcImParam;
import com.cydetec.common.vr.util.ProcessUtil;
import com.cydetec.common.vr.util.StaticData;
import com.cydetec.common.vr.webview.WebActionHandler;

import java.io.File;

public class VrInitializer {

    /**
     * Written by init before RtcImParam and configure read it, so both see the caller's flag.
     */
    public static boolean sIsDebug;

    public static final String ENTER_ROOM_ACTION = "com.rs.vr.rtc.enter_room";

    public static final String QUIT_ROOM_ACTION = "com.rs.vr.rtc.quit_room";

    public static final String CLOSE_ACTIVITY_ACTION = "com.rs.vr.close_activity";

    public static final String ON_CLOSE_ACTIVITY_ACTION ="com.rs.vr.on_close_activity";

    public static void setLogDir(String s) {
        FileLogger.setLogDir(new File(s));
    }

    /**
     * configure passes false for the main process, and initVrProcess passes true for the VR
     * process.
     */
    private static ResultCallback createLauncher(boolean useAppContext) {
        return new WebviewOpener(useAppContext);
    }

    public static Context mApplicationContext;

    public static void init(WebActionHandler handler, Context applicationContext, boolean isDebug, RtcSdk rtcSdk) {
        mApplicationContext = applicationContext;

        // A null rtcSdk only skips registration under "tencent_trtc"; initApp and the IM
        // parameters still run.
        if (rtcSdk != null){
            RtcManager.getInstance().registerSdk("tencent_trtc", rtcSdk);
        }

        sIsDebug = isDebug;
        RtcManager.getInstance().initApp(applicationContext);

        RtcImParam rtcImParam = new RtcImParam();
        rtcImParam.isDebug = sIsDebug;
        rtcImParam.isTest = false;
        RtcManager.getInstance().setRtcIMParam(rtcImParam);
        ((Application)applicationContext.getApplicationContext()).registerActivityLifecycleCallbacks(new VrActivityLifecycleCallbacks());
        configure(mApplicationContext, handler);
    }

    private static void configure(Context context, WebActionHandler handler) {
        // With no static data, VrCore's scheme is left as it was, while the remaining
        // configuration still runs.
        StaticData data = getStaticData();
        if (data != null) {
            VrCore.setScheme(data.getScheme());
        }
        VrCore.setDebug(sIsDebug);
        VrCore.init2(context, handler);
        VrCore.initVrCache(context);
        VrCore.setCallback(createLauncher(false));
    }

    /**
     * 获取初始化得到的 ApplicationContext
     */
    public static Context getApplicationContext() {
        return mApplicationContext;
    }

    public static StaticData getStaticData() {
        return VrCore.getStaticData();
    }

    /**
     * 登出操作
     */
    public static void logout() {
        // Does nothing when no float view is showing; otherwise the view logs out before it is
        // dismissed and released.
        if (FloatViewManager.getInstance().isShowing()) {
            VrView rsView = FloatViewManager.getInstance().getVrView();
            if (rsView != null) {
                rsView.logout();
            }
            FloatViewManager.getInstance().dismiss();
            FloatViewManager.getInstance().release();
        }
    }

    public static String scheme() {
        StaticData data = getStaticData();
        if (data != null) {
            return data.getScheme();
        }
        // Empty string means no static data was available.
        return "";
    }

    public static boolean isSchemeUri(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.getScheme())) {
            return false;
        }
        String scheme = getStaticData().getScheme();
        // An empty or null configured scheme becomes the literal "null", so only URI schemes
        // containing "null" then match.
        scheme = TextUtils.isEmpty(scheme) ? "null" : scheme;
        // Substring match: a configured "vr" accepts a URI scheme such as "myvrapp".
        return uri.getScheme().contains(scheme);
    }

    public static void initVrProcess(Context context, boolean isDebug) {
        // In any other process this method does nothing.
        if (ProcessUtil.isVrProcess(context)) {
            VrSdk.init3(context, isDebug);
            VrSdk.setListener(createLauncher(true));
        }
    }
}
