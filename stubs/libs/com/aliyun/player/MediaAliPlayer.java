/*
 * Stand-in for the Aliyun player engine (Aliyun player SDK 5.x; not served), on Android's own MediaPlayer: a URL
 * or file source goes setDataSource -> prepare (initalized, loading) -> onPrepared (prepared; with auto-play it
 * starts and reports AutoPlayStart) -> start (started; the position reported every 500 ms as CurrentPosition, the
 * buffer as BufferedPosition) -> pause / seekTo / stop -> onCompletion (completion). A source MediaPlayer cannot
 * open ends in onError (error). A VOD id (VidSts) is first looked up in Aliyun's VOD service (GetPlayInfo with the STS
 * credentials, see VodPlayInfo), then its play URL is played as above; a video or credentials the service refuses
 * end in onError.
 */
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

class MediaAliPlayer implements AliPlayer {
    private static final int POSITION_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String uri;
    private VidSts vidSts;
    private boolean autoPlay;
    private int state = idle;
    private int prepareCount;
    private SurfaceHolder display;
    private MediaInfo mediaInfo;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnStateChangedListener onStateChangedListener;

    private final Runnable positionReporter = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && state == started) {
                info(InfoCode.CurrentPosition, mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    MediaAliPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDataSource(UrlSource source) {
        uri = source.getUri();
        vidSts = null;
    }

    @Override
    public void setDataSource(VidSts source) {
        vidSts = source;
        uri = null;
    }

    @Override
    public void prepare() {
        releaseMediaPlayer();
        mediaInfo = null;
        final int request = ++prepareCount;
        setState(initalized);
        if (uri == null && vidSts != null) {
            if (onLoadingStatusListener != null) {
                onLoadingStatusListener.onLoadingBegin();
            }
            VodPlayInfo.request(vidSts, new VodPlayInfo.Callback() {
                @Override
                public void onPlayInfo(VodPlayInfo playInfo) {
                    if (request == prepareCount) {
                        open(playInfo.playUrl);
                    }
                }

                @Override
                public void onError(String message) {
                    if (request == prepareCount) {
                        fail(ErrorCode.ERROR_SERVER_VOD_UNKNOWN, message);
                    }
                }
            });
            return;
        }
        if (uri == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(ErrorCode.ERROR_UNKNOWN, "No data source");
                }
            });
            return;
        }
        open(uri);
    }

    private void open(final String uri) {
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onMediaPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(positionReporter);
                setState(completion);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Every MediaPlayer error is reported here as ERROR_UNKNOWN, whatever its cause,
                // unlike the SDK, which reports a specific error code for each kind of failure.
                fail(ErrorCode.ERROR_UNKNOWN, "MediaPlayer error " + what + "/" + extra + " playing " + uri);
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onLoadingStatusListener != null) {
                    onLoadingStatusListener.onLoadingEnd();
                }
                return false;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mediaInfo != null) {
                    info(InfoCode.BufferedPosition, (long) mediaInfo.getDuration() * percent / 100);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
        try {
            Uri parsed = Uri.parse(uri);
            if (parsed.getScheme() == null || "file".equals(parsed.getScheme())) {
                player.setDataSource(parsed.getPath());
            } else {
                player.setDataSource(context, parsed);
            }
            if (display != null) {
                player.setDisplay(display);
            }
            if (onLoadingStatusListener != null) {
                onLoadingStatusListener.onLoadingBegin();
            }
            player.prepareAsync();
        } catch (Exception e) {
            final String what = "Cannot open " + uri + ": " + e.getMessage();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail(ErrorCode.ERROR_UNKNOWN, what);
                }
            });
        }
    }

    private void onMediaPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        mediaInfo = new MediaInfo();
        mediaInfo.setDuration(mp.getDuration());
        if (onLoadingStatusListener != null) {
            // Loading progress is reported only once here, at 100 percent with a speed of 0,
            // unlike the SDK, which reports the percentage and network speed as loading goes on.
            onLoadingStatusListener.onLoadingProgress(100, 0f);
            onLoadingStatusListener.onLoadingEnd();
        }
        setState(prepared);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (autoPlay) {
            // the engine starts by itself (unless the prepared listener already did) and reports it
            if (state == prepared) {
                start();
            }
            if (state == started) {
                info(InfoCode.AutoPlayStart, 0);
            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null && (state == prepared || state == paused || state == completion)) {
            mediaPlayer.start();
            setState(started);
            handler.removeCallbacks(positionReporter);
            handler.post(positionReporter);
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && state == started) {
            mediaPlayer.pause();
            handler.removeCallbacks(positionReporter);
            setState(paused);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && (state == prepared || state == started || state == paused || state == completion)) {
            mediaPlayer.stop();
            handler.removeCallbacks(positionReporter);
            setState(stopped);
        }
    }

    @Override
    public void release() {
        prepareCount++;
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
        state = idle;
    }

    private void releaseMediaPlayer() {
        handler.removeCallbacks(positionReporter);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null && (state == prepared || state == started || state == paused || state == completion)) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /** MediaPlayer redraws its surface by itself. */
    @Override
    public void redraw() {
    }

    @Override
    public long getDuration() {
        return mediaInfo == null ? 0 : mediaInfo.getDuration();
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** A URL or file carries no VOD definition tracks. */
    @Override
    public TrackInfo currentTrack(int type) {
        return null;
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }

    private void info(InfoCode code, long value) {
        if (onInfoListener != null) {
            onInfoListener.onInfo(new InfoBean(code, value, null));
        }
    }

    private void fail(ErrorCode code, String message) {
        releaseMediaPlayer();
        setState(error);
        if (onErrorListener != null) {
            onErrorListener.onError(new ErrorInfo(code, message));
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }
}
