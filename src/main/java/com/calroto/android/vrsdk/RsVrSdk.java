/*
 * Entry point that connects the host app to the VR web view. init stores the application context
 * and the host callback, then binds a static VrClient to a new VrServer and sends it the debug
 * flag, the context and the app credentials as named messages. In the dedicated VR process, setup
 * runs through VrInitializer instead and skips the context message. openVr merges an RsVrEntity
 * with overrides from its URL's query string, packs the result into Intent extras and starts
 * VrWebviewActivity. Call setDebug before init, because init sends the flag as it stands at that
 * moment.
 */
package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.init.VrInitializer;
import com.cydetec.common.vr.log.VrLog;
import com.cydetec.common.vr.util.ProcessUtil;
import com.cydetec.common.vr.webview.VrWebviewActivity;

public class RsVrSdk {
    /**
     * Shared by both init paths; each bind attaches a newly created VrServer.
     */
    private static VrClient sVrClient = new VrClient();
    private static Context sContext;
    private static RsVrCallBack sCallBack;

    private static boolean sIsDebug;
    /**
     * Set before the messages are sent and reset to false on any exception, so a failed setup is
     * retried by the next openVr.
     */
    private static boolean sIsInited = false;


    private RsVrSdk() {
    }

    private static void _init() {
        sIsInited = true;
        try {
            VrServer vrServer = new VrServer();
            sVrClient.bind(vrServer);
            sVrClient.send("set_debug", sIsDebug);
            sVrClient.send("init", sContext);
            // Needs a non-null callback and appInfo; a null here throws, is caught below and
            // leaves the SDK uninitialized.
            sVrClient.send("init_app_id", sCallBack.appInfo().appId());
            sVrClient.send("init_app_secret", sCallBack.appInfo().appSecret());
        } catch (Exception e) {
            e.printStackTrace();
            sIsInited = false;
        }
    }


    static RsVrCallBack getCallBack() {
        return sCallBack;
    }

    static Context getContext() {
        return sContext;
    }

    /**
     * Only valid after init has stored the callback.
     */
    static String getWxShareKey() {
        return sCallBack.appInfo().wxShareKey();
    }


    public static void init(Context context, RsVrCallBack callBack) {
        sCallBack = callBack;
        // Keeps the application context so the static field does not hold on to an Activity passed
        // in.
        sContext = context.getApplicationContext();
        if (isVrProcess(sContext)) {
            initVrProcess(context);
        } else {
            _init();
        }

    }


    /**
     * Unlike _init, this path never sets sIsInited, so an openVr made inside the VR process still
     * runs _init first.
     */
    private static void initVrProcess(Context context) {
        VrInitializer.initVrProcess(context, sIsDebug);
        VrServer vrServer = new VrServer();
        sVrClient.bind(vrServer);
        sVrClient.send("set_debug", sIsDebug);
        sVrClient.send("init_app_id", sCallBack.appInfo().appId());
        sVrClient.send("init_app_secret", sCallBack.appInfo().appSecret());
    }


    public static boolean isDebug() {
        return sIsDebug;
    }


    private static boolean isVrProcess(Context context) {
        if (context == null) {
            return false;
        }
        return ProcessUtil.isVrProcess(context);
    }

    public static void openVr(Context context, @NonNull RsVrEntity entity) {
        String vrUrl = entity.getVrUrl();
        String coverUrl = entity.getCoverUrl();
        String logoUrl = entity.getLogoUrl();
        int orientation = entity.getOrientation();
        // Orientation is pushed to VrCore before the intent is built, and it is also sent as an
        // extra.
        VrCore.setMode(orientation);

        View targetView = entity.getTargetView();

        boolean isShowDefaultCover = entity.isShowDefaultCover();

        boolean isHideLoadingProgress = entity.isHideLoadingProgress();
        boolean isHideStatusBar = entity.isHideStatusBar();
        RsLoadingType loadingType = entity.getLoadingType();
        // type starts as the entity value and is replaced only by a query value that converts.
        RsLoadingType type = loadingType;


        //url的优先级要高于*Url参数
        try {
            Uri uri = Uri.parse(vrUrl);
            String coverParam = uri.getQueryParameter("coverUrl");
            if (!TextUtils.isEmpty(coverParam)) {
                coverUrl = coverParam;
            }

            String logoParam = uri.getQueryParameter("logoUrl");
            if (!TextUtils.isEmpty(logoParam)) {
                logoUrl = logoParam;
            }

            String loadingTypeStr = uri.getQueryParameter("loadingType");
            if (!TextUtils.isEmpty(loadingTypeStr)) {
                // A null from convert means the string was not recognised, so the entity's loading
                // type is restored.
                type = RsLoadingType.convert(loadingTypeStr);
                if (null == type) {
                    type = loadingType;
                }
            }

        } catch (Exception e) {
            // Only the loading type is rolled back here; a cover or logo override applied before
            // the exception remains.
            type = loadingType;
        }

        openVr(context, vrUrl, coverUrl, logoUrl, type, isShowDefaultCover, isHideLoadingProgress, targetView, orientation, isHideStatusBar);
    }

    private static void prepareIntent(Activity activity, View view, Intent intent) {
        if (view == null) {
            return;
        }
        Rect startBounds = new Rect();
        view.getGlobalVisibleRect(startBounds);
        // Records the view's visible on-screen rectangle as the intent's source bounds.
        intent.setSourceBounds(startBounds);
        if (view instanceof GyroscopeImageView) {
            GyroscopeImageView transitionImageView = (GyroscopeImageView) view;
            // Gyroscope offsets of the source image travel with the intent under OFFSET_X and
            // OFFSET_Y.
            intent.putExtra("OFFSET_X", transitionImageView.getOffsetX());
            intent.putExtra("OFFSET_Y", transitionImageView.getOffsetY());
        }

        activity.startActivity(intent);
        // Zero resources suppress the default activity transition.
        activity.overridePendingTransition(0, 0);
    }


    public static void setDebug(boolean isDebug) {
        // Affects only init messages sent later; a value already sent with set_debug is not
        // resent.
        RsVrSdk.sIsDebug = isDebug;
        VrLog.setIsDebug(isDebug);
    }


    private static void setVrWebViewCache(String appId) {
        VrCore.setVrWebViewCache(appId);
    }


    private static void openVr(Context context, String url, String coverUrl, String logoUrl, RsLoadingType loadingType,
                               boolean showDefaultCover, boolean hideLoadingProgress, View targetView, int orientation, boolean isHideStatusBar) {
        // Lazy init covers callers whose earlier setup failed or never set sIsInited.
        if (!sIsInited) {
            _init();
        }

        Intent intent = new Intent(context, VrWebviewActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("cover_url", coverUrl);

        if (null != loadingType) {
            // The loading code goes in as a string; for example, a getVal of 2 becomes "2".
            intent.putExtra("loading_type", "" + loadingType.getVal());
        }

        // An empty logo is left out of the intent entirely, while cover_url is always put, even
        // when null.
        if (!TextUtils.isEmpty(logoUrl)) {
            intent.putExtra("logo_url", logoUrl);
        }

        intent.putExtra("show_default_cover", showDefaultCover);
        intent.putExtra("hide_loading_progress", hideLoadingProgress);
        intent.putExtra("orientation", orientation);
        intent.putExtra("hide_status_bar", isHideStatusBar);
        // An Activity with a target view takes the transition path, which starts the activity
        // itself.
        if (context instanceof Activity && targetView != null) {
            prepareIntent((Activity) context, targetView, intent);
        } else {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }


    }


}
