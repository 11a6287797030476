/*
 * Stand-in for com.aliyun.downloader.AliMediaDownloader (Aliyun player SDK 5.x downloader; not served): downloads an
 * Aliyun VOD video named by its id (VidSts) into a folder. prepare looks the video up in Aliyun's VOD service
 * (GetPlayInfo with the STS credentials, see VodPlayInfo) and reports onPrepared; start fetches its play URL into
 * <saveDir>/<vid>.<format> on a worker thread, reporting the percent downloaded, then onCompletion (getFilePath).
 * A video or credentials the service refuses, or a failed fetch, end in onError. The callbacks come on the main thread.
 */
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.VodPlayInfo;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidSts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AliMediaDownloader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VidSts vidSts;
    private String saveDir;
    private String filePath;
    private VodPlayInfo playInfo;
    private volatile boolean released;
    private OnPreparedListener onPreparedListener;
    private OnProgressListener onProgressListener;
    private OnCompletionListener onCompletionListener;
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
        if (vidSts == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail("No data source");
                }
            });
            return;
        }
        VodPlayInfo.request(vidSts, new VodPlayInfo.Callback() {
            @Override
            public void onPlayInfo(VodPlayInfo found) {
                playInfo = found;
                if (!released && onPreparedListener != null) {
                    // This stub reports an empty MediaInfo with no track list, where the real
                    // downloader describes the video's tracks to choose from.
                    onPreparedListener.onPrepared(new MediaInfo());
                }
            }

            @Override
            public void onError(String message) {
                fail(message);
            }
        });
    }

    /** The one definition the stand-in's service gives is item 0. */
    public void selectItem(int index) {
    }

    public void start() {
        if (playInfo == null) {
            return;
        }
        final String url = playInfo.playUrl;
        final File file = new File(saveDir, vidSts.getVid() + url.substring(url.lastIndexOf('.')));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, file);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (released) {
                                return;
                            }
                            filePath = file.getAbsolutePath();
                            if (onProgressListener != null) {
                                onProgressListener.onProcessingProgress(100);
                            }
                            if (onCompletionListener != null) {
                                onCompletionListener.onCompletion();
                            }
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fail("Download of " + url + " failed: " + e);
                        }
                    });
                }
            }
        }, "AliMediaDownloader").start();
    }

    private void download(String url, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLengthLong() > 0 ? connection.getContentLengthLong() : playInfo.size;
            long done = 0;
            int reported = -1;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0 && !released; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) Math.min(100, done * 100 / total) : 0;
                    if (percent != reported) {
                        reported = percent;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!released && onProgressListener != null) {
                                    onProgressListener.onDownloadingProgress(percent);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void fail(String message) {
        if (!released && onErrorListener != null) {
            // Every failure here carries ERROR_SERVER_VOD_UNKNOWN, where the real downloader
            // reports a code that matches the cause.
            onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_SERVER_VOD_UNKNOWN, message));
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** The downloaded file, once complete. */
    public String getFilePath() {
        return filePath;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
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
