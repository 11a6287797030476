/*
 * A video player view for D-pad driven screens that layers a SurfaceView, a control overlay and a
 * loading indicator over one AliPlayer instance. A caller picks a source with setUrlSource,
 * setLocalSource or setVidSts, each of which resets the view and prepares the player with
 * auto-play on. Player events return through small static listener classes that hold weak
 * references. They update mPlayerState, the overlay and the optional PlayCallBack. Left and right
 * keys move the position by 3 seconds and the center key toggles playback, with inSeek keeping
 * progress updates off the bar until a seek completes. The host must forward onResume, onStop and
 * onDestroy; after onDestroy the player reference is null, so the source setters, start, pause and
 * seekTo return without acting.
 */
package com.renrerio.market.haier.tv.view.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.aliyun.utils.NetWatchdog;
import com.renrerio.market.haier.aliplay.OrientationWatchDog;
import com.renrerio.market.haier.aliplay.emums.AliVideoSource;
import com.renrerio.market.haier.aliplay.emums.AliyunScreenMode;
import com.renrerio.market.haier.aliplay.emums.PlayState;
import com.renrerio.market.haier.aliplay.weight.gesture.GestureView;
import com.renrerio.market.haier.aliplay.weight.interfaces.PlayCallBack;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;
import com.renrerio.market.lib.utils.ToastUtil;
import com.renrerio.market.lib.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShortVideoPlayView extends RelativeLayout {

    private static final String TAG = "AliVideoPlayView";

    /**
     * A two-message latch: message 0 arms intentPause, and message 1, sent at every loading end,
     * calls onStop on the view only if armed, then disarms it. The weak reference lets queued
     * messages run without keeping a discarded view alive.
     */
    private static class VodPlayerLoadEndHandler extends Handler {
        private WeakReference<ShortVideoPlayView> weakReference;
        /**
         * Stays true from a 0 message until the next 1 message consumes it; it is touched only on
         * the looper thread the handler was created on.
         */
        private boolean intentPause;

        VodPlayerLoadEndHandler(ShortVideoPlayView aliyunVodPlayerView) {
            weakReference = new WeakReference<>(aliyunVodPlayerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                intentPause = true;
            }
            if (msg.what == 1) {
                // The view may already have been collected, in which case the message is dropped.
                ShortVideoPlayView aliyunVodPlayerView = weakReference.get();
                if (aliyunVodPlayerView != null && intentPause) {
                    aliyunVodPlayerView.onStop();
                    intentPause = false;
                }
            }
        }
    }

    //Source
    private UrlSource mAliLocalSource;
    /**
     * Cleared by clearAllSource and reset; only setVidSts assigns it.
     */
    private VidSts mAliVidSts;
    /**
     * Read from the player when it reports prepared, and used as the key recorded in
     * mediaInfoBooleanHashMap at loading end.
     */
    private MediaInfo mAliPlayMediaInfo;
    private ProgressBar loadingProgress;
    /**
     * Set by the completion callback and cleared by reset and rePlay. While it is true, key and
     * seek-bar seeks move only the bar and never call seekTo.
     */
    private boolean isCompleted;
    /**
     * Changes only in sourceVideoPlayerStateChanged; start, pause, switchPlayerState and the
     * position updates all gate on it.
     */
    private int mPlayerState = IPlayer.idle;//初始播放器状态为空闲
    private OrientationWatchDog mOrientationWatchDog; //监听屏幕方向的变化
    private AliPlayer mAliVideoPlayer;
    private NetWatchdog mNetWatchdog;               //监听网络变化
    /**
     * Marks media whose loading has ended. stop removes the entry for the media current at that
     * moment, and onDestroy clears it all. A null key is allowed by HashMap when no media info was
     * available.
     */
    private Map<MediaInfo, Boolean> mediaInfoBooleanHashMap = new HashMap<>();
    /**
     * Built in the field initializer, so it exists before the constructors run initVideoView.
     */
    private VodPlayerLoadEndHandler vodPlayerLoadEndHandler = new VodPlayerLoadEndHandler(this);
    /**
     * Read by changedToPortrait to decide whether a switch to Small mode applies.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Full;//当前屏幕方向
    private GestureView mGestureView;   //手势控制控件
    private SurfaceView mSurfaceView;   //播放器view
    private ShortVideoControlView mControlView; //控制器view


    /**
     * Last buffered position in ms from a BufferedPosition info event; reset to 0 by reset.
     */
    private long mVideoBufferedPosition = 0;
    /**
     * Last playback position in ms from a CurrentPosition info event; gesture drags measure their
     * offset from it.
     */
    private long mCurrentPosition = 0;
    private View mBlackCoverView;
    /**
     * True from the start of a seek until the player reports seek complete. While it is set,
     * CurrentPosition events do not move the bar, so the bar does not jump back to the old
     * position mid-seek.
     */
    private boolean inSeek = false;
    /**
     * The 5-second countdown that cancelDownTimer cancels and restarts on each user action.
     */
    private CountDownTimer onHandDownTimer;
    /**
     * Defaults to VIDSTS_SOURCE; onWifiTo4G pauses for every source type except LOCAL_SOURCE.
     */
    private AliVideoSource mAliVideoSource = AliVideoSource.VIDSTS_SOURCE;
    private PlayCallBack mPlayCallBack;
    private ShortVideoItemBean videoItem;

    /**
     * Each constructor runs initVideoView, so the view gets the same children and player whether
     * inflated from XML or built in code.
     */
    public ShortVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    public ShortVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public ShortVideoPlayView(Context context) {
        super(context);
        initVideoView();
    }


    /**
     * Only ACTION_DOWN of left, right and center is consumed, which keeps focus from moving off
     * the player. Their ACTION_UP events and all other keys go to the default handling. A held key
     * delivers repeated ACTION_DOWN events, so each repeat moves another 3 seconds.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                quickLeftOrRight(false);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                quickLeftOrRight(true);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                switchPlayerState();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //外部接口区

    //提供给上层的接口

    /**
     * 设置media文件
     *
     * @param mAliLocalSource
     */
    public void setLocalSource(UrlSource mAliLocalSource) {
        // Does nothing once onDestroy has released the player.
        if (mAliVideoPlayer == null) {
            return;
        }
        // reset also nulls both source fields, so the new source must be stored after it, as the
        // next lines do.
        clearAllSource();
        reset();
        this.mAliLocalSource = mAliLocalSource;
        Uri.parse(mAliLocalSource.getUri());
        // LOCAL_SOURCE keeps playback running when the network moves from Wi-Fi to mobile.
        mAliVideoSource = AliVideoSource.LOCAL_SOURCE;
        prepareLocalSource(this.mAliLocalSource);
    }

    /**
     * Same steps as setLocalSource, but tags the source as URL_SOURCE, so a Wi-Fi to mobile switch
     * pauses it.
     */
    public void setUrlSource(UrlSource mAliLocalSource) {
        if (mAliVideoPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        this.mAliLocalSource = mAliLocalSource;
        Uri.parse(mAliLocalSource.getUri());
        mAliVideoSource = AliVideoSource.URL_SOURCE;
        prepareLocalSource(this.mAliLocalSource);
    }

    private void clearAllSource() {
        this.mAliVidSts = null;
        this.mAliLocalSource = null;
    }

    // 左右快进，退出 ，3秒
    private void quickLeftOrRight(boolean b) {
        // The start point is the control bar's position, not the player's, so quick repeated
        // presses add up before the player reports a new position. Example: bar 58000, duration
        // 60000, right gives 61000, which is clamped to 60000. Left from 2000 gives -1000, which
        // is clamped to 0. If the bar is already at or past the duration, right leaves it
        // unchanged.
        int videoPosition = mControlView.getVideoPosition();
        if (b) {
            if (videoPosition < mAliVideoPlayer.getDuration()) {
                videoPosition = videoPosition + 3000;
                if (videoPosition >= mAliVideoPlayer.getDuration()) {
                    videoPosition = (int) mAliVideoPlayer.getDuration();
                }
            }
        } else {
            videoPosition = videoPosition - 3000;
            if (videoPosition <= 0) {
                videoPosition = 0;
            }
        }
        if (mControlView != null)
            mControlView.setVideoPosition(videoPosition);
        // After completion only the bar moves; a seek here would not restart playback, which
        // switchPlayerState does through rePlay.
        if (isCompleted) {
            inSeek = false;
        } else {
            seekTo(videoPosition);
        }
        // Each key press also shows the controls and restarts the 5-second timer.
        cancelDownTimer();
    }

    /**
     * 设置本地media文件
     *
     * @param prepareLocalSource
     */
    private void prepareLocalSource(UrlSource prepareLocalSource) {
        // With auto-play on, the player starts by itself once prepared. The outcome arrives
        // through the prepared, state and error listeners registered in initAliVcPlayer.
        if (mAliVideoPlayer != null) {
            mAliVideoPlayer.setAutoPlay(true);
            mAliVideoPlayer.setDataSource(prepareLocalSource);
            mAliVideoPlayer.prepare();
            startDownTimer();
        }
    }

    /**
     * 设置VidSts文件
     *
     * @param vidSts
     */
    public void setVidSts(VidSts vidSts) {
        // Unlike the URL setters it skips clearAllSource, but reset nulls both source fields
        // anyway before the new one is stored.
        if (mAliVideoPlayer == null) {
            return;
        }
        reset();
        this.mAliVidSts = vidSts;
        mAliVideoSource = AliVideoSource.VIDSTS_SOURCE;
        prepareVidSts(this.mAliVidSts);
        // prepareVidSts itself does not start the timer, so it is started here, matching
        // prepareLocalSource.
        startDownTimer();
    }

    /**
     * Same preparation as prepareLocalSource, with an STS source.
     */
    private void prepareVidSts(VidSts vidSts) {
        if (mAliVideoPlayer != null) {
            mAliVideoPlayer.setAutoPlay(true);
            mAliVideoPlayer.setDataSource(vidSts);
            mAliVideoPlayer.prepare();
        }
    }

    //初始化组件区

    /**
     * 初始化view
     */
    public void initVideoView() {
        // Children go into the RelativeLayout in drawing order: the surface at the bottom, the
        // control overlay above it, and the loading view on top. The player must exist before the
        // surface callback can attach a display. Running this again would add a second set of
        // children and create a second player.
        setOnClickListener(v ->
        {
            cancelDownTimer();
        });
        initSurfaceView();
        initAliVcPlayer();
        initControlView();
        initNetWatchdog();
        initLoading();
    }

    private void initAliVcPlayer() {
        // The application context keeps the player from holding a reference to the hosting
        // Activity.
        mAliVideoPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        // Each listener holds only a weak reference back to this view, so callbacks from the
        // player do not keep a discarded view alive, and an event for a collected view is dropped.
        mAliVideoPlayer.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        mAliVideoPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));
        mAliVideoPlayer.setOnLoadingStatusListener(new VideoPlayerLoadingStatusListener(this));
        mAliVideoPlayer.setOnStateChangedListener(new VideoPlayerStateChangedListener(this));
        mAliVideoPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this));
        mAliVideoPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));
        mAliVideoPlayer.setOnSeekCompleteListener(new VideoPlayerOnSeekCompleteListener(this));
    }

    /**
     * Forwards the prepared event to sourceVideoPlayerPrepared.
     */
    public static class VideoPlayerPreparedListener implements IPlayer.OnPreparedListener {
        private WeakReference<ShortVideoPlayView> weakReference;

        VideoPlayerPreparedListener(ShortVideoPlayView shortVideoPlayView) {
            weakReference = new WeakReference<>(shortVideoPlayView);
        }

        @Override
        public void onPrepared() {
            ShortVideoPlayView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerPrepared();
            }
        }
    }

    private static class VideoPlayerErrorListener implements IPlayer.OnErrorListener {

        private WeakReference<ShortVideoPlayView> weakReference;

        VideoPlayerErrorListener(ShortVideoPlayView shortVideoPlayView) {
            weakReference = new WeakReference<>(shortVideoPlayView);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            ShortVideoPlayView shortVideoPlayView = weakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.sourceVideoPlayerError(errorInfo);
            }
        }
    }

    private static class VideoPlayerLoadingStatusListener implements IPlayer.OnLoadingStatusListener {

        private WeakReference<ShortVideoPlayView> weakReference;

        VideoPlayerLoadingStatusListener(ShortVideoPlayView shortVideoPlayView) {
            weakReference = new WeakReference<>(shortVideoPlayView);
        }

        @Override
        public void onLoadingBegin() {
            ShortVideoPlayView shortVideoPlayView = weakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.sourceVideoPlayerLoadingBegin();
            }
        }

        @Override
        public void onLoadingProgress(int i, float v) {
            ShortVideoPlayView shortVideoPlayView = weakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.sourceVideoPlayerLoadingProgress(i);
            }
        }

        @Override
        public void onLoadingEnd() {
            ShortVideoPlayView shortVideoPlayView = weakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.sourceVideoPlayerLoadingEnd();
            }
        }
    }

    private static class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {

        private WeakReference<ShortVideoPlayView> weakReference;

        VideoPlayerStateChangedListener(ShortVideoPlayView shortVideoPlayView) {
            weakReference = new WeakReference<>(shortVideoPlayView);
        }

        @Override
        public void onStateChanged(int state) {
            ShortVideoPlayView shortVideoPlayView = weakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.sourceVideoPlayerStateChanged(state);
            }
        }
    }

    private static class VideoPlayerCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<ShortVideoPlayView> weakReference;

        VideoPlayerCompletionListener(ShortVideoPlayView shortVideoPlayView) {
            weakReference = new WeakReference<>(shortVideoPlayView);
        }

        @Override
        public void onCompletion() {
            ShortVideoPlayView aliyunVodPlayerView = weakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.sourceVideoPlayerCompletion();
            }
        }
    }

    private static class VideoPlayerInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<ShortVideoPlayView> weakReference;

        VideoPlayerInfoListener(ShortVideoPlayView shortVideoPlayView) {
            weakReference = new WeakReference<>(shortVideoPlayView);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            ShortVideoPlayView shortVideoPlayView = weakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.sourceVideoPlayerInfo(infoBean);
            }
        }
    }

    /**
     * Clears the pending-seek flag through sourceVideoPlayerSeekComplete.
     */
    private static class VideoPlayerOnSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        private WeakReference<ShortVideoPlayView> weakReference;

        public VideoPlayerOnSeekCompleteListener(ShortVideoPlayView shortVideoPlayView) {
            weakReference = new WeakReference<>(shortVideoPlayView);
        }

        @Override
        public void onSeekComplete() {
            ShortVideoPlayView shortVideoPlayView = weakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.sourceVideoPlayerSeekComplete();
            }
        }
    }

    private void initSurfaceView() {
        // Added first, so it sits beneath the overlays and fills the whole view.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mSurfaceView, layoutParams);
        // The player can only draw while it has a surface. surfaceCreated attaches the holder and
        // redraws the current frame, surfaceChanged redraws after a size change, and
        // surfaceDestroyed detaches the display so no frames go to a released surface.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mAliVideoPlayer != null) {
                    mAliVideoPlayer.setDisplay(holder);
                    mAliVideoPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (mAliVideoPlayer != null) {
                    mAliVideoPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mAliVideoPlayer != null) {
                    mAliVideoPlayer.setDisplay(null);
                }
            }
        });
    }

    private void initGestureView() {
        // Full-size gesture layer, hidden at first; start and sourceVideoPlayerPrepared show it
        // when it exists.
        mGestureView = new GestureView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mGestureView, layoutParams);
        mGestureView.hide();
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {

            }

            @Override
            public void onDoubleTap() {
                switchPlayerState();
            }

            @Override
            public void onHorizontalDistance(float startDistance, float endDistance) {
                // Converts a drag into time: step = drag px × duration / view width, then
                // getTargetPosition scales it down for long videos. Example: width 1920, drag 192
                // px, duration 600000 gives a step of 60000, and the 10-minute video uses divisor
                // 2, so 30000 is added. The float distance is truncated to a whole pixel before
                // the multiply. Outside prepared, paused and started, the target stays 0.
                long duration = mAliVideoPlayer.getDuration();
                int targetPosition = 0;
                long currentPosition = mCurrentPosition;
                if (mPlayerState == IPlayer.prepared || mPlayerState == IPlayer.paused
                        || mPlayerState == IPlayer.started) {
                    long stepPosition = (long) (endDistance - startDistance) * duration / getWidth();
                    targetPosition = getTargetPosition(duration, currentPosition, stepPosition);
                }
                mControlView.setVideoPosition(targetPosition);
            }

            @Override
            public void onLeftVerticalDistance(float startDistance, float endDistance) {

            }

            @Override
            public void onRightVerticalDistance(float startDistance, float endDistance) {

            }

            @Override
            public void onGestureEnd() {
                if (inSeek) {
                    int position = mControlView.getVideoPosition();
                    if (position >= mAliVideoPlayer.getDuration()) {
                        position = (int) (mAliVideoPlayer.getDuration() - 1000);
                    }
                    if (position >= 0) {
                        seekTo(position);
                    } else {
                        inSeek = false;
                    }
                }
            }
        });
    }

    private void initControlView() {
        // The overlay's black cover starts visible and stays up until loading ends, the percent
        // reaches 100, or the player starts; coverVideo raises it again.
        mControlView = new ShortVideoControlView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mControlView, layoutParams);
        mBlackCoverView = mControlView.findViewById(R.id.v_black_cover);
        mBlackCoverView.setVisibility(View.VISIBLE);
        mControlView.setOnPlayStateClickCallBack(() -> {
            switchPlayerState();
        });
        // onSeekStart sets inSeek so the player's position events stop moving the bar while the
        // user drags; onSeekEnd commits the final position.
        mControlView.setOnSeekListener(new ShortVideoControlView.OnSeekListener() {
            @Override
            public void onSeekStart(int pos) {
                inSeek = true;
            }

            @Override
            public void onProgressChanged(int pos) {
            }

            @Override
            public void onSeekEnd(int pos) {
                if (mControlView != null) {
                    mControlView.setVideoPosition(pos);
                }
                // After completion only the bar is moved; the play toggle replays from there
                // through rePlay.
                if (isCompleted) {
                    inSeek = false;
                } else {
                    seekTo(pos);
                }
            }
        });
    }

    private void initLoading() {
        // Inflated with no parent, so the layout params below take effect. Added last, it draws
        // above the surface and the control overlay.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.video_loading_dialog, null);
        loadingProgress = inflate.findViewById(R.id.pb_loading);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(inflate, layoutParams);
    }

    private void initNetWatchdog() {
        Context applicationContext = getContext();
        mNetWatchdog = new NetWatchdog(applicationContext);
        // Watching begins only in onResume and ends in onStop and onDestroy.
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
    }

    /**
     * Relays the three network events to the view's own handlers while the view is still
     * reachable.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<ShortVideoPlayView> viewWeakReference;

        MyNetChangeListener(ShortVideoPlayView view) {
            this.viewWeakReference = new WeakReference<>(view);
        }

        @Override
        public void onWifiTo4G() {
            ShortVideoPlayView shortVideoPlayView = viewWeakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            ShortVideoPlayView shortVideoPlayView = viewWeakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.on4gToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            ShortVideoPlayView shortVideoPlayView = viewWeakReference.get();
            if (shortVideoPlayView != null) {
                shortVideoPlayView.onNetDisconnected();
            }
        }
    }

    private void initOrientationWatchdog() {
        Context applicationContext = getContext();
        // onResume, onStop and onDestroy act on this watchdog only if this method has created it.
        mOrientationWatchDog = new OrientationWatchDog(applicationContext);
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    /**
     * Relays orientation events, with their auto flag, to the view's private handlers.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {

        private WeakReference<ShortVideoPlayView> playerViewWeakReference;

        InnerOrientationListener(ShortVideoPlayView playerView) {
            this.playerViewWeakReference = new WeakReference<>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean auto) {
            ShortVideoPlayView aliyunVodPlayerView = playerViewWeakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.changedToLandForwardScape(auto);
            }
        }


        @Override
        public void changedToLandReverseScape(boolean auto) {
            ShortVideoPlayView landReverseScape = playerViewWeakReference.get();
            if (landReverseScape != null) {
                landReverseScape.changedToLandReverseScape(auto);
            }
        }

        @Override
        public void changedToPortrait(boolean auto) {
            ShortVideoPlayView aliyunVodPlayerView = playerViewWeakReference.get();
            if (aliyunVodPlayerView != null) {
                aliyunVodPlayerView.changedToPortrait(auto);
            }
        }
    }

    //5秒倒计时，结束时取消计时器
    public void startDownTimer() {
        // Each call starts a fresh 5-second countdown with 1-second ticks and stores it in
        // onHandDownTimer.
        onHandDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onHandDownTimer.cancel();
            }
        }.start();
    }

    /**
     * Works as a restart: it cancels the running countdown, shows the controls and starts a new
     * 5-second one. It does nothing until some timer has been started, so input before the first
     * source is set shows no controls.
     */
    private void cancelDownTimer() {
        if (onHandDownTimer != null) {
            onHandDownTimer.cancel();
            if (mControlView != null) {
                mControlView.show();
            }
            startDownTimer();
        }
    }

    // 切换播放控制状态
    private void switchPlayerState() {
        // 当前状态正在播放
        if (mPlayerState == IPlayer.started) {
            // 正在播放切换到暂停
            pause();

            // Pausing hides the progress bar at once, while the play branches below reveal it only
            // after a delay.
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PAUSE);
                mControlView.showProgressBar(false);
            }
        } else if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
            // 播放暂停中切换到正在播放
            start();

            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
                // The bar appears 3 seconds later and only if the player has reached started by
                // then, so toggling back to pause within that time keeps it hidden.
                postDelayed(() -> {
                    if (mPlayerState == IPlayer.started && mControlView != null) {
                        mControlView.showProgressBar(true);
                    }
                }, 3000);

            }
        } else if (mPlayerState == IPlayer.completion) {
            // 播放完成，重新播放
            rePlay();
            // rePlay prepares the current data source again, and the auto-play set when the source
            // was chosen starts playback.
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
                postDelayed(() -> {
                    if (mPlayerState == IPlayer.started && mControlView != null) {
                        mControlView.showProgressBar(true);
                    }
                }, 3000);
            }
        }
        // mPlayerState changes only when the player reports a new state, so the callback gets the
        // last reported state, which may predate this toggle.
        if (mPlayCallBack != null) {
            mPlayCallBack.onPlayStateModelUpdate(mPlayerState);
        }

        // Every toggle also shows the controls and restarts the hide timer.
        cancelDownTimer();
    }


    /**
     * 开始播放
     */
    public void start() {
        // The PLAY icon is set even when the player is gone or cannot start. Only paused or
        // prepared states start playback; after completion this does not replay, which is why
        // switchPlayerState calls rePlay for that case.
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.PLAY);
        }
        if (mAliVideoPlayer == null) {
            return;
        }
        if (mGestureView != null) {
            mGestureView.show();
        }
        if (mControlView != null) {
            mControlView.show();
        }
        if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
            mAliVideoPlayer.start();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Only a started or prepared player is paused; in other states just the icon changes.
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.PAUSE);
        }
        if (mAliVideoPlayer == null) {
            return;
        }
        if (mPlayerState == IPlayer.started || mPlayerState == IPlayer.prepared) {
            mAliVideoPlayer.pause();
        }
    }

    /**
     * 停止播放器
     */
    private void stop() {
        // The current media info is captured before stop, so its loading-end entry can be removed
        // from the map afterwards.
        MediaInfo mediaInfo = null;
        if (mAliVideoPlayer != null && mediaInfoBooleanHashMap != null) {
            //获取当前的MediaInfo
            mediaInfo = mAliVideoPlayer.getMediaInfo();
        }

        if (mAliVideoPlayer != null) {
            mAliVideoPlayer.stop();
        }
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.NOT_PLAYING);
        }
        if (mediaInfoBooleanHashMap != null) {
            //清空当前记录的MediaInfo
            mediaInfoBooleanHashMap.remove(mediaInfo);
        }
    }


    /**
     * 重新播放
     */
    public void rePlay() {
        // The completion and seek flags are cleared first, so seek input and progress updates work
        // again once the player restarts.
        isCompleted = false;
        inSeek = false;
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }
        if (mAliVideoPlayer != null) {
            mAliVideoPlayer.prepare();
        }
    }

    /**
     * seek到某个时刻
     *
     * @param position 时间点，单位ms
     */
    public void seekTo(int position) {
        // Marks a seek as pending until the seek-complete callback clears it. Playback always
        // resumes after the seek, so seeking from pause also plays. The position is in ms and held
        // in an int.
        if (mAliVideoPlayer == null) {
            return;
        }
        inSeek = true;
        mAliVideoPlayer.seekTo(position);
        mAliVideoPlayer.start();
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.PLAY);
        }
    }

    //生命周期

    public void onDestroy() {
        // stop runs before release so the map entry and the play icon are updated while the player
        // still exists. Nulling the player makes the source setters, start, pause and seekTo
        // return early from now on. setVideoInfo must not be called after this, since it uses the
        // nulled control view.
        stop();
        if (mAliVideoPlayer != null) {
            mAliVideoPlayer.release();
            mAliVideoPlayer = null;
        }

        mSurfaceView = null;
        mGestureView = null;
        mControlView = null;
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        mNetWatchdog = null;
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.destroy();
        }
        mOrientationWatchDog = null;
        if (mediaInfoBooleanHashMap != null) {
            mediaInfoBooleanHashMap.clear();
        }
    }

    public void onResume() {
        // The watchers restart on every resume. Playback resumes only when not on mobile data, and
        // start only acts from a paused or prepared state.
        if (mNetWatchdog != null) {
            mNetWatchdog.startWatch();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.startWatch();
        }
        if (mAliVideoPlayer == null) {
            return;
        }
        if (!NetWatchdog.is4GConnected(getContext())) {
            start();
        }
    }

    /**
     * 根据视频时长计算拖动后的目标位置
     *
     * @param duration
     * @param currentPosition
     * @param stepPosition
     * @return
     */
    private int getTargetPosition(long duration, long currentPosition, long stepPosition) {
        // The duration is cut to whole minutes and split into hours and leftover minutes to pick
        // how much to shrink the drag step: 10 for one hour or more, 5 above 30 minutes, 3 above
        // 10, 2 above 3, else 1. Example: 2700000 ms is 45 minutes, giving divisor 5, so a 60000
        // step adds 12000. Exactly 10 minutes uses 2, since the check is strict.
        long positionMin = duration / 1000 / 60;
        int posHour = (int) (positionMin / 60);
        int posMin = (int) (positionMin % 60);
        int divisor;
        if (posHour >= 1) {
            divisor = 10;
        } else {
            if (posMin > 30) {
                divisor = 5;
            } else if (posMin > 10) {
                divisor = 3;
            } else if (posMin > 3) {
                divisor = 2;
            } else {
                divisor = 1;
            }
        }
        long timeAddMin = stepPosition / divisor;
        long targetPosition = currentPosition + timeAddMin;
        if (targetPosition < 0) targetPosition = 0;
        // Clamped to 0 through duration before the cast to int.
        if (targetPosition > duration) targetPosition = duration;
        return (int) targetPosition;
    }


    /**
     * 重置播放器为初始状态
     */
    public void reset() {
        // 清除当前播放状态
        isCompleted = false;
        inSeek = false;

        // The setters call this before storing a new source, so it clears the old source fields,
        // positions and overlays first.
        mCurrentPosition = 0;
        mAliLocalSource = null;
        mAliVidSts = null;
        mVideoBufferedPosition = 0;

        if (mControlView != null) {
            mControlView.reset();
        }
        if (mGestureView != null) {
            mGestureView.reset();
        }

        // stop runs after the overlay resets, so NOT_PLAYING is the last play state set on the
        // control view.
        stop();
    }

    /**
     * 停止播放
     */
    public void onStop() {
        // The watchers stop before the pause. This is also the method the load-end handler calls
        // when armed by a 0 message.
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.stopWatch();
        }
        savePlayerState();
    }

    private void savePlayerState() {
        // Only pauses the player; no position is stored here.
        if (mAliVideoPlayer == null) {
            return;
        }
        pause();
    }

    /**
     * Streamed sources (URL and STS) pause when the connection moves to mobile data; local sources
     * keep playing.
     */
    private void onWifiTo4G() {
        if (mAliVideoSource != AliVideoSource.LOCAL_SOURCE) {
            pause();
        }
    }

    private void on4gToWifi() {

    }

    private void onNetDisconnected() {
        ToastUtils.showShortToast("网络断开");
    }

    /**
     * Acts only when the view's context is an Activity. Full and Small both request
     * SCREEN_ORIENTATION_UNSPECIFIED, which hands orientation back to the system.
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean fromOrientation) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (mode == AliyunScreenMode.Full) {
                if (fromOrientation) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            } else if (mode == AliyunScreenMode.Small) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    private void changedToLandForwardScape(boolean auto) {
        // Events with auto false are ignored.
        if (!auto) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, false);
    }


    private void changedToLandReverseScape(boolean auto) {
        if (!auto) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, true);
    }

    private void changedToPortrait(boolean auto) {
        // Falls back to Small only when currently in Full mode and the change is flagged auto.
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (auto) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
        }
    }

    private void sourceVideoPlayerPrepared() {
        // Guards the case where the callback arrives after onDestroy has released the player.
        if (mAliVideoPlayer == null) {
            return;
        }
        mAliPlayMediaInfo = mAliVideoPlayer.getMediaInfo();
        // Without media info the method leaves early, so the overlay is not filled, the surface is
        // not shown and the onPrepared callback does not fire.
        if (mAliPlayMediaInfo == null) {
            return;
        }
        //更新Duration
        long duration = mAliVideoPlayer.getDuration();
        // The player's duration, cast to int, overwrites the media info's own value before it goes
        // to the control view.
        mAliPlayMediaInfo.setDuration((int) duration);

        TrackInfo currentTrack = mAliVideoPlayer.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal());
        // "FD" is used when the player reports no current VOD track.
        String currentQuality = "FD";
        if (currentTrack != null) {
            currentQuality = currentTrack.getVodDefinition();
        }
        mControlView.setMediaInfo(mAliPlayMediaInfo, currentQuality);
        if (mGestureView != null) {
            mGestureView.show();
        }
        mControlView.show();
        //显示SurfaceView
        mSurfaceView.setVisibility(View.VISIBLE);
        if (mPlayCallBack != null)
            mPlayCallBack.onPrepared();
    }

    private void sourceVideoPlayerError(ErrorInfo errorInfo) {
        // Only forwards the error; the state callback's error state separately shows a toast.
        if (mPlayCallBack != null)
            mPlayCallBack.onError(errorInfo);
    }

    private void sourceVideoPlayerLoadingBegin() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    private void sourceVideoPlayerLoadingProgress(int percent) {
        // Only a full 100 percent hides the spinner and the cover early; intermediate percents
        // leave them up.
        if (percent == 100) {
            loadingProgress.setVisibility(View.GONE);
            mBlackCoverView.setVisibility(View.GONE);
        }
    }

    private void sourceVideoPlayerLoadingEnd() {
        loadingProgress.setVisibility(View.GONE);
        mBlackCoverView.setVisibility(View.GONE);
        // Records the current media as loaded. The message 1 sent next makes the handler call
        // onStop only if a 0 message armed it earlier.
        mediaInfoBooleanHashMap.put(mAliPlayMediaInfo, true);
        vodPlayerLoadEndHandler.sendEmptyMessage(1);
    }

    private void sourceVideoPlayerSeekComplete() {
        // Lets CurrentPosition events move the bar again.
        inSeek = false;
    }


    private void sourceVideoPlayerStateChanged(int state) {
        // The state is stored before anything else, so every later check sees the new value.
        // initalized shows the spinner; started hides the spinner and the cover.
        mPlayerState = state;
        if (state == IPlayer.initalized) {
            loadingProgress.setVisibility(View.VISIBLE);
        } else if (state == IPlayer.started) {
            loadingProgress.setVisibility(View.GONE);
            mBlackCoverView.setVisibility(View.GONE);
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
        } else if (state == IPlayer.stopped) {
            if (mPlayCallBack != null)
                mPlayCallBack.onStopPlay();
        } else if (state == IPlayer.error) {
            ToastUtil.showToast(getContext(), "视频播放异常");
        }
    }

    private void sourceVideoPlayerCompletion() {
        // With isCompleted set, key and bar seeks move only the bar, and the play toggle replays
        // through rePlay.
        isCompleted = true;
        inSeek = false;
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.COMPLETE);
        }
        if (mPlayCallBack != null)
            mPlayCallBack.onCompletion();
    }

    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        // Auto-play start, buffered position and current position are handled here; any other code
        // is passed to the callback's onInfo.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
            if (mPlayCallBack != null)
                mPlayCallBack.onAutoPlayStarted();
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // The position is always stored for gesture use, but the bar moves only while no seek
            // is pending and the player is started.
            mCurrentPosition = infoBean.getExtraValue();
            if (mControlView != null) {
                if (!inSeek && mPlayerState == IPlayer.started) {
                    mControlView.setVideoPosition((int) mCurrentPosition);
                }
            }
        } else if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
            if (mPlayCallBack != null)
                mPlayCallBack.onAutoPlayStarted();
        } else {
            if (mPlayCallBack != null)
                mPlayCallBack.onInfo(infoBean);
        }
    }

    public void setVideoInfo(ShortVideoItemBean videoItem) {
        // Requires the control view, so it must be called before onDestroy.
        this.videoItem = videoItem;
        mControlView.setVideoInfo(videoItem);
    }

    public ShortVideoItemBean getVideoInfo() {
        return videoItem;
    }

    public void setPlayCallBack(PlayCallBack mPlayCallBack) {
        this.mPlayCallBack = mPlayCallBack;
    }

    public ShortVideoControlView getControlView() {
        // Returns null after onDestroy.
        return mControlView;
    }

    public void coverVideo() {
        // The cover stays up until the next loading end, 100 percent progress or started state
        // hides it.
        mBlackCoverView.setVisibility(View.VISIBLE);
    }


    public interface OnOrientationChangeListener {
        void orientationChange(boolean isLandscape, AliyunScreenMode currentPlayerMode);
    }
}
