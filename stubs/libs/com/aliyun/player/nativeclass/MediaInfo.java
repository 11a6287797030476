/*
 * Stand-in for com.aliyun.player.nativeclass.MediaInfo (Aliyun player SDK 5.x; not served): the prepared media.
 */
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private int duration;

    /** In ms. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
