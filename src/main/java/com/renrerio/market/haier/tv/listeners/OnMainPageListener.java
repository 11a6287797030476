package com.renrerio.market.haier.tv.listeners;

/**
 * Callback with no arguments, invoked when the main tab gains focus.
 */
public interface OnMainPageListener {
    void onMainTabGainFocus();

}
