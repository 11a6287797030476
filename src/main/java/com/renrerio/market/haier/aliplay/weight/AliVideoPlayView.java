/*
 * Wraps a video player from the player SDK in a RelativeLayout that stacks a SurfaceView for the
 * picture, a ControlView overlay and an inflated loading spinner, and maps D-pad keys to
 * three-second seeks and play/pause. A caller passes a URL or VidSts source. The view then resets
 * its fields, stops the player and prepares the new source. The player's callbacks reach the view
 * through static listener classes that hold it by weak reference, and they update mPlayerState,
 * the position fields and the overlays. mPlayerState, copied from the state callback, decides what
 * start, pause, switchPlayerState and seekTo actually do. A five-second CountDownTimer hides the
 * control bar and is restarted by clicks, keys and toggles. The host forwards onResume, onStop and
 * onDestroy.
 */
package com.renrerio.market.haier.aliplay.weight;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtil;
import com.renrerio.market.lib.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Children are added in the order surface, control overlay, loading view, so each later child
 * draws above the earlier ones.
 */
public class AliVideoPlayView extends RelativeLayout {

    private static final String TAG = "AliVideoPlayView";
    //播放器
    private AliPlayer mAliVideoPlayer;
    //surfaceView
    private SurfaceView mSurfaceView;
    //手势轮廓控制器
    private GestureView mGestureView;
    //自定义状态 播放或者暂停
    private ControlView mControlView;
    /**
     * Spinner inside the inflated loading layout. It is shown when the player reports initialized
     * or loading begins, and hidden when playback starts, loading ends or loading progress reaches
     * 100.
     */
    private ProgressBar loadingProgress;
    //网络工具类
    private NetWatchdog mNetWatchdog;
    //横竖屏切换工具类
    private OrientationWatchDog mOrientationWatchDog;

    //播放状态
    private int mPlayerState = IPlayer.idle;

    /**
     * Last buffered position in milliseconds from the BufferedPosition info event, passed on to
     * the control bar. reset() sets it back to 0.
     */
    private long mVideoBufferedPosition = 0;
    /**
     * Latest play position in milliseconds from the CurrentPosition info event. The horizontal
     * swipe uses it as its starting point, and reset() sets it to 0.
     */
    private long mCurrentPosition = 0;//当前播放的进度
    //是否在拖拉进度条
    private boolean inSeek = false;

    /**
     * Kind of the current source. The constructors default it to VIDSTS_SOURCE. onWifiTo4G pauses
     * only when it is not LOCAL_SOURCE.
     */
    private AliVideoSource mAliVideoSource;
    /**
     * Holds the source given to both setLocalSource and setUrlSource. reset() and clearAllSource()
     * null it.
     */
    private UrlSource mAliLocalSource;
    /**
     * Source given to setVidSts. reset() and clearAllSource() null it.
     */
    private VidSts mAliVidSts;
    /**
     * Media info captured in sourceVideoPlayerPrepared. The loading-end callback uses it as the
     * map key that marks this media as loaded.
     */
    private MediaInfo mAliPlayMediaInfo;

    //声明一个mediainfo存储到hashmap中 boolean代表是否加载完毕
    private Map<MediaInfo, Boolean> mediaInfoBooleanHashMap;

    /**
     * Handler bound to the looper of the thread that builds the view. Message 1 is sent on every
     * loading end, and the handler applies a pending pause request at that point.
     */
    private VodPlayerLoadEndHandler vodPlayerLoadEndHandler;

    /**
     * Optional host callback. Every use is null-checked, so it may stay unset.
     */
    private PlayCallBack mPlayCallBack;

    /**
     * Set on playback completion and cleared by reset() and rePlay(). While it is set, D-pad and
     * seek-bar seeks move only the bar and never call the player's seek.
     */
    private boolean isCompleted;
    /**
     * Current auto-hide timer. Each startDownTimer call replaces it with a new instance.
     */
    private CountDownTimer onHandDownTimer;

    /**
     * Starts as Full, and nothing in this class assigns it again. changedToPortrait branches on
     * it.
     */
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Full;

    /**
     * The three constructors do the same setup. They create the load-end handler and the media map
     * before initVideoView, because the loading-end callback uses both. They also default the
     * source kind to VIDSTS.
     */
    public AliVideoPlayView(Context context) {
        super(context);
        vodPlayerLoadEndHandler = new VodPlayerLoadEndHandler(this);
        this.mAliVideoSource = AliVideoSource.VIDSTS_SOURCE;
        mediaInfoBooleanHashMap = new HashMap<>();
        initVideoView();
    }

    /**
     * Same setup as the one-argument constructor; this is the form used when the view is inflated
     * from XML.
     */
    public AliVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vodPlayerLoadEndHandler = new VodPlayerLoadEndHandler(this);
        this.mAliVideoSource = AliVideoSource.VIDSTS_SOURCE;
        mediaInfoBooleanHashMap = new HashMap<>();
        initVideoView();
    }

    /**
     * Same setup, with a default style attribute passed to the superclass.
     */
    public AliVideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vodPlayerLoadEndHandler = new VodPlayerLoadEndHandler(this);
        this.mAliVideoSource = AliVideoSource.VIDSTS_SOURCE;
        mediaInfoBooleanHashMap = new HashMap<>();
        initVideoView();
    }

    /**
     * Only key-down of the three D-pad keys is handled, and those keys are consumed so focus does
     * not move. Key-up events and all other keys go to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        //点击的时候
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //向左
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Left seeks 3000 ms back, right seeks 3000 ms forward, and center toggles play
                // and pause.
                quickLeftOrRight(false);
                return true;
            }
            //向右
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                quickLeftOrRight(true);
                return true;
            }
            //向中间
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                switchPlayerState();
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }


    //本地的mp4方法
    public void setLocalSource(UrlSource mAliLocalSource, boolean isAutoPlay) {
        //防止在播放的时候返回的错误
        if (mAliVideoPlayer == null) {
            // After onDestroy the player field is null, so the new source is ignored.
            return;
        }
        // Old sources are dropped and the player stopped before the new source is stored. reset()
        // nulls mAliLocalSource, so the assignment has to come after it.
        clearAllSource();
        reset();
        this.mAliLocalSource = mAliLocalSource;
        Uri parse = Uri.parse(mAliLocalSource.getUri());
        // Tagging the source as local exempts it from the pause on a WiFi-to-4G switch.
        mAliVideoSource = AliVideoSource.LOCAL_SOURCE;
        // Preparing also starts the five-second control-bar hide timer.
        prepareLocalSource(this.mAliLocalSource, isAutoPlay);
    }

    /**
     * Same steps as setLocalSource, but the source is tagged URL_SOURCE, so a WiFi-to-4G switch
     * pauses it.
     */
    public void setUrlSource(UrlSource mAliLocalSource, boolean isAutoPlay) {
        //防止在播放的时候返回的错误
        if (mAliVideoPlayer == null) {
            return;
        }
        clearAllSource();
        reset();
        this.mAliLocalSource = mAliLocalSource;
        Uri parse = Uri.parse(mAliLocalSource.getUri());
        mAliVideoSource = AliVideoSource.URL_SOURCE;
        prepareLocalSource(this.mAliLocalSource, isAutoPlay);
    }

    //防止内存泄漏
    private void clearAllSource() {
        this.mAliVidSts = null;
        this.mAliLocalSource = null;
    }

    //左右快进退
    private void quickLeftOrRight(boolean isRight) {
        // Steps are a fixed 3000 ms counted from the bar's position, not the player's. Example:
        // bar at 58000 in a 60000 ms video, right gives 61000, clamped to 60000; left from 2000
        // gives -1000, clamped to 0.
        int time = 3000, currentPosition = mControlView.getVideoPosition();
        if (isRight) {
            // Moving right happens only while the bar is before the end. At the end the position
            // stays where it is.
            if (currentPosition < mAliVideoPlayer.getDuration()) {
                currentPosition += time;
                if (currentPosition >= mAliVideoPlayer.getDuration()) {
                    currentPosition = (int) mAliVideoPlayer.getDuration();
                }
            }
        } else {
            currentPosition -= time;
            if (currentPosition <= 0) {
                currentPosition = 0;
            }
        }
        if (mControlView != null) {
            mControlView.setVideoPosition(currentPosition);
        }
        // After completion the player is not seeked and only the bar moves; inSeek is cleared so
        // position reports can drive the bar again.
        if (isCompleted) {
            inSeek = false;
        } else {
            // seekTo also calls start, so a seek made while paused resumes playback.
            seekTo(currentPosition);
        }
        // Shows the control bar and starts a fresh five-second hide timer, but only if a timer was
        // started before.
        cancelDownTimer();
    }


    /**
     * Set by switchPlayerStateYx when play is requested before the player is prepared.
     * sourceVideoPlayerPrepared starts playback once and clears it.
     */
    public boolean isNeedStart;

    //设置类型的方法
    private void prepareLocalSource(UrlSource localSource, boolean isAutoPlay) {
        // Prepare works asynchronously, and the prepared listener fills the media info later. With
        // autoplay off, playback waits for start() or a pending isNeedStart.
        if (mAliVideoPlayer != null) {
            //设置自动播放
            mAliVideoPlayer.setAutoPlay(isAutoPlay);
            mAliVideoPlayer.setDataSource(localSource);
            mAliVideoPlayer.prepare();
            // Starts the five-second countdown that hides the control bar.
            startDownTimer();
        }
    }

    public void setVidSts(VidSts vidSts, boolean isAutoPlay) {
        //防止在播放的时候返回的错误
        if (mAliVideoPlayer == null) {
            return;
        }
        // reset() nulls mAliVidSts, so storing the new source has to follow it.
        reset();
        this.mAliVidSts = vidSts;
        mAliVideoSource = AliVideoSource.VIDSTS_SOURCE;
        prepareVidSts(this.mAliVidSts, isAutoPlay);
        // For this source type the hide timer is started here rather than in the prepare helper.
        startDownTimer();
    }

    private void prepareVidSts(VidSts vidSts, boolean isAutoPlay) {
        if (mAliVideoPlayer != null) {
            //设置自动播放
            mAliVideoPlayer.setAutoPlay(isAutoPlay);
            mAliVideoPlayer.setDataSource(vidSts);
            mAliVideoPlayer.prepare();
        }
    }


    /**
     * The order sets the drawing stack: surface first, then the control overlay, then the loading
     * view on top. The surface callbacks fire only once the view is attached, and by then the
     * player already exists.
     */
    private void initVideoView() {
        //点击一下屏幕 就会显示控制栏并重新开启定时器
        setOnClickListener(v -> cancelDownTimer());
        //首先初始化surfaceView
        initSurfaceView();
        //初始化设置播放器
        initAliVcPlayer();
        //空间view有播放当前状态 播放暂停 进度条更新
        initControlView();
        //网络管理工具类 网络的转变 链接的断开
        initNetWatchdog();
        //初始化横竖屏切换工具类
        initOrientationWatchdog();
        // The loading view is added last, so the spinner draws above the video and the controls.
        initLoading();

    }

    //设置播放器
    private void initAliVcPlayer() {
        //初始化播放器本身
        mAliVideoPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        //异步准备的监听器
        mAliVideoPlayer.setOnPreparedListener(new VideoPlayerPreparedListener(this));
        //失败的监听器
        mAliVideoPlayer.setOnErrorListener(new VideoPlayerErrorListener(this));
        //加载进行中的监听事件
        mAliVideoPlayer.setOnLoadingStatusListener(new VideoPlayerLoadingStatusListener(this));
        //播放状态变更的监听事件
        mAliVideoPlayer.setOnStateChangedListener(new VideoPlayerStateChangedListener(this));
        //设置播放完成的监听事件
        mAliVideoPlayer.setOnCompletionListener(new VideoPlayerCompletionListener(this));
        //设置播放器的信息回调
        mAliVideoPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));
        //设置视频拖动完成的监听回调
        mAliVideoPlayer.setOnSeekCompleteListener(new VideoPlayerOnSeekCompleteListener(this));
    }

    /**
     * Each player listener is a static class holding the view weakly, so the player that keeps the
     * listener does not keep the view strongly. A callback that arrives after the view is
     * collected does nothing.
     */
    private static class VideoPlayerPreparedListener implements IPlayer.OnPreparedListener {

        private WeakReference<AliVideoPlayView> weakReference;

        VideoPlayerPreparedListener(AliVideoPlayView aliVideoPlayView) {
            weakReference = new WeakReference<>(aliVideoPlayView);
        }

        @Override
        public void onPrepared() {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerPrepared();
            }
        }
    }

    /**
     * Sends errors to the host callback through sourceVideoPlayerError.
     */
    private static class VideoPlayerErrorListener implements IPlayer.OnErrorListener {

        private WeakReference<AliVideoPlayView> weakReference;

        VideoPlayerErrorListener(AliVideoPlayView aliVideoPlayView) {
            weakReference = new WeakReference<>(aliVideoPlayView);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerError(errorInfo);
            }
        }
    }

    /**
     * Forwards loading begin, progress percent and end. The kbps rate is not passed on.
     */
    private static class VideoPlayerLoadingStatusListener implements IPlayer.OnLoadingStatusListener {

        private WeakReference<AliVideoPlayView> weakReference;

        VideoPlayerLoadingStatusListener(AliVideoPlayView aliVideoPlayView) {
            weakReference = new WeakReference<>(aliVideoPlayView);
        }

        @Override
        public void onLoadingBegin() {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerLoadingBegin();
            }
        }

        @Override
        public void onLoadingProgress(int percent, float kbps) {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerLoadingProgress(percent);
            }
        }

        @Override
        public void onLoadingEnd() {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerLoadingEnd();
            }
        }
    }

    /**
     * Feeds every reported player state into mPlayerState through sourceVideoPlayerStateChanged.
     */
    private static class VideoPlayerStateChangedListener implements IPlayer.OnStateChangedListener {

        private WeakReference<AliVideoPlayView> weakReference;

        VideoPlayerStateChangedListener(AliVideoPlayView aliVideoPlayView) {
            weakReference = new WeakReference<>(aliVideoPlayView);
        }

        @Override
        public void onStateChanged(int state) {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerStateChanged(state);
            }
        }
    }

    /**
     * Forwards completion, which sets isCompleted and tells the host.
     */
    private static class VideoPlayerCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<AliVideoPlayView> weakReference;

        VideoPlayerCompletionListener(AliVideoPlayView aliVideoPlayView) {
            weakReference = new WeakReference<>(aliVideoPlayView);
        }

        @Override
        public void onCompletion() {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerCompletion();
            }
        }
    }

    /**
     * Forwards info events such as position, buffer and autoplay start.
     */
    private static class VideoPlayerInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<AliVideoPlayView> weakReference;

        VideoPlayerInfoListener(AliVideoPlayView aliVideoPlayView) {
            weakReference = new WeakReference<>(aliVideoPlayView);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerInfo(infoBean);
            }
        }
    }

    /**
     * Forwards the end of a seek, which clears inSeek.
     */
    private static class VideoPlayerOnSeekCompleteListener implements IPlayer.OnSeekCompleteListener {

        private WeakReference<AliVideoPlayView> weakReference;

        VideoPlayerOnSeekCompleteListener(AliVideoPlayView aliVideoPlayView) {
            weakReference = new WeakReference<>(aliVideoPlayView);
        }

        @Override
        public void onSeekComplete() {
            AliVideoPlayView aliVideoPlayView = weakReference.get();
            if (aliVideoPlayView != null) {
                aliVideoPlayView.sourceVideoPlayerSeekComplete();
            }
        }
    }

    //为播放器设置surfaceView
    private void initSurfaceView() {
        // Built on the application context; the player draws into its holder.
        mSurfaceView = new SurfaceView(getContext().getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(mSurfaceView, layoutParams);
        //设置surfaceview的监听事件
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
                    // Redraws after a size or format change so the frame matches the new surface.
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


    //设置手势轮廓
    private void initGestureView() {
        // Full-size gesture overlay that starts hidden. start() and the prepared callback show it
        // when it exists.
        mGestureView = new GestureView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(mGestureView, layoutParams);
        mGestureView.hide();
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onHorizontalDistance(float startX, float endX) {
                long duration = mAliVideoPlayer.getDuration();
                long currentPosition = mCurrentPosition;
                int targetPosition = 0;
                // Outside the prepared, paused and started states targetPosition stays 0, so the
                // bar moves to the start.
                if (mPlayerState == IPlayer.prepared || mPlayerState == IPlayer.paused || mPlayerState == IPlayer.started) {
                    // 手势产生的水平的位移，按控件宽度换算成时长
                    long deltaX = (long) (endX - startX) * duration / getWidth();
                    targetPosition = getTargetPosition(duration, currentPosition, deltaX);
                }
                // During the swipe only the bar moves; the player seeks in onGestureEnd.
                mControlView.setVideoPosition(targetPosition);
            }

            @Override
            public void onLeftVerticalDistance(float startY, float endY) {
                LogUtils.d("左侧上下滑动调节亮度");
            }

            @Override
            public void onRightVerticalDistance(float startY, float endY) {
                LogUtils.d("右侧上下滑动调节音量");
            }

            @Override
            public void onGestureEnd() {
                if (inSeek) {
                    int seekBarPosition = mControlView.getVideoPosition();
                    // A target at or past the end is pulled back 1000 ms. Example: with a duration
                    // of 60000 and the bar at 60000, the seek goes to 59000.
                    if (seekBarPosition >= mAliVideoPlayer.getDuration()) {
                        seekBarPosition = (int) (mAliVideoPlayer.getDuration() - 1000);
                    }
                    // A negative value, which happens when the duration is under a second, cancels
                    // the seek state instead of seeking.
                    if (seekBarPosition >= 0) {
                        seekTo(seekBarPosition);
                    } else {
                        inSeek = false;
                    }
                }
            }

            @Override
            public void onSingleTap() {
                LogUtils.d("单击事件，显示控制栏");
            }

            @Override
            public void onDoubleTap() {
                switchPlayerState();
            }
        });
    }


    /**
     * Control overlay added hidden and shown after prepare. Its play button goes to
     * switchPlayerState and its seek bar goes to seekTo.
     */
    private void initControlView() {
        mControlView = new ControlView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        addView(mControlView, layoutParams);
        mControlView.hide();
        mControlView.setOnPlayStateClickCallBack(new ControlView.OnPlayStateClickCallBack() {
            @Override
            public void playStateClick() {
                switchPlayerState();
            }
        });
        //快进快退
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekEnd(int position) {
                if (mControlView != null) {
                    mControlView.setVideoPosition(position);
                }
                // After completion only the bar moves and the seek flag is cleared, matching the
                // D-pad path.
                if (isCompleted) {
                    inSeek = false;
                } else {
                    seekTo(position);
                }
            }

            @Override
            public void onSeekStart(int position) {
                inSeek = true;
            }

            @Override
            public void onProgressChanged(int progress) {
                LogUtils.d("onProgressChanged" + progress);
            }
        });
    }

    private void initLoading() {
        // Inflated without a parent, so its size comes from the params in the addView call below.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.video_loading_dialog, null);
        loadingProgress = loadingView.findViewById(R.id.pb_loading);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Added last, so it draws above the surface and the controls.
        addView(loadingView, layoutParams);
    }

    private void initNetWatchdog() {
        Context context = getContext();
        // Watching starts in onResume and stops in onStop and onDestroy.
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
    }

    /**
     * Holds the view weakly, like the player listeners, and forwards the three network transitions
     * to it.
     */
    private static class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        private WeakReference<AliVideoPlayView> viewWeakReference;

        MyNetChangeListener(AliVideoPlayView playView) {
            this.viewWeakReference = new WeakReference<>(playView);
        }


        @Override
        public void onWifiTo4G() {
            AliVideoPlayView playView = viewWeakReference.get();
            if (playView != null) {
                playView.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
            AliVideoPlayView playView = viewWeakReference.get();
            if (playView != null) {
                playView.on4gToWifi();
            }
        }

        @Override
        public void onNetDisconnected() {
            AliVideoPlayView playView = viewWeakReference.get();
            if (playView != null) {
                playView.onNetDisconnected();
            }
        }
    }

    /**
     * Holds the view weakly and forwards each orientation change with its from-which-side flag.
     */
    private static class InnerOrientationListener implements OrientationWatchDog.OnOrientationListener {

        private WeakReference<AliVideoPlayView> playerViewWeakReference;

        InnerOrientationListener(AliVideoPlayView playerView) {
            playerViewWeakReference = new WeakReference<>(playerView);
        }

        @Override
        public void changedToLandForwardScape(boolean fromPortraitScape) {
            AliVideoPlayView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandForwardScape(fromPortraitScape);

            }
        }


        @Override
        public void changedToLandReverseScape(boolean fromPortraitScape) {
            AliVideoPlayView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToLandReverseScape(fromPortraitScape);
            }
        }

        @Override
        public void changedToPortrait(boolean fromLandscape) {
            AliVideoPlayView playerView = playerViewWeakReference.get();
            if (playerView != null) {
                playerView.changedToPortrait(fromLandscape);
            }
        }
    }

    private void initOrientationWatchdog() {
        Context context = getContext();
        //注册监听者
        mOrientationWatchDog = new OrientationWatchDog(context);
        mOrientationWatchDog.setOnOrientationListener(new InnerOrientationListener(this));
    }

    //开始计时，结束后隐藏控制栏
    public void startDownTimer() {
        // Five-second countdown with one-second ticks that do nothing. When it finishes, the
        // control bar hides. Each call builds a new timer and overwrites the field.
        onHandDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onHandDownTimer.cancel();
                if (mControlView != null) {
                    mControlView.hide();
                }
            }
        };
        onHandDownTimer.start();
    }

    /**
     * Stops the current timer, shows the bar and starts a fresh five seconds, so every interaction
     * extends the bar's visibility. Before any timer exists it does nothing.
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

    //播放或者暂停点击事件
    public void switchPlayerState() {
        // The action follows the last state the player reported: started pauses, paused or
        // prepared starts, completion replays, and any other state only refreshes the bar timer.
        // The host gets mPlayerState as it stands right after the call; it changes only when the
        // state listener fires.
        if (mPlayerState == IPlayer.started) {
            pause();
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PAUSE);
            }
        } else if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
            start();
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
        } else if (mPlayerState == IPlayer.completion) {
            //重新播放
            rePlay();
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
        }
        if (mPlayCallBack != null) {
            mPlayCallBack.onPlayStateModelUpdate(mPlayerState);
        }
        cancelDownTimer();
    }

    //传入false直接暂停，否则切换播放状态；尚未准备好时记下准备后自动播放
    public void switchPlayerStateYx(boolean isStart) {
        // false pauses whatever the state is, then refreshes the bar timer.
        if (!isStart) {
            pause();
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PAUSE);
            }
            cancelDownTimer();
            return;
        } else {
            if (mPlayerState == IPlayer.started) {
                pause();
                if (mControlView != null) {
                    mControlView.setPlayState(PlayState.PAUSE);
                }
            } else if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
                start();
                if (mControlView != null) {
                    mControlView.setPlayState(PlayState.PLAY);
                }
            } else if (mPlayerState == IPlayer.completion) {
                //重新播放
                rePlay();
                if (mControlView != null) {
                    mControlView.setPlayState(PlayState.PLAY);
                }
            } else if (mPlayerState == IPlayer.idle || mPlayerState == IPlayer.initalized) {
                // Before prepare finishes, the request is kept in isNeedStart, and
                // sourceVideoPlayerPrepared carries it out.
                isNeedStart = true;
            }

            if (mPlayCallBack != null) {
                mPlayCallBack.onPlayStateModelUpdate(mPlayerState);
            }
            cancelDownTimer();
        }
    }

    //播放
    public void start() {
        // The PLAY icon is set first, even when the player is gone or the state below skips the
        // start.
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
        // The player is started only from the paused or prepared states; any other state leaves it
        // untouched.
        if (mPlayerState == IPlayer.paused || mPlayerState == IPlayer.prepared) {
            mAliVideoPlayer.start();
        }


    }

    //暂停
    public void pause() {
        // The PAUSE icon is set first, whatever happens below.
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.PAUSE);
        }
        if (mAliVideoPlayer == null) {
            return;
        }
        // Pauses only from the started or prepared states; other states are left alone.
        if (mPlayerState == IPlayer.started || mPlayerState == IPlayer.prepared) {
            mAliVideoPlayer.pause();
        }
    }

    //停止
    private void stop() {
        // The media info is read before the player stops, so the map entry for the current media
        // can be removed afterwards. Removing a null key from a HashMap is a no-op.
        MediaInfo mediaInfoStap = null;
        if (mAliVideoPlayer != null && mediaInfoBooleanHashMap != null) {
            mediaInfoStap = mAliVideoPlayer.getMediaInfo();
        }
        if (mAliVideoPlayer != null) {
            mAliVideoPlayer.stop();
        }
        if (mControlView != null) {
            // The bar shows the not-playing state until a new source is prepared.
            mControlView.setPlayState(PlayState.NOT_PLAYING);
        }
        if (mediaInfoBooleanHashMap != null) {
            mediaInfoBooleanHashMap.remove(mediaInfoStap);
        }
    }

    //重播
    public void rePlay() {
        //重置视频
        isCompleted = false;
        // Clears the completion and seek flags and resets both overlays, then prepares again with
        // the data source already set on the player.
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

    //跳转播放
    public void seekTo(int position) {
        if (mAliVideoPlayer == null) {
            return;
        }
        // inSeek keeps position reports from moving the bar until the seek-complete callback
        // clears it. Every seek is followed by start, so seeking resumes playback.
        inSeek = true;
        mAliVideoPlayer.seekTo(position);
        mAliVideoPlayer.start();
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.PLAY);
        }
    }

    //播放器的生命周期
    public void onDestroy() {
        // stop() runs first, while the player still exists, so it can read the media info and stop
        // playback before release. Nulling the player makes later calls that check it return
        // early. Both watchdogs are stopped and then dropped.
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
        // Requests the screen mode that matches the current configuration, then restarts both
        // watchdogs. Playback resumes only when the device is not on 4G, and start() acts only in
        // the paused or prepared states.
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            changeScreenMode(AliyunScreenMode.Small, false);
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            changeScreenMode(AliyunScreenMode.Full, false);
        }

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

    //实际的进度
    private int getTargetPosition(long duration, long currentPosition, long deltaX) {
        //有效总时间（分钟大小）
        long totalTimeEffective = duration / 1000 / 60;
        // Longer videos damp the swipe more. An hour or more divides it by 10, over 30 minutes by
        // 5, over 10 by 3, over 3 by 2. Example: a 20-minute video gives hour 0 and minute 20, so
        // 300000 becomes 100000 ms.
        int hour = (int) (totalTimeEffective / 60);
        int minute = (int) (totalTimeEffective % 60);
        if (hour >= 1) {
            deltaX = deltaX / 10;
        } else if (minute > 30) {
            deltaX = deltaX / 5;
        } else if (minute > 10) {
            deltaX = deltaX / 3;
        } else if (minute > 3) {
            deltaX = deltaX / 2;
        }

        // Example: current position 50000 plus 100000 gives 150000. The result is clamped to the
        // range 0 to duration before the int cast.
        long targetPosition = currentPosition + deltaX;
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        if (targetPosition > duration) {
            targetPosition = duration;
        }
        return (int) targetPosition;
    }

    //重置全局变量信息
    public void reset() {
        // Clears progress, flags and stored sources, resets the overlays, then stops the player.
        // The setters store their new source after this call.
        isCompleted = false;
        inSeek = false;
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
        stop();
    }

    //视频包含activity生命周期的方法
    public void onStop() {
        // Stops both watchdogs and pauses playback; the player keeps its position.
        if (mNetWatchdog != null) {
            mNetWatchdog.stopWatch();
        }
        if (mOrientationWatchDog != null) {
            mOrientationWatchDog.stopWatch();
        }

        savePlayerState();
    }

    //保存播放器的当前状态
    private void savePlayerState() {
        // Saving here means only pausing, and only when the player still exists.
        if (mAliVideoPlayer == null) {
            return;
        }
        pause();
    }

    //原视频的handler
    private static class VodPlayerLoadEndHandler extends Handler {
        /*是否是用户手动点击暂停，因为播放原视频的时候，需要等视频加载结束了调用，所以如果发生loading，也就是在这里暂停
         */
        private boolean intentPause;
        /**
         * Weak reference so pending messages do not keep the view alive.
         */
        private WeakReference<AliVideoPlayView> weakReference;

        VodPlayerLoadEndHandler(AliVideoPlayView activity) {
            weakReference = new WeakReference<AliVideoPlayView>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 0 records a pause request. Message 1 arrives at each loading end; it applies
            // a recorded request through onStop, which stops the watchdogs and pauses, and then
            // clears the request. Until then the flag stays set on the handler.
            super.handleMessage(msg);
            //用户暂停
            if (msg.what == 0) {
                this.intentPause = true;
            }
            //加载结束  并且为暂停状态  就暂停
            if (msg.what == 1) {
                AliVideoPlayView aliVideoPlayView = weakReference.get();
                if (aliVideoPlayView != null && intentPause) {
                    aliVideoPlayView.onStop();
                    intentPause = false;
                }
            }


        }
    }

    /**
     * Every reported state is stored before any UI change, so switchPlayerState, start and pause
     * act on the newest state. Stopped tells the host, and error shows a toast.
     */
    private void sourceVideoPlayerStateChanged(int newState) {
        LogUtils.d("sourceVideoPlayerStateChanged" + newState);
        this.mPlayerState = newState;
        if (newState == IPlayer.stopped) {
            if (mPlayCallBack != null) {
                mPlayCallBack.onStopPlay();
            }
        } else if (newState == IPlayer.error) {
            ToastUtil.showToast(getContext(), "视频播放异常");
        }

        // Initialized shows the spinner. Started hides it and sets the PLAY icon; other states
        // leave both alone.
        if (mPlayerState == IPlayer.initalized) {
            loadingProgress.setVisibility(VISIBLE);
        } else if (mPlayerState == IPlayer.started) {
            loadingProgress.setVisibility(GONE);
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
        }
    }

    //播放异常
    private void sourceVideoPlayerError(ErrorInfo errorInfo) {
        // Errors only reach the host. The state listener separately reports the error state, which
        // shows a toast.
        if (mPlayCallBack != null) {
            mPlayCallBack.onError(errorInfo);
        }
    }

    //加载开始
    private void sourceVideoPlayerLoadingBegin() {
        LogUtils.d("原视频开始加载");
        // Loading begin shows the spinner.
        loadingProgress.setVisibility(VISIBLE);
    }

    //加载进度
    private void sourceVideoPlayerLoadingProgress(int percentage) {
        LogUtils.d("原视频开始加载进度" + percentage);
        // Only a full 100 hides the spinner; partial progress is only logged.
        if (percentage == 100) {
            loadingProgress.setVisibility(GONE);
        }
    }

    //加载完成
    private void sourceVideoPlayerLoadingEnd() {
        LogUtils.d("原视频加载结束");
        loadingProgress.setVisibility(GONE);
        // Marks the media captured at prepare as loaded. Before any prepare the key is null, which
        // HashMap accepts.
        mediaInfoBooleanHashMap.put(mAliPlayMediaInfo, true);
        // Lets the handler apply a pause that was requested while loading.
        vodPlayerLoadEndHandler.sendEmptyMessage(1);
    }


    //播放器播放准备成功
    private void sourceVideoPlayerPrepared() {
        // Captures the media info and duration, passes them to the control bar with the current
        // VOD track's definition, then shows the overlays and the surface. With no media info it
        // returns before the host's onPrepared and before any pending isNeedStart start.
        if (mAliVideoPlayer == null) {
            return;
        }
        mAliPlayMediaInfo = mAliVideoPlayer.getMediaInfo();
        if (mAliPlayMediaInfo == null) {
            return;
        }
        long duration = mAliVideoPlayer.getDuration();
        mAliPlayMediaInfo.setDuration((int) duration);
        TrackInfo currentTrack = mAliVideoPlayer.currentTrack(TrackInfo.Type.TYPE_VOD.ordinal());
        String definition;
        if (currentTrack != null) {
            definition = currentTrack.getVodDefinition();
        } else {
            // A fixed definition string is used when the player reports no VOD track.
            definition = "FD";
        }
        mControlView.setMediaInfo(mAliPlayMediaInfo, definition);
        if (mGestureView != null) {
            mGestureView.show();
        }
        mControlView.show();
        mSurfaceView.setVisibility(View.VISIBLE);
        if (mPlayCallBack != null) {
            mPlayCallBack.onPrepared();
        }
        // Carries out a play request that arrived before prepare finished, then clears it so it
        // runs once.
        if (isNeedStart) {
            start();
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
            isNeedStart = false;
        }
    }

    //拖动完成
    private void sourceVideoPlayerSeekComplete() {
        // Lets CurrentPosition reports move the bar again.
        inSeek = false;
        LogUtils.d("sourceVideoPlayerSeekComplete快进/后退完成");
    }

    //播放完成回调
    private void sourceVideoPlayerCompletion() {
        LogUtils.d("原视频播放完成");
        // With isCompleted set, later seeks move only the bar until replay or reset clears it.
        isCompleted = true;
        inSeek = false;
        if (mControlView != null) {
            mControlView.setPlayState(PlayState.COMPLETE);
        }
        if (mPlayCallBack != null) {
            mPlayCallBack.onCompletion();
        }
    }

    //播放器的详细信息
    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        // Autoplay start sets the PLAY icon and tells the host. Buffer and position events update
        // the bar. Any code not matched here goes to the host's onInfo.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
            if (mPlayCallBack != null) {
                mPlayCallBack.onAutoPlayStarted();
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            this.mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            this.mCurrentPosition = infoBean.getExtraValue();
            if (mControlView != null) {
                // 拖动进度条时不更新进度
                if (inSeek == false) {
                    // 这是一个正在的播放中的逻辑
                    if (mPlayerState == IPlayer.started) {
                        mControlView.setVideoPosition((int) mCurrentPosition);
                    }
                }
            }
        } else if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null) {
                mControlView.setPlayState(PlayState.PLAY);
            }
            if (mPlayCallBack != null) {
                mPlayCallBack.onAutoPlayStarted();
            }
        } else {
            if (mPlayCallBack != null) {
                mPlayCallBack.onInfo(infoBean);
            }
        }
    }

    /**
     * Can be set at any time; null turns off host notifications.
     */
    public void setPlayCallBack(PlayCallBack mPlayCallBack) {
        this.mPlayCallBack = mPlayCallBack;
    }

    /**
     * Local sources keep playing on cellular; every other source kind pauses.
     */
    private void onWifiTo4G() {
        //当前设备处于4G状态
        if (mAliVideoSource != AliVideoSource.LOCAL_SOURCE) {
            pause();
        }
    }

    private void on4gToWifi() {

    }

    /**
     * Only shows a toast; playback is not changed here.
     */
    private void onNetDisconnected() {
        ToastUtils.showShortToast("网络断开");
    }

    /**
     * 横竖屏切换的回调
     */
    public interface OnOrientationChangeListener {
        /**
         * 屏幕的方向变更
         * @param isLandscape
         * @param screenMode
         */
        void orientationChange(boolean isLandscape, AliyunScreenMode screenMode);
    }

    /**
     * 改变模式
     * 横竖屏
     *
     * @param screenMode
     * @param fromUser       是否是用户手动触发的屏幕方向变更
     */
    public void changeScreenMode(AliyunScreenMode screenMode, boolean fromUser) {
        // Has an effect only when the context is an Activity. Every branch requests
        // SCREEN_ORIENTATION_UNSPECIFIED, so the system picks the orientation, and
        // mCurrentScreenMode is left unchanged.
        Context context = getContext();
        if (context instanceof Activity) {
            if (screenMode == AliyunScreenMode.Full) {
                if (fromUser == true) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            } else if (screenMode == AliyunScreenMode.Small) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * 从竖屏切换到了正向横屏
     */
    private void changedToLandForwardScape(boolean fromPortraitScape) {
        // Switches only when coming from portrait; a flip between the two landscape sides is
        // ignored.
        if (!fromPortraitScape) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, false);
    }

    /**
     * 从竖屏切换到反向横屏
     */
    private void changedToLandReverseScape(boolean fromPortraitScape) {
        // Same as the forward case but passes fromUser as true, which leads to the same
        // orientation request.
        if (!fromPortraitScape) {
            return;
        }
        changeScreenMode(AliyunScreenMode.Full, true);
    }

    /**
     * 从所有的横屏，转到了竖屏
     */
    private void changedToPortrait(boolean fromLandscape) {
        // Requests Small only when in Full mode and coming from landscape; every other case only
        // logs.
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            //如果是全屏情况下，转到了竖屏
            if (fromLandscape) {
                LogUtils.d("全屏情况转到了竖屏");
                changeScreenMode(AliyunScreenMode.Small, false);
            } else {
                LogUtils.d("如果没有转到过横屏，就不让他转了。防止竖屏的时候点横屏之后，又立即转回来的现象");
            }
        } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
            //如果是小屏的情况，转到了竖屏
            LogUtils.d("竖屏的情况转到了竖屏");
        }
    }
}
