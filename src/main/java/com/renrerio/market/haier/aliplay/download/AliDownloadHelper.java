/*
 * Downloads one cloud VOD video per call. prepareDownload fetches STS credentials, builds a VidSts
 * source and hands it to download, which creates a new AliMediaDownloader and drives it through
 * prepare, start, progress and completion. Each stage is reported through the one shared
 * AliyunDownloadInfoListener, and a finished download is recorded in AliDatabaseManager. The same
 * AliyunDownloadMediaInfo object travels through all callbacks and is filled in as the download
 * proceeds.
 */
package com.renrerio.market.haier.aliplay.download;

import android.content.Context;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidSts;
import com.renrerio.market.haier.aliplay.STSTokenManager;
import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.StsTokenBean;

import java.io.File;
import java.util.Collections;

/**
 * 阿里云点播视频下载：取STS凭证，按视频id下载到本地，完成后记入下载记录
 */
public class AliDownloadHelper {
    private static AliDownloadHelper INSTANCE;

    /**
     * One listener serves all downloads, and each callback carries its own info object to tell
     * them apart. Setting a new listener redirects events from downloads already running, because
     * callbacks read this field when they fire.
     */
    private AliyunDownloadInfoListener aliDownloadInfoCall;

    /**
     * Lazily created; synchronized so that concurrent first calls get the same instance.
     */
    public static synchronized AliDownloadHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AliDownloadHelper();
        }
        return INSTANCE;
    }

    public void setAliDownloadInfoCall(AliyunDownloadInfoListener aliDownloadInfoCall) {
        this.aliDownloadInfoCall = aliDownloadInfoCall;
    }

    /**
     * 下载一个视频
     *
     * @param vid 阿里云点播视频id
     */
    public void prepareDownload(String vid) {
        Context context = GlobalUtils.getApplication();
        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setVid(vid);
        // Both outcomes of the token request feed the listener: a null token is turned into a
        // failure, so the listener gets onStsError instead of a download built without
        // credentials.
        STSTokenManager.getInstance().getStsTokenDto(context, new STSTokenManager.StsTokenCallBack() {
            @Override
            public void onSuccess(StsTokenBean stsTokenBean) {
                if (stsTokenBean == null) {
                    onFail(new Exception("获取视频凭证失败"));
                    return;
                }
                VidSts vidSts = new VidSts();
                vidSts.setVid(vid);
                vidSts.setAccessKeyId(stsTokenBean.getAccessKeyId());
                vidSts.setAccessKeySecret(stsTokenBean.getAccessKeySecret());
                vidSts.setSecurityToken(stsTokenBean.getSecurityToken());
                vidSts.setRegion("cn-shanghai");
                info.setVidSts(vidSts);
                download(context, info);
            }

            @Override
            public void onFail(Exception e) {
                if (aliDownloadInfoCall != null) {
                    // Only the exception message reaches the listener.
                    aliDownloadInfoCall.onStsError(e.getMessage());
                }
            }
        });
    }

    private void download(Context context, AliyunDownloadMediaInfo info) {
        // Each call gets its own downloader, so downloads share no state; each one is released on
        // completion or on error.
        AliMediaDownloader downloader = AliDownloaderFactory.create(context);
        // Files go under the app's external files directory in aliyun_download; mkdirs does
        // nothing harmful when the folder already exists.
        File saveDir = new File(context.getExternalFilesDir(null), "aliyun_download");
        saveDir.mkdirs();
        downloader.setSaveDir(saveDir.getAbsolutePath());
        downloader.setDataSource(info.getVidSts());
        downloader.setOnPreparedListener(new AliMediaDownloader.OnPreparedListener() {
            @Override
            public void onPrepared(MediaInfo mediaInfo) {
                // The listener order on prepare is onPrepared with a one-element list, then onAdd,
                // then onStart once start has been called.
                if (aliDownloadInfoCall != null) {
                    aliDownloadInfoCall.onPrepared(Collections.singletonList(info));
                    aliDownloadInfoCall.onAdd(info);
                }
                // Index 0 picks the first entry of the prepared media's track list, so no quality
                // choice is offered.
                downloader.selectItem(0);
                downloader.start();
                if (aliDownloadInfoCall != null) {
                    aliDownloadInfoCall.onStart(info);
                }
            }
        });
        downloader.setOnProgressListener(new AliMediaDownloader.OnProgressListener() {
            @Override
            public void onDownloadingProgress(int percent) {
                // Progress is stored on the info before notifying, so the listener can read it
                // from either the argument or the object.
                info.setProgress(percent);
                if (aliDownloadInfoCall != null) {
                    aliDownloadInfoCall.onProgress(info, percent);
                }
            }

            @Override
            public void onProcessingProgress(int percent) {
                // The processing percentage is not passed on; the listener only learns that
                // post-download processing is under way.
                if (aliDownloadInfoCall != null) {
                    aliDownloadInfoCall.onFileProgress(info);
                }
            }
        });
        downloader.setOnCompletionListener(new AliMediaDownloader.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Path and size are read before release. The size is in bytes from File.length,
                // which gives 0 if the file is absent.
                info.setSavePath(downloader.getFilePath());
                info.setSize(new File(downloader.getFilePath()).length());
                info.setProgress(100);
                // The database row is written before onCompletion, so a listener that checks
                // isVideoDownloaded in that callback already sees the video.
                AliDatabaseManager.getInstance().insert(info);
                downloader.release();
                if (aliDownloadInfoCall != null) {
                    aliDownloadInfoCall.onCompletion(info);
                }
            }
        });
        downloader.setOnErrorListener(new AliMediaDownloader.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Released before notifying; requestId is passed as null.
                downloader.release();
                if (aliDownloadInfoCall != null) {
                    aliDownloadInfoCall.onError(info, errorInfo.getCode(), errorInfo.getMsg(), null);
                }
            }
        });
        // Nothing downloads until prepare succeeds and the prepared listener calls start.
        downloader.prepare();
    }
}
