/*
 * Shows a full-screen scenery photo wall with a background image and looping background music, all
 * fetched in one request on creation. The reply stores the music URL, loads the backdrop and
 * either fills a banner or shows a no-data layout; playback starts two seconds later through the
 * mWeakPlay handler. A repeating task on weakHandler advances the banner every five seconds, and
 * touch (pad mode) or left/right keys (TV mode) pause it while held. Leaving the screen finishes
 * the activity, and onDestroy clears pending messages before releasing the player.
 */
package com.renrerio.market.haier.tv.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.SceneryPhotoWallBannerAdapter;
import com.renrerio.market.haier.tv.utils.Music.HttpProxyCacheUtil;
import com.youth.banner.WeakHandler;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.SceneryPhotoWallDto;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.youth.banner.view.BannerViewPager;

import java.io.IOException;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scenery_wall)
public class SceneryPhotoWallActivity extends BaseActivity implements HttpRequestCallBack {
    @ViewInject(R.id.banner_scenery_wall)
    private BannerViewPager bannerSceneryWall;
    @ViewInject(R.id.ll_scenery_wall_show_no_data)
    private LinearLayout llSceneryWallShowNoData;
    private SceneryPhotoWallBannerAdapter adapter;
    private static final int SCENERY_PHOTO_WALL_CODE = 100;
    private MediaPlayer mMediaPlayer;
    private String backVideoRes = "";
    @ViewInject(R.id.img_scenery_wall)
    ImageView imgSceneryWall;
    private WeakHandler weakHandler = new WeakHandler();

    /**
     * Message 2 starts the music: it wraps backVideoRes in a local caching proxy URL and prepares
     * the player asynchronously; the OnPreparedListener set in onCreate then calls start().
     */
    private WeakHandler mWeakPlay = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    if (backVideoRes == null) {
                        mWeakPlay.removeCallbacksAndMessages(2 * 500);
                    } else {
                        String proxyUrl = HttpProxyCacheUtil.getAudioProxy()
                                .getProxyUrl(backVideoRes);
                        // The player only accepts a data source while idle, so a second message 2
                        // during playback is skipped instead of resetting the source.
                        if (!mMediaPlayer.isPlaying()) {
                            try {
                                mMediaPlayer.setDataSource(proxyUrl);
                                mMediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                                mWeakPlay.removeCallbacksAndMessages(2 * 500);
                                return false;
                            }
                        }

                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        //设置渐变背景
        imgSceneryWall.setBackground(JSHUtils.getGradientDrawable(this));
        // A fresh random ID is generated for each request made by this screen.
        String requestID = UUID.randomUUID().toString();
        //设置不跟随屏保
        Configurations.setShowScreensaver(SceneryPhotoWallActivity.this, false);
        mMediaPlayer = new MediaPlayer();
        // The reply arrives in onLoadData with SCENERY_PHOTO_WALL_CODE; the loading dialog shown
        // next is dismissed there.
        JSHRequests.getSceneryPhotoShowWall(this, this, SCENERY_PHOTO_WALL_CODE, requestID, JSHUtils.toJson("0000961", "SceneryPhotoShowActivity", "getSceneryPhotoShow"));
        mLoadingDialog.show();

        // Restarting on completion makes the background music loop.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayer.start();
            }
        });
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer.start();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener, which would restart playback.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });

        if (getResources().getBoolean(R.bool.isPadMode)) {
            // Returning false leaves the event to the banner, so swipes still work; auto-advance
            // pauses while a finger is down and resumes on release.
            bannerSceneryWall.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            stopAutoPlay();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_OUTSIDE:
                            //继续开始播放
                            startAutoPlay();
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (getResources().getBoolean(R.bool.isTVMode)) {
            int keyCode = event.getKeyCode();
            // A held left or right key pauses auto-advance; releasing it schedules the next
            // advance a full five seconds later.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    stopAutoPlay();
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    startAutoPlay();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the screen never resumes from the background; returning always
        // goes through onCreate and a new request.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending play messages are cleared before release so a delayed message 2 cannot reach the
        // released player.
        mWeakPlay.removeCallbacksAndMessages(null);
        mMediaPlayer.stop();
        mMediaPlayer.release();
        stopAutoPlay();
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply rpy) {
        // The dialog is dismissed before the destroyed check so it is closed even when the reply
        // comes too late to use.
        mLoadingDialog.dismiss();
        if (isDestroyed()) {
            return;
        }
        // Any other result code leaves the screen as it is, with neither the banner nor the
        // no-data layout made visible.
        if (resultCode == 1000) {
            switch (requestCode) {
                case SCENERY_PHOTO_WALL_CODE:
                    SceneryPhotoWallDto sceneryPhotoWallDto = (SceneryPhotoWallDto) rpy.getRealData();
                    backVideoRes = sceneryPhotoWallDto.getMusic();
                    if (!TextUtils.isEmpty(sceneryPhotoWallDto.getBackdrop())) {
                        Glide.with(SceneryPhotoWallActivity.this).load(sceneryPhotoWallDto.getBackdrop()).into(imgSceneryWall);
                    }
                    // Music starts two seconds after the data arrives; backVideoRes now holds the
                    // reply's music value.
                    mWeakPlay.sendEmptyMessageDelayed(2, 2000);
                    if (sceneryPhotoWallDto.getImgs().size() > 0) {
                        bannerSceneryWall.setVisibility(View.VISIBLE);
                        //adapter设置
                        adapter = new SceneryPhotoWallBannerAdapter(SceneryPhotoWallActivity.this, sceneryPhotoWallDto.getImgs(), bannerSceneryWall);
                        bannerSceneryWall.setAdapter(adapter);
                        // Opening at position 1 without animation matches the wrap-around rule in
                        // task, where position 0 is treated as an edge page.
                        bannerSceneryWall.setCurrentItem(1, false);
                        startAutoPlay();
                    } else {
                        llSceneryWallShowNoData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Removing the task first keeps only one pending advance, so repeated calls (each key or touch
     * release) never stack timers.
     */
    public void startAutoPlay() {
        weakHandler.removeCallbacks(task);
        weakHandler.postDelayed(task, 5000);
    }

    public void stopAutoPlay() {
        weakHandler.removeCallbacks(task);
    }

    /**
     * Positions 0 and size-1 are treated as edge pages: they jump without animation to size-2 and
     * 1 and run again at once. With five items, position 3 animates to 4, the next run jumps from
     * 4 to 1, and the run after that animates to 2 after five seconds. With no adapter the task
     * does nothing and is not rescheduled.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                if (adapter.getCurrentPosition() == 0) {
                    bannerSceneryWall.setCurrentItem(adapter.getDataList().size() - 2, false);
                    weakHandler.post(task);
                } else if (adapter.getCurrentPosition() == adapter.getDataList().size() - 1) {
                    bannerSceneryWall.setCurrentItem(1, false);
                    weakHandler.post(task);
                } else {
                    bannerSceneryWall.setCurrentItem(adapter.getCurrentPosition() + 1);
                    weakHandler.postDelayed(task, 5000);
                }
            }
        }
    };
}
