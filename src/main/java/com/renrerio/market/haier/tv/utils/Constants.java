/*
 * Opens the platform-maintenance page, passing the received PlatformUpdatingBean under the extra
 * key "updateData".
 */
package com.renrerio.market.haier.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renrerio.market.haier.tv.activity.PlatformUpdatingActivity;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;

/**
 * 公共常量与公共跳转
 */
public class Constants {

    /**
     * 平台升级维护中：打开维护说明页（页面内禁止返回），由收到 PlatformUpdatingBean 的界面调用
     */
    public static void showPlatformUpdatingPage(Context context, PlatformUpdatingBean bean) {
        Intent intent = new Intent(context, PlatformUpdatingActivity.class);
        intent.putExtra("updateData", bean);
        // Android requires a new task when an activity is started from a non-Activity context such
        // as the application; without this flag the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
