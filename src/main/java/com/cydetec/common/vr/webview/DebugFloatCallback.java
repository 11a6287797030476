/*
 * Handles the result of the overlay-permission request for the fragment. When permission is
 * granted, it binds the fragment's debug service connection to DebugService. When it is denied, it
 * shows the permission dialog from the fragment's activity.
 */
package com.cydetec.common.vr.webview;

import android.content.Context;
import android.content.Intent;

import com.cydetec.common.vr.floatview.DebugService;
import com.cydetec.common.vr.util.OverlayPermissionUtil;

class DebugFloatCallback implements OverlayPermissionUtil.OverlayPermissionCallback {
    final VrWebViewFragment fragment;

    DebugFloatCallback(VrWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        Intent serviceIntent = new Intent(fragment.getContext(), DebugService.class);
        // bindService returns false if binding failed, and the fragment keeps that result so later
        // code knows whether the connection is live.
        fragment.debugServiceBound = fragment.getContext().bindService(
                serviceIntent, fragment.debugServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDenied(boolean permanentlyDenied) {
        OverlayPermissionUtil.showOverlayPermissionDialog(fragment.getActivity());
    }
}
