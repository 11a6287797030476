/*
 * Stand-in for cn.jpush.android.service.JPushMessageReceiver (JPush client SDK; not served): the receiver JPush
 * sends its events to. Here it takes the broadcast for an opened notification (action
 * cn.jpush.android.intent.NOTIFICATION_OPENED, extras JSON in cn.jpush.android.EXTRA) to onNotifyMessageOpened.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            NotificationMessage message = new NotificationMessage();
            String extras = intent.getStringExtra(EXTRA_EXTRA);
            message.notificationExtras = extras == null ? "" : extras;
            onNotifyMessageOpened(context, message);
        }
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
