/*
 * Stand-in for com.youth.banner.BannerConfig (youth5201314 banner 1.x, the maker's androidx variant; not served):
 * the banner styles. Style 0 shows the images alone; the app passes 1 (a row of dots) as a literal.
 */
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
}
