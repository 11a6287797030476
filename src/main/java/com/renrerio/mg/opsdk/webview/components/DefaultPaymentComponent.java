/*
 * Forwards the WeChat, Alipay and UnionPay requests to the host's payment implementation, or
 * answers failure at once when none is configured.
 */
package com.renrerio.mg.opsdk.webview.components;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

/**
 * 支付：交给宿主App的支付实现，没有实现时回调失败
 */
public class DefaultPaymentComponent extends BaseWebComponents {

    public DefaultPaymentComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    public void wechatPay(WebViewMessage message, PaymentInterface payment) {
        // A null implementation answers code 1 straight away, so H5 is not left waiting.
        if (payment == null) {
            callback.callbackWithId(message.getCallbackId(), 1, "未配置微信支付", null);
            return;
        }
        // After handing over, this class sends nothing; the implementation must answer H5 through
        // the callback it receives.
        payment.weChatPay(context, message, callback);
    }

    public void aliPay(WebViewMessage message, PaymentInterface payment) {
        if (payment == null) {
            callback.callbackWithId(message.getCallbackId(), 1, "未配置支付宝支付", null);
            return;
        }
        payment.aliPay(context, message, callback);
    }

    public void unionPay(WebViewMessage message, PaymentInterface payment) {
        if (payment == null) {
            callback.callbackWithId(message.getCallbackId(), 1, "未配置银联支付", null);
            return;
        }
        payment.unionPay(context, message, callback);
    }
}
