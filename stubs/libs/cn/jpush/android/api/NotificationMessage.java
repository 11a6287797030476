/*
 * Stand-in for cn.jpush.android.api.NotificationMessage (JPush client SDK; not served): a notification as JPush hands
 * it to the app's receiver; notificationExtras is the JSON of the extras the sender attached.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
