/*
 * Handles the binder connection for BaseServiceClient. On connect it stores the service interface
 * in the client, swaps the message callback, links a death recipient and tells the listener. On
 * disconnect it clears the interface, tells the listener and asks the client to reconnect.
 * isReconnect is passed through to both listener calls.
 */
package com.cydetec.common.vr.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.cydetec.common.vr.IWebViewService;

class BoundServiceConnection implements ServiceConnection {
    final BaseServiceClient baseClient;
    final boolean isReconnect;

    BoundServiceConnection(BaseServiceClient baseClient, boolean isReconnect) {
        this.baseClient = baseClient;
        this.isReconnect = isReconnect;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        baseClient.mConnection = IWebViewService.ServerBinderBase.asInterface(service);

        try {
            // drop the callback registered with a previous connection
            if (baseClient.callbackStub != null) {
                // The old stub is unregistered on the new connection before a fresh one is
                // registered, so only one callback stays registered per client.
                baseClient.mConnection.unregisterMessageListener(baseClient.callbackStub);
                baseClient.callbackStub.clear();
                baseClient.callbackStub = null;
            }

            // registerMessageListener reads callbackStub after initCallback has run, so this order
            // must hold.
            baseClient.initCallback();
            baseClient.mConnection.registerMessageListener(baseClient.callbackStub);


            baseClient.initDeathRecipient();
            service.linkToDeath(baseClient.mDeathRecipient, 0);
            if (baseClient.listenerRef != null && baseClient.listenerRef.get() != null) {
                baseClient.listenerRef.get().onBindStateChanged(isReconnect);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        baseClient.mConnection = null;

        if (baseClient.listenerRef != null && baseClient.listenerRef.get() != null) {
            baseClient.listenerRef.get().onConnectionChanged(isReconnect);
        }

        // try to reconnect
        baseClient.reconnect();
    }
}
