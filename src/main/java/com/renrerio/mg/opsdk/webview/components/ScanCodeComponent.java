/*
 * Starts camera code scanning for a web page: scanCode asks for the camera permission and opens
 * CaptureActivity for a result, and setScanCodeResult later answers the same request with the
 * scanned text or a cancel.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.Manifest;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.renrerio.mg.opsdk.scanner.android.CaptureActivity;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.utils.JSHMgUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 相机扫码
 */
public class ScanCodeComponent extends BaseWebComponents {

  /**
   * Holds the pending scan request between scanCode and setScanCodeResult; a new scan replaces it.
   */
  WebViewMessage message;

  public ScanCodeComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
    super(context, callback);
  }

  public void scanCode(WebViewMessage message) {
    this.message = message;
    // If the permission is denied, the answer is -1 and no activity starts.
    JSHMgUtils.checkAndRequestPermission(context, Manifest.permission.CAMERA, "请允许应用访问您的相机，用于识别二维码", (granted) -> {
      if (granted) {
        Intent intent = new Intent(context, CaptureActivity.class);
        context.startActivityForResult(intent, 10240);
      } else {
        callback.callbackWithId(message.getCallbackId(), -1, "未获得相机权限", null);
      }
    });
  }

  /**
   * A null intent counts as a cancel; otherwise the codedContent extra is sent as {"code": ...}
   * with code 0.
   */
  public void setScanCodeResult(Intent data) {
    if (data == null) {
      callback.callbackWithId(message.getCallbackId(), -1, "取消扫码", null);
    } else {
      String codedContent = data.getStringExtra("codedContent");
      Map<String, Object> result = new HashMap<>();
      result.put("code", codedContent);
      callback.callbackWithId(message.getCallbackId(), 0, "success", JSON.toJSONString(result));
    }
  }
}
