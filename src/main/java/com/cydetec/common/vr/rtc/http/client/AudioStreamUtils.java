/*
 * Tells whether the code runs on Android by checking whether android.os.Build can be loaded.
 */
package com.cydetec.common.vr.rtc.http.client;

/**
 * 运行环境判断：Android 上用 Logcat 输出
 */
public class AudioStreamUtils {

    public static boolean isAndroid() {
        try {
            Class.forName("android.os.Build");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
