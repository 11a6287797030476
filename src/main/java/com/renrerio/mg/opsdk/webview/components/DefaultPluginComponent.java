/*
 * Passes bridge methods the container doesn't handle to the host's plugin implementation, or
 * answers failure naming the method when there is none.
 */
package com.renrerio.mg.opsdk.webview.components;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

/**
 * 容器未定义的方法：交给宿主App的插件实现
 */
public class DefaultPluginComponent extends BaseWebComponents {

    public DefaultPluginComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    public void handleMethod(WebViewMessage message, PluginInterface plugin) {
        if (plugin == null) {
            // The failure message names the method, for example "…：share" for method "share".
            callback.callbackWithId(message.getCallbackId(), 1, "不支持的方法：" + message.getMethod(), null);
            return;
        }
        // The plugin owns the reply from here on.
        plugin.handleMethod(context, message, callback);
    }
}
