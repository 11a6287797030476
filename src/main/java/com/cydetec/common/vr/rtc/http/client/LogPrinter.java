/*
 * Declares the logging back end that Logger forwards to. It has one method per priority, each
 * taking a tag, a message and format arguments, plus a raw log call by numeric priority.
 */
package com.cydetec.common.vr.rtc.http.client;

interface LogPrinter {
    void verbose(String tag, String msg, String... formatArgs);

    void debug(String tag, String msg, String... formatArgs);

    void info(String tag, String msg, String... formatArgs);

    void warn(String tag, String msg, String... formatArgs);

    void error(String tag, String msg, String... formatArgs);

    void wtf(String tag, String msg, String... formatArgs);

    void log(int priority, String tag, String message);
}
