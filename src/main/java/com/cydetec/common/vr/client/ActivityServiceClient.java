/*
 * Hands each server message, once BaseServiceClient has moved it onto its handler thread, to the
 * owning activity's onReceiveServerMessage.
 */
package com.cydetec.common.vr.client;

import android.content.Context;
import android.os.Message;

class ActivityServiceClient extends BaseServiceClient {
    final VrBaseWebViewActivity owner;

    ActivityServiceClient(VrBaseWebViewActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onMessage(Message msg) {
        owner.onReceiveServerMessage(msg);
    }
}
