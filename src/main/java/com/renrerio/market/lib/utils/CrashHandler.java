/*
 * Installs itself as the default uncaught exception handler and stores each crash as a text file
 * in the app's files/crash folder. Stored files are posted through CommonHttpRequest when
 * sendPreviousReportsToServer is called. init must run before a crash or a send, since both use
 * the context it stores.
 */
package com.renrerio.market.lib.utils;

import android.content.Context;
import android.os.Build;

import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHParam;
import com.renrerio.market.lib.request.Params;
import com.renrerio.market.lib.request.RequestUrls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常崩溃监听：崩溃日志写入文件，下次启动时提交到服务器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_DIR = "crash";
    private static CrashHandler instance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private OnCrashListener mOnCrashListener;

    public interface OnCrashListener {
        void onCrash();
    }

    /**
     * Synchronized so that two first callers cannot create two handlers.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // The check stops a repeated init from saving this handler as its own default, which would
        // make uncaughtException call itself. A repeated init only replaces the context.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setOnCrashListener(OnCrashListener listener) {
        mOnCrashListener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashReport(ex);
        // A set listener replaces the previous handler entirely; with neither set, the crash is
        // only saved.
        if (mOnCrashListener != null) {
            mOnCrashListener.onCrash();
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashReport(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
        ex.printStackTrace(printWriter);
        printWriter.flush();
        File dir = new File(mContext.getFilesDir(), CRASH_DIR);
        dir.mkdirs();
        // Each report gets its own file, named after the current time in milliseconds.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + System.currentTimeMillis() + ".log"))) {
            out.write(writer.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            // A write or encoding failure is only logged, and uncaughtException still goes on to
            // the listener or the default handler.
            LogUtils.e("saveCrashReport: " + e.getMessage());
        }
    }

    /**
     * 提交之前保存的崩溃日志，提交成功后删除
     */
    public void sendPreviousReportsToServer() {
        File[] reports = new File(mContext.getFilesDir(), CRASH_DIR).listFiles();
        // listFiles gives null when the folder is missing, for example before any crash has been
        // saved.
        if (reports == null) {
            return;
        }
        for (final File report : reports) {
            String crashLog;
            try (FileInputStream in = new FileInputStream(report)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                crashLog = out.toString("UTF-8");
            } catch (IOException e) {
                LogUtils.e("sendPreviousReportsToServer: " + e.getMessage());
                // An unreadable file is skipped and kept for a later call.
                continue;
            }
            // Each file is sent as its own form request holding the package name and the log text,
            // with request code 0 and no typed data. The file is deleted only on a successful
            // reply, so errors, cancels and failed replies leave it for the next call.
            new CommonHttpRequest().postData(mContext, new HttpRequestCallBack() {
                @Override
                public void onLoadData(int action, int result_code, BaseReply baseReply) {
                    if (baseReply != null && baseReply.isSuccess()) {
                        report.delete();
                    }
                }
            }, 0, RequestUrls.REPORT_TERMINAL_CRASH_LOG, Object.class,
                    new JSHParam(Params.CHANNEL_NAME, mContext.getPackageName()),
                    new JSHParam(Params.CRASH_LOG, crashLog));
        }
    }
}
