/*
 * Reports the result of a native method called from an H5 page.
 */
package com.renrerio.mg.opsdk.webview;

public interface MessageCallbackInterface {

    /**
     * 调用H5页面原生方法的回调
     */
    void callbackWithId(String httpCallBackId, int state, String message, String methodName);

}
