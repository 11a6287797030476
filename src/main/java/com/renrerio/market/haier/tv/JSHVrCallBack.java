/*
 * Supplies the VR SDK with app credentials and the signed-in user, and opens links that come from
 * VR pages. User id, name and token are read from Configurations on each call, so they follow
 * login and logout without rebuilding this object.
 */
package com.renrerio.market.haier.tv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calroto.android.vrsdk.RsAppInfo;
import com.calroto.android.vrsdk.RsVrCallBack;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.utils.Configurations;

/**
 * VR 看房 SDK 的应用回调：应用信息、当前终端用户，VR 页面里的跳转用横屏网页打开（分享用 SDK 自带的分享面板）
 */
public class JSHVrCallBack extends RsVrCallBack {

    private final Context mContext;

    public JSHVrCallBack(Context context) {
        // Holds only the application context, so keeping this callback alive does not retain an
        // Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public RsAppInfo appInfo() {
        return new RsAppInfo() {
            @Override
            public String appId() {
                return "YOUR_VR_APP_ID";
            }

            @Override
            public String appSecret() {
                return "YOUR_VR_APP_SECRET";
            }

            @Override
            public String scheme() {
                // Custom URL scheme reported to the SDK.
                return "haiermarket";
            }

            @Override
            public String wxShareKey() {
                return "YOUR_WX_APP_ID";
            }
        };
    }

    @Override
    public String getUserId() {
        return Configurations.getMemberId(mContext);
    }

    @Override
    public String getUserName() {
        return Configurations.getUSER_MENBERNAME(mContext);
    }

    @Override
    public String accessToken() {
        return Configurations.getToken(mContext);
    }

    @Override
    public void onActionRouter(Context context, String urlString) {
        Intent intent = new Intent(context, CommonLandscapeWebViewActivity.class);
        intent.putExtra("url", urlString);
        // Starting an activity from a non-Activity context requires a new task, so the flag is
        // added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
