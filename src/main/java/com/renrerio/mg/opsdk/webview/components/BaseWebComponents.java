/*
 * Base class for H5 bridge components, holding the container activity the component works on and
 * the callback it uses to answer H5.
 */
package com.renrerio.mg.opsdk.webview.components;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;

/**
 * H5方法组件基类
 */
public class BaseWebComponents {

    /**
     * The container activity, used to start pages, finish, and reach the PackageManager.
     */
    protected JSHMgWebViewActivity context;
    // 回调H5
    protected MessageCallbackInterface callback;

    public BaseWebComponents(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        this.context = context;
        this.callback = callback;
    }
}
