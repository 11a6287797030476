/*
 * Shows one item of the detail carousel and picks its media type from the bean. A video id means
 * video played through an STS token; otherwise a picture with an optional description is shown,
 * plus audio when an audio URL exists. The type set in init then steers onKey and visibleToUser,
 * and the player's completion callback asks the host activity to move to the next item. The
 * context must be a YxSelectionDetailsActivity, since the timer and paging helpers cast it.
 * setBinding must run before setData because init writes to the binding straight away.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.google.gson.Gson;
import com.renrerio.market.haier.aliplay.STSTokenManager;
import com.renrerio.market.haier.aliplay.weight.interfaces.PlayCallBack;
import com.renrerio.market.haier.tv.databinding.FragmentYxSelectionDetailsBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionDetailsActivity;
import com.renrerio.market.lib.bean.StsTokenBean;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtil;

/**
 * TV 阅选详情item
 */
public class YxSelectionDetailItemModel extends BaseViewModel {
    private YxSelectionInfoBean yxSelectionInfoBean;
    private FragmentYxSelectionDetailsBinding binding;
    /**
     * For pictures only: whether the host's slideshow timer is meant to be running; toggled by the
     * centre key and set by visibleToUser.
     */
    private boolean isPlay;//是否播放
    /**
     * Defaults to 0, so before setData every item behaves as a picture in onKey and visibleToUser.
     */
    private int type;//0 图片 1 音频 2 视频

    public YxSelectionDetailItemModel(Context context) {
        super(context);
    }

    public void setBinding(FragmentYxSelectionDetailsBinding binding) {
        this.binding = binding;
    }

    public void setData(YxSelectionInfoBean yxSelectionInfoBean) {
        this.yxSelectionInfoBean = yxSelectionInfoBean;
        init();
    }

    public void init() {
        // A video id takes priority: a bean with both video and audio is treated as video, and its
        // picture and description are not shown.
        if (!TextUtils.isEmpty(yxSelectionInfoBean.getVideoId())) {
            type = 2;
            binding.rvVideo.setVisibility(View.VISIBLE);
            // The video source is set only when the token callback returns, so type is already 2
            // while the player still has no source. On failure the exception message is shown as a
            // toast and nothing is played.
            STSTokenManager.getInstance().getStsTokenDto(mContext, new STSTokenManager.StsTokenCallBack() {
                @Override
                public void onSuccess(StsTokenBean stsTokenBean) {
                    LogUtils.d(new Gson().toJson(stsTokenBean));
                    VidSts vidSts = new VidSts();
                    vidSts.setVid(yxSelectionInfoBean.getVideoId());
                    vidSts.setAccessKeyId(stsTokenBean.getAccessKeyId());
                    vidSts.setAccessKeySecret(stsTokenBean.getAccessKeySecret());
                    vidSts.setSecurityToken(stsTokenBean.getSecurityToken());
                    vidSts.setRegion("cn-shanghai");
                    // The video is addressed by its vid plus the temporary access key, secret and
                    // security token, in the fixed cn-shanghai region.
                    binding.aliVideoPlayView.setVidSts(vidSts,false);
                }

                @Override
                public void onFail(Exception e) {
                    ToastUtil.showToast(mContext, e.getMessage());
                }
            });
        } else {
            binding.rvImage.setVisibility(View.VISIBLE);
            ImageUtil.bindYx(mContext, binding.imageView, yxSelectionInfoBean.getPictureUrl());
            if (TextUtils.isEmpty(yxSelectionInfoBean.getDescription())) {
                binding.rvDescribe.setVisibility(View.GONE);
            } else {
                binding.rvDescribe.setVisibility(View.VISIBLE);
                binding.tvDescribe.setText(yxSelectionInfoBean.getDescription());
            }
            // Audio plays over the picture; the same player view gets a plain URL source instead
            // of STS credentials.
            if (!TextUtils.isEmpty(yxSelectionInfoBean.getAudioUrl())) {
                type = 1;
                UrlSource uu = new UrlSource();
                uu.setUri(yxSelectionInfoBean.getAudioUrl());
                binding.aliVideoPlayView.setUrlSource(uu,false);
            }else {
                type = 0;
            }
        }
        // The callback is set for every type, but only completion is handled: when playback ends,
        // the activity is asked for the next item.
        binding.aliVideoPlayView.setPlayCallBack(new PlayCallBack() {
            @Override
            public void onCompletion() {
                next();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }

            @Override
            public void onInfo(InfoBean infoBean) {

            }

            @Override
            public void onPlayStateModelUpdate(int state) {

            }

            @Override
            public void onAutoPlayStarted() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onStopPlay() {

            }
        });
    }


    /**
     * 重新计时
     */
    private void restartPhoto() {
        isPlay = true;
        ((YxSelectionDetailsActivity) mContext).restartTime();
    }

    /**
     * 退出计时
     */
    private void pausePhoto() {
        isPlay = false;
        ((YxSelectionDetailsActivity) mContext).stopTimer();
    }

    /**
     * 滑动下一个
     */
    private void next() {
        ((YxSelectionDetailsActivity) mContext).next();
    }

    /**
     * Returns true when the key is consumed here; otherwise it hands back isStop unchanged.
     * Pictures consume only the centre key, which toggles the slideshow timer. Audio forwards only
     * the centre key to the player, and video forwards left, right and centre. For example, a left
     * key on a picture returns isStop.
     */
    public boolean onKey(KeyEvent event, int keyCode, boolean isStop) {
        if (type == 0) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (isPlay) {
                    pausePhoto();
                } else {
                    restartPhoto();
                }
                return true;
            }else {
                return isStop;
            }
        }
        if (type == 1) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                binding.aliVideoPlayView.dispatchKeyEvent(event);
                return true;
            }else {
                return isStop;
            }
        }
        if (type == 2) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                binding.aliVideoPlayView.dispatchKeyEvent(event);
                return true;
            }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                binding.aliVideoPlayView.dispatchKeyEvent(event);
                return true;
            }else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                binding.aliVideoPlayView.dispatchKeyEvent(event);
                return true;
            }else {
                return isStop;
            }
        }
        return isStop;
    }


    /**
     * Audio and video pass the visibility flag to the player; pictures only record it in isPlay
     * and leave the activity timer alone.
     */
    public void visibleToUser(boolean play) {
        if (type == 1 || type == 2) {
            binding.aliVideoPlayView.switchPlayerStateYx(play);
        }else {
            this.isPlay = play;
        }
    }

    @Override
    public void request() {

    }

}
