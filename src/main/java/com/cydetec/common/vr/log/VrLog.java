/*
 * Writes SDK debug logs to logcat when VrCore.isDebug() or the externally set sIsDebug flag is
 * true. When sLtf is also set, it passes the raw format and arguments to FileLogger so they are
 * saved to file as well. The logcat tag is derived once from the process name and cached.
 */
package com.cydetec.common.vr.log;

import android.text.TextUtils;
import android.util.Log;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.util.ProcessUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Formatter;

/**
 * VR SDK日志
 */
public class VrLog {
    public static final String TAG_EEROR = "vr_error";
    public static final String TAG_DIG = "vr_dig";
    public static final String TAG_RTC = "vr_rtc";
    public static final String TAG_CACHE = "vr_cache";
    public static final Object VIDEO_CACHE = "vr_video_cache";

    private static final String TAG = "VrLog";
    /**
     * Holds the cached tag; an empty value means it has not been computed yet.
     */
    private static String TAG_TRUE = "";

    // VR SDK外部可以设置日志是否打印
    private static boolean sIsDebug = false;
    // VR SDK外部可以设置日志是否持久化
    private static boolean sLtf = false;

    public static void setIsDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static void setLtf(boolean ltf) {
        sLtf = ltf;
    }

    public static void d(String format, Object... args) {
        if (VrCore.isDebug() || sIsDebug) {
            Formatter fmt = new Formatter();
            // Formats for logcat here; FileLogger receives the unformatted pieces and formats them
            // again on its own thread.
            fmt.format(format, args);
            Log.d(getTag(), fmt.toString());
            if (sLtf) {
                FileLogger.log(format, args);
            }
        }
    }

    /**
     * Logcat receives the message and the stack text as one entry, while the file receives them as
     * two separate entries.
     */
    public static void d(Throwable e, String format, Object... args) {
        if (VrCore.isDebug() || sIsDebug) {
            String errorMsg = getStackTraceString(e);
            Formatter fmt = new Formatter();
            fmt.format(format, args);
            Log.d(getTag(), fmt.toString() + " \n" + errorMsg);
            if (sLtf) {
                FileLogger.log(format, args);
                FileLogger.log(errorMsg);
            }
        }
    }

    private static String getStackTraceString(Throwable e) {
        if (e == null) {
            return "";
        }
        // An UnknownHostException anywhere in the cause chain gives a short message only
        Throwable tr = e;
        while (tr != null) {
            if (tr instanceof UnknownHostException) {
                return tr.getClass().getName() + ": " + tr.getMessage();
            }
            tr = tr.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Splits the process name on ':'. "pkg:remote" gives two parts and the tag "VrLog(:remote)",
     * while "pkg" or "a:b:c" gives "VrLog". The result is never empty, so ProcessUtil is queried
     * only once.
     */
    private static String getTag() {
        if (TextUtils.isEmpty(TAG_TRUE)) {
            String processName = ProcessUtil.getProcessName(VrCore.getApplicationContext());
            if (!TextUtils.isEmpty(processName)) {
                String[] split = processName.split(":");
                if (split != null && split.length == 2) {
                    TAG_TRUE = TAG + "(:" + split[1] + ")";
                } else {
                    TAG_TRUE = TAG;
                }
            } else {
                TAG_TRUE = TAG;
            }
        }
        return TAG_TRUE;
    }

    public static void log(String method) {
        if (VrCore.isDebug() || sIsDebug) {
            Log.d(getTag(), method);
            if (sLtf) {
                FileLogger.log(method);
            }
        }
    }
}
