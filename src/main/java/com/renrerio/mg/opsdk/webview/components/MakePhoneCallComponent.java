/*
 * Opens the system dialer with the number from H5 filled in, and reports whether the dialer could
 * be opened.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

/**
 * 拨打电话（打开拨号界面）
 */
public class MakePhoneCallComponent extends BaseWebComponents {

    public MakePhoneCallComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    public void call(WebViewMessage message) {
        String phoneNumber = (String) message.getData().get("phoneNumber");
        if (TextUtils.isEmpty(phoneNumber)) {
            callback.callbackWithId(message.getCallbackId(), 1, "电话号码为空", null);
            return;
        }
        try {
            // ACTION_DIAL only fills in the dialer and places no call; a number "10086" becomes
            // "tel:10086".
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException e) {
            callback.callbackWithId(message.getCallbackId(), 1, "无法打开拨号界面", null);
            return;
        }
        // Success means only that the dialer opened.
        callback.callbackWithId(message.getCallbackId(), 0, null, null);
    }
}
