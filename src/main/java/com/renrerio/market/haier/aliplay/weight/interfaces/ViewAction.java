/*
 * Show, hide and reset contract for player overlay views such as ControlView.
 */
package com.renrerio.market.haier.aliplay.weight.interfaces;

public interface ViewAction {
    void show();
    void hide();
    void reset();
}
