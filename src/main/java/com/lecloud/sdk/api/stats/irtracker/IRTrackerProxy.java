/*
 * Gives player code a small facade over IRTracker that fixes the action strings for play and end
 * events.
 */
package com.lecloud.sdk.api.stats.irtracker;

import android.content.Context;

public class IRTrackerProxy {

    private IRTracker irTracker;

    public IRTrackerProxy(Context context) {
        irTracker = new IRTracker(context);
    }

    public void play(long videoLength, long playTime) {
        irTracker.sendVideoTracker(IRTracker.PLAY, videoLength, playTime);
    }

    public void playEnd(long videoLength, long playTime) {
        irTracker.sendVideoTracker(IRTracker.END, videoLength, playTime);
    }

    public void setVideoUnique(String videoUnique) {
        // Sets the ID before creating the record, because the record copies the ID when it is
        // made.
        irTracker.setVideoUnique(videoUnique);
        irTracker.newVideoPlayInfo();
    }
}
