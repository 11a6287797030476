/*
 * Stand-in for com.aliyun.player.nativeclass.TrackInfo (Aliyun player SDK 5.x; not served): one track of the media;
 * a VOD track has a definition (FD, LD, SD, HD …).
 */
package com.aliyun.player.nativeclass;

public class TrackInfo {
    /**
     * Never set here, so always null; the SDK fills it from the media.
     */
    private String vodDefinition;

    public String getVodDefinition() {
        return vodDefinition;
    }

    public enum Type {
        TYPE_VOD
    }
}
