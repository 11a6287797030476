/*
 * Lazily created singleton whose static helper pulls an info id out of a query-like string.
 */
package com.renrerio.market.haier.leplay;

public class LeVideoDownloader {
    private static LeVideoDownloader instance;

    private LeVideoDownloader() {
    }

    public static LeVideoDownloader getInstance() {
        if (instance == null) {
            instance = new LeVideoDownloader();
        }
        return instance;
    }

    /**
     * For "x_info_id=42 and _video_id=7", the split gives "42 and _video_id=7", which is cut
     * before "and _video_id=" to return "42 " with its space kept; if there is no match, it
     * returns "".
     */
    public static String getInfoId(String lvcloudvip) {
        if (lvcloudvip.contains("_info_id=")) {
            for (String s : lvcloudvip.split("_info_id=")) {
                if (s.contains(" and _video_id=")) {
                    return s.split("and _video_id=")[0];
                }
            }
        }
        return "";
    }

}
