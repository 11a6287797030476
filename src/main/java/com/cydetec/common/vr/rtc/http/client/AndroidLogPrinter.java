/*
 * Sends Logger output to android.util.Log. Every level goes through Log.println with its priority,
 * except wtf, which uses Log.wtf. Messages are passed to String.format only when format arguments
 * are given.
 */
package com.cydetec.common.vr.rtc.http.client;

import android.util.Log;

/**
 * Logger 在 Android 上的输出：android.util.Log，消息按 formatArgs 格式化
 */
class AndroidLogPrinter implements LogPrinter {

    private AndroidLogPrinter() {
    }

    /**
     * Instances are made only through this factory; the constructor is private.
     */
    static AndroidLogPrinter newInstance() {
        return new AndroidLogPrinter();
    }

    @Override
    public void verbose(String tag, String msg, String... formatArgs) {
        log(Log.VERBOSE, tag, format(msg, formatArgs));
    }

    @Override
    public void debug(String tag, String msg, String... formatArgs) {
        log(Log.DEBUG, tag, format(msg, formatArgs));
    }

    @Override
    public void info(String tag, String msg, String... formatArgs) {
        log(Log.INFO, tag, format(msg, formatArgs));
    }

    @Override
    public void warn(String tag, String msg, String... formatArgs) {
        log(Log.WARN, tag, format(msg, formatArgs));
    }

    @Override
    public void error(String tag, String msg, String... formatArgs) {
        log(Log.ERROR, tag, format(msg, formatArgs));
    }

    @Override
    public void wtf(String tag, String msg, String... formatArgs) {
        // Uses Log.wtf rather than println, so the platform's what-a-terrible-failure handling
        // applies.
        Log.wtf(tag, format(msg, formatArgs));
    }

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    private static String format(String msg, String... formatArgs) {
        // With no arguments the message is used as is, so a text such as "100% done" is never run
        // through String.format, which would fail on the stray percent sign.
        return formatArgs == null || formatArgs.length == 0 ? msg : String.format(msg, (Object[]) formatArgs);
    }
}
