/*
 * Reports share-button clicks to the VR core by building a small JSON event and passing it as a
 * string to VrCore.dispatchBridgeEvent.
 */
package com.calroto.android.vrsdk;

import com.cydetec.common.vr.bridge.VrCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BridgeUtils {

    //点击了分享小程序
    public static void bridgeShareXcxClicked() {
        // Produces {"type":"click_share","message":{"share_type":"xcx"}}; the copy variant below
        // differs only in the value "copy".
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("share_type", "xcx");
        VrCore.dispatchBridgeEvent(eventJson("click_share", param));
    }

    public static void bridgeShareCopyClicked() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("share_type", "copy");
        VrCore.dispatchBridgeEvent(eventJson("click_share", param));
    }

    /**
     * Nests the map as a JSON object under "message". putOpt skips null keys and values. On
     * JSONException the partly filled object is still returned as a string.
     */
    private static String eventJson(String type, Map<String, String> message) {
        JSONObject jsonObject = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            jsonObject.putOpt("type", type);
            for (Map.Entry<String, String> entry : message.entrySet()) {
                param.putOpt(entry.getKey(), entry.getValue());
            }
            jsonObject.putOpt("message", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
