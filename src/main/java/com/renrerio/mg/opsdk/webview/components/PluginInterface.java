/*
 * Declares the single entry point a third-party plugin implements to handle a web message and
 * reply through the callback.
 */
package com.renrerio.mg.opsdk.webview.components;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

/**
 * 三方插件接口
 */
public interface PluginInterface {

  void handleMethod(JSHMgWebViewActivity context, WebViewMessage message, MessageCallbackInterface callback);
}
