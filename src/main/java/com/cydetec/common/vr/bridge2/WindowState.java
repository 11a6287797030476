/*
 * Holds a container's active flag, orientation and minimized flag and renders them as JSON for the
 * page.
 */
package com.cydetec.common.vr.bridge2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 窗口状态
 */

public class WindowState {
    private int active = 1;
    private String orientation = "Portrait";
    private int minimized = 0; // 容器当前状态是否最小化

    public void setActive(int active) {
        this.active = active;
    }

    public void setMinimized(int minimized) {
        this.minimized = minimized;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation() {
        return orientation;
    }

    /**
     * With the defaults this yields {"active":1,"orientation":"Portrait","minimized":0}; a null
     * orientation is omitted by putOpt, and a JSON failure yields "{}".
     */
    public String toJsonString() {
        JSONObject json = null;
        try {
            json = new JSONObject().putOpt("active", active)
                    .putOpt("orientation", orientation)
                    .putOpt("minimized", minimized);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json != null ? json.toString() : "{}";
    }
}
