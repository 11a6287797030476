package com.renrerio.mg.opsdk.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.renrerio.mg.opsdk.webview.components.AbstractActivityResult;
import com.renrerio.mg.opsdk.webview.components.AppComponent;
import com.renrerio.mg.opsdk.webview.components.DefaultPaymentComponent;
import com.renrerio.mg.opsdk.webview.components.DefaultPluginComponent;
import com.renrerio.mg.opsdk.webview.components.FileUtilComponent;
import com.renrerio.mg.opsdk.webview.components.LocationComponent;
import com.renrerio.mg.opsdk.webview.components.MakePhoneCallComponent;
import com.renrerio.mg.opsdk.webview.components.NavigateComponent;
import com.renrerio.mg.opsdk.webview.components.NuiComponent;
import com.renrerio.mg.opsdk.webview.components.SaveFileComponent;
import com.renrerio.mg.opsdk.webview.components.ScanCodeComponent;
import com.renrerio.mg.opsdk.webview.components.ShareComponent;
import com.renrerio.mg.opsdk.webview.components.StorageComponent;
import com.renrerio.mg.opsdk.webview.components.UserInfoComponent;
import com.renrerio.mg.opsdk.webview.utils.JSHMgLogUtils;
import com.renrerio.mg.opsdk.webview.utils.JSHMgUtils;
import com.renrerio.mg.opsdk.webview.utils.OnActionItemClickListener;
import com.renrerio.mg.opsdk.webview.utils.ScreenUtils;
import com.renrerio.mg.opsdk.webview.view.JSHMgActionSheet;
import com.renrerio.mg.opsdk.webview.view.JshH5WebView;
import com.renrerio.mg.opsdk.webview.view.LoadingDialog;
import com.renrerio.thirdpartylib.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the activity-result, web-view-client and message-callback interfaces, so the clients
 * created in initWebView and each component report back into this one object.
 */
public class JSHMgWebViewController implements ActivityResultInterface, WebViewClientInterface, MessageCallbackInterface {

    /**
     * Broadcast action sent when a REQUEST_CHOOSE_VIDEO result returns RESULT_OK; the picked
     * video's data string travels in the "uri" extra.
     */
    public static final String ACTION_CHOOSE_VIDEO = "com.renrerio.mgop.UPLOAD_VIDEO";
    private static final String BLANK = "about:bank";
    /**
     * Prefix that shouldOverrideUrlLoading intercepts; the whole URL, prefix included, is handed
     * to WebViewMessage for parsing.
     */
    private static final String SCHEME = "jsbridge://";

    /**
     * One request code is shared by every chooser path: camera photo, camera video, gallery and
     * the generic picker. onActivityResultAboveL therefore tells them apart by the returned data
     * and by which of imageUri or videoUri is non-null, not by the code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1000;
    /**
     * Results with this request code are passed to every listener in activityResults, and each
     * listener is removed after it is called.
     */
    public static final int PAGE_BACK = 9999;
    public static final int REQUEST_CHOOSE_VIDEO = 1002;

    protected JshH5WebView webView;

    /**
     * Pending callback from the single-Uri openFileChooser overloads; it is set to null after it
     * receives a value so the same callback is not answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, expecting an array of Uris. onActivityResult serves
     * it before uploadMessage when both are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    protected JSHMgWebViewActivity activity;
    private FrameLayout rootView;
    private boolean landscape;
    /**
     * Set while a page load is below 100 percent, so showLoading runs once per load and not on
     * every progress tick.
     */
    private boolean isLoadingShowing;
    private LoadingDialog mLoadingDialog;

    /**
     * Created by openLightScreen and released by closeLightScreen or onDestroy; at most one lock
     * is held at a time.
     */
    private PowerManager.WakeLock mWakeLock;

    //系统拍照
    private Uri imageUri;
    //系统录像
    private Uri videoUri;
    /**
     * Size limit in kilobytes for compressBitmap, so compressed photos stay at or below 2048 KB,
     * which is 2 MB.
     */
    private final int MAX_PHOTO_SIZE = 2048;

    /**
     * Carries the compressed photo's ready signal from the worker thread in handleBitmap back to
     * the thread whose looper this handler was built on.
     */
    private Handler handler = new BitmapHandler(this);

    /**
     * Static and holding only a WeakReference, so a queued message does not keep the controller,
     * and through it the activity, reachable.
     */
    private static class BitmapHandler extends Handler {
        private final WeakReference<JSHMgWebViewController> controllerRef;

        BitmapHandler(JSHMgWebViewController controller) {
            this.controllerRef = new WeakReference(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            JSHMgWebViewController controller = this.controllerRef.get();
            // The controller has been garbage collected, so there is no callback left to answer.
            if (controller == null) {
                return;
            }

            // Only the bitmap-ready tag is handled. By now handleBitmap has replaced imageUri with
            // the file: Uri of the compressed copy, so that copy is what the page receives.
            if (TAG_HANDLE_BITMAP == msg.arg1) {
                if (controller.uploadMessageAboveL != null) {
                    Uri[] uris = new Uri[]{controller.imageUri};
                    controller.uploadMessageAboveL.onReceiveValue(uris);
                    // Cleared so a later chooser result cannot reach a callback that has already
                    // been answered.
                    controller.uploadMessageAboveL = null;
                }
            }
        }
    }


    /**
     * initWebView runs before initComponents, so a subclass's initComponents can rely on the
     * clients and user agent already being set on the web view.
     */
    public JSHMgWebViewController(JSHMgWebViewActivity activity, JshH5WebView webView, FrameLayout rootView, boolean landscape) {
        this.activity = activity;
        this.webView = webView;
        this.rootView = rootView;
        this.landscape = landscape;
        initWebView();

        initComponents();

        // The list is static, so only the first controller creates it; later controllers reuse the
        // same list and the listeners already registered in it.
        if (activityResults == null) {
            activityResults = new ArrayList<>();
        }
    }

    /**************************** Start PublicMethod ************************************************************************************************/
    public static void load(Context context, String url) {
        // Defaults to portrait, non-dialog mode, with closing allowed.
        load(context, url, false);
    }

    public static void load(Context context, String url, boolean landscape) {
        load(context, url, landscape, false, true);
    }

    /**
     * Picks the activity class by flag, and landscape wins over dialogMode. For example, load(ctx,
     * url, true, true, false) opens the landscape activity with no dialog extras. "_dialogMode"
     * and "_isAllowClose" are sent only in dialog mode, while "_url" is sent in every case.
     */
    public static void load(Context context, String url, boolean landscape, boolean dialogMode, boolean isAllowClose) {
        Intent intent = new Intent(context, JSHMgWebViewActivity.class);
        if (landscape) {
            intent = new Intent(context, JSHMgLandscapeWebViewActivity.class);
        } else if (dialogMode) {
            intent = new Intent(context, JSHMgDialogWebViewActivity.class);
            intent.putExtra("_dialogMode", true);
            intent.putExtra("_isAllowClose", isAllowClose);
        }
        intent.putExtra("_url", url);
        context.startActivity(intent);
    }

    public static String getSdkVersion() {
        return "null";
    }

    /**
     * Static configuration for all controllers. initWebView reads it only once, so it must be set
     * before a controller is constructed for the custom user agent to apply. When it is null, the
     * payment, share and plugin calls in executeMessage do nothing and send no reply.
     */
    private static WebViewConfigInterface webViewConfig;

    public static WebViewConfigInterface getWebViewConfig() {
        return webViewConfig;
    }

    public static void setWebViewConfig(WebViewConfigInterface webViewConfig) {
        JSHMgWebViewController.webViewConfig = webViewConfig;
    }

    /**************************** End PublicMethod **************************************************************************************************/

    /**************************** Start Component ******************************************************************************************************/

    public void load(String url) {
        webView.loadUrl(url);
    }

    /**
     * Installs the page clients. The chrome client subclass drives the loading dialog: progress
     * ticks of 10, 40 and 100 show the dialog at 10, do nothing at 40, and hide it and reset the
     * flag at 100.
     */
    private void initWebView() {

        WebViewClient client = new JshWebViewClient(this);
        WebChromeClient chromeClient = new JshWebChromeClient(this, activity, webView, rootView, landscape) {
            @Override
            public void onProgressChanged(WebView view, int i) {
                super.onProgressChanged(view, i);
                if (i == 100) {
                    isLoadingShowing = false;
                    cancelLoading();
                } else {
                    if (!isLoadingShowing) {
                        isLoadingShowing = true;
                        showLoading();
                    }
                }
            }
        };

        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
        // Lets page audio and video start without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // Appends the configured text after a ";". For example, a default agent "Mozilla/5.0
        // (...)" with custom "Shop/1" becomes "Mozilla/5.0 (...);Shop/1".
        if (webViewConfig != null && !TextUtils.isEmpty(webViewConfig.getCustomUserAgent())) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";" + JSHMgWebViewController.webViewConfig.getCustomUserAgent());
        }
    }

    /**
     * Hook for subclasses; empty here.
     */
    protected void initComponents(){

    }

    /**
     * Each component below follows the same pattern. Its getter builds it on first use with the
     * activity and this controller as callback target. onDestroy sets it back to null, so a call
     * after that builds a fresh instance.
     */
    private StorageComponent storageComponent;

    private StorageComponent getStorageComponent() {
        if (storageComponent == null) {
            storageComponent = new StorageComponent(activity, this);
        }
        return storageComponent;
    }

    private AppComponent appComponent;

    private AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = new AppComponent(activity, this);
        }
        return appComponent;
    }

    private LocationComponent locationComponent;

    private LocationComponent getLocationComponent() {
        if (locationComponent == null) {
            locationComponent = new LocationComponent(activity, this);
        }
        return locationComponent;
    }

    private UserInfoComponent userInfoComponent;

    private UserInfoComponent getUserInfoComponent() {
        if (userInfoComponent == null) {
            userInfoComponent = new UserInfoComponent(activity, this);
        }
        return userInfoComponent;
    }

    private NavigateComponent navigateComponent;

    private NavigateComponent getNavigateComponent() {
        if (navigateComponent == null) {
            navigateComponent = new NavigateComponent(activity, this);
        }
        return navigateComponent;
    }

    private ShareComponent shareComponent;

    private ShareComponent getShareComponent() {
        if (shareComponent == null) {
            shareComponent = new ShareComponent(activity, this);
        }
        return shareComponent;
    }

    private FileUtilComponent fileUtilComponent;

    private FileUtilComponent getFileUtilComponent() {
        if (fileUtilComponent == null) {
            fileUtilComponent = new FileUtilComponent(activity, this);
        }
        return fileUtilComponent;
    }

    private SaveFileComponent saveFileComponent;

    private SaveFileComponent getSaveFileComponent() {
        if (saveFileComponent == null) {
            saveFileComponent = new SaveFileComponent(activity, this);
        }
        return saveFileComponent;
    }

    private MakePhoneCallComponent makePhoneCallComponent;
    private MakePhoneCallComponent getMakePhoneCallComponent() {
        if (makePhoneCallComponent == null) {
            makePhoneCallComponent = new MakePhoneCallComponent(activity,this);
        }
        return makePhoneCallComponent;
    }

    private ScanCodeComponent scanCodeComponent;
    private ScanCodeComponent getScanCodeComponent() {
        if (scanCodeComponent == null) {
            scanCodeComponent = new ScanCodeComponent(activity, this);
        }
        return scanCodeComponent;
    }

    private DefaultPaymentComponent defaultPaymentComponent;
    private DefaultPaymentComponent getDefaultPaymentComponent() {
        if (defaultPaymentComponent == null) {
            defaultPaymentComponent = new DefaultPaymentComponent(activity, this);
        }
        return defaultPaymentComponent;
    }

    private DefaultPluginComponent defaultPluginComponent;
    private DefaultPluginComponent getDefaultPluginComponent() {
        if (defaultPluginComponent == null) {
            defaultPluginComponent = new DefaultPluginComponent(activity, this);
        }
        return defaultPluginComponent;
    }

    private NuiComponent nuiComponent;
    private NuiComponent getNuiComponent() {
        if (nuiComponent == null) {
            nuiComponent = new NuiComponent(activity, this);
        }
        return nuiComponent;
    }

    /**************************** End Component ******************************************************************************************************/

    /**************************** Start Callback **************************************************************************************************/
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        storageComponent = null;
        appComponent = null;
        locationComponent = null;
        userInfoComponent = null;
        navigateComponent = null;
        shareComponent = null;
        fileUtilComponent = null;
        saveFileComponent = null;
        makePhoneCallComponent = null;
        scanCodeComponent = null;
        defaultPaymentComponent = null;
        defaultPluginComponent = null;
        nuiComponent = null;
    }

    //接收各个子Activity的回调
    public static List<AbstractActivityResult> activityResults;

    @Override
    public void onResume() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        JSHMgLogUtils.d("===title:" + title);
    }

    @Override
    public void onReceivedError(WebView view, String description, int errorCode, String failingUrl) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the web view from navigating to the bridge URL; the URL is only
        // used as a message carrier.
        if (url.startsWith(SCHEME)) {
            executeMessage(url);
            return true;
        }
        // Any URL containing this substring, wherever it appears, closes the hosting activity.
        if(url.contains("user/indexJsp?close")){
            activity.finish();
            return true;
        }
        // Every other URL loads normally inside the web view.
        return false;
    }

    /**************************** End Callback ************************************************************************************************/

    /**************************** Start Activity回调 ****************************************************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each listener is called once and then removed through the iterator, which avoids a
        // ConcurrentModificationException while the list is being walked.
        if (requestCode == PAGE_BACK) {
            Iterator<AbstractActivityResult> iterator = activityResults.iterator();
            while (iterator.hasNext()) {
                AbstractActivityResult interface1 = iterator.next();
                interface1.onActivityResult(requestCode, resultCode, intent);
                iterator.remove();
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // No web chooser is waiting, so there is nothing to deliver for this request code.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            // The single Uri is only used for the legacy callback; the array callback builds its
            // own result from the same intent.
            Uri result = null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (requestCode == REQUEST_CHOOSE_VIDEO) {
            // The intent's data string is read only on RESULT_OK, so a cancelled pick sends no
            // broadcast.
            if (resultCode == Activity.RESULT_OK) {
                Intent intent1 = new Intent(ACTION_CHOOSE_VIDEO);
                intent1.putExtra("uri", intent.getDataString());
                activity.sendBroadcast(intent1);
            }
        } else if (requestCode == 10240 && resultCode == Activity.RESULT_OK && intent != null) {
            getScanCodeComponent().setScanCodeResult(intent);
        }
    }

    /**
     * Placed in Message.arg1, not in what, and BitmapHandler checks arg1 to recognise the message.
     */
    private static final int TAG_HANDLE_BITMAP = 10001;


    /**
     * 处理回调
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                // When both ClipData and a data string are present, the single data-string Uri
                // replaces the ClipData array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        } else {//resultCode == RESULT_CANCELED
            // Cancellation answers the page with null, which lets the web view accept a new file
            // chooser request.
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }

        // A null result at this point means the output came from takePhoto or takeVideo, which
        // pre-set the Uri the camera wrote into.
        if (results == null) {
            if (imageUri != null) {
                try {
                    // The full image is decoded on the calling thread before compression starts;
                    // any exception is only printed.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);
                    if (bitmap != null) {
                        handleBitmap(bitmap);
                    } else {
                        uploadMessageAboveL.onReceiveValue(results);
                        uploadMessageAboveL = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (videoUri != null) {
                // A recorded video is handed over as its own Uri, with no compression step.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{videoUri});
                    uploadMessageAboveL = null;
                }
            }
        } else {
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    /**
     * 处理权限
     */
    public void handleAudioPermissionResult(boolean granted) {
        getNuiComponent().handlePermissionResult(granted);
    }

    /**************************** End Activity回调 ************************************************************************************************************/

    /**************************** Start 照片处理 ******************************************************************************************************/
    private void handleBitmap(final Bitmap bitmap) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                //压缩图片
                ByteArrayOutputStream outputStream = compressBitmap(bitmap, MAX_PHOTO_SIZE);
                File parent = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File dir = new File(parent, "/jshOp/imgCache");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(dir.getPath(), fileName);
                // A file with the same millisecond name is deleted first, so the write starts from
                // an empty file.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(outputStream.toByteArray());
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    String path = file.getPath();
                    // Builds a plain file: Uri from the absolute path; for example, a path of
                    // /x/imgCache/123.jpg becomes file:/x/imgCache/123.jpg.
                    imageUri = Uri.parse("file:" + path);
                    Message message = new Message();
                    message.arg1 = TAG_HANDLE_BITMAP;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Re-encodes as JPEG starting at quality 100 and lowers quality by 10 until the whole-kilobyte
     * size is at or below the limit. With a 2048 KB limit, sizes of 5000 KB at 100, 3000 KB at 90
     * and 1900 KB at 80 stop at quality 80. Integer division means 2048.9 KB still counts as 2048
     * and passes.
     */
    private ByteArrayOutputStream compressBitmap(Bitmap bitmap, long size) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        while (outputStream.toByteArray().length / 1024 > size) {
            // The stream is reset before each pass; otherwise the new encoding would be appended
            // to the old bytes and the size would only grow.
            outputStream.reset();
            quality = quality - 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }
        return outputStream;
    }
    /**************************** End 照片处理 *****************************************************************************************************/

    /**************************** Start Js处理 ******************************************************************************************************/
    /**
     * 执行Js调用
     */
    protected void executeMessage(String url) {
        WebViewMessage message = new WebViewMessage(url);
        switch (message.getMethod()) {
            // The copy happens first, and code 0 is then sent with no data.
            case "jCopyText": {
                copyTextToClipboard(message);
                callbackWithId(message.getCallbackId(), 0, "复制到剪切板", null);
                break;
            }
            //        判断app是否安装
            case "isAppInstalled": {
                getAppComponent().getAppInstalled(message);
                break;
            }
            //        获取deviceId
            case "jGetDeviceId": {
                // The reply's data field is a JSON string such as {"deviceId":"..."}, not a nested
                // object, because callbackWithId takes data as a String. An empty or missing id,
                // or a missing config, returns code 1 instead.
                if (webViewConfig != null && !TextUtils.isEmpty(webViewConfig.getDeviceId(activity))) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("deviceId", webViewConfig.getDeviceId(activity));
                    callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(map));
                    break;
                } else {
                    callbackWithId(message.getCallbackId(), 1, "未获取到deviceId", null);
                }
                break;
            }
            //        获取用户信息，用户登录状态
            case "jGetUserInfo": {
                getUserInfoComponent().getUserInfo(message);
                break;
            }
            case "jGetLoginStatus": {
                getUserInfoComponent().getLoginStatus(message);
                break;
            }
            //        设置屏幕常亮还是可暗下去
            case "jSetScreenLightStatus": {
                // Only the exact string "1" turns the screen lock on. Any other value, a missing
                // key, or the number 1 stored as an Integer all take the off branch. Code 0 is
                // sent in both cases.
                if ("1".equals(message.getData().get("isLight"))) {
                    openLightScreen();
                } else {
                    closeLightScreen();
                }
                callbackWithId(message.getCallbackId(), 0, "设置成功", null);
                break;
            }
            //        获取H5SDK版本信息
            case "jGetSdkVersion": {
                getAppComponent().getSdkVersion(message);
                break;
            }
            //        获取app标识
            case "jGetAppInfo": {
                getAppComponent().getAppInfo(message);
                break;
            }
            //        获取定位信息
            case "jGetLocationInfo": {
                getLocationComponent().position(message);
                break;
            }
            //        获取状态栏高度
            case "jGetStatusBarHeight": {
                getAppComponent().getStatusBarHeight(message);
                break;
            }
            //        请求定位权限
            case "jRequestLocationPermission":
                // The reply is sent later from the permission result, not at the moment the
                // request is made.
                JSHMgUtils.checkAndRequestLocationPermission(activity, "请允许应用访问您的位置，用于定位功能", granted -> {
                    if (granted) {
                        callbackWithId(message.getCallbackId(), 0, null, null);
                    } else {
                        callbackWithId(message.getCallbackId(), 1, "没有定位权限", null);
                    }
                });
                break;
            //        请求相机权限
            case "jRequestCameraPermission":
                JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.CAMERA, "请允许应用访问您的相机，用于选择拍摄照片或录制视频", granted -> {
                    if (granted) {
                        callbackWithId(message.getCallbackId(), 0, null, null);
                    } else {
                        callbackWithId(message.getCallbackId(), 1, "未授权", null);
                    }
                });
                break;
            //        请求相册权限
            case "jRequestStoragePermission":
                // Access is checked through WRITE_EXTERNAL_STORAGE, the same permission that
                // jSaveFile and jSavePictureToAlbum require.
                JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "请允许应用访问您的相册和存储，用于保存图片和视频", granted -> {
                    if (granted) {
                        callbackWithId(message.getCallbackId(), 0, null, null);
                    } else {
                        callbackWithId(message.getCallbackId(), 1, "未授权", null);
                    }
                });
                break;
            //        清除本地缓存
            case "jClearStorage": {
                getStorageComponent().clearStorage(message);
                break;
            }
            //        保存字符串
            case "jPutStringValue": {
                getStorageComponent().setStorage(message);
                break;
            }
            //        移除字符串
            case "jRemoveStringValue": {
                getStorageComponent().removeStorage(message);
                break;
            }
            //        获取字符串
            case "jGetStringValue": {
                getStorageComponent().getStorage(message);
                break;
            }
            //        获取软键盘高度
            case "jGetSoftKeyboardHeight": {
                getAppComponent().getSoftKeyboardHeight(message);
                break;
            }
            //        设置状态栏样式
            case "jSetStatusBarStyle": {
                getAppComponent().setStatusBarStyle(message);
                break;
            }
            //        设置原生顶部工具栏是否显示
            case "jSetNavigationVisibility": {
                getAppComponent().setNavigationVisibility(message);
                break;
            }
            //        调用微信支付
            case "jWechatPay": {
                // Payment and share calls pass the implementation or app id from webViewConfig.
                // With no config, the case ends without any reply to the page.
                if (webViewConfig != null) {
                    getDefaultPaymentComponent().wechatPay(message, webViewConfig.getPaymentImpl());
                }
                break;
            }
            //        调用支付宝
            case "jAliPay": {
                if (webViewConfig != null) {
                    getDefaultPaymentComponent().aliPay(message, webViewConfig.getPaymentImpl());
                }
                break;
            }
            //        调用银联支付
            case "jUnionPay": {
                if (webViewConfig != null) {
                    getDefaultPaymentComponent().unionPay(message, webViewConfig.getPaymentImpl());
                }
                break;
            }
            //        分享文字
            case "jShareText": {
                if (webViewConfig != null) {
                    getShareComponent().shareText(message, webViewConfig.getWxAppId());
                }
                break;
            }
            //        分享图片
            case "jShareImage": {
                if (webViewConfig != null) {
                    getShareComponent().shareImage(message, webViewConfig.getWxAppId());
                }
                break;
            }
            //        分享网页
            case "jShareWebPage": {
                if (webViewConfig != null) {
                    getShareComponent().shareWebPage(message, webViewConfig.getWxAppId());
                }
                break;
            }
            //        分享小程序
            case "jShareMiniProgram": {
                if (webViewConfig != null) {
                    getShareComponent().shareMiniProgram(message, webViewConfig.getWxAppId());
                }
                break;
            }
            //        打开小程序
            case "jLaunchMiniProgram": {
                if (webViewConfig != null) {
                    getShareComponent().launchMiniProgram(message, webViewConfig.getWxAppId());
                }
                break;
            }
            //        自定义扫码
            case "jScanCode": {
                getScanCodeComponent().scanCode(message);
                break;
            }
            //        拨打电话
            case "jMakePhoneCall":
                getMakePhoneCallComponent().call(message);
                break;
            //        保存图片文件，保存视频文件
            case "jSaveFile":
                // The save runs only after the storage permission is granted; a refusal replies
                // with code 1 without ever creating the save component.
                JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "请允许应用访问您的相册和存储，用于保存图片和视频", granted -> {
                    if (granted) {
                        getSaveFileComponent().saveFile(message);
                    } else {
                        callbackWithId(message.getCallbackId(), 1, "未授权", null);
                    }
                });
                break;
            //        保存图片至相册，保存视频至相册
            case "jSavePictureToAlbum":
                JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "请允许应用访问您的相册和存储，用于保存图片和视频", granted -> {
                    if (granted) {
                        getFileUtilComponent().savePictureToAlbum(message);
                    } else {
                        callbackWithId(message.getCallbackId(), 1, "未授权", null);
                    }
                });
                break;
            //        打开浏览器
            case "goBrowser":
                getNavigateComponent().goBrowser(message);
                break;
            //        跳转外部端，原生端指定的H5页面
            case "jGotoOtherH5":
                getNavigateComponent().gotoOtherH5Page(message);
                break;
            //        跳转另一个原生端页面
            case "jGotoNativePage":
                getNavigateComponent().gotoNativePage(message);
                break;
            //        替换另一个原生端页面并关闭当前
            case "jNavigateToAndFinishCurrent":
                getNavigateComponent().replaceNativePage(message);
                break;
            //        关闭当前H5容器
            case "jCloseH5Container": {
                getNavigateComponent().closeH5Container(message);
                break;
            }
            //        语音识别初始化变量
            case "jNuiInit":
                getNuiComponent().initNui(message);
                break;
            //        开始语音识别
            case "jNuiStartDialog":
                getNuiComponent().startDialog(message);
                break;
            //        停止语音识别
            case "jNuiStopDialog":
                getNuiComponent().stopDialog(message);
                break;
            //        释放语音识别
            case "jNuiReleaseDialog":
                getNuiComponent().releaseDialog(message);
                break;
            //        默认处理插件方法
            default:
                if (webViewConfig != null) {
                    getDefaultPluginComponent().handleMethod(message, webViewConfig.getPluginImpl());
                }
                break;
        }
    }

    /**************************** End Js处理 ******************************************************************************************************/

    /**************************** Start H5 Callback *******************************************************************************************************/
    /**
     * 默认回调函数
     */
    @Override
    public void callbackWithId(String responseId, int code, String msg, String data) {
        if (TextUtils.isEmpty(responseId)) {
            return;
        }
        Map<String, Object> responseData = new HashMap<>();
        responseData.put("code", code);
        responseData.put("msg", msg);
        responseData.put("data", data);
        Map<String, Object> map = new HashMap<>();
        map.put("responseId", responseId);
        map.put("responseData", responseData);
        String json = JSON.toJSONString(map);
        JSHMgLogUtils.d("===json: " + json);
        try {
            // URL encoding turns quotes and backslashes into %XX sequences, so the JSON cannot end
            // the single-quoted JS literal it is placed in.
            json = URLEncoder.encode(json, "utf-8");
            // URLEncoder writes spaces as "+", which decodeURIComponent in JavaScript does not
            // turn back into spaces. For example, "a b" becomes "a+b" and then "a%20b", which
            // decodes to "a b".
            json = json.replace("+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jscmd = String.format("JSBridge.handleMessageFromNative('%s');", json);
        //调用JS中的方法
        webView.evaluateJavascript(jscmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d(getClass().getSimpleName(), value);
            }
        });
    }

    /**
     * 继续上一个页面操作
     */
    public void pageRefresh(String continueParams) {
        String jscmd = String.format("JSBridge.pageRefresh('%s');", continueParams);
        // 调用JS中的方法
        webView.evaluateJavascript(jscmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d(getClass().getSimpleName(), value);
            }
        });
    }

    /**
     * 页面返回执行的回调
     */
    private void pageCallback(int code, String msg, Map<String, Object> data) {
        Map<String, Object> responseData = new HashMap<>();
        responseData.put("code", code);
        responseData.put("msg", msg);
        responseData.put("data", data);
        String jscmd = String.format("JSBridge.pageBack('%s');", JSON.toJSONString(responseData));
        webView.evaluateJavascript(jscmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d(getClass().getSimpleName(), value);
            }
        });
    }
    /**************************** End H5 Callback *********************************************************************************************************/

    /**************************** Start 监听软键盘 ****************************************************************************************************/
    private static final int MIN_SOFT_KEYBOARD_HEIGHT_THRESHOLD = 80;

    /**
     * Compares the decor view height with the visible frame's bottom. A height of 2340 with a
     * bottom of 1500 gives an 840 px keyboard, while a bottom of 2300 gives 40, which is treated
     * as 0. The keyboard size is stored in ScreenUtils.softKeyboardHeight, while the page receives
     * only screenHeight and contentHeight.
     */
    public void onGlobalLayout() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int screenHeight = activity.getWindow().getDecorView().getHeight(); //视图最下侧的位置(屏幕高度减虚拟按键高减状态栏高)
        int contentHeight = rect.bottom; //布局的bottom坐标值，键盘弹出后，不测量视图高度，准确的说是屏幕总高度-键盘高度

        //判断窗口可见区域大小
        int softKeyboardHeight = screenHeight - contentHeight;
        //如果大于 MIN_SOFT_KEYBOARD_HEIGHT_THRESHOLD，说明可见区域减少了，键盘出现了
        int softkeyboardSize = softKeyboardHeight > MIN_SOFT_KEYBOARD_HEIGHT_THRESHOLD ? softKeyboardHeight : 0;
        ScreenUtils.softKeyboardHeight = softkeyboardSize;

        Map<String, Object> responseData = new HashMap<>();
        responseData.put("code", 0);
        responseData.put("msg", "");
        Map<String, Object> data = new HashMap<>();
        data.put("screenHeight", screenHeight);
        data.put("contentHeight", contentHeight);
        responseData.put("data", data);
        String jscmd = String.format("JSBridge.onGlobalLayout('%s');", JSON.toJSONString(responseData));
        JSHMgLogUtils.e("====jscmd: " + jscmd);
        webView.evaluateJavascript(jscmd, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.d(getClass().getSimpleName(), value);
            }
        });

    }
    /**************************** End 监听软键盘 *****************************************************************************************************/

    /**************************** Start 其他 ***************************************************************************************************/
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadMessage = uploadMsg;
        openImageChooserActivity();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        openImageChooserActivity();
    }

    /**
     * Returning true tells the web view that filePathCallback will be answered. Until it receives
     * a value, whether Uris or null, the page cannot start another chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        openImageChooserActivity(fileChooserParams.getAcceptTypes(), fileChooserParams.getMode(), fileChooserParams.isCaptureEnabled());
        return true;
    }

    /**
     * Walks back through web history first; only with no history left does it finish with
     * RESULT_OK and an empty "_data" extra.
     */
    void onBackBtnClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            Intent intent = new Intent();
            intent.putExtra("_data", "");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    private void takePhoto() {
        videoUri = null;
        Intent cameraCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);

                } else {
                    imageUri = Uri.fromFile(photoFile);
                }
                cameraCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(cameraCaptureIntent, FILE_CHOOSER_RESULT_CODE);
            }
        }
    }


    /**
     * Mirrors takePhoto for video and clears imageUri, so onActivityResultAboveL takes the
     * videoUri branch.
     */
    private void takeVideo() {
        imageUri = null;
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (videoCaptureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = createVideoFile();
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
                } else {
                    videoUri = Uri.fromFile(photoFile);
                }
                videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                activity.startActivityForResult(videoCaptureIntent, FILE_CHOOSER_RESULT_CODE);
            }
        }
    }

    /**
     * Position 0 is the camera and 1 the gallery. MODE_OPEN_MULTIPLE enables multi-select, and
     * multiple picks come back as ClipData. Cancelling the sheet answers whichever callback is
     * pending with null, so the page can open the chooser again.
     */
    private void showPictureAction(final int mode) {
        List<String> list = new ArrayList<>();
        list.add("拍照");
        list.add("相册");
        JSHMgActionSheet actionSheet = new JSHMgActionSheet(activity, list, new OnActionItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.CAMERA, "请允许应用访问您的相机，用于拍摄照片", granted -> {
                            if (granted) {
                                takePhoto();
                            }
                        });
                        break;
                    case 1:
                        JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, "请允许应用访问您的相册，用于选择照片", granted -> {
                            if (granted) {
                                Intent i = new Intent();
                                i.setType("image/*");
                                i.setAction(Intent.ACTION_GET_CONTENT);
                                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                                activity.startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
                            }
                        });
                        break;
                }
            }
        });
        actionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
        actionSheet.show();
    }

    /**
     * Same flow as showPictureAction, but for video; the gallery intent allows only a single
     * selection.
     */
    private void showVideoAction() {
        List<String> list = new ArrayList<>();
        list.add("录制");
        list.add("相册");
        JSHMgActionSheet actionSheet = new JSHMgActionSheet(activity, list, new OnActionItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.CAMERA, "请允许应用访问您的相机，用于录制视频", granted -> {
                            if (granted) {
                                takeVideo();
                            }
                        });
                        break;
                    case 1:
                        JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, "请允许应用访问您的相册，用于选择视频", granted -> {
                            if (granted) {
                                Intent i = new Intent();
                                i.setType("video/*");
                                i.setAction(Intent.ACTION_GET_CONTENT);
                                activity.startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
                            }
                        });
                        break;
                }
            }
        });
        actionSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        });
        actionSheet.show();
    }

    /**
     * File.createTempFile inserts random characters between prefix and suffix, so two calls in the
     * same second still get distinct names. The file goes in the app's external Pictures
     * directory, and the method returns null if creation fails.
     */
    private File createImageFile() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageFileName = "JPEG_" + dateFormat.format(new Date()) + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Video files are created in the same Pictures directory as photos, with an .mp4 suffix.
     */
    private File createVideoFile() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageFileName = "VIDEO_" + dateFormat.format(new Date()) + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            imageFile = File.createTempFile(imageFileName, ".mp4", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Accepts any MIME type inside the system chooser titled "文件选择".
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(i, "文件选择"), FILE_CHOOSER_RESULT_CODE);
    }


    private void openImageChooserActivity(String[] acceptTypes, int mode, boolean... captureFlags) {
        List<String> acceptList = Arrays.asList(acceptTypes);
        if (acceptList.contains("image/*")) {
            if (captureFlags != null && captureFlags.length > 0 && captureFlags[0]) {
                JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.CAMERA, "请允许应用访问您的相机，用于拍摄照片", granted -> {
                    if (granted) {
                        takePhoto();
                    }
                });

            } else {
                showPictureAction(mode);
            }
        } else if (acceptList.contains("video/*")) {
            if (captureFlags != null && captureFlags.length > 0 && captureFlags[0]) {
                JSHMgUtils.checkAndRequestPermission(activity, Manifest.permission.CAMERA, "请允许应用访问您的相机，用于录制视频", granted -> {
                    if (granted) {
                        // Starts video capture without EXTRA_OUTPUT, so the recorded clip's Uri is
                        // read from the returned intent's data string.
                        Intent videoCpIntent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                        activity.startActivityForResult(videoCpIntent, FILE_CHOOSER_RESULT_CODE);
                    }
                });
            } else {
                showVideoAction();
            }
        } else {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            activity.startActivityForResult(Intent.createChooser(i, "文件选择"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    /**
     * Two outcomes of requestPermissions: every permission granted, or at least one denied.
     */
    interface IPermissionCheck{
        void havePermission();
        void noPermission();
    }

    /**
     * requestEach emits one result per permission, and the completion action compares the grant
     * count with the number requested. Requesting two permissions with one denied gives a count of
     * 1, not 2, so noPermission runs after one toast. The AtomicInteger exists because a lambda
     * cannot change a local int.
     */
    private void requestPermissions(final String tip, final IPermissionCheck check, String... permissions) {
        final AtomicInteger count = new AtomicInteger(); //授权数量
        new RxPermissions(activity)
                .requestEach(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                        count.addAndGet(1);
                    } else if (!TextUtils.isEmpty(tip)) {
                        JSHMgUtils.showToast(activity, tip);
                    }
                }, Throwable::printStackTrace, () -> {
                    if (count.get() == permissions.length) {
                        if (check != null) {
                            check.havePermission();
                        }
                    } else {
                        if (check != null) {
                            check.noPermission();
                        }
                    }
                });
    }


    // 显示加载
    public void showLoading() {
        if (mLoadingDialog != null) {
            if(activity.isFinishing()||activity.isDestroyed()){
                return;
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            mLoadingDialog = new LoadingDialog.Builder(activity).setMessage("正在加载...")
                    .setCancelable(false)
                    .setCancelOutside(false)
                    .create();
            if(!activity.isFinishing()&&!activity.isDestroyed()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * 取消加载dialog
     */
    public void cancelLoading() {
        if(activity.isFinishing()||activity.isDestroyed()){
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }


    /** 保持屏幕常亮 */
    public void openLightScreen() {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, JSHMgWebViewController.class.getName());
        mWakeLock.acquire();
    }
    /**
     * 取消保持屏幕常亮
     */
    public void closeLightScreen() {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
    }


    /**
     * String.valueOf turns a missing "text" entry into the literal text "null", which is then
     * copied. The clip label is the app's package name.
     */
    public void copyTextToClipboard(WebViewMessage webViewMessage) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = String.valueOf(webViewMessage.getData().get("text"));
        ClipData mClipData = ClipData.newPlainText(activity.getPackageName(), text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }
    /**************************** End 其他 ***************************************************************************************************/
}
