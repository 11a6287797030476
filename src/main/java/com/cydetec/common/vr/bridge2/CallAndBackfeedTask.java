/*
 * Main-thread task that unpacks a backfeed request from the page's JSON text and hands its action
 * URL and function name to the bridge callback.
 */
package com.cydetec.common.vr.bridge2;

import com.cydetec.common.vr.log.VrLog;

import org.json.JSONException;
import org.json.JSONObject;

class CallAndBackfeedTask implements Runnable {
    final JsBridge jsBridge;
    final String json;

    CallAndBackfeedTask(JsBridge jsBridge, String json) {
        this.jsBridge = jsBridge;
        this.json = json;
    }

    @Override
    public void run() {
        if (jsBridge.callback != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Missing keys become empty strings; malformed JSON is only logged, so the page
                // gets no reply.
                jsBridge.callback.callAndBackfeed(jsonObject.optString("actionUrl"), jsonObject.optString("functionName"));
            } catch (JSONException e) {
                VrLog.log("HybridBridgecallAndBackfeed exception = " + e.getLocalizedMessage());
            }
        }
    }
}
