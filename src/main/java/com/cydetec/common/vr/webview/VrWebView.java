/*
 * A WebView that forwards each loadUrl and evaluateJavascript call to its hosting Context when
 * that Context implements JsBridgeListener. The forwarding happens after the normal WebView call
 * has been made. It also tolerates over-scroll failures whose stack trace names a missing WebView
 * provider: these are printed rather than rethrown.
 */
package com.cydetec.common.vr.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class VrWebView  extends WebView {
    public VrWebView(Context context) {
        super(context);
    }

    @Override
    public void evaluateJavascript(String javascript, ValueCallback<String> resultCallback) {
        super.evaluateJavascript(javascript, resultCallback);
        // The same resultCallback object is passed to both the WebView and the listener. A Context
        // that does not implement JsBridgeListener gets nothing.
        Context ctx=this.getContext();
        if(ctx instanceof JsBridgeListener){
            ((JsBridgeListener) ctx).evaluateJavascript(javascript, resultCallback);
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        Context ctx=this.getContext();
        if(ctx instanceof JsBridgeListener){
            ((JsBridgeListener) ctx).loadUrl(url);
        }


    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        }catch (Throwable e){
            // The whole stack trace text is matched, so a provider failure nested as a cause also
            // counts. Any other throwable is rethrown unchanged.
            String s=Log.getStackTraceString(e);
            // only failures caused by a missing WebView provider are swallowed
            if (!s.contains("android.content.pm.PackageManager$NameNotFoundException")
                    && !s.contains("java.lang.RuntimeException: Cannot load FakeWebView")
                    && !s.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load FakeWebView provider: No FakeWebView installed")) {
                throw e;
            }
            e.printStackTrace();
        }

    }

    public VrWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VrWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
