/*
 * Keeps the fragment's serviceMessenger in step with the debug service binding. On connect it
 * wraps the service's binder in a Messenger, and on disconnect it sets the field back to null, so
 * any code sending through it must allow for null.
 */
package com.cydetec.common.vr.webview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class DebugServiceConnection implements ServiceConnection {
    final VrWebViewFragment fragment;

    DebugServiceConnection(VrWebViewFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        fragment.serviceMessenger = new Messenger(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.serviceMessenger = null;
    }
}
