/*
 * Callback with the same shape as a broadcast receiver's onReceive.
 */
package com.cydetec.common.vr.bridge;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
    void onReceive(Context context, Intent intent);
}
