/*
 * Logging facade that routes every level to VrLog.d, so error, warning, info and verbose all land
 * at debug level. Each level has three forms. A plain message is always logged. A format string
 * with arguments is dropped unless VrCore.isDebug() is true. A message with a Throwable is handed
 * to VrLog.d along with the throwable. A ready flag can be cleared with reset.
 */
package com.cydetec.common.vr.rtc;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.log.VrLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.Formatter;
import java.util.concurrent.atomic.AtomicBoolean;

public class RtcLog {
    /**
     * Starts false; reset stores false again.
     */
    private static AtomicBoolean ready = new AtomicBoolean(false);

    /**
     * No instances; every member is static.
     */
    private RtcLog() {}


    /**
     * Stores false in ready whatever close is.
     */
    public static void reset(boolean close) {
        ready.set(false);
    }

    public static void logDebug(String TAG, String message) {
        VrLog.d("%s %s", TAG, message);
    }

    public static void logError(String TAG, String message) {
        VrLog.d("%s %s", TAG, message);
    }

    /**
     * Walks the cause chain. If any link is an UnknownHostException, it returns only that link's
     * class name, a colon and its message, not the full trace of tr. Null gives empty text.
     */
    private static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        for (Throwable t = tr; t != null; t = t.getCause()) {
            if (t instanceof UnknownHostException) {
                return t.getClass().getName() + ": " + t.getMessage();
            }
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    public static void logInfo(String TAG, String message) {
        VrLog.d("%s %s", TAG, message);
    }

    public static void logVerbose(String TAG, String message) {
        VrLog.d("%s %s", TAG, message);
    }

    public static void logWarning(String TAG, String message) {
        VrLog.d("%s %s", TAG, message);
    }

    /**
     * Formatting runs only when VrCore.isDebug() is true, so a format string that doesn't match
     * its arguments throws only then. For example, ("Room", "%d users", 3) logs Room 3 users.
     */
    public static void logDebug(String TAG, String format, Object... argList) {
        if (!VrCore.isDebug()) {
            return;
        }
        VrLog.d("%s %s", TAG, new Formatter().format(format, argList).toString());
    }

    public static void logError(String TAG, String format, Object... argList) {
        if (!VrCore.isDebug()) {
            return;
        }
        VrLog.d("%s %s", TAG, new Formatter().format(format, argList).toString());
    }

    public static void logInfo(String TAG, String format, Object... argList) {
        if (!VrCore.isDebug()) {
            return;
        }
        VrLog.d("%s %s", TAG, new Formatter().format(format, argList).toString());
    }

    public static void logVerbose(String TAG, String format, Object... argList) {
        if (!VrCore.isDebug()) {
            return;
        }
        VrLog.d("%s %s", TAG, new Formatter().format(format, argList).toString());
    }

    public static void logWarning(String TAG, String format, Object... argList) {
        if (!VrCore.isDebug()) {
            return;
        }
        VrLog.d("%s %s", TAG, new Formatter().format(format, argList).toString());
    }

    /**
     * Throwable forms are not gated by the debug check; VrLog.d receives the throwable first, then
     * the tag and message.
     */
    public static void logDebug(String TAG, String message, Throwable t) {
        VrLog.d(t, "%s %s", TAG, message);
    }

    public static void logError(String TAG, String message, Throwable t) {
        VrLog.d(t, "%s %s", TAG, message);
    }

    public static void logInfo(String TAG, String message, Throwable t) {
        VrLog.d(t, "%s %s", TAG, message);
    }

    public static void logVerbose(String TAG, String message, Throwable t) {
        VrLog.d(t, "%s %s", TAG, message);
    }

    public static void logWarning(String TAG, String message, Throwable t) {
        VrLog.d(t, "%s %s", TAG, message);
    }

}
