/*
 * Playback control bar that inflates a play button, a seek bar and a time label, and keeps them in
 * step with the position, buffer and media info its owner pushes in. The position and buffer
 * setters store their value and redraw through updateSmallInfoBar, which reads the media duration,
 * the touching flag and both positions. User drags on the seek bar go to an OnSeekListener, and
 * the touching flag stops incoming positions from moving the thumb. Button clicks go to an
 * OnPlayStateClickCallBack. A new duration from setMediaInfo reaches the bar only on the next
 * position or buffer update.
 */
package com.renrerio.market.haier.aliplay.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.renrerio.market.haier.aliplay.emums.PlayState;
import com.renrerio.market.haier.aliplay.utils.TimeFormater;
import com.renrerio.market.haier.aliplay.weight.interfaces.ViewAction;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.AnimatingProgressBar;
import com.renrerio.market.lib.utils.LogUtils;

public class ControlView extends LinearLayout implements View.OnClickListener, ViewAction {
    private ImageView mIvVideoController;     // 视频控制器 播放，暂停
    private AnimatingProgressBar mSbVideoSeek;        // 视频进度条
    private TextView mTvVideoDuration;        // 视频时长

    private OnSeekListener mOnSeekListener = null;
    private MediaInfo mAliMediaInfo;
    private int mVideoPosition; //当前播放位置
    /**
     * True from the start to the end of a user drag; while set, updateSmallInfoBar leaves
     * progress, buffer and time label alone so the thumb stays under the finger.
     */
    private boolean isSeekBarTouching = false;
    private int mVideoBufferPosition;//当前缓冲位置

    private OnPlayStateClickCallBack onPlayStateClickCallBack;

    public void setOnPlayStateClickCallBack(OnPlayStateClickCallBack onPlayStateClickCallBack) {
        this.onPlayStateClickCallBack = onPlayStateClickCallBack;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    /**
     * Takes a position in the same units as the duration passed to formatMs, and redraws unless
     * the user is dragging.
     */
    public void setVideoPosition(int pos) {
        mVideoPosition = pos;
        updateSmallInfoBar();
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    /**
     * Only stores the media info and logs the quality string; nothing is redrawn here.
     */
    public void setMediaInfo(MediaInfo mediaInfo,String quality) {

        LogUtils.d("清晰度"+quality);

        mAliMediaInfo = mediaInfo;
    }

    public void setVideoBufferPosition(int pos) {
        mVideoBufferPosition = pos;
        updateSmallInfoBar();
    }

    public ControlView(Context context) {
        super(context);
        init();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates straight into this view, so the child views must be found before listeners are
     * attached, or setListener would hit null fields.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ali_play_view_control, this, true);
        findAllViews();
        setListener();
    }
    private void findAllViews() {
        mIvVideoController = (ImageView) findViewById(R.id.iv_video_controller);
        mSbVideoSeek = (AnimatingProgressBar) findViewById(R.id.sb_video_seek);
        mTvVideoDuration = (TextView) findViewById(R.id.tv_video_duration);
    }
    private void setListener() {
        mIvVideoController.setOnClickListener(this);
        mSbVideoSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made by updateSmallInfoBar also fire this callback; only user
                // drags update the label and notify the listener.
                if (fromUser) {
                    mTvVideoDuration.setText(TimeFormater.formatMs(progress));
                    if (mOnSeekListener != null) {
                        mOnSeekListener.onProgressChanged(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarTouching = true;
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
                // Cleared after onSeekEnd, so a position the listener pushes back from inside
                // onSeekEnd still cannot move the thumb.
                isSeekBarTouching = false;
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // seek bar
    ///////////////////////////////////////////////////////////////////////////
    private void updateSmallInfoBar() {
        if (mAliMediaInfo != null) {
            // This duration text is overwritten with the position below unless a drag is in
            // progress, so it stays visible only while touching.
            mTvVideoDuration.setText("/" + TimeFormater.formatMs(mAliMediaInfo.getDuration()));
            // The max is set before progress so the new position is not clamped to an old maximum;
            // with no media info the max is 0 and any progress clamps to 0.
            mSbVideoSeek.setMax(mAliMediaInfo.getDuration());
        } else {
            mTvVideoDuration.setText("/" + TimeFormater.formatMs(0));
            mSbVideoSeek.setMax(0);
        }
        if (!isSeekBarTouching) {
            mSbVideoSeek.setSecondaryProgress(mVideoBufferPosition);
            mSbVideoSeek.setProgress(mVideoPosition);
            mTvVideoDuration.setText(TimeFormater.formatMs(mVideoPosition));
        }
    }

    @Override
    public void onClick(View v) {
        // The click is forwarded only for the play button; the callback decides whether to play or
        // pause.
        if (v.getId() == R.id.iv_video_controller) {
            if (onPlayStateClickCallBack != null) {
                onPlayStateClickCallBack.playStateClick();
            }
        }
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void reset() {
        // Clears the media info and position but not the buffer position; with the max now 0, the
        // redraw clamps both marks to 0.
        mAliMediaInfo = null;
        mVideoPosition = 0;
        isSeekBarTouching = false;
        mIvVideoController.setImageResource(R.drawable.btn_onstart);
        updateSmallInfoBar();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 播放控制按钮
    ///////////////////////////////////////////////////////////////////////////
    public void setPlayState(PlayState playState) {
        // PLAY shows the pause icon, so a tap offers to pause; the other three states show the
        // start icon, and null changes nothing.
        if (playState == PlayState.PLAY) {
            mIvVideoController.setImageResource(R.drawable.btn_onpause);
        } else if (playState == PlayState.PAUSE
                || playState == PlayState.COMPLETE
                || playState == PlayState.NOT_PLAYING) {
            mIvVideoController.setImageResource(R.drawable.btn_onstart);
        }
    }

    /**
     * Gets the drag start, each user-driven progress change, and the drag end, all in seek bar
     * units.
     */
    public interface OnSeekListener {
        void onSeekStart(int startPos);
        void onSeekEnd(int endPos);
        void onProgressChanged(int position);
    }

    public interface OnPlayStateClickCallBack {
        void playStateClick();
    }
}
