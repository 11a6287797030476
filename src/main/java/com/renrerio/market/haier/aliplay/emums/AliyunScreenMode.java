/*
 * Two display sizes for the player: small or full screen.
 */
package com.renrerio.market.haier.aliplay.emums;

public enum AliyunScreenMode {
    Small,
    Full;
}
