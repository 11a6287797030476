/*
 * Handles a tap on the floating window's top area. It closes the small window, then reports the
 * current URL with true to the SDK listener if VrSdk is initialized, or otherwise to VrCore's
 * callback dispatcher.
 */
package com.cydetec.common.vr.floatview;

import android.view.View;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.bridge.VrSdk;

class TopClickListener implements View.OnClickListener {
    final FloatContainerView floatContainerView;

    TopClickListener(FloatContainerView floatContainerView) {
        this.floatContainerView = floatContainerView;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first and getCurrentUrl is read afterwards, so whatever it returns after
        // dismissal is what gets reported.
        SmallWindowManager.getInstance().dismiss();

        if (VrSdk.isInitialized()) {
            VrSdk.getListener().onResult(SmallWindowManager.getInstance().getCurrentUrl(), true);
        } else {
            VrCore.getCallbackDispatcher().onResult(SmallWindowManager.getInstance().getCurrentUrl(), true);
        }

    }
}
