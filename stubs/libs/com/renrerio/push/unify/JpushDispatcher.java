/*
 * Stand-in for com.renrerio.push.unify.JpushDispatcher (the maker's push helper, not in the sources): opens what an
 * opened push notification names. Its extras are the app's JPushData JSON: "androidUrl" is a deep link into this app
 * (the screens' ACTION_VIEW links, e.g. a product or channel), "h5Url" a web page; with neither (or a link nothing
 * here opens) the app is brought to the front.
 */
package com.renrerio.push.unify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushDispatcher {

    private JpushDispatcher() {
    }

    public static void dispatchMessage(Context context, String extras) {
        String androidUrl = null;
        String h5Url = null;
        try {
            JSONObject json = new JSONObject(extras);
            androidUrl = json.isNull("androidUrl") ? null : json.optString("androidUrl");
            h5Url = json.isNull("h5Url") ? null : json.optString("h5Url");
        } catch (JSONException e) {
            // not the app's push extras: just open the app
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(androidUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(androidUrl)).setPackage(context.getPackageName());
        } else if (!TextUtils.isEmpty(h5Url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(h5Url));
        }
        if (intent == null || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
