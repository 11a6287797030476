/*
 * The three kinds of source a video can be played from.
 */
package com.renrerio.market.haier.aliplay.emums;

public enum AliVideoSource {
    LOCAL_SOURCE,
    URL_SOURCE,
    VIDSTS_SOURCE,
}
