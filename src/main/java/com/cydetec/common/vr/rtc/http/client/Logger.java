/*
 * Exposes static logging calls that pass their arguments unchanged to one LogPrinter, chosen once
 * in the static initializer. Overloads without a tag parameter use TAG.
 */
package com.cydetec.common.vr.rtc.http.client;

public class Logger {
    public static final String TAG;
    public static final int LEVEL_NONE = 0;
    public static final int  LEVEL_INFO = 4;

    /**
     * Assigned only when AudioStreamUtils.isAndroid() returns true, and every method below
     * forwards through it.
     */
    private static LogPrinter delegate;

    static {
        TAG = "v";
        if (AudioStreamUtils.isAndroid()) {
            delegate = AndroidLogPrinter.newInstance();
        }

    }

    /**
     * Throwing here blocks reflective instantiation as well as accidental construction from inside
     * the class.
     */
    private Logger() {
        throw new AssertionError("No instance!");
    }

    public static void verbose(String tag, String msg, String... formatArgs) {
        delegate.verbose(tag, msg, formatArgs);
    }

    public static void debug(String tag, String msg, String... formatArgs) {
        delegate.debug(tag, msg, formatArgs);
    }

    public static void info(String tag, String msg, String... formatArgs) {
        delegate.info(tag, msg, formatArgs);
    }

    /**
     * Unlike the other tagless overloads, this one takes no format arguments, so the delegate
     * receives an empty varargs array.
     */
    public static void verbose( String msg) {
        delegate.verbose(TAG, msg);
    }

    public static void error(String tag, String msg, String... formatArgs) {
        delegate.error(tag, msg, formatArgs);
    }

    public static void wtf(String tag, String msg, String... formatArgs) {
        delegate.wtf(tag, msg, formatArgs);
    }

    public static void info(String msg, String... formatArgs) {
        delegate.info(TAG, msg, formatArgs);
    }

    public static void error(String msg, String... formatArgs) {
        delegate.error(TAG, msg, formatArgs);
    }

    public static void debug(String msg, String... formatArgs) {
        delegate.debug(TAG, msg, formatArgs);
    }

    public static void wtf(String msg, String... formatArgs) {
        delegate.wtf(TAG, msg, formatArgs);
    }

    public static void warn(String msg, String... formatArgs) {
        delegate.warn(TAG, msg, formatArgs);
    }

    public static void warn(String tag,String msg, String... formatArgs) {
        delegate.warn(tag, msg, formatArgs);
    }
}
