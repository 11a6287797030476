/*
 * Lets the user drag the floating debug panel by a header view, and hands the release to the
 * panel's slideToEdge.
 */
package com.cydetec.common.vr.floatview;

import android.view.MotionEvent;
import android.view.View;

class PanelDragListener implements View.OnTouchListener {
    final DebugPanel owner;

    final View anchorView;

    PanelDragListener(DebugPanel owner, View headerView) {
        this.owner = owner;
        this.anchorView = headerView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (motionEvent.getAction()) {
            case 0:
                owner.touchX = motionEvent.getRawX();
                owner.touchY = motionEvent.getRawY();
                owner.measureScreen(owner.windowManager);
                break;
            case 1:
                owner.slideToEdge();
                break;
            case 2:
                // touchX and touchY briefly hold the movement since the previous event. A step of
                // 3 pixels or less on both axes is skipped. The stored point is reset below either
                // way, so such small steps are discarded rather than accumulated.
                this.owner.touchX = motionEvent.getRawX() - this.owner.touchX;
                this.owner.touchY = motionEvent.getRawY() - this.owner.touchY;
                if (Math.abs(this.owner.touchX) > 3.0f || Math.abs(this.owner.touchY) > 3.0f) {
                    float f = ((float) this.owner.layoutParams.x) + this.owner.touchX;
                    float f2 = ((float) this.owner.layoutParams.y) + this.owner.touchY;
                    // Each axis is clamped on its own. With a 1080-pixel screen and a 200-pixel
                    // panel the limit is 540 - 100 = 440, so x = 430 plus a 20-pixel step gives
                    // 450 and x stays 430.
                    if (Math.abs(f) <= ((float) (owner.screenWidth / 2 - owner.getWidth() / 2))) {
                        this.owner.layoutParams.x = (int) f;
                    }
                    if (Math.abs(f2) <= ((float) (owner.screenHeight / 2 - owner.getHeight() / 2))) {
                        this.owner.layoutParams.y = (int) f2;
                    }
                    this.owner.windowManager.updateViewLayout(this.anchorView, this.owner.layoutParams);
                }
                this.owner.touchX = motionEvent.getRawX();
                this.owner.touchY = motionEvent.getRawY();
                break;
        }
        // Returning false leaves the touch event unconsumed.
        return false;
    }
}
