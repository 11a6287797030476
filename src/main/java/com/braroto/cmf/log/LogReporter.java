/*
 * Decides once, from a parameter map, whether log upload is enabled and which directories it
 * covers, then starts, tracks and cancels uploads through one shared instance. startUpload stores
 * a LogReportRequest under a fresh random id in a concurrent map and hands a LogReportTask to
 * TaskEngine with either the internal or the external status listener. The internal listener only
 * logs events and drops finished requests. The external one posts each event to a Handler on the
 * main looper, where MainHandle looks the request up again by id and calls the caller's listener.
 * init must run before getInstance, and a broadcast receiver can start scheduled internal uploads.
 */
package com.braroto.cmf.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lecloud.uploadservice.UploadService;
import com.lecloud.uploadservice.UploadStatusListener;
import com.braroto.cmf.CmfHelper;
import com.braroto.cmf.common.TaskEngine;
import com.braroto.cmf.task.LogReportTask;
import com.braroto.cmf.utils.Logger;
import com.braroto.cmf.utils.SPHelper;
import com.braroto.cmf.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploading is enabled only when client_report_log is not "1" and at least one directory was
 * resolved; otherwise mReportRequestMap and mMainHandle stay null and the public upload methods do
 * nothing.
 */
public class LogReporter {

    /** 是否上报客户端日志 */
    public static final String CLIENT_REPORT_LOG = "client_report_log";
    /** 其他要上报的日志路径(使用逗号分隔) */
    public static final String OTHER_LOG_DIRS = "other_log_dirs";

    /**
     * Keys read from the params map given to init.
     */
    private static final String UID = "uid";
    private static final String APP_ID = "app_id";
    private static final String APP_CHANNEL = "app_channel";

    private static LogReporter sSingleton;

    private String mUid;
    private String mAppId;
    private String mAppChannel;
    /**
     * Directories to upload, with the "log_dir" value first when present; null when none was
     * resolved.
     */
    private String[] mLogDirs;
    /**
     * True only when parseParams resolved at least one directory; stays false for null params, for
     * client-report mode, or when both sources are empty.
     */
    private boolean mLogDirsValid;

    /**
     * Set when client_report_log is exactly "1"; in that mode uid, app id and directories are
     * never parsed, and startUpload returns null without calling the listener.
     */
    private boolean mClientReport;
    private LogTaskBroadcastReceiver mLogTaskBroadcastReceiver;

    /**
     * Active requests keyed by upload id; a ConcurrentHashMap because the status listeners read
     * and remove entries outside the synchronized methods.
     */
    private Map<String, LogReportRequest> mReportRequestMap;
   
    /**
     * 解析log上传的先决条件
     */
    private void parseParams(Context context, HashMap<String, String> params) {
        // Null params leave upload disabled; nothing here resets fields, so any branch that
        // matches nothing keeps the defaults false and null.
        if (params == null) {
            mLogDirsValid = false;
        } else {
            String clientReport = params.get(CLIENT_REPORT_LOG);
            if ("1".equals(clientReport)) {
                // 上报客户端日志
                mClientReport = true;
            } else {
                mUid = params.get(UID);
                mAppId = params.get(APP_ID);
                mAppChannel = params.get(APP_CHANNEL);
                // A missing or empty app id is replaced with "0".
                if (StringUtils.isEmpty(mAppId)) {
                    mAppId = "0";
                }
                // The value read through SPHelper under "log_dir" is merged with the
                // comma-separated extra list below.
                String cmfLogDir = SPHelper.getInstance(context).getString(
                        "log_dir");
                String[] otherLogDirs = null;
                String otherLogDirStr = params.get(OTHER_LOG_DIRS);
                if (!StringUtils.isEmpty(otherLogDirStr)) {
                    // A value made only of commas splits to an empty array, which the checks below
                    // treat the same as no extra directories.
                    otherLogDirs = otherLogDirStr.split(",");
                }

                // Three cases combine the two sources; for example log_dir "/a" with
                // other_log_dirs "b,c" yields ["/a", "b", "c"]. If both are empty, no branch
                // matches and mLogDirsValid stays false.
                if (!StringUtils.isEmpty(cmfLogDir)
                        && (otherLogDirs == null || otherLogDirs.length == 0)) {
                    mLogDirs = new String[] { cmfLogDir };
                    mLogDirsValid = true;
                } else if (StringUtils.isEmpty(cmfLogDir) && otherLogDirs != null
                        && otherLogDirs.length > 0) {
                    mLogDirs = otherLogDirs;
                    mLogDirsValid = true;
                } else if (!StringUtils.isEmpty(cmfLogDir) && otherLogDirs != null
                        && otherLogDirs.length > 0) {
                    mLogDirs = new String[otherLogDirs.length + 1];
                    mLogDirs[0] = cmfLogDir;
                    for (int i = 0; i < otherLogDirs.length; i++) {
                        mLogDirs[i + 1] = otherLogDirs[i];
                    }
                    mLogDirsValid = true;
                }
            }
        }
    }

    private LogReporter(Context context, HashMap<String, String> params) {
        parseParams(context, params);

        // The map, UploadService and main-thread handler are set up only when uploading is
        // enabled; every public method re-checks the same condition before using them.
        if (!mClientReport && mLogDirsValid) {
            mReportRequestMap = new ConcurrentHashMap<String, LogReportRequest>();

            UploadService.doInit(context, null);
            // Bound to the main looper so the external listener's events reach callers on the main
            // thread.
            mMainHandle = new MainHandle(Looper.getMainLooper(), this);
        }
    }

    /**
     * 日志上报的初始化, <br>
     * 保证在调用LogReporter.getInstance()之前调用此方法
     */
    public static void init(Context context, HashMap<String, String> params) {
        // Double-checked locking: only the first call builds the instance, and later calls and
        // their params are ignored.
        if (sSingleton == null) {
            synchronized (LogReporter.class) {
                if (sSingleton == null) {
                    sSingleton = new LogReporter(context, params);
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static LogReporter getInstance() {
        if (sSingleton == null) {
            throw new IllegalStateException("Not initialized");
        }
        return sSingleton;
    }

    /**
     * Overrides the uid taken from params at init.
     */
    public void setUid(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    public String getAppid() {
        return mAppId;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    /**
     * Returns the array field itself, not a copy; null when no directory was resolved.
     */
    public String[] getLogDirs() {
        return mLogDirs;
    }

    public void registerLogTaskReceiver() {
        // The null check means repeated calls register the receiver only once, on CmfHelper's
        // context.
        if (mLogTaskBroadcastReceiver == null) {
            try {
                mLogTaskBroadcastReceiver = new LogTaskBroadcastReceiver();
                CmfHelper.getInstance().getContext()
                        .registerReceiver(mLogTaskBroadcastReceiver,
                                new IntentFilter(
                                        LogTaskBroadcastReceiver.ACTION_QUERY_LOG_TASK));
            } catch (Exception e) {
                Logger.e(e, null);
            }
        }
    }

    public void unregisterLogTaskReceiver() {
        if (mLogTaskBroadcastReceiver != null) {
            try {
                CmfHelper.getInstance().getContext()
                        .unregisterReceiver(mLogTaskBroadcastReceiver);
                // Cleared only after a successful unregister, so a failed attempt can be retried.
                mLogTaskBroadcastReceiver = null;
            } catch (Exception e) {
                Logger.e(e, null);
            }
        }
    }

    /**
     * 日志上报
     * 
     * @param internal
     *            是否内部sdk自动上报
     * @param contact
     *            联系方式
     * @param remarks
     *            备注
     * @param listener
     *            回调接口
     * @return 返回本次上报的标志
     */
    public synchronized String startUpload(boolean internal, String contact,
            String remarks, UploadStatusListener listener) {
        // Stays null in client-report mode or when no directory is valid, so callers must handle a
        // null id.
        String uploadId = null;
        if (!mClientReport) {
            if (!mLogDirsValid) {
                Logger.i("log directory is invalid, do not support the upload log.");
                if (listener != null) {
                    // The caller's listener, if any, gets onError with a null id and code 1.
                    listener.onError(null, 1,
                            "上传目录为空");
                }
            } else {
                // A random UUID without dashes, 32 hex characters, used both as the map key and as
                // the upload id.
                uploadId = UUID.randomUUID().toString().replace("-", "");
                LogReportRequest r = new LogReportRequest(internal, contact,
                        remarks, uploadId, listener);
                // Stored before the task is submitted so that status callbacks for this id find
                // the request.
                mReportRequestMap.put(uploadId, r);

                // The internal flag picks which status listener the task reports to: internal
                // requests are only logged, and external ones are forwarded to the caller.
                TaskEngine.getInstance().submit(
                        new LogReportTask(r,
                                internal ? mInternalUploadStatusListener
                                        : mExternalUploadStatusListener));
            }
        }
        return uploadId;
    }

    public synchronized void stopUpload(String uploadId) {
        if (!mClientReport && mLogDirsValid) {
            // Unknown or already removed ids are ignored; a null id makes ConcurrentHashMap throw
            // NullPointerException.
            if (mReportRequestMap.containsKey(uploadId)) {
                LogReportRequest r = mReportRequestMap.get(uploadId);
                // The request is flagged cancelled, and UploadService is told to stop the same id.
                r.cancel();
                UploadService.stopUpload(uploadId);
            }
        }
    }

    public synchronized void stopAllUploads() {
        if (!mClientReport && mLogDirsValid) {
            if (!mReportRequestMap.isEmpty()) {
                // ConcurrentHashMap key iteration does not throw ConcurrentModificationException
                // if listeners remove entries meanwhile.
                Iterator<String> uploadIds = mReportRequestMap.keySet()
                        .iterator();
                while (uploadIds.hasNext()) {
                    LogReportRequest r = mReportRequestMap.get(uploadIds.next());
                    if (!r.internal) {
                        // 只取消外部上报
                        r.cancel();
                    }
                }
                // Called once after the loop whenever the map held any request, whether or not any
                // of them were external.
                UploadService.stopAllUploads();
            }
        }
    }

    /**
     * Non-static inner class, so it holds the LogReporter that created it; it is registered only
     * through registerLogTaskReceiver.
     */
    public class LogTaskBroadcastReceiver extends BroadcastReceiver {
        /**
         * 定时上报日志接口接收器的action
         */
        public static final String ACTION_QUERY_LOG_TASK = "com.letv.pp.action.QUERY_LOG_TASK";

        /**
         * 用来标记广播接收唯一标志的key
         */
        public static final String KEY_BROADCAST_FLAG = "broadcast_flag";

        private String mAction;

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            try {
                String flag = intent.getStringExtra(KEY_BROADCAST_FLAG);
                // Broadcasts whose broadcast_flag extra is missing or differs from this app's
                // package name are ignored.
                if (!context.getPackageName().equals(flag)) {
                    return;
                }
                mAction = intent.getAction();
                Logger.i("action(%s)", mAction);
                if (ACTION_QUERY_LOG_TASK.equals(mAction)) {
                    // Starts an internal upload with no contact, a fixed remark and no listener;
                    // the returned id is discarded, and any exception is only logged.
                    LogReporter
                            .getInstance()
                            .startUpload(true,
                                    null,
                                    "日志上报任务定时自动上报",
                                    null);
                }
            } catch (Exception e) {
                Logger.e(e, null);
            }
        }
    }
   
    /**
     * 内部上报的状态处理
     */
    private final UploadStatusListener mInternalUploadStatusListener = new UploadStatusListener() {

        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber) {
            Logger.i("internal uploadId(%s), helpNumber(%s)", uploadId,
                    helpNumber);
        }

        @Override
        public void onProgress(String uploadId, int progress) {
            Logger.i("internal uploadId(%s), progress(%s)", uploadId, progress);
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg) {
            Logger.i("internal uploadId(%s), errCode(%s), errMsg(%s)", uploadId,
                    errCode, errMsg);
            // Terminal events drop the request from the map; help number and progress events are
            // only logged.
            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCompleted(String uploadId) {
            Logger.i("internal uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCancelled(String uploadId) {
            Logger.i("internal uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }
    };

    /**
     * Message.what codes posted by the external listener and dispatched in
     * MainHandle.handleMessage.
     */
    private static final int MSG_ON_GET_HELP_NUMBER = 1;
    private static final int MSG_ON_PROGRESS = 2;
    private static final int MSG_ON_ERROR = 3;
    private static final int MSG_ON_COMPLETED = 4;
    private static final int MSG_ON_CANCELLED = 5;

    /**
     * Runs on the main looper; msg.obj carries the upload id, arg1 the progress, and the data
     * Bundle the help number or error fields.
     */
    private class MainHandle extends Handler {
        private final LogReporter mLogUploader;

        public MainHandle(Looper looper, LogReporter uploader) {
            super(looper);
            mLogUploader = uploader;
        }

        @Override
        public void handleMessage(Message msg) {
            LogReportRequest r;
            UploadStatusListener listener;
            String uploadId = (String) msg.obj;
            // The request is looked up again because only the id travels in the message; its
            // listener was non-null when the message was posted.
            r = mLogUploader.mReportRequestMap.get(uploadId);
            listener = r.listener;

            switch (msg.what) {
            case MSG_ON_GET_HELP_NUMBER:
                // These literal keys must match KEY_HELP_NUMBER, KEY_ERR_CODE and KEY_ERR_MSG used
                // when posting.
                listener.onGetHelpNumber(uploadId, msg.getData().getString(
                        "help_number"));
                break;
            case MSG_ON_PROGRESS:
                listener.onProgress(uploadId, msg.arg1);
                break;
            case MSG_ON_ERROR:
                Bundle bundle = msg.getData();
                listener.onError(uploadId, bundle.getInt("err_code"),
                        bundle.getString("err_msg"));
                break;
            case MSG_ON_COMPLETED:
                listener.onCompleted(uploadId);
                break;
            case MSG_ON_CANCELLED:
                listener.onCancelled(uploadId);
                break;
            }
        }

    }

    /**
     * Bundle keys that the external listener writes and MainHandle reads back as matching
     * literals.
     */
    private static final String KEY_HELP_NUMBER = "help_number";
    private static final String KEY_ERR_CODE = "err_code";
    private static final String KEY_ERR_MSG = "err_msg";

    /**
     * Null unless uploading is enabled; only the external listener posts to it.
     */
    private MainHandle mMainHandle;

    /**
     * 外接上报的状态处理
     */
    private final UploadStatusListener mExternalUploadStatusListener = new UploadStatusListener() {

        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber) {
            Logger.i("external uploadId(%s), helpNumber(%s)", uploadId,
                    helpNumber);
            if (mReportRequestMap.containsKey(uploadId)) {
                LogReportRequest r = mReportRequestMap.get(uploadId);
                // Events are forwarded only when the caller supplied a listener; otherwise a help
                // number is just logged.
                if (r.listener != null) {
                    Message msg = mMainHandle.obtainMessage(
                            MSG_ON_GET_HELP_NUMBER, uploadId);
                    Bundle data = new Bundle();
                    data.putString(KEY_HELP_NUMBER, helpNumber);
                    msg.setData(data);
                    mMainHandle.sendMessage(msg);
                }
            }
        }

        @Override
        public void onProgress(String uploadId, int progress) {
            Logger.i("external uploadId(%s), progress(%s)", uploadId, progress);
            if (mReportRequestMap.containsKey(uploadId)) {
                LogReportRequest r = mReportRequestMap.get(uploadId);
                if (r.listener != null) {
                    Message msg = mMainHandle.obtainMessage(MSG_ON_PROGRESS,
                            uploadId);
                    // Progress travels in arg1, so this event needs no Bundle.
                    msg.arg1 = progress;
                    mMainHandle.sendMessage(msg);
                }
            }
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg) {
            Logger.i("external uploadId(%s), errCode(%s), errMsg(%s)",
                    uploadId, errCode, errMsg);
            if (mReportRequestMap.containsKey(uploadId)) {
                LogReportRequest r = mReportRequestMap.get(uploadId);
                if (r.listener != null) {
                    Message msg = mMainHandle.obtainMessage(MSG_ON_ERROR,
                            uploadId);
                    Bundle data = new Bundle();
                    data.putInt(KEY_ERR_CODE, errCode);
                    data.putString(KEY_ERR_MSG, errMsg);
                    msg.setData(data);
                    mMainHandle.sendMessage(msg);
                } else {
                    // With no caller listener, a terminal event removes the request here instead
                    // of going through the handler.
                    mReportRequestMap.remove(uploadId);
                }
            }
        }

        @Override
        public void onCompleted(String uploadId) {
            Logger.i("external uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                LogReportRequest r = mReportRequestMap.get(uploadId);
                // Same rule as onError: post to the handler when a listener exists, otherwise drop
                // the entry.
                if (r.listener != null) {
                    mMainHandle.sendMessage(mMainHandle.obtainMessage(
                            MSG_ON_COMPLETED, uploadId));
                } else {
                    mReportRequestMap.remove(uploadId);
                }
            }
        }

        @Override
        public void onCancelled(String uploadId) {
            Logger.i("external uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                LogReportRequest r = mReportRequestMap.get(uploadId);
                if (r.listener != null) {
                    mMainHandle.sendMessage(mMainHandle.obtainMessage(
                            MSG_ON_CANCELLED, uploadId));
                } else {
                    mReportRequestMap.remove(uploadId);
                }
            }
        }

    };

}
