package com.renrerio.mg.opsdk.webview.components;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

/**
 * 三方支付接口
 */
public interface PaymentInterface {

  // 支付宝
  void aliPay(JSHMgWebViewActivity context, WebViewMessage message, MessageCallbackInterface callback);

  // 微信
  void weChatPay(JSHMgWebViewActivity context, WebViewMessage message, MessageCallbackInterface callback);

  // 银联
  void unionPay(JSHMgWebViewActivity context, WebViewMessage message, MessageCallbackInterface callback);
}
