/*
 * Hosts a web page in an X5 WebView that shows either a URL or raw HTML. The URL comes from the
 * "url" extra or from a deep link's "path" parameter. One JSToNative bridge calls back into this
 * activity through JsStorageCallBack and JsCommonBack. The activity answers by running page
 * functions such as initToken and videoDownloadComplete, hands storage requests to
 * StorageComponent, and shows or hides a loading dialog. The chrome client swaps the WebView for a
 * fullscreen view held in mFrameLayout. File-chooser callbacks are parked in uploadMessage or
 * uploadMessageAboveL until onActivityResult delivers the picked URIs.
 */
package com.renrerio.market.haier.web;

import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.web.bean.WebViewMessage;
import com.renrerio.market.haier.web.interfaces.JsCommonBack;
import com.renrerio.market.haier.web.interfaces.JsStorageCallBack;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;
import com.renrerio.mg.opsdk.webview.view.LoadingDialog;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class CommonLandscapeWebViewActivity extends AppCompatActivity implements JsStorageCallBack, JsCommonBack {
    /**
     * Request code used both by openImageChooserActivity and by onActivityResult, so every chooser
     * result is routed back to whichever upload callback is pending.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1000;

    /**
     * Assigned early in onCreate, before either early finish(), so the lifecycle overrides at the
     * end can call it even when no page was loaded.
     */
    protected CusWebView webView;

    /**
     * Built by showLoading; cancelLoading dismisses it but keeps the reference, so showLoading
     * relies on isShowing() rather than null to avoid stacking dialogs.
     */
    protected LoadingDialog mLoadingDialog;
    /**
     * 上传接口 5.0以下
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * 上传接口 5.0以上
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;


    /**
     * Created only after the WebView is fully configured; the four storage callbacks forward to it
     * unchanged.
     */
    private StorageComponent storageComponent;


    /**
     * Holds a label naming the rendering engine in use; it is set once and then hidden in
     * onCreate.
     */
    private TextView x5StatusTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        StatusBar.newInstance(this).setColorInt(Color.WHITE).setTextColor(false);


        webView = findViewById(com.renrerio.market.lib.R.id.webView);
        x5StatusTv = findViewById(R.id.tv_x5_status);
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplication());
        // One-shot flag: it is reset to false before clearing, so cache, history and form data are
        // wiped only on the first open after the flag was set.
        if(sharedPreferences.getBoolean("clearCloudData",false)){
            sharedPreferences.edit().putBoolean("clearCloudData",false).apply();
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
        }
        JSHUtils.enableWebViewScrollBar(webView,false);
        mFrameLayout = findViewById(com.renrerio.market.lib.R.id.frame_contain);

        Intent intent = getIntent();

        // The "url" extra is the default source; a deep-link data URI replaces it with its "path"
        // query parameter, which may be null.
        String url = intent.getStringExtra("url");
        Uri uri = getIntent().getData();
        if (uri != null) {
            url = uri.getQueryParameter("path");
            // Deep links may only carry relative paths; an absolute path starting with "http"
            // closes the activity without loading anything.
            if (url != null && url.startsWith("http")) {
                finish();
                return;
            }

            // A deep link without a stored serial number is forwarded to AuthActivity with the
            // full URI in the "to" extra, and this activity closes.
            String sellerCode = Configurations.getSerialNumber(this);
            if (TextUtils.isEmpty(sellerCode)) {
                Intent auth = new Intent(this, AuthActivity.class);
                auth.putExtra("to", uri.toString());
                startActivity(auth);
                finish();
                return;
            }


        }
        // Relative paths get a fixed HTTPS base prefixed, e.g. "/home" becomes base + "/home";
        // absolute URLs pass unchanged and a null or empty value stays as is.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            url = "https://m.market.example/tv-marketing" + url;
        }
        String content = intent.getStringExtra("content");
        final WebSettings webSetting = webView.getSettings();
        // Appends a client marker to the engine's default user agent so pages can recognise this
        // host.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "; haier_market/college/android/1.0");
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // 设置可以使用localStorage
        webSetting.setDomStorageEnabled(true);
        // The application cache limit is 8 * 1024 * 1024 = 8,388,608 bytes, stored under the app's
        // cache directory.
        final int CACHE_SIZE = 8 * 1024 * 1024;
        webSetting.setAppCacheMaxSize(CACHE_SIZE);
        final String DIR_PATH = this.getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(DIR_PATH);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        //支持文件读取
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");

        webSetting.setPluginState(WebSettings.PluginState.ON);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A single bridge instance is registered under two JavaScript names, so pages using either
        // marketNative or collegeNative reach the same callbacks on this activity.
        JSToNative jstn = new JSToNative(this);
        jstn.setJsStorageCallBack(this);
        jstn.setJsCommonBack(this);
        webView.addJavascriptInterface(jstn, "marketNative");
        webView.addJavascriptInterface(jstn, "collegeNative");
        webView.setWebViewClient(new CommonWebViewClient());
        webView.setWebChromeClient(new CommonWebChromeClient());
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        storageComponent = new StorageComponent(this, webView);
        // A URL takes precedence over "content"; raw HTML is loaded with JavaScript turned off and
        // a null base URL, and if both are empty nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            webSetting.setJavaScriptEnabled(false);
            webView.loadDataWithBaseURL(null, content, "text/html;charset=UTF-8", "UTF-8", null);
        }

        // The X5 extension is null when the system engine renders instead of X5, which picks the
        // label text.
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        if (ix5 == null)
            x5StatusTv.setText("系统内核");
        else
            x5StatusTv.setText("X5内核");
        x5StatusTv.setVisibility(View.GONE);
        // Logs the X5 load diagnostics for troubleshooting engine selection.
        LogUtils.d("====X5 core load helper:" + QbSdk.getX5CoreLoadHelp(this));
    }

    /**
     * Only the "token" key is answered; any other key is ignored. The map is built on the UI
     * thread because evaluateJavascript must run there. Some values appear under several keys (the
     * serial number as authorizationCode, zjyd_auth_code and user_account), so the page can read
     * whichever name it expects.
     */
    @Override
    public void getStorage(String key) {
        if ("token".equals(key)) {
            runOnUiThread(() -> {
                Map<String, Object> tokenMap = new HashMap<>();
                tokenMap.put("token", Configurations.getToken(this));
                tokenMap.put("memberId", Configurations.getMemberId(this));
                tokenMap.put("authorizationCode", Configurations.getSerialNumber(this));
                tokenMap.put("siteBrandTypeId", Configurations.getSiteBrandTypeId(this));
                tokenMap.put("zjyd_auth_code", Configurations.getSerialNumber(this));
                tokenMap.put("zjyd_terminal_type", Configurations.getTerminalId(this));
                tokenMap.put("siteId", Configurations.getSiteId(this));
                tokenMap.put("siteName", Configurations.getSiteName(this));
                tokenMap.put("member_id", Configurations.getMemberId(GlobalUtils.getApplication()));
                tokenMap.put("seller_code", Configurations.getUSER_SELLER(GlobalUtils.getApplication()));
                tokenMap.put("member_name", Configurations.getUSER_MENBERNAME(GlobalUtils.getApplication()));
                tokenMap.put("xwName", Configurations.getUSER_GMNAME(GlobalUtils.getApplication()));
                tokenMap.put("xwCode", Configurations.getUSER_GMCODE(GlobalUtils.getApplication()));
                tokenMap.put("member_type", Configurations.getMemberType(GlobalUtils.getApplication()));
                tokenMap.put("site_code", Configurations.getSiteCode(GlobalUtils.getApplication()));
                tokenMap.put("site_name", Configurations.getSiteName(GlobalUtils.getApplication()));
                tokenMap.put("user_account", Configurations.getSerialNumber(GlobalUtils.getApplication()));
                tokenMap.put("view_source", "云店APP");
                tokenMap.put("op_sys", "安卓");
                // The Gson JSON is placed inside a single-quoted JavaScript string, so initToken
                // receives text that it must parse itself, not an object.
                String script = String.format("initToken('%s');", new Gson().toJson(tokenMap));
                // The script's return value is not used.
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            });
        }
    }

    /**
     * Tells the page a video finished downloading by calling videoDownloadComplete with the id as
     * a single-quoted string, run on the UI thread.
     */
    @Override
    public void downLoadVideoComplete(String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String script = String.format("videoDownloadComplete('%s');", id);
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread. It does nothing if the activity is finishing or destroyed, or if a
     * dialog is already showing. Otherwise it builds a new dialog that cannot be cancelled by back
     * or outside touch, using the given text or a default message when the text is empty.
     */
    @Override
    public void showLoading(String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed())
                    return;
                if (mLoadingDialog != null && mLoadingDialog.isShowing())
                    return;
                LoadingDialog.Builder builder = new LoadingDialog.Builder(CommonLandscapeWebViewActivity.this)
                        .setMessage(TextUtils.isEmpty(text) ? "正在加载..." : text)
                        .setCancelable(false)
                        .setCancelOutside(false);
                mLoadingDialog = builder.create();
                if (!isFinishing() && !isDestroyed())
                    mLoadingDialog.show();

            }
        });

    }

    /**
     * Dismisses the dialog on the UI thread if one was ever created; calling it with no dialog is
     * a no-op.
     */
    @Override
    public void cancelLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Storage operations pass the whole message through; threading and replies to the page are
     * left to StorageComponent.
     */
    @Override
    public void setStorages(WebViewMessage webViewMessage) {
        storageComponent.setStorages(webViewMessage);
    }

    @Override
    public void getStorages(WebViewMessage webViewMessage) {
        storageComponent.getStorages(webViewMessage);
    }

    @Override
    public void removeStorage(WebViewMessage webViewMessage) {
        storageComponent.removeStorage(webViewMessage);
    }

    @Override
    public void clearStorage(WebViewMessage webViewMessage) {
        storageComponent.clearStorage(webViewMessage);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised color string, and here
     * that would happen on the UI thread; blackFont selects the status bar text style.
     */
    @Override
    public void changeStatusBarStyle(String color, boolean blackFont) {
        runOnUiThread(() -> {
            StatusBar.newInstance(this).setColorInt(Color.parseColor(color)).setTextColor(blackFont);
        });
    }

    /**
     * Back walks the WebView history first; the activity closes only when there is no page to go
     * back to.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only chooser results are handled, and only while a callback is pending. The multi-URI
     * callback takes priority; the single-URI one gets the picked URI, or null on cancel or
     * missing data, and is then cleared so the next request starts fresh.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();

            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }

        }

    }

    /**
     * Builds the URI array: null on cancel or with no intent, one entry per ClipData item for
     * multiple picks, or a single entry when a data string exists. For example, three clip items
     * give an array of three, but a non-null data string replaces it with one. The callback is
     * invoked even with null and then cleared, so the page's pending request is always completed.
     */
    @SuppressWarnings("null")
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE
                || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }

        }
        uploadMessageAboveL.onReceiveValue(results);

        uploadMessageAboveL = null;
    }


    /**
     * Opens the system chooser for any openable content of any MIME type; the result returns
     * through onActivityResult with FILE_CHOOSER_RESULT_CODE.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "文件选择"), FILE_CHOOSER_RESULT_CODE);
    }

    public class CommonWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // A URL containing "user/indexJsp?close" closes the activity instead of navigating;
            // every other URL loads in this same WebView, and returning true marks each one as
            // handled here.
            if (url.contains("user/indexJsp?close")) {

                finish();
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        /**
         * Any SSL error cancels the load, so no page with a certificate problem is displayed.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }
    }

    public class CommonWebChromeClient extends WebChromeClient {

        /**
         * Non-null exactly while a fullscreen view is shown; it blocks a second one and lets
         * onHideCustomView know there is something to remove.
         */
        private View mCustomView;

        private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }


        /**
         * A second fullscreen request while one is showing is refused at once through its
         * callback. Otherwise the view is added to mFrameLayout, the WebView is hidden and the
         * screen is forced to landscape.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (this.mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            this.mCustomView = view;
            mFrameLayout.addView(mCustomView);
            this.mCustomViewCallback = callback;
            webView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        /**
         * The WebView is made visible before the null check, so it reappears even if no custom
         * view was recorded; the callback is told the view is hidden before the reference is
         * cleared.
         */
        @Override
        public void onHideCustomView() {
            webView.setVisibility(View.VISIBLE);
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            mFrameLayout.removeView(mCustomView);
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            super.onHideCustomView();

        }

        /**
         * Stores the multi-URI callback, replacing any earlier pending one, and returns true to
         * take over the request; the answer arrives later in onActivityResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }


        /**
         * Stores a single-URI callback that onActivityResult fills with one URI or null.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMessage) {
            CommonLandscapeWebViewActivity.this.uploadMessage = uploadMessage;
            openImageChooserActivity();
        }


        /**
         * The accept type and capture hints are ignored; the chooser always offers every file
         * type.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {

            CommonLandscapeWebViewActivity.this.uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

    }

    /**
     * 全屏容器界面
     */
    private FrameLayout mFrameLayout;


    /**
     * Pauses the WebView along with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Destroys the WebView before the activity itself is torn down.
     */
    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
