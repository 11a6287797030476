/*
 * Queues download requests that arrive as broadcasts and starts them one at a time.
 * ACTION_ADD_DOWNLOAD stores an item in hashMap keyed by its server path. ACTION_START_DOWNLOAD,
 * and every ACTION_DOWNLOAD_STATE broadcast with a final state, post message 0 to downloadHandler,
 * which runs downloadTopItem. Type 2 items go to ImageDownloader and type 1 items to
 * AliDownloadHelper. AliDownloadInfoCall turns Aliyun callbacks into ACTION_DOWNLOAD_STATE
 * broadcasts; the receiver then removes the item, records the result in the database and starts
 * the next item.
 */
package com.renrerio.market.haier.tv.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.renrerio.market.haier.aliplay.download.AliDownloadHelper;
import com.renrerio.market.haier.aliplay.download.AliyunDownloadInfoListener;
import com.renrerio.market.haier.aliplay.download.AliyunDownloadMediaInfo;
import com.renrerio.market.haier.leplay.LeVideoDownloader;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.DownloadItemBean;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.utils.ImageDownloader;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 下载服务
 */
public class DownloadService extends Service {

    private static final int MAX_DOWNLOAD_COUNT = 1;

    private static final String TAG = "DownloadService";
    /**
     * Items queued or running, keyed by the "path" extra. For type 1 items this key must equal the
     * Aliyun vid, because the callbacks look items up by vid. The map is created on the first
     * onStartCommand.
     */
    private HashMap<String, DownloadItemBean> hashMap;
    /**
     * Overwritten by each ACTION_ADD_DOWNLOAD, so the last added item decides whether later starts
     * show the "remaining" toast.
     */
    private boolean showToast;
    private RefreshDownloadStateHandler stateHandler;
    /**
     * Message 0 advances the queue by calling downloadTopItem from the handler's looper rather
     * than directly from the broadcast.
     */
    private Handler  downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    downloadTopItem();
                    break;
            }
        }
    };

    public DownloadService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started with startService; binding to it throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on every startService call. Without this guard the receiver would be
        // registered again and hashMap replaced, which would drop queued items.
        if (mReceiver == null) {
        mReceiver = new DownloadStateChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
        intentFilter.addAction("com.renrerio.market.haier.pad.ACTION_ADD_DOWNLOAD");
        intentFilter.addAction("com.renrerio.market.haier.pad.ACTION_CANCEL_DOWNLOAD");
        intentFilter.addAction("com.renrerio.market.haier.pad.ACTION_START_DOWNLOAD");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // RECEIVER_NOT_EXPORTED keeps the receiver from being exported to other apps.
            registerReceiver(mReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
        hashMap = new HashMap<>(0);
        stateHandler = new RefreshDownloadStateHandler(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // onStartCommand never ran; the exception is caught here.
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 初始化阿里云下载
     */
    private void initAliDownload() {
      // Sets the listener again on every add, replacing the previous listener object.
      AliDownloadHelper.getInstance().setAliDownloadInfoCall(new AliDownloadInfoCall());
    }


    /**
     * Starts at most one queued item per call; the item is only started if its state is still -1.
     */
    private void downloadTopItem() {
        LogUtils.d("下载队列数量：" + hashMap.size());
        // Refreshes JSHApplication.isDownloading from the queue size before any item is started.
        stateHandler.sendEmptyMessage(0);
        if (hashMap.size() > 0) {

            if (showToast) {
                JSHUtils.showToast("下载队列剩余" + hashMap.size() + "项，请稍候");
            }

            // 每次只启动队列中的第一项
            Iterator<String> iterator = hashMap.keySet().iterator();
            if (iterator.hasNext()) {
                String key = iterator.next();
                DownloadItemBean item = hashMap.get(key);
                // Example: an item added with state -1 and type 2 is set to 1 and handed to
                // ImageDownloader. A type other than 1 or 2 stays at -1 and is never started.
                if (item.getDownloadState() == -1) {
                    if (item.getType() == 2) {
                        item.setDownloadState(1);
                        ImageDownloader.getInstance().downloadImage(item.getServerUrl(), item.getLocalUrl(), item.getSql());
                    } else if (item.getType() == 1) {
                        item.setDownloadState(1);
                        AliDownloadHelper.getInstance().prepareDownload(item.getServerUrl());

                    }
                }
            }
        }
    }

    /**
     * Holds the service weakly, so pending messages do not keep a destroyed service reachable.
     */
    static class RefreshDownloadStateHandler extends Handler {

        WeakReference<DownloadService> ref;

        RefreshDownloadStateHandler(DownloadService service) {
            ref = new WeakReference<>(service);

        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    DownloadService service = ref.get();
                    if (service != null) {
                        // Sets the flag to whether the queue is empty; it is left unchanged once
                        // the service has been collected.
                        JSHApplication.isDownloading = service.hashMap.size() == 0;
                    }
                    break;
            }

        }
    }

    private DownloadStateChangeReceiver mReceiver;

    class DownloadStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When the isTVMode resource is true, every broadcast is ignored, so nothing is ever
            // queued.
            if (getResources().getBoolean(R.bool.isTVMode)) {
                return;
            }
            String action = intent.getAction();
            if ("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE".equals(action)) {
                int state = intent.getIntExtra("state", -1);
                int type = intent.getIntExtra("type", -1);
                String path = intent.getStringExtra("path");
                String savePath = intent.getStringExtra("local_path");
                // Only the final states are handled: 4 for success and 3 for failure. Other states
                // are ignored.
                if (state == 4 || state == 3) {
                    if (hashMap.containsKey(path)) {
                        int infoId = intent.getIntExtra("info_id", -1);
                        // The item's SQL is read before the item is removed, because the fallback
                        // branch below needs it.
                        String sql = hashMap.get(path).getSql();
                        hashMap.remove(path);
                        // A positive info_id marks the information record downloaded or failed
                        // through InformationDao. Otherwise the item's stored SQL is executed, but
                        // only on success and failure alike when it is non-empty. Example: info_id
                        // 12 leads to the InformationDao update; a missing info_id defaults to -1
                        // and leads to the raw SQL.
                        if (infoId > 0) {
                            int fileSize = intent.getIntExtra("file_size", 0);
                            if (state == 4) {
                                new InformationDao(getApplicationContext()).upDateInformationDownloadStatus(infoId, type, savePath, fileSize, true);
                            } else {
                                new InformationDao(getApplicationContext()).upDateInformationDownloadStatus(infoId, type, savePath, fileSize, false);
                            }
                        } else {
                            if (!TextUtils.isEmpty(sql)) {
                                DBHelper helper = new DBHelper(context);
                                SQLiteDatabase database = helper.getWritableDatabase();
                                database.execSQL(sql);
                            }
                        }
                    }
                    // Moves the queue on even when the path was not in the map.
                    downloadHandler.sendEmptyMessage(0);
                }

            } else if ("com.renrerio.market.haier.pad.ACTION_ADD_DOWNLOAD".equals(action)) {
                initAliDownload();
                int type = intent.getIntExtra("type", -1);
                // Defaults to -1, the only state downloadTopItem starts. A sender that passes
                // another state leaves the item queued but never started.
                int state = intent.getIntExtra("state", -1);
                int saveType = intent.getIntExtra("sourceType", 0);
                String localPath = intent.getStringExtra("local_path");
                String serverUrl = intent.getStringExtra("path");
                String sql = intent.getStringExtra("sql");
                showToast = intent.getBooleanExtra("show_toast", false);
                DownloadItemBean item = new DownloadItemBean();
                item.setType(type);
                item.setSql(sql);
                item.setServerUrl(serverUrl);
                item.setSourceType(saveType);
                item.setLocalUrl(localPath);
                item.setDownloadState(state);
                // A second request for the same server path replaces the earlier item.
                hashMap.put(item.getServerUrl(), item);

            } else if ("com.renrerio.market.haier.pad.ACTION_START_DOWNLOAD".equals(action)) {
                // Only triggers the queue; it adds nothing.
                downloadHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Updates queue item states from Aliyun download events, matched by vid, and reports
     * completion and failure back through ACTION_DOWNLOAD_STATE.
     */
    class AliDownloadInfoCall implements AliyunDownloadInfoListener {


        @Override
        public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
            if (hashMap.containsKey(aliyunDownloadMediaInfo.getVid())) {
                // State 1 marks the download as started.
                hashMap.get(aliyunDownloadMediaInfo.getVid()).setDownloadState(1);
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {
            if (hashMap.containsKey(aliyunDownloadMediaInfo.getVid())) {
                // State 2 marks the download as in progress; the progress value itself is not
                // kept.
                hashMap.get(aliyunDownloadMediaInfo.getVid()).setDownloadState(2);
            }
        }

        @Override
        public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
            if (hashMap.containsKey(aliyunDownloadMediaInfo.getVid())) {
                hashMap.get(aliyunDownloadMediaInfo.getVid()).setDownloadState(4);
                Intent intent = new Intent("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
                intent.putExtra("type", 1);
                intent.putExtra("state", 4);
                intent.putExtra("local_path", aliyunDownloadMediaInfo.getSavePath());
                intent.putExtra("path", aliyunDownloadMediaInfo.getVid());
                // Narrowed to int because the receiver reads file_size with getIntExtra.
                intent.putExtra("file_size", (int) aliyunDownloadMediaInfo.getSize());
                // The info id is taken from the item's stored SQL. If it is blank, info_id is not
                // put on the intent and the receiver sees -1.
                String infoId = LeVideoDownloader.getInfoId(hashMap.get(aliyunDownloadMediaInfo.getVid()).getSql());
                if (!TextUtils.isEmpty(infoId.trim())) {
                    try {
                        // Integer.valueOf throws NumberFormatException on non-numeric text, which
                        // falls back to -1 below.
                        intent.putExtra("info_id", Integer.valueOf(infoId.trim()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        intent.putExtra("info_id", -1);
                    }
                }
                JSHApplication.mApp.sendBroadcast(intent);
                if (JSHApplication.mApp != null) {
                    try {
                        JSHApplication.mApp.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + aliyunDownloadMediaInfo.getSavePath())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, ErrorCode errorCode, String s, String s1) {
            // The vid is taken from getVidSts here. The failure broadcast below is sent whether or
            // not the vid was queued.
            if (hashMap.containsKey(aliyunDownloadMediaInfo.getVidSts().getVid())) {
                hashMap.get(aliyunDownloadMediaInfo.getVidSts().getVid()).setDownloadState(3);

            }
            Intent intent = new Intent("com.renrerio.market.haier.pad.ACTION_DOWNLOAD_STATE");
            intent.putExtra("type", 1);
            intent.putExtra("state", 3);
            intent.putExtra("local_path", aliyunDownloadMediaInfo.getSavePath());
            intent.putExtra("path", aliyunDownloadMediaInfo.getVidSts().getVid());
            String infoId = LeVideoDownloader.getInfoId(hashMap.get(aliyunDownloadMediaInfo.getVidSts().getVid()).getSql());
            if (!TextUtils.isEmpty(infoId.trim())) {
                try {
                    intent.putExtra("info_id", Integer.valueOf(infoId.trim()));
                } catch (Exception e) {
                    intent.putExtra("info_id", -1);
                }
            }
            JSHApplication.mApp.sendBroadcast(intent);
        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onDeleteAll() {

        }

        @Override
        public void onFileProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onStsError(String s) {
            // Only shows the message; the item's state is not changed and no broadcast is sent, so
            // the queue does not move on.
            ToastUtils.showShortToast(s);
        }

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> list) {

        }

        @Override
        public void onAdd(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

    }
}
