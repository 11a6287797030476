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
        ViewGroup.LayoutParams layoutParams = this.owner.containerView.getLayoutParams();
        layoutParams.width = owner.expanded ? point.x : owner.headerView.getWidth();
        layoutParams.height = this.owner.expanded ? this.owner.contentView.getHeight() + this.owner.headerView.getHeight() : this.owner.headerView.getHeight();
        owner.containerView.setLayoutParams(layoutParams);
        this.owner.invalidate();
    }
}
