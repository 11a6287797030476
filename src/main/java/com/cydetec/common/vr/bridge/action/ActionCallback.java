/*
 * Sends a result from an action handler back to the page by calling the stored JavaScript function
 * through the dispatcher's current view.
 */
package com.cydetec.common.vr.bridge.action;

import com.cydetec.common.vr.bridge.OnFinishedListener;

/**
 * 处理返回
 */

class ActionCallback implements OnFinishedListener {
    final ActionDispatcher dispatcher;
    final String functionName;

    ActionCallback(ActionDispatcher dispatcher, String functionName) {
        this.dispatcher = dispatcher;
        this.functionName = functionName;
    }

    @Override
    public void onFinished(String result) {
        dispatcher.view.callJs(functionName, result);
    }
}
