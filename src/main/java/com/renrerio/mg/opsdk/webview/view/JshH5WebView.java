/*
 * A WebView that applies shared settings from WebViewConfig when created and, on a long press over
 * an image, asks whether to save it. When the user confirms, the save route depends on the URL:
 * data URLs are decoded and written to a file here, and other URLs go to JSHMgSaveImageUtil. Both
 * routes report the outcome through toasts.
 */
package com.renrerio.mg.opsdk.webview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renrerio.mg.opsdk.webview.config.WebViewConfig;
import com.renrerio.mg.opsdk.webview.utils.JSHMgLogUtils;
import com.renrerio.mg.opsdk.webview.utils.JSHMgOnSaveImageListener;
import com.renrerio.mg.opsdk.webview.utils.JSHMgSaveImageUtil;
import com.renrerio.mg.opsdk.webview.utils.JSHMgUtils;
import com.renrerio.mg.opsdk.webview.utils.OnDialogButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 自定义webview 处理定制化逻辑
 */
public class JshH5WebView extends WebView {

    /**
     * Kept from the constructor so the confirm dialog can be built with it.
     */
    private Context mContext;

    public JshH5WebView(Context context) {
        super(context);
        mContext = context;
        // Each constructor ends with initWebView, so the settings and the long-press handler are
        // applied however the view is created.
        initWebView();
    }

    public JshH5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initWebView();

    }

    public JshH5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initWebView();
    }


    private void initWebView() {
        WebSettings webSettings = getSettings();
        WebViewConfig.configureWebSettings(webSettings);  // 配置WebSettings
        WebViewConfig.configureAppCachePath(webSettings, getContext());
        //硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //长按图片点击事件
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                // Only plain image hits are handled; an image inside a link reports
                // SRC_IMAGE_ANCHOR_TYPE instead and is not matched.
                if (result.getType() == HitTestResult.IMAGE_TYPE) {
                    String imgUrl = result.getExtra();
                    JSHMgConfirmDialog dialog = new JSHMgConfirmDialog(mContext, "保存图片到相册？", "保存", new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(Dialog dialog) {
                            dialog.dismiss();
                            //保存图片
                            if (imgUrl.startsWith("data")) {
                                saveBase64ToFile(imgUrl);
                            } else {
                                saveImageUrlToFile(imgUrl);
                            }
                        }

                        @Override
                        public void onCancelClick(Dialog dialog) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press; returning false for other hit types
                    // lets WebView's default handling go on.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 保存base64图片到相册
     */
    private void saveBase64ToFile(String baseUrl) {
        // Keeps the text after the first comma, dropping the data-URL header. With no comma,
        // indexOf gives -1, the start index becomes 0, and the whole string is decoded.
        String base64Image = baseUrl.substring(baseUrl.indexOf(",") + 1);
        byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);

        // 创建一个图片文件夹来保存图片
        File imgFolder = new File(Environment.getExternalStorageDirectory(), "Pictures");
        // mkdir creates only this one folder level, under the external storage root.
        if (!imgFolder.exists()) {
            imgFolder.mkdir();
        }

        // 创建一个唯一的文件名
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(imgFolder, fileName);

        try {
            OutputStream os = new FileOutputStream(file);
            os.write(decodedString);
            os.close();
        } catch (Exception e) {
            JSHMgUtils.showToast(getContext(), "图片保存失败，请稍后重试");
            e.printStackTrace();
            // Returns before the media scan, so a failed write shows only the failure toast.
            return;
        }

        // 通知系统更新媒体库
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        getContext().sendBroadcast(mediaScanIntent);

        // 提示保存成功
        JSHMgUtils.showToast(getContext(), "图片保存成功");
    }

    /**
     * 保存图片链接到系统
     */
    private void saveImageUrlToFile(String imgUrl) {
        // Saving is handed to JSHMgSaveImageUtil; these callbacks only show toasts or log the
        // saved URIs.
        new JSHMgSaveImageUtil().saveImageToPhotos(getContext(), imgUrl, new JSHMgOnSaveImageListener() {
            @Override
            public void onSaveStart() {
                JSHMgUtils.showToast(getContext(), "开始保存图片...");
            }

            @Override
            public void onSaveComplete() {
                JSHMgUtils.showToast(getContext(), "图片保存成功");

            }

            @Override
            public void onSaveUrls(List<String> savedUriList, List<String> fileUriList) {

                JSHMgLogUtils.d("onSaveUrls: " + savedUriList.toString() + "----" + fileUriList.toString());
            }
        });
    }

}
