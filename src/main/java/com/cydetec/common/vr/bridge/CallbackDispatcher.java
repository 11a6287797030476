/*
 * Forwards each result to one callback set through setCallback. The field is static, so every
 * instance shares the last callback set, and results are dropped while it is null.
 */
package com.cydetec.common.vr.bridge;

class CallbackDispatcher implements ResultCallback {

    private static ResultCallback callback;

    public void setCallback(ResultCallback callback){
        this.callback = callback;
    }

    @Override
    public void onResult(String data, boolean success) {
        if(callback != null){
            callback.onResult(data, success);
        }
    }
}
