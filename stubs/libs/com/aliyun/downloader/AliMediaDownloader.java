/*
 * Stand-in for com.aliyun.downloader.AliMediaDownloader (Aliyun player SDK 5.x downloader; not served): downloads an
 * Aliyun VOD video named by its id (VidSts) into a folder. Finding a VOD video's media needs Aliyun's VOD service,
 * which is not here (as for the player stand-in): prepare ends in onError.
 */
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidSts;

public class AliMediaDownloader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VidSts vidSts;
    private String saveDir;
    private String filePath;
    private OnErrorListener onErrorListener;

    AliMediaDownloader() {
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void setDataSource(VidSts vidSts) {
        this.vidSts = vidSts;
    }

    public void prepare() {
        final String what = vidSts == null ? "No data source" : "No VOD service to find video " + vidSts.getVid();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onErrorListener != null) {
                    onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_SERVER_VOD_UNKNOWN, what));
                }
            }
        });
    }

    public void selectItem(int index) {
    }

    public void start() {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    /** The downloaded file, once complete. */
    public String getFilePath() {
        return filePath;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnProgressListener(OnProgressListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    public interface OnProgressListener {
        void onDownloadingProgress(int percent);

        void onProcessingProgress(int percent);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
