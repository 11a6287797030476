/*
 * Small helpers for the container: runtime permission requests through RxPermissions with an
 * optional denial toast, short toasts, speech-error message text, and directory creation.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.thirdpartylib.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class JSHMgUtils {

    public interface OnPermissionResultListener {
        void onResult(boolean granted);
    }

    /**
     * 申请权限，未授权时提示 tip
     */
    public static void checkAndRequestPermission(JSHMgWebViewActivity activity, String permission, String tip, OnPermissionResultListener listener) {
        // A single permission goes through the same counting path as several.
        requestPermissions(activity, tip, listener, permission);
    }

    public static void checkAndRequestLocationPermission(JSHMgWebViewActivity activity, String tip, OnPermissionResultListener listener) {
        // Reports granted only if both fine and coarse location are granted.
        requestPermissions(activity, tip, listener, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void requestPermissions(JSHMgWebViewActivity activity, String tip, OnPermissionResultListener listener, String... permissions) {
        // The lambdas below can only capture effectively final variables, so the count lives in a
        // mutable holder.
        final AtomicInteger count = new AtomicInteger(); //授权数量
        new RxPermissions(activity)
                .requestEach(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {
                        count.addAndGet(1);
                    }
                }, Throwable::printStackTrace, () -> {
                    // All must be granted; with two requested and one granted, 1 ≠ 2 gives false
                    // and shows the tip.
                    boolean granted = count.get() == permissions.length;
                    if (!granted && !TextUtils.isEmpty(tip)) {
                        showToast(activity, tip);
                    }
                    listener.onResult(granted);
                });
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 语音识别的错误信息
     */
    public static String getMsgWithErrorCode(int code, String action) {
        // Fills the action and code into the message; action "start" with code 240 reads "语音识别
        // start 失败，错误码：240".
        return String.format("语音识别 %s 失败，错误码：%d", action, code);
    }

    public static void createDir(String path) {
        File dir = new File(path);
        // mkdirs also creates any missing parent folders; an existing path is left as it is.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
