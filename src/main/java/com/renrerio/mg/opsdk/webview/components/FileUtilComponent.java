/*
 * Saves the image at the "url" given by H5 into the album and answers H5 once, when the save
 * finishes. The download runs on a background thread in JSHMgSaveImageUtil, and the result returns
 * on the main thread.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.text.TextUtils;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.utils.JSHMgOnSaveImageListener;
import com.renrerio.mg.opsdk.webview.utils.JSHMgSaveImageUtil;

import java.util.List;

/**
 * 保存图片至相册
 */
public class FileUtilComponent extends BaseWebComponents {

    public FileUtilComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    public void savePictureToAlbum(WebViewMessage message) {
        String url = (String) message.getData().get("url");
        // Without a URL, the reply is a failure and no thread starts.
        if (TextUtils.isEmpty(url)) {
            callback.callbackWithId(message.getCallbackId(), 1, "保存失败", null);
            return;
        }
        // The start and complete hooks are left empty; H5 is answered only from onSaveUrls.
        new JSHMgSaveImageUtil().saveImageToPhotos(context, url, new JSHMgOnSaveImageListener() {
            @Override
            public void onSaveStart() {
            }

            @Override
            public void onSaveComplete() {
            }

            @Override
            public void onSaveUrls(List<String> savedUriList, List<String> fileUriList) {
                // The saver adds a URL to this list only after a full copy, so an empty list means
                // failure.
                if (savedUriList.isEmpty()) {
                    callback.callbackWithId(message.getCallbackId(), 1, "保存失败", null);
                } else {
                    callback.callbackWithId(message.getCallbackId(), 0, null, null);
                }
            }
        });
    }
}
