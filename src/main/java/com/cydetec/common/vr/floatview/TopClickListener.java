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
        FloatWindowManager.getInstance().dismissFloatWindow();

        if (VrSdk.isInitialized()) {
            VrSdk.getListener().openUrl(FloatWindowManager.getInstance().getCurrentUrl(), true);
        } else {
            VrCore.getCallbackDispatcher().openUrl(FloatWindowManager.getInstance().getCurrentUrl(), true);
        }

    }
}
