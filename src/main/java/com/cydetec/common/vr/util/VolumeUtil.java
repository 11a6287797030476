/*
 * Reads the maximum and current volume of an audio stream chosen by a small integer index.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量：type 0 通话 1 系统 2 铃声 3 媒体 4 闹钟
 */
public class VolumeUtil {
    /**
     * The type argument indexes this array, so it must be 0 to 4. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_VOICE_CALL, AudioManager.STREAM_SYSTEM,
            AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM};

    public static int getMaxVolume(int type, Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager both methods return 0.
        return am != null ? am.getStreamMaxVolume(STREAMS[type]) : 0;
    }

    public static int getVolume(int type, Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null ? am.getStreamVolume(STREAMS[type]) : 0;
    }
}
