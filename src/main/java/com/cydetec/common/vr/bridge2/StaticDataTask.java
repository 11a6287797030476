/*
 * Main-thread task that passes the page's raw string to the callback's getStaticData unchanged.
 */
package com.cydetec.common.vr.bridge2;

class StaticDataTask implements Runnable {
    final JsBridge jsBridge;
    final String json;

    StaticDataTask(JsBridge jsBridge, String json) {
        this.jsBridge = jsBridge;
        this.json = json;
    }

    @Override
    public void run() {
        if (jsBridge.callback != null) {
            jsBridge.callback.getStaticData(json);
        }
    }
}
