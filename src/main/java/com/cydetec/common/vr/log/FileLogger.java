/*
 * Writes log lines on one background looper thread, appending each to a per-day file and
 * optionally echoing it to logcat. log runs on the caller's thread and captures the time, the
 * thread name, the format, the arguments and the first stack frame outside Thread and this class.
 * It packs them into a LogData, sends it as a message, and LogWriterHandler formats and writes it
 * later. logDir and logPrefix are static fields read on the writer thread, so they should be set
 * before the first message is handled.
 */
package com.cydetec.common.vr.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * 日志文件记录。
 */
public class FileLogger {

    /**
     * Defaults to true and is read on the writer thread, so it decides the logcat echo when a line
     * is written, not when log is called.
     */
    private static boolean debugEnabled = true;
    private static File logDir;
    /**
     * SimpleDateFormat is not thread-safe, but it is only used inside handleMessage on the single
     * writer thread, so its use is serialized.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private static Handler sHandler;
    /**
     * Written between the timestamp and the content; if it is never set, string concatenation
     * writes "null" there.
     */
    private static String logPrefix;

    static {
        // Started once at class load; every line passes through this one looper, so lines are
        // written in the order their messages were queued.
        HandlerThread handlerThread = new HandlerThread("Rogger2");
        handlerThread.start();
        sHandler = new LogWriterHandler(handlerThread.getLooper());
    }

    public static void setDebug(boolean debug) {
        debugEnabled = debug;
    }

    public static void setLogDir(File logDirectory) {
        FileLogger.logDir = logDirectory;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * Walks the current thread's stack from the top and returns the first frame that is not native
     * and belongs to neither Thread nor FileLogger. For a call through VrLog.d, that frame is
     * VrLog's. Returns null if every frame is skipped.
     */
    private static StackTraceElement getCallerElement() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace == null) {
            return null;
        }
        for (StackTraceElement element : stackTrace) {
            if (element.isNativeMethod()
                    || element.getClassName().equals(Thread.class.getName())
                    || element.getClassName().equals(FileLogger.class.getName())) {
                // Skip native frames and frames of Thread or this logger
                continue;
            }
            return element;
        }
        return null;
    }

    private static class LogWriterHandler extends Handler {
        private LogWriterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages tagged with the code that log sets are handled; any other message is
            // ignored.
            if (msg.what == 10010) {
                Formatter formatter = new Formatter();
                try {
                    LogData logData = (LogData) msg.obj;
                    // A format and argument mismatch throws here, and the catch below drops the
                    // whole line.
                    String title = formatter.format(logData.format, logData.params).toString();
                    // Yields e.g. "main (VrLog.java:268)d: text"; the class slot holds the frame's
                    // file name, and all three frame fields print "null" when no frame was found.
                    String content = String.format("%s (%s:%s)%s: %s", logData.getThreadName(), logData.getClassName(), logData.getLineNumber(), logData.getMethodName(), title);
                    if (debugEnabled) {
                        Log.d("RsVr", content);
                    }
                    String formatTime = timeFormat.format(new Date(logData.getTime()));
                    String fileLine = formatTime + " " + logPrefix + " " + content;
                    // The file name is the text before the first space of the timestamp, i.e. its
                    // yyyy-MM-dd part, plus ".log", so each calendar day gets its own file.
                    writeLine(formatTime.substring(0, formatTime.indexOf(" ")) + ".log", fileLine);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when formatting or writing fails, so the Formatter is always
                    // closed.
                    formatter.flush();
                    formatter.close();
                }

            }
        }

        /**
         * Opens, appends one line to and closes the file on every call. mkdir creates only the
         * last directory level, so logDir's parent must already exist.
         */
        private void writeLine(String fileName, String content) throws Exception {
            File logFile = new File(logDir, fileName);
            if (!logDir.exists()) {
                logDir.mkdir();
            }
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Checked again because createNewFile can fail; the line is then skipped without an
            // error.
            if (logFile.exists()) {
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, true))) {
                    writer.write(content);
                    writer.newLine();
                    writer.flush();
                }
            }
        }
    }

    /**
     * The caller's frame and thread name must be read here, on the calling thread, because on the
     * writer thread the stack and thread are the handler's. The time is likewise taken at call
     * time, not at write time.
     */
    public static void log(String format, Object... params) {
        Message message = new Message();
        message.what = 10010;
        StackTraceElement element = getCallerElement();

        LogData logData = new LogData()
                .setTime(System.currentTimeMillis())
                .setThreadName(Thread.currentThread().getName())
                .setFormat(format)
                .setParams(params);

        // Without a caller frame, the class, line and method fields stay null.
        if (element != null) {
            logData.setClassName(element.getFileName())
                    .setLineNumber(String.valueOf(element.getLineNumber()))
                    .setMethodName(element.getMethodName());
        }
        message.obj = logData;
        sHandler.sendMessage(message);
    }

    public static void setLogPrefix(String logPrefix) {
        FileLogger.logPrefix = logPrefix;
    }

    /**
     * Carries one log call's data to the writer thread through Message.obj; each setter returns
     * this so calls can be chained.
     */
    private static class LogData {
        private long time;
        private String threadName, format, className, methodName, lineNumber;
        private Object[] params;

        public String getLineNumber() {
            return lineNumber;
        }

        public String getThreadName() {
            return threadName;
        }

        public String getClassName() {
            return className;
        }

        public String getFormat() {
            return format;
        }

        public String getMethodName() {
            return methodName;
        }

        public Object[] getParams() {
            return params;
        }

        public long getTime() {
            return time;
        }

        public LogData setLineNumber(String lineNumber) {
            this.lineNumber = lineNumber;
            return this;
        }

        public LogData setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        public LogData setThreadName(String threadName) {
            this.threadName = threadName;
            return this;
        }

        public LogData setClassName(String className) {
            this.className = className;
            return this;
        }

        public LogData setFormat(String format) {
            this.format = format;
            return this;
        }

        public LogData setTime(long time) {
            this.time = time;
            return this;
        }

        @Override
        public String toString() {
            return "LogData{" +
                    "time=" + time +
                    ", threadName='" + threadName + '\'' +
                    ", format='" + format + '\'' +
                    ", className='" + className + '\'' +
                    ", methodName='" + methodName + '\'' +
                    ", lineNum='" + lineNumber + '\'' +
                    ", params=" + Arrays.toString(params) +
                    '}';
        }

        /**
         * Stores the caller's array itself, so changing its elements before the line is written
         * changes the output.
         */
        public LogData setParams(Object[] params) {
            this.params = params;
            return this;
        }
    }
}
