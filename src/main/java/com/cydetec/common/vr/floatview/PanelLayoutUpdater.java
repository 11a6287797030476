/*
 * Resizes the panel's content view to match its expanded or collapsed state, then invalidates the
 * panel.
 */
package com.cydetec.common.vr.floatview;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.view.WindowManager;

class PanelLayoutUpdater implements Runnable {
    final DebugPanel owner;

    PanelLayoutUpdater(DebugPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WindowManager systemService = (WindowManager) this.owner.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        systemService.getDefaultDisplay().getSize(point);
        ViewGroup.LayoutParams layoutParams = this.owner.contentView.getLayoutParams();
        // Expanded, the content spans the display width and is as tall as the board plus the
        // toggle; collapsed, it shrinks to the toggle's size. The measured sizes read here are 0
        // until those views have been laid out.
        layoutParams.width = owner.windowVisible ? point.x : owner.tabsToggle.getWidth();
        layoutParams.height = this.owner.windowVisible ? this.owner.boardLayout.getHeight() + this.owner.tabsToggle.getHeight() : this.owner.tabsToggle.getHeight();
        owner.contentView.setLayoutParams(layoutParams);
        this.owner.invalidate();
    }
}
