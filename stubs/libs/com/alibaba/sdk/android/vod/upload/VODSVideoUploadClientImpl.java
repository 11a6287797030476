/*
 * Stand-in for com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl (Aliyun VOD upload SDK 1.x; not
 * served). Aliyun's VOD service is not here: the upload reads the video through on a worker thread, reporting
 * progress, and succeeds with the video's id in the VOD service's form (32 hex digits: here the MD5 of its content)
 * and the cover image's address (its file URI). A video or cover file that is missing fails the upload
 * ("FileNotExist"). pause() holds the upload until resume(); after cancel() nothing more is reported. The callbacks
 * come on the main thread. The STS token does not expire here.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private static final int CHUNK_SIZE = 64 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private boolean paused;
    private boolean cancelled;

    public VODSVideoUploadClientImpl(Context context) {
    }

    /** No connection to set up. */
    @Override
    public void init() {
    }

    @Override
    public void uploadWithVideoAndImg(final VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        synchronized (lock) {
            paused = false;
            cancelled = false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(info, callback);
            }
        }, "VODSVideoUpload").start();
    }

    private void upload(VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        final File video = info.getVideoPath() == null ? null : new File(info.getVideoPath());
        final File image = info.getImagePath() == null ? null : new File(info.getImagePath());
        for (final File file : new File[] {video, image}) {
            if (file == null || !file.isFile()) {
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadFailed("FileNotExist", "No such file: " + file);
                    }
                });
                return;
            }
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            final long total = video.length();
            long uploaded = 0;
            InputStream in = new FileInputStream(video);
            try {
                byte[] buffer = new byte[CHUNK_SIZE];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (!waitWhilePaused()) {
                        return;
                    }
                    md5.update(buffer, 0, n);
                    uploaded += n;
                    final long done = uploaded;
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadProgress(done, total);
                        }
                    });
                }
            } finally {
                in.close();
            }
            if (!waitWhilePaused()) {
                return;
            }
            StringBuilder videoId = new StringBuilder();
            for (byte b : md5.digest()) {
                videoId.append(String.format("%02x", b));
            }
            final String id = videoId.toString();
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadSucceed(id, Uri.fromFile(image).toString());
                }
            });
        } catch (final IOException | NoSuchAlgorithmException e) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onUploadFailed("UploadFailed", e.getMessage());
                }
            });
        }
    }

    /** Waits while paused; false once cancelled. */
    private boolean waitWhilePaused() {
        synchronized (lock) {
            while (paused && !cancelled) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
            return !cancelled;
        }
    }

    private void deliver(final Runnable report) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (cancelled) {
                        return;
                    }
                }
                report.run();
            }
        });
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken,
            String expriedTime) {
    }

    @Override
    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    @Override
    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    @Override
    public void cancel() {
        synchronized (lock) {
            cancelled = true;
            lock.notifyAll();
        }
    }
}
