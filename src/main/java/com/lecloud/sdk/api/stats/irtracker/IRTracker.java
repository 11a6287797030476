/*
 * Wraps the IRVideo tracking library for one video at a time. The constructor initializes the
 * library, and newVideoPlayInfo starts a fresh play record tagged with the current video ID.
 * sendVideoTracker then updates that record and notifies the library on play and end.
 * setVideoUnique must come before newVideoPlayInfo, because the ID is copied when the record is
 * created.
 */
package com.lecloud.sdk.api.stats.irtracker;

import android.content.Context;

import cn.com.iresearch.vvtracker.IRVideo;
import cn.com.iresearch.vvtracker.dao.VideoPlayInfo;

public class IRTracker {

    public static final String INIT = "init";
    public static final String PLAY = "play";
    public static final String PAUSE = "pause";
    public static final String END = "end";
    private final Context mContext;

    private VideoPlayInfo mVideoPlayInfo;
    private static final String TAG = IRTracker.class.getSimpleName();
    private String mVideoUnique;

    public IRTracker(Context context) {
        mContext = context;
        IRVideo.getInstance().init(mContext, "YOUR_IRVIDEO_APP_ID");
    }

    public VideoPlayInfo newVideoPlayInfo() {
        mVideoPlayInfo = new VideoPlayInfo();
        mVideoPlayInfo.setVideoID(mVideoUnique);
        mVideoPlayInfo.setCustomVal("acme");
        mVideoPlayInfo.setAction(INIT);
        return mVideoPlayInfo;
    }

    public void sendVideoTracker(String action, long videoLength, long playTime) {
        try {
            // Without an earlier newVideoPlayInfo call, nothing is recorded or sent.
            if (mVideoPlayInfo != null) {
                mVideoPlayInfo.setAction(action);
                mVideoPlayInfo.setVideoLength(videoLength);
                mVideoPlayInfo.setPlayTime(playTime);
                // Only PLAY and END reach the library; INIT and PAUSE only update the record. A
                // null action throws here, and the catch swallows it.
                if (action.equals(PLAY)) {
                    IRVideo.getInstance().videoPlay(mContext);
                } else if (action.equals(END)) {
                    IRVideo.getInstance().videoEnd(mContext);
                }
            }
        } catch (Exception e) {

        }
    }


    public void setVideoUnique(String videoUnique) {
        mVideoUnique = videoUnique;
    }
}
