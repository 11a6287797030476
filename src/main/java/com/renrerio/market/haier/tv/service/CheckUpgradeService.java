/*
 * Runs as a foreground service that polls an upgrade endpoint, once at start and then every five
 * minutes, and opens UpgradeActivity when the server offers a newer build. onCreate posts the
 * required foreground notification, onStartCommand restarts a single-thread scheduler, and
 * onDestroy shuts that scheduler down. Each poll is an asynchronous xUtils GET. Its success
 * callback checks, in order, the version, the user's skipped version, whether the app is in the
 * background, and whether the user cancelled the prompt earlier the same day; any of these checks
 * can stop the prompt.
 */
package com.renrerio.market.haier.tv.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.UpgradeActivity;
import com.renrerio.market.haier.tv.manager.LifecycleManager;
import com.renrerio.market.haier.tv.manager.UpgradeVersionManager;
import com.renrerio.market.haier.tv.utils.DateUtil;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHDataParser;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CheckUpgradeService extends Service {
    /**
     * Period in minutes between polls, passed to scheduleAtFixedRate.
     */
    private static final long UPDATE_POLL_DELAY = 5; //min
    /**
     * Notification ID used by startForeground on both the pre-O and O+ paths.
     */
    public static final int SERVICE_ID = 666;
    /**
     * Intent key under which the chosen UpgradeReply reaches UpgradeActivity.
     */
    public static final String EXTRA_UPGRADE_INFO = "extra_upgrade_info";
    public static boolean sIsServiceRunning;
    private ScheduledExecutorService scheduledThreadPool;
    /**
     * Application context read at construction; the callback uses it for the installed version
     * code and stored preferences.
     */
    private Context mContext = JSHApplication.mApp;

    public CheckUpgradeService() {
        sIsServiceRunning = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 a notification channel must exist first; older versions accept a bare
        // Notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            startForeground(SERVICE_ID, new Notification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command cancels the previous executor before making a new one, so repeated
        // starts never leave two pollers running.
        startSchedule();
        // START_STICKY asks the system to recreate the service after it is killed, which restarts
        // polling.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSchedule();
    }

    private void requestAppVersion() {
        // A boolean resource picks the pad or TV variant sent as the systemVersion query value.
        String systemVersion = getResources().getBoolean(R.bool.isPadMode) ? "pad_ylh" : "tv_ylh";
        String url = "https://upgrade.example/ylh-cloud-service-base/api/page/app/system-version/get-version?systemVersion="
                .concat(systemVersion);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Only the first reply in the parsed list is considered.
                ArrayList<UpgradeReply> datas = (ArrayList<UpgradeReply>) JSHDataParser.parseData(result, UpgradeReply.class).getRealData();
                if (datas.size() > 0) {
                    UpgradeReply reply = datas.get(0);
                    // A prompt is considered only when the server's versionCode exceeds the
                    // installed one.
                    if (reply.getVersionCode() > JSHUtils.getVersionCode(mContext)) {
                        // 新包大于当前包 判断是否是有点击ingore按钮，有的话不请求升级
                        if (reply.getVersionNum().equals(Configurations.getSkipUpdateVersion(mContext))) {
                            return;
                        }
                        // 如果当前app 处于后台，不request升级
                        if (LifecycleManager.getInstance().isBackground()) {
                            return;
                        }
                        // 查看是否有点击button2cancel过并且发现并没隔一天，不显示升级对话框
                        long time = UpgradeVersionManager.getInstance().getClickCancelTime(mContext);
                        // A stored time of 0 means the prompt was never cancelled. Both times are
                        // cut to the calendar day: a cancel at 09:00 suppresses a poll at 23:00
                        // the same day but not one at 00:05 the next day.
                        if (time != 0) {
                            String cancelDate = DateUtil.formatUnixTime(time, "yyyy-MM-dd");
                            String currentDate = DateUtil.formatUnixTime(System.currentTimeMillis(),
                                    "yyyy-MM-dd");
                            if (currentDate.equals(cancelDate)) {
                                return;
                            }
                        }

                        Intent upgradeIntent = new Intent(JSHApplication.mApp, UpgradeActivity.class);
                        // A Service has no activity task, so the activity must be started in a new
                        // task.
                        upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        upgradeIntent.putExtra(EXTRA_UPGRADE_INFO, reply);
                        startActivity(upgradeIntent);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void startSchedule() {
        cancelSchedule();
        scheduledThreadPool = Executors.newScheduledThreadPool(1);
        // An initial delay of 0 runs the first check at once; the HTTP call is asynchronous, so
        // each run returns quickly.
        scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                requestAppVersion();
            }
        }, 0, UPDATE_POLL_DELAY, TimeUnit.MINUTES);
    }

    private void cancelSchedule() {
        if (scheduledThreadPool != null) {
            // shutdownNow stops future runs and interrupts a run in progress.
            scheduledThreadPool.shutdownNow();
        }
    }

    @RequiresApi(26)
    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "com.renrerio.market.haier.tv.channel";
        String channelName = "Market Background Service";

        // IMPORTANCE_NONE keeps the required foreground notification from alerting the user.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        Notification notification = notificationBuilder.setOngoing(true)
                .setPriority(NotificationManager.IMPORTANCE_MIN)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
        startForeground(SERVICE_ID, notification);
    }
}
