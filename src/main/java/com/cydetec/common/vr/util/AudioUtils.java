/*
 * Reads the maximum and current volume of an audio stream type through the system AudioManager,
 * and returns -1 without querying when no Context is given.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioUtils {

    public static int getMaxVolume(int type, Context context) {
        if (context == null) {
            return -1;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamMaxVolume(type);
    }

    public static int getVolume(int type, Context context) {
        if (context == null) {
            return -1;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio.getStreamVolume(type);
    }


}
