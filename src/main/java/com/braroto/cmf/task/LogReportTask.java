/*
 * Runs one log-report session on a background thread, and each network step is a blocking call. It
 * reads geo and desc from the G3 endpoint. For internal requests it then asks the server for a log
 * task, which also reschedules a repeating query alarm. Next it opens a log connection, following
 * one redirect if the server gives one. Once it has a session id, it tells the local CDE port to
 * start logging and uploads the log directories as a zip. Cancellation is checked between network
 * steps, and every outcome reaches the caller through mListener.
 */
package com.braroto.cmf.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lecloud.uploadservice.LogUploadRequest;
import com.lecloud.uploadservice.UploadStatusListener;
import com.braroto.cmf.CmfHelper;
import com.braroto.cmf.common.SilentTask;
import com.braroto.cmf.log.LogReportRequest;
import com.braroto.cmf.log.LogReporter;
import com.braroto.cmf.utils.DeviceUtils;
import com.braroto.cmf.utils.DomainHelper;
import com.braroto.cmf.utils.Logger;
import com.braroto.cmf.utils.NetworkUtils;
import com.braroto.cmf.utils.StringUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

public class LogReportTask extends SilentTask {
    private static final String FORMAT_SUPPORT_OPEN_URL = "http://127.0.0.1:%s/support/open?duration=%s&frequency=%s&taskid=%s&sessionId=%s&contact=%s&remarks=%s";
    /**
     * Supplies the cancel flag, uploadId, internal, contact and remarks used throughout the run.
     */
    private final LogReportRequest mRequest;
    /**
     * Receives every result of the run: cancel, error codes 19 and 20, completion with no task,
     * the session id, and the upload status later passed to LogUploadRequest.
     */
    private final UploadStatusListener mListener;
    /**
     * Set as a side effect of each parseLogConnectionData call, and read right after it in
     * runInBackground. It is only meaningful just after a connection request.
     */
    private String mRedirectToUrl;

    /**
     * Holds the server-assigned task. errorcode keeps -1 when the JSON parsed but "errorcode"
     * could not be read, so such a response counts as "no task to run".
     */
    public class LogTask {
        public int errorcode = -1;
        public long taskid;
        public long frequency;
        public long duration;
    }

    public LogReportTask(LogReportRequest request, UploadStatusListener listener) {
        mRequest = request;
        mListener = listener;
    }

    @Override
    public void runInBackground() {
        if (isRequestCanceled()) {
            return;
        }

        // geo and desc are optional: if this request fails or returns bad JSON they stay null.
        // Later requests then send empty strings or leave the parameter out.
        String json = NetworkUtils.doHttpGet(DomainHelper.getInstance().getG3CnRUrl(),
            true, 5, 5, 20);
        Logger.d("json request g3cn r(%s)", json);

        String geo = null;
        String desc = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                geo = jsonObject.optString("geo");
                desc = jsonObject.optString("desc");
            } catch (Exception ignored) {
            }
        }

        if (isRequestCanceled()) {
            return;
        }

        LogTask logTask = null;
        // Only internal requests ask for a task. Otherwise logTask stays null, and the connection
        // data, the CDE call and the file name use zeros or leave out the task id.
        if (mRequest.internal) {
            json = NetworkUtils.doHttpGet(getLogTaskUrl(geo), true, 5, 5, 30);
            Logger.i("json request log task(%s)", json);

            if (StringUtils.isEmpty(json)) {
                mListener.onError(mRequest.uploadId, 19,
                    "请求查询日志上报任务失败");
                return;
            }

            // A null result means the JSON itself could not be parsed. A non-zero errorcode means
            // the server has no task. Both end the run as completed rather than failed.
            logTask = parseLogTaskData(json);
            if (logTask == null) {
                mListener.onCompleted(mRequest.uploadId);
                return;
            }

            if (logTask.errorcode != 0) {
                mListener.onCompleted(mRequest.uploadId);
                return;
            }

            if (isRequestCanceled()) {
                return;
            }
        }

        // 请求开启日志服务
        json = NetworkUtils.doHttpPost(DomainHelper.getInstance().getLogConnectionUrl(),
            getLogConnectionData(logTask, geo, desc), false);
        Logger.i("json request log connection(%s)", json);
        String sessionId = parseLogConnectionData(json);

        if (isRequestCanceled()) {
            return;
        }

        // parseLogConnectionData cleared the redirect field before parsing, so a non-empty value
        // here came from the response just received. Only one redirect is followed, even if the
        // second response names another.
        if (!StringUtils.isEmpty(mRedirectToUrl)) {
            // 请求开启日志服务(redirect)
            mRedirectToUrl = DomainHelper.getInstance().replaceG3Domain(mRedirectToUrl);
            json = NetworkUtils.doHttpPost(mRedirectToUrl,
                getLogConnectionData(logTask, geo, desc), false);
            Logger.i("json redirect request log connection(%s)", json);
            sessionId = parseLogConnectionData(json);

            if (isRequestCanceled()) {
                return;
            }
        }

        // optString yields "" when sessionId is absent, so a missing key and a failed request both
        // end here with error 20.
        if (StringUtils.isEmpty(sessionId)) {
            mListener.onError(mRequest.uploadId, 20,
                "请求获取服务码失败");
            return;
        }
        mListener.onGetHelpNumber(mRequest.uploadId, sessionId);

        // The CDE notification runs before the upload starts, so the session id is already known
        // to the local side when the zip is built. Its response is not checked.
        notifyCdeReportLog(sessionId, logTask);

        startUploadLog(sessionId, logTask, geo);
    }

    /**
     * Has a side effect: each true result also fires onCancelled. Callers return right away so the
     * listener hears of the cancel only once per run.
     */
    public boolean isRequestCanceled() {
        if (mRequest.isCanceled()) {
            mListener.onCancelled(mRequest.uploadId);
            return true;
        }
        return false;
    }

    private String getLogTaskUrl(String geo) {
        // Query parameters are appended straight after the base URL with no separator before
        // "appid=". Optional values are left out when empty.
        StringBuilder stringBuilder = new StringBuilder(
            DomainHelper.getInstance().getLogTaskUrl());

        LogReporter logReporter = LogReporter.getInstance();
        stringBuilder.append("appid=").append(URLEncoder.encode(logReporter.getAppid()));

        String mac = NetworkUtils.getEthMac("-");
        String wlanMac = NetworkUtils.getWlanMac("-");
        // When both interfaces report an address, both are sent comma-joined. For example, eth
        // "aa-bb" and wlan "cc-dd" become "aa-bb,cc-dd", encoded as "aa-bb%2Ccc-dd".
        if (StringUtils.isEmpty(mac)) {
            mac = wlanMac;
        } else {
            if (!StringUtils.isEmpty(wlanMac)) {
                mac = mac + "," + wlanMac;
            }
        }
        if (!StringUtils.isEmpty(mac)) {
            stringBuilder.append("&mac=").append(URLEncoder.encode(mac));
        }

        String ip = NetworkUtils.getIP();
        if (!StringUtils.isEmpty(ip)) {
            stringBuilder.append("&ip=").append(URLEncoder.encode(ip));
        }

        Context context = CmfHelper.getInstance().getContext();
        String imei = DeviceUtils.getIMEI(context);
        if (!StringUtils.isEmpty(imei)) {
            stringBuilder.append("&imei=").append(URLEncoder.encode(imei));
        }

        if (!StringUtils.isEmpty(logReporter.getUid())) {
            stringBuilder.append("&uid=").append(URLEncoder.encode(logReporter.getUid()));
        }

        String cdever = CmfHelper.getInstance().getCdeVersion();
        if (!StringUtils.isEmpty(cdever)) {
            stringBuilder.append("&cdever=").append(URLEncoder.encode(cdever));
        }

        if (!StringUtils.isEmpty(geo)) {
            stringBuilder.append("&geo=").append(URLEncoder.encode(geo));
        }

        return stringBuilder.toString();
    }

    private LogTask parseLogTaskData(String json) {
        LogTask logTask = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            logTask = new LogTask();

            // 开启上报定时器
            long rit = jsonObject.optLong("rit");
            startLogTaskAlarm(rit);

            // getInt and getLong throw on a missing key. The catch below then returns a partly
            // filled LogTask, not null.
            logTask.errorcode = jsonObject.getInt("errorcode");
            if (logTask.errorcode == 0) {
                jsonObject = jsonObject.getJSONObject("data");
                logTask.taskid = jsonObject.getLong("taskid");
                logTask.frequency = jsonObject.getLong("frequency");
                logTask.duration = jsonObject.getLong("duration");
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return logTask;
    }

    private void startLogTaskAlarm(long rit) {
        // A missing or non-positive "rit" (optLong gives 0) unregisters the task receiver and sets
        // no alarm, which stops the periodic queries.
        if (rit <= 0) {
            LogReporter.getInstance().unregisterLogTaskReceiver();
        } else {
            LogReporter.getInstance().registerLogTaskReceiver();
            try {
                // rit is in seconds. For example, rit = 600 schedules the broadcast 600 * 1000 =
                // 600000 ms (10 minutes) after the current elapsed realtime.
                Logger.i("request interval time(%s)", StringUtils.formatTime2(rit * 1000));

                Intent intent = new Intent("com.letv.pp.action.QUERY_LOG_TASK");
                Context context = CmfHelper.getInstance().getContext();
                intent.putExtra("broadcast_flag", context.getPackageName());
                VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
                // Request code 0 with the same action and extra gives the same PendingIntent each
                // time, so a new set() replaces the pending alarm rather than adding another.
                // FLAG_ONE_SHOT lets it fire only once, so each later query must schedule the
                // next.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    intent, PendingIntent.FLAG_ONE_SHOT);
                VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT, pendingIntent);
                AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
                // device when it fires.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime()
                    + rit * 1000, pendingIntent);
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
    }

    /**
     * Builds the createSessionRequest body sent to both the first and the redirected connection
     * URL. Null values become "" so the server always receives every key.
     */
    private String getLogConnectionData(LogTask logTask, String geo, String geoName) {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            if (logTask != null) {
                jsonStringer.key("taskid").value(logTask.taskid);
                jsonStringer.key("frequency").value(logTask.frequency);
                jsonStringer.key("duration").value(logTask.duration);
            } else {
                jsonStringer.key("taskid").value(0L);
                jsonStringer.key("frequency").value(0L);
                jsonStringer.key("duration").value(0L);
            }
            jsonStringer.key("action").value("createSessionRequest");

            // Unlike getLogTaskUrl, this sends a single MAC: ethernet if present, otherwise wlan.
            String mac = NetworkUtils.getEthMac("-");
            if (StringUtils.isEmpty(mac)) {
                mac = NetworkUtils.getWlanMac("-");
            }
            jsonStringer.key("deviceMac").value(mac == null ? "" : mac);

            String ip = NetworkUtils.getIP();
            jsonStringer.key("deviceIp").value(ip == null ? "" : ip);

            jsonStringer.key("clientTime").value(System.currentTimeMillis());

            String cdever = CmfHelper.getInstance().getCdeVersion();
            jsonStringer.key("clientVersion").value(cdever == null ? "" : cdever);

            LogReporter logReporter = LogReporter.getInstance();
            jsonStringer.key("appId").value(logReporter.getAppid());

            Context context = CmfHelper.getInstance().getContext();
            String versionName = "";
            try {
                PackageInfo pi = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(e.toString());
            }
            jsonStringer.key("appVersion").value(versionName);

            String appChannel = logReporter.getAppChannel();
            jsonStringer.key("appChannel").value(appChannel == null ? "" : appChannel);

            jsonStringer.key("appPackageName").value(context.getPackageName());

            jsonStringer.key("hardwareType").value(DeviceUtils.getDeviceName());

            jsonStringer.key("softwareType").value(DeviceUtils.getOsVersion());

            jsonStringer.key("geo").value(geo == null ? "" : geo);

            jsonStringer.key("geoName").value(geoName == null ? "" : geoName);

            jsonStringer.key("contact").value(mRequest.contact);

            jsonStringer.key("remarks").value(mRequest.remarks);

            jsonStringer.endObject();
        } catch (Exception e) {
            Logger.e(e.toString());
        }

        return jsonStringer.toString();
    }

    /**
     * Returns "" when the key is missing and null when the body is empty or not JSON. Callers
     * treat both as failure through StringUtils.isEmpty.
     */
    private String parseLogConnectionData(String json) {
        String sessionId = null;
        mRedirectToUrl = null;
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                mRedirectToUrl = jsonObject.optString("redirectTo");
                sessionId = jsonObject.optString("sessionId");
            } catch (Exception e) {
                Logger.e(e.toString());
            }
        }
        return sessionId;
    }

    private void notifyCdeReportLog(String sessionId, LogTask logTask) {
        // A port of 0 or below means no local CDE service is reachable, so the notification is
        // skipped while the upload goes ahead.
        long port = CmfHelper.getInstance().getCdePort();
        if (port <= 0) {
            Logger.i("CDE port is invalid(%s)", port);
            return;
        }

        long taskid = 0, frequency = 0, duration = 0;
        if (logTask != null) {
            taskid = logTask.taskid;
            duration = logTask.duration;
            frequency = logTask.frequency;
        }

        if (StringUtils.isEmpty(sessionId)) {
            sessionId = "0";
        }

        // Fills the placeholders in order: port, duration, frequency, taskid, sessionId, then
        // contact and remarks, which are URL-encoded. For example, port 6990 with no task gives
        // duration=0&frequency=0&taskid=0.
        String url = String.format(FORMAT_SUPPORT_OPEN_URL,
            port, duration, frequency, taskid, sessionId, URLEncoder.encode(mRequest.contact),
            URLEncoder.encode(mRequest.remarks));
        NetworkUtils.doHttpGet(url, false, 5, 30, 0);
    }

    private String startUploadLog(String sessionId, LogTask logTask, String geo) {
        LogUploadRequest req = new LogUploadRequest(mRequest.uploadId,
            DomainHelper.getInstance().getLogUploadUrl());
        req.setUploadStatusListener(mListener);
        // The log files are removed once the upload succeeds, so each successful run sends the
        // current logs and then clears them.
        req.setAutoDeleteFilesAfterSuccessfulUpload(true);

        // 上报文件名格式为yyyyMMddHHmmssSSS_sessionId_taskid
        String uploadZipFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        if (!StringUtils.isEmpty(sessionId)) {
            uploadZipFileName += ("_" + sessionId);
        }

        if (logTask != null) {
            uploadZipFileName += ("_" + logTask.taskid);
        }

        // The result of startUpload is returned, but runInBackground ignores it. Upload progress
        // and results reach mListener through setUploadStatusListener.
        return req.startUpload(LogReporter.getInstance().getLogDirs(),
            getUploadParams(sessionId, logTask, geo), uploadZipFileName);
    }

    private Map<String, String> getUploadParams(String sessionId, LogTask logTask, String geo) {
        // Values here are not checked for empty, so null ip, imei, uid, cdever or geo are stored
        // as null entries, which HashMap allows.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("type", "player");
        paramMap.put("sessionid", sessionId);

        String mac = NetworkUtils.getEthMac("-");
        if (StringUtils.isEmpty(mac)) {
            mac = NetworkUtils.getWlanMac("-");
        }
        paramMap.put("mac", mac);

        String ip = NetworkUtils.getIP();
        paramMap.put("ip", ip);

        Context context = CmfHelper.getInstance().getContext();
        String imei = DeviceUtils.getIMEI(context);
        paramMap.put("imei", imei);

        LogReporter logReporter = LogReporter.getInstance();
        paramMap.put("uid", logReporter.getUid());
        paramMap.put("appid", logReporter.getAppid());

        String cdever = CmfHelper.getInstance().getCdeVersion();
        paramMap.put("cdever", cdever);

        paramMap.put("geo", geo);
        return paramMap;
    }
}
