/*
 * Player states that ControlView maps to a start or pause icon.
 */
package com.renrerio.market.haier.aliplay.emums;

public enum PlayState {
    PLAY, PAUSE, NOT_PLAYING, COMPLETE
}
