/*
 * Implemented by the owner of the web page. It handles storage requests carried in WebViewMessage
 * objects, except getStorage, which takes a plain response string. It also shows or removes a
 * loading page and is told of a finished video download by its id.
 */
package com.renrerio.market.haier.web.interfaces;

import com.renrerio.market.haier.web.bean.WebViewMessage;

public interface JsStorageCallBack {
    void setStorages(WebViewMessage webViewMessage);

    void removeStorage(WebViewMessage webViewMessage);

    void clearStorage(WebViewMessage webViewMessage);

    void getStorage(String response);

    void getStorages(WebViewMessage webViewMessage);

    //加载 loading 页面
    void showLoading(String backUrl);

    //移除 loading 页面
    void cancelLoading();

    void downLoadVideoComplete(String vid);
}
