/*
 * Stand-in for cn.jpush.android.api.JPushInterface (JPush / Jiguang client SDK; not served): the push service the app
 * registers the terminal's alias and tags with. There is no push service here: the calls are accepted, and the
 * terminal has no registration id (""), as before JPush registers it.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
