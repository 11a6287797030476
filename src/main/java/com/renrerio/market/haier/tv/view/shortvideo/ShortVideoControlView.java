/*
 * Draws a control overlay on a short-video player: title, description, related-product text, a
 * pause icon and two progress bars. The player pushes media info, play position and buffer
 * position in. updateSmallInfoBar then sets both bars to the media duration and copies the
 * positions, except while the user drags. mSbVideoSeek is the draggable bar and mPbVideoSeek a
 * disabled display-only bar. Only one of them is meant to show at a time, and three seconds after
 * a drag ends the display bar returns. A tap on the overlay either collapses an expanded
 * description or is passed to OnPlayStateClickCallBack. setVideoInfo fills the texts and, after a
 * short delay, decides whether to offer the expand toggle.
 */
package com.renrerio.market.haier.tv.view.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.nativeclass.MediaInfo;
import com.renrerio.market.haier.aliplay.emums.PlayState;
import com.renrerio.market.haier.aliplay.weight.interfaces.ViewAction;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.video.ShortVideoRelatedListActivity;
import com.renrerio.market.haier.tv.view.AnimatingProgressBar;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;

import java.io.Serializable;

public class ShortVideoControlView extends FrameLayout implements ViewAction {
    /**
     * Supplies the bar maximum through getDuration(); while null, both bars have a maximum of 0.
     */
    private MediaInfo mAliMediaInfo;

    private OnSeekListener mOnSeekListener = null;

    private AnimatingProgressBar mSbVideoSeek;
    private AnimatingProgressBar mPbVideoSeek;
    private ImageView mPlayIconIv;

    /**
     * Position and buffer are in the same units as getDuration(), since they are written straight
     * into bars whose maximum is the duration.
     */
    private int mVideoPosition;

    private int mVideoBufferPosition;

    private View coverView;

    private TextView videoDespTv;
    private TextView showFullDespTv;
    private TextView mRelateProductTv;
    /**
     * Collapsed line limit for the description, 3 or 2. switchDespView compares the current limit
     * with it to tell whether the text is collapsed.
     */
    private int videoDescriptionMaxLines;

    /**
     * True from the start of a drag until it stops. While set, updateSmallInfoBar leaves progress
     * alone so player updates don't pull the thumb away from the finger.
     */
    private boolean isSeekBarTouching = false;
    private OnPlayStateClickCallBack onPlayStateClickCallBack;

    public ShortVideoControlView(@NonNull Context context) {
        super(context);
        init();
    }

    public ShortVideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShortVideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.short_video_play_control, this , true);
        findAllViews();
        setListener();
    }

    private void findAllViews() {
        mSbVideoSeek = findViewById(R.id.sb_video_seek);
        // Initial state: only the display bar shows, and it is disabled so it takes no input.
        mSbVideoSeek.setVisibility(GONE);
        mPbVideoSeek = findViewById(R.id.pb_video_seek);
        mPbVideoSeek.setVisibility(VISIBLE);
        mPbVideoSeek.setEnabled(false);

        coverView = findViewById(R.id.v_video_cover);
        coverView.setVisibility(GONE);

        videoDespTv = (TextView) findViewById(R.id.tv_video_desp);
        showFullDespTv = findViewById(R.id.tv_show_full);
        mRelateProductTv = findViewById(R.id.tv_relate_product);

        mPlayIconIv = findViewById(R.id.iv_short_video_play);
        mPlayIconIv.setVisibility(GONE);
    }

    private void setListener() {
        mSbVideoSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from updateSmallInfoBar also arrive here with fromUser false,
                // so only user drags are forwarded.
                if (fromUser && mOnSeekListener != null) {
                    mOnSeekListener.onProgressChanged(progress);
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
                // The flag is cleared before the delayed check. A new drag within the 3000 ms sets
                // it again, so run() then keeps the seek bar showing.
                isSeekBarTouching = false;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isSeekBarTouching) {
                            mSbVideoSeek.setVisibility(GONE);
                            mPbVideoSeek.setVisibility(VISIBLE);
                        }
                    }
                }, 3000);
            }
        });

        this.setOnClickListener(v -> {
            // A visible cover means the description is expanded. The tap then only collapses it
            // and does not reach the play-state callback.
            if (coverView.getVisibility() == View.VISIBLE) {
                switchDespView();
            } else {
                if (onPlayStateClickCallBack != null) {
                    onPlayStateClickCallBack.playStateClick();
                }
            }
        });
    }

    public void setOnPlayStateClickCallBack(OnPlayStateClickCallBack onPlayStateClickCallBack) {
        this.onPlayStateClickCallBack = onPlayStateClickCallBack;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        mOnSeekListener = listener;
    }

    public void setVideoPosition(int videoPosition) {
        mVideoPosition = videoPosition;
        updateSmallInfoBar();
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    /**
     * title is not used. The new duration reaches the bars only on the next setVideoPosition,
     * setVideoBufferPosition or reset call.
     */
    public void setMediaInfo(MediaInfo model, String title) {
        mAliMediaInfo = model;
    }

    public void setVideoBufferPosition(int position) {
        mVideoBufferPosition = position;
        updateSmallInfoBar();
    }

    private void updateSmallInfoBar() {
        if(mAliMediaInfo != null) {
            // Both bars share the same maximum, so one position value means the same point on
            // either bar.
            mSbVideoSeek.setMax(mAliMediaInfo.getDuration());
            mPbVideoSeek.setMax(mAliMediaInfo.getDuration());
        } else {
            mSbVideoSeek.setMax(0);
            mPbVideoSeek.setMax(0);
        }

        // The maximum is set even during a drag; only progress and buffer are frozen.
        if (!isSeekBarTouching) {
            mSbVideoSeek.setSecondaryProgress(mVideoBufferPosition);
            mSbVideoSeek.setProgress(mVideoPosition);
            mPbVideoSeek.setSecondaryProgress(mVideoBufferPosition);
            mPbVideoSeek.setProgress(mVideoPosition);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
        // mVideoBufferPosition is not cleared here. With media info null, both bars get a maximum
        // of 0.
        mAliMediaInfo = null;
        mVideoPosition = 0;
        isSeekBarTouching = false;
        updateSmallInfoBar();
    }

    public void setPlayState(PlayState state) {
        // PLAY hides the pause icon and PAUSE shows it. Any other state, COMPLETE included, leaves
        // the icon as it is.
        if (state == PlayState.PLAY) {
            mPlayIconIv.setVisibility(GONE);
        } else if (state == PlayState.PAUSE) {
            mPlayIconIv.setVisibility(VISIBLE);
        } else if (state == PlayState.COMPLETE) {

        }
    }

    public void setVideoInfo(ShortVideoItemBean videoItemBean) {
        ((TextView)findViewById(R.id.tv_video_name)).setText(videoItemBean.getVideoName());

        videoDespTv.setText(videoItemBean.getComment());
        videoDespTv.setVisibility(TextUtils.isEmpty(videoItemBean.getComment())? GONE: VISIBLE);

        // The 100 ms delay lets the views lay out the new text and the line limits set later in
        // this method. Before layout getLayout() is null, which counts as no ellipsis.
        postDelayed(() -> {
            if (TextUtils.isEmpty(videoItemBean.getComment()) && TextUtils.isEmpty(videoItemBean.getRelatedProduct())){
                showFullDespTv.setVisibility(GONE);
            } else {
                // An ellipsis count above 0 on the last displayed line means the text was cut off,
                // and only then is the expand toggle shown.
                int videoDescrLines = (videoDespTv.getLayout() != null) ? videoDespTv.getLayout().getEllipsisCount(videoDespTv.getLineCount() - 1) : 0;
                int relateProductLines = (mRelateProductTv.getLayout() != null)? mRelateProductTv.getLayout().getEllipsisCount(mRelateProductTv.getLineCount() - 1) : 0;
                showFullDespTv.setVisibility((videoDescrLines > 0 || relateProductLines > 0) ? VISIBLE : GONE);
            }

            // The related-products area shows if the toggle is visible or the bean's short-video
            // list is non-empty. That list must not be null.
            findViewById(R.id.ll_related_products).setVisibility((showFullDespTv.getVisibility() == VISIBLE || videoItemBean.getShortVideoItemList().size() > 0)? VISIBLE: GONE);

        }, 100);
        mRelateProductTv.setText(videoItemBean.getRelatedProduct());

        showFullDespTv.setOnClickListener(v -> switchDespView());
        // The related-video entry is hidden when the related count is 0.
        findViewById(R.id.ll_relate_video).setVisibility(videoItemBean.getRelatedVideoCount() == 0? GONE: VISIBLE);
        // With no related-product text, the description may use 3 lines instead of 2.
        videoDescriptionMaxLines = TextUtils.isEmpty(videoItemBean.getRelatedProduct()) ? 3 : 2;
        videoDespTv.setMaxLines(videoDescriptionMaxLines);
        ((TextView) findViewById(R.id.tv_relate_video_count)).setText(videoItemBean.getRelateVideoCountStr());
        // Opens the related list, passing getTvVideoInfoList() under "videoList". The cast needs
        // that list to be Serializable.
        findViewById(R.id.ll_relate_video).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ShortVideoRelatedListActivity.class);
            intent.putExtra("videoList", (Serializable) videoItemBean.getTvVideoInfoList());
            getContext().startActivity(intent);
        });
    }

    public void showProgressBar(boolean isShow) {
        // true shows the display bar and false the draggable one; the two calls always set
        // opposite states.
        mPbVideoSeek.setVisibility(isShow? VISIBLE: GONE);
        mSbVideoSeek.setVisibility(isShow? GONE : VISIBLE);
    }

    private void switchDespView() {
        // A current limit equal to the collapsed limit means the text is collapsed. Expanding
        // lifts both limits, relabels the toggle to collapse and shows the cover. Collapsing
        // restores the description limit, cuts the related product to 1 line and hides the cover.
        if (videoDespTv.getMaxLines() == videoDescriptionMaxLines) {
            videoDespTv.setMaxLines(Integer.MAX_VALUE);
            mRelateProductTv.setMaxLines(Integer.MAX_VALUE);
            showFullDespTv.setText("收起");
            coverView.setVisibility(VISIBLE);
        } else {
            videoDespTv.setMaxLines(videoDescriptionMaxLines);
            mRelateProductTv.setMaxLines(1);
            showFullDespTv.setText("展开");
            coverView.setVisibility(GONE);
        }
    }

    public interface OnSeekListener {
        void onProgressChanged(int progress);
        void onSeekStart(int progress);
        void onSeekEnd(int progress);
    }

    public interface OnPlayStateClickCallBack {
        void playStateClick();
    }
}
