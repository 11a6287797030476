/*
 * Single-method callback that receives one message string when an operation finishes.
 */
package com.calroto.android.vrsdk;

public interface RsFinishBlock {
    void onFinished(String message);
}
