/*
 * Logs each broadcast it receives and hands the context and intent straight to the
 * ReceiverCallback given at construction. With a null callback it only logs. The ServerInProcess
 * reference is stored but never read in onReceive.
 */
package com.cydetec.common.vr.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydetec.common.vr.bridge.ReceiverCallback;
import com.cydetec.common.vr.log.VrLog;

class ForwardingReceiver extends BroadcastReceiver {

        final ServerInProcess process;
        final ReceiverCallback receiverCallback;


        ForwardingReceiver(ServerInProcess process, ReceiverCallback receiverCallback) {
            this.process = process;
            this.receiverCallback = receiverCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VrLog.log("broadcast onReceive: " + this);
            if (this.receiverCallback != null) {
                receiverCallback.onReceive(context, intent);
            }
        }
    }
