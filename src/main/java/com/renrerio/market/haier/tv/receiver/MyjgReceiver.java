/*
 * Receives JPush callbacks. When the user opens a notification, it forwards that notification's
 * extras string, trimmed of surrounding whitespace, to JpushDispatcher for handling. Other
 * callbacks keep the base receiver's behavior.
 */
package com.renrerio.market.haier.tv.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.renrerio.push.unify.JpushDispatcher;

public class MyjgReceiver extends JPushMessageReceiver {
    private static final String TAG = "JIGUANG-Example";

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Base handling runs first, then the dispatch.
        super.onNotifyMessageOpened(context, message);
        JpushDispatcher.dispatchMessage(context,message.notificationExtras.trim());
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // extra 数据不打印
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    continue;
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
