/*
 * Hosts a JshH5WebView page in a full-screen or dialog layout, chosen by the "_dialogMode" extra.
 * onCreate sets the layout and finds the views. The first onResume then posts a task that may
 * clear web data and then calls loadUrl to build the JSHMgWebViewController. After that,
 * lifecycle, back, activity-result, permission and layout events are forwarded to that controller,
 * which stays null until the posted task runs. Web downloads first ask for storage access, and the
 * URL and file name are kept in fields so the permission reply can use them.
 */
package com.renrerio.mg.opsdk.webview;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.renrerio.mg.opsdk.R;
import com.renrerio.mg.opsdk.webview.utils.DownloadUtils;
import com.renrerio.mg.opsdk.webview.utils.JSHMgUtils;
import com.renrerio.mg.opsdk.webview.utils.JshMgBaseActivity;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;
import com.renrerio.mg.opsdk.webview.view.JshH5WebView;

public class JSHMgWebViewActivity extends JshMgBaseActivity {
    public static final int CALL_PHONE = 9996;
    /**
     * Request code whose permission reply is passed to the controller as one granted flag.
     */
    public static final int REQUEST_AUDIO_PERMISSION = 1003;

    /**
     * A permission reply with this code starts the download saved in mDownloadUrl and mDestPath.
     */
    private static final int REQUEST_PERMISSION = 1001;
    private String mDestPath;// 文件名
    private String mDownloadUrl;// 下载地址
    protected FrameLayout rootView;
    /**
     * Null until loadUrl runs from the task posted in onResume.
     */
    protected JSHMgWebViewController webViewController;
    protected JshH5WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // A missing extra reads as false, so the full-screen layout is the default.
        if (getIntent().getBooleanExtra("_dialogMode", false)) {
            setContentView(R.layout.activity_jsh_mg_dialog_webview);
        } else {
            setContentView(R.layout.activity_jsh_mg_webview);
        }
        // 需要获取非DecorView的根布局来测量高度
        mChildOfContent = ((FrameLayout) findViewById(android.R.id.content)).getChildAt(0);
        initView();
    }

    protected void initView() {
        // 透明状态栏
        StatusBar.newInstance(this).transparentStatusBar(true);
        webView = findViewById(R.id.webView);
        rootView = findViewById(R.id.fl_root);

        if (mChildOfContent != null) {
            // Posting defers listener registration until the view is laid out; the null and
            // isAlive checks are repeated when the post runs.
            mChildOfContent.post(() -> {
                if (mChildOfContent != null && mChildOfContent.getViewTreeObserver().isAlive()) {
                    mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            });
        }

        // 网页触发下载时，先申请存储权限再下载文件
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // URLUtil guesses the name from Content-Disposition, the URL and the MIME type.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            // Stored in fields so the REQUEST_PERMISSION reply can start the same download later.
            mDownloadUrl = url;
            mDestPath = fileName;
            JSHMgUtils.checkAndRequestPermission(JSHMgWebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, "请允许应用访问您的存储，用于保存文件", granted -> {
                // On denial nothing is downloaded and no message is shown on this path.
                if (granted) {
                    DownloadUtils.downloadFile(JSHMgWebViewActivity.this, mDownloadUrl, mDestPath, () -> JSHMgUtils.showToast(context, "下载完成"));
                }
            });
        });
    }

    /**
     * Builds the controller with false (adaptive orientation) and loads the "_url" extra;
     * subclasses override this to pass a different orientation flag.
     */
    protected void loadUrl() {
        webViewController = new JSHMgWebViewController(this, (JshH5WebView) findViewById(R.id.webView),
                (FrameLayout) findViewById(R.id.fl_root), false);//自适应方向
        String url = getIntent().getStringExtra("_url");
        webViewController.load(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes before the controller exists schedule loading. Because loading is posted,
        // the controller is still null at the check below on the first resume, so its onResume is
        // skipped that time.
        if (webView != null && webViewController == null) {
            webView.post(() -> {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
                // 有清除标记时先清除网页缓存数据
                if (sharedPreferences.getBoolean("clearMgopData", false)) {
                    // The flag is reset before clearing, so cache, history and form data are wiped
                    // once each time the flag is set.
                    sharedPreferences.edit().putBoolean("clearMgopData", false).apply();
                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.clearFormData();
                }
                loadUrl();
            });
        }

        if (webViewController != null) {
            webViewController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The two fullscreen flags are swapped, clearing the old one first: landscape hides the
        // status bar and portrait shows it. Other orientation values leave the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横向
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖向
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is fully delegated to the controller; super.onBackPressed is not called here.
        webViewController.onBackBtnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the controller exists are dropped.
        if (webViewController != null) {
            webViewController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // An empty grantResults, as from a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限申请成功
                DownloadUtils.downloadFile(JSHMgWebViewActivity.this, mDownloadUrl, mDestPath, () -> JSHMgUtils.showToast(context, "下载完成"));
            } else {
                // 权限申请失败
                JSHMgUtils.showToast(this, "请允许访问存储目录以下载文件。");
            }
        } else if (requestCode == REQUEST_AUDIO_PERMISSION && webViewController != null) {
            // 音视频权限回调
            webViewController.handleAudioPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The Glide bitmap pool is emptied and the controller torn down before super.onDestroy.
        Glide.get(this).getBitmapPool().clearMemory();
        if (webViewController != null) {
            webViewController.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onGlobalLayout() {
        // Fired by the listener registered in initView; forwarded only once the controller exists.
        super.onGlobalLayout();
        if (webViewController != null) {
            webViewController.onGlobalLayout();
        }
    }
}
