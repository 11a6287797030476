/*
 * Formats a playback position in milliseconds for a player time label.
 */
package com.renrerio.market.haier.aliplay.utils;

import java.util.Locale;

/**
 * 播放时间格式化：毫秒 → mm:ss，满一小时为 HH:mm:ss
 */
public class TimeFormater {

    /**
     * Negative input shows as 00:00. Example: 3,725,000 ms is 3725 s, giving 01:02:05, while
     * 65,000 ms gives 01:05. Locale.US keeps the digits ASCII whatever the device language.
     */
    public static String formatMs(long ms) {
        long totalSeconds = ms < 0 ? 0 : ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
