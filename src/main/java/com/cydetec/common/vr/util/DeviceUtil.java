/*
 * Reads device facts for reporting: a model and OS version string, and total and available memory
 * from ActivityManager.
 */
package com.cydetec.common.vr.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class DeviceUtil {

    public static String getDeviceInfo(Context context) {
        // The context is not used; the result looks like "<manufacturer> <model>,Android
        // <release>".
        return Build.MANUFACTURER + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE;
    }

    /**
     * Values are in bytes; both memory getters query the system again on each call.
     */
    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager the fresh MemoryInfo comes back unfilled, so both memory
        // values read 0.
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }
}
