/*
 * Plays one video, taking its source from the launching intent and passing it to the embedded
 * player view. In online mode, an empty VIDEO_URL means the video is played by id: a short-lived
 * STS credential is requested asynchronously and wrapped in a VidSts. Otherwise the URL itself is
 * played. In offline mode the id is looked up in the local download database and the saved file
 * path is played instead. Player events come back through a static listener that holds only a weak
 * reference to the activity, and they are only logged. D-pad left, right and center presses are
 * forwarded to the player view.
 */
package com.renrerio.market.haier.aliplay;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.google.gson.Gson;
import com.renrerio.market.haier.aliplay.download.AliyunDownloadMediaInfo;
import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.aliplay.weight.AliVideoPlayView;
import com.renrerio.market.haier.aliplay.weight.interfaces.PlayCallBack;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.lib.bean.StsTokenBean;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtil;

import java.lang.ref.WeakReference;

public class AliVideoPlayActivity extends BaseActivity {
    private static final String TAG = "AliVideoPlayActivity";
    /**
     * Intent extra key for the id used for STS playback online and for the download lookup
     * offline.
     */
    public static final String VIDEO_ID = "VIDEO_ID";
    /**
     * Intent extra key for a direct stream URL; it is read only in online mode.
     */
    public static final String VIDEO_URL = "VIDEO_URL";
    private AliVideoPlayView aliVideoPlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置背景透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //设置常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_aliplay);
        aliVideoPlayView = (AliVideoPlayView) findViewById(R.id.ali_video_play_view);
        // The listener keeps only a weak reference, so pending player callbacks do not hold a
        // finished activity in memory.
        aliVideoPlayView.setPlayCallBack(new AliPlayListener(this));
        ImageView imageView = (ImageView) findViewById(R.id.img_back);
        // In TV mode the button is INVISIBLE rather than GONE, so it keeps its space in the layout
        // but cannot be seen.
        imageView.setVisibility(getResources().getBoolean(R.bool.isTVMode) ? View.INVISIBLE : View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //vid
        String videoId = getIntent().getStringExtra(VIDEO_ID);
        //视频链接
        String videoUrl = getIntent().getStringExtra(VIDEO_URL);
        // Offline mode is checked first, so a VIDEO_URL passed while offline is ignored.
        if (!Configurations.isOfflineMode(this)) {
            // TextUtils.isEmpty is true for both null and "", so a missing extra also selects
            // playback by id.
            if (TextUtils.isEmpty(videoUrl)) {
                // The token arrives asynchronously, and the activity may be destroyed by then;
                // onDestroy nulls the view field, which is why onSuccess checks it before use.
                STSTokenManager.getInstance().getStsTokenDto(mContext, new STSTokenManager.StsTokenCallBack() {
                    @Override
                    public void onSuccess(StsTokenBean stsTokenBean) {
                        LogUtils.d(new Gson().toJson(stsTokenBean));
                        VidSts vidSts = new VidSts();
                        vidSts.setVid(videoId);
                        vidSts.setAccessKeyId(stsTokenBean.getAccessKeyId()); // 临时AK
                        vidSts.setAccessKeySecret(stsTokenBean.getAccessKeySecret()); // 临时AS
                        vidSts.setSecurityToken(stsTokenBean.getSecurityToken()); // 安全TOKEN
                        // The region is fixed here, so every id played this way is looked up in
                        // that one region.
                        vidSts.setRegion("cn-shanghai");// 存储视频的区域域名
                        if (aliVideoPlayView != null) {
                            aliVideoPlayView.setVidSts(vidSts, true);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed token request only shows a toast, and the player is never given
                        // a source.
                        ToastUtil.showToast(mContext, e.getMessage());
                    }
                });
            } else {
                //在线视频
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(videoUrl);
                // No null check is needed here because this runs synchronously in onCreate, right
                // after the field is assigned.
                aliVideoPlayView.setUrlSource(urlSource, true);
            }
        } else {
            // Only downloads already recorded in the local database can be played offline.
            AliyunDownloadMediaInfo aliyunDownloadMediaInfo = AliDatabaseManager.getInstance().getVideoDownloaded(videoId);
            if (aliyunDownloadMediaInfo != null) {
                UrlSource localSource = new UrlSource();
                localSource.setUri(aliyunDownloadMediaInfo.getSavePath());
                aliVideoPlayView.setLocalSource(localSource, true);
            } else {
                // When nothing is found, only a message is shown and the player stays without a
                // source.
                showMsg("视频不存在");
            }
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down events are intercepted, so the key-up events for these keys still go
        // through the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Returning true consumes the event, so the activity's own focus navigation
                    // never sees these three keys.
                    aliVideoPlayView.dispatchKeyEvent(event);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    aliVideoPlayView.dispatchKeyEvent(event);
                    return true;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    aliVideoPlayView.dispatchKeyEvent(event);
                    return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after releasing the player lets a late STS callback detect that the
        // screen is gone.
        if (aliVideoPlayView != null) {
            aliVideoPlayView.onDestroy();
            aliVideoPlayView = null;
        }
        super.onDestroy();
    }

    /**
     * A static nested class has no implicit reference to the outer activity, so the weak reference
     * is the only link to it.
     */
    private static class AliPlayListener implements PlayCallBack {

        private WeakReference<AliVideoPlayActivity> activityWeakReference;

        AliPlayListener(AliVideoPlayActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPlayStateModelUpdate(int state) {
            // get() returns null once the activity has been collected; the event is then dropped.
            AliVideoPlayActivity aliVideoPlayActivity = activityWeakReference.get();
            if (aliVideoPlayActivity != null) {
                aliVideoPlayActivity.setPlayStateModel(state);
            }
        }

        @Override
        public void onStopPlay() {
            AliVideoPlayActivity aliVideoPlayActivity = activityWeakReference.get();
            if (aliVideoPlayActivity != null) {
                aliVideoPlayActivity.onStopPlay();
            }
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            AliVideoPlayActivity aliVideoPlayActivity = activityWeakReference.get();
            if (aliVideoPlayActivity != null) {
                aliVideoPlayActivity.onInfo(infoBean);
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            AliVideoPlayActivity aliVideoPlayActivity = activityWeakReference.get();
            if (aliVideoPlayActivity != null) {
                aliVideoPlayActivity.onError(errorInfo);
            }
        }

        @Override
        public void onCompletion() {
            AliVideoPlayActivity aliVideoPlayActivity = activityWeakReference.get();
            if (aliVideoPlayActivity != null) {
                aliVideoPlayActivity.onCompletion();
            }
        }

        @Override
        public void onPrepared() {
            AliVideoPlayActivity aliVideoPlayActivity = activityWeakReference.get();
            if (aliVideoPlayActivity != null) {
                aliVideoPlayActivity.onPrepared();
            }
        }

        @Override
        public void onAutoPlayStarted() {
            AliVideoPlayActivity aliVideoPlayActivity = activityWeakReference.get();
            if (aliVideoPlayActivity != null) {
                aliVideoPlayActivity.onAutoPlayStarted();
            }
        }
    }

    private void onAutoPlayStarted() {
        LogUtils.d("onAutoPlayStarted--------" + "开始自动播放");
    }

    /**
     * Only states 3 and 4 produce a log line; any other value is ignored.
     */
    private void setPlayStateModel(int stateModel) {
        if (stateModel == 3) {
            LogUtils.d("setPlayStateModel-----" + "暂停");
        } else if (stateModel == 4) {
            LogUtils.d("setPlayStateModel-----" + "开始");
        }
    }

    public void onStopPlay() {
        LogUtils.d("onStopPlay--------" + "停止播放");
    }

    private void onInfo(InfoBean infoBean) {
        LogUtils.d("onInfo--------" + infoBean.getExtraMsg());
    }

    private void onError(ErrorInfo errorInfo) {
        LogUtils.d("onError--------" + errorInfo.getMsg());
    }

    private void onCompletion() {
        LogUtils.d("onCompletion--------" + "播放完成");
    }

    private void onPrepared() {
        LogUtils.d("onPrepared--------" + "准备完毕");
    }
}
