/*
 * Stand-in for com.tencent.trtc.TRTCCloud (Tencent LiteAVSDK_TRTC 13.2, served but its engine is native code for
 * Android devices: TRTCCloud.sharedInstance fails with UnsatisfiedLinkError on a JVM). The rest of the served SDK
 * (TRTCCloudDef, TRTCCloudListener, TRTCStatistics) is used as served; build/AndroidPrepare.java leaves the served
 * TRTCCloud out. No audio room service here: entering a room is reported as entered (onEnterRoom with the time it
 * took, > 0) and leaving it as left (onExitRoom(0)), on the main thread; the local audio calls do nothing.
 */
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TRTCCloud {
    private static TRTCCloud sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void startLocalAudio() {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setAudioRoute(int route) {
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
    }
}
