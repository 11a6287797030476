/*
 * Handles a web request to save a file: it takes the url from the message data, guesses a file
 * name from it and starts a download through DownloadUtils, answering 0 when the download's
 * completion callback fires.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.utils.DownloadUtils;

/**
 * 保存文件
 */
public class SaveFileComponent extends BaseWebComponents {

  public SaveFileComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
    super(context, callback);
  }

  public void saveFile(WebViewMessage message) {
    String url = (String) message.getData().get("url");
    // An empty or missing url is answered with code 1, and no download is started.
    if(!TextUtils.isEmpty(url)){
      // 获取下载的名称
      String fileName = URLUtil.guessFileName(url, null, null);
      // 开启下载
      DownloadUtils.downloadFile(context, url,fileName, () -> callback.callbackWithId(message.getCallbackId(), 0, null, null));
    }else {
      callback.callbackWithId(message.getCallbackId(), 1, "保存失败", null);
    }
  }
}
