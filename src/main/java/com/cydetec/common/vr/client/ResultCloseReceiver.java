/*
 * Finishes the owning activity on every broadcast it receives, without reading the intent, so the
 * filter it is registered with alone decides when that happens.
 */
package com.cydetec.common.vr.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResultCloseReceiver extends BroadcastReceiver {

    final VrActivityForResult owner;

    ResultCloseReceiver(VrActivityForResult owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.finishActivity();
    }
}
