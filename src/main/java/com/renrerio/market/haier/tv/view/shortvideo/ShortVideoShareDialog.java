/*
 * Offers two WeChat share targets for a short video: the friend option passes true to
 * shareToFriend and the friend-circle option passes false. A share shows a loading dialog and
 * builds a video-detail link carrying the video id and a new share id. It then asks the backend
 * through getMicroMallShareUrl for a short link. The cover image is loaded with Glide only after
 * the backend succeeds. When both succeed, both dialogs close, WxShareUtil shares the short link
 * with the compressed cover, and a share-history record is sent. A failure at either step closes
 * the loading dialog and shows a toast.
 */
package com.renrerio.market.haier.tv.view.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.BitmapUtil;
import com.renrerio.market.haier.tv.utils.share.WeixinShareUtil;
import com.renrerio.market.haier.tv.view.BaseDialog;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.web.WxShareUtil;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.MicroMallShareLinkReq;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;
import com.renrerio.market.lib.bean.video.VideoShareHistoryReq;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

/**
 * Holds the context separately so request and share calls use the one passed in.
 */
public class ShortVideoShareDialog extends BaseDialog {
    private Context mContext;
    private ShortVideoItemBean videoItem;
    private Bitmap thumb;

    public ShortVideoShareDialog(final Context context, ShortVideoItemBean videoItem) {
        super(context);
        mContext = context;
        this.videoItem = videoItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_share);
        LinearLayout  llDialogFriends= findViewById(R.id.ll_dialog_product_share_friend);
        LinearLayout  llDialogFriendsCircle= findViewById(R.id.ll_dialog_product_share_friend_circle);

        llDialogFriends.setOnClickListener(v -> shareToFriend(true));

        llDialogFriendsCircle.setOnClickListener(v -> shareToFriend(false));
        // Tapping the empty space or cancel closes the dialog without sharing.
        findViewById(R.id.v_space).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void shareToFriend(boolean isFriend) {
        CommonLoadingDialog dlg = new CommonLoadingDialog(getContext());
        dlg.show();
        // One share id per attempt goes into both the link and the history record, so the two can
        // be matched.
        String shareId = WeixinShareUtil.getShareId();
        // The query is ?video=<shortVideoId>&shareId=<shareId>, for example video=42&shareId=s1.
        // The short video id is used here even for related videos.
        String sharedVideoUrl = String.format("%s?video=%s&shareId=%s", "https://shop.example/h5/pages/video/short-video-detail/short-video-detail", videoItem.getShortVideoId(), shareId);
        LogUtils.d("==sharedVideoUrl:" + sharedVideoUrl);
        String memberId = Configurations.getMemberId(mContext);
        MicroMallShareLinkReq microMallShareLinkReq = new MicroMallShareLinkReq();
        microMallShareLinkReq.setMemberId(memberId);
        microMallShareLinkReq.setLinkUrl(sharedVideoUrl);
        microMallShareLinkReq.setSid(Configurations.getSerialNumber(mContext));
        JSHRequests.getMicroMallShareUrl(mContext, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int flagResult, int rpcAPIFlag, BaseReply reply) {
                // A null or failed reply stops here; the share dialog stays open so the user can
                // retry.
                if (reply == null || !reply.isSuccess()) {
                    dlg.dismiss();
                    JSHUtils.showToast("获取分享链接失败");
                    return;
                }
                if (reply.isSuccess()) {
                    // Both dialogs stay open until the cover bitmap loads or fails.
                    Glide.with(getContext()).asBitmap().load(videoItem.getSharePictureUrl()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            dlg.dismiss();
                            dismiss();
                            // The backend reply data must be a JSON string primitive holding the
                            // short link.
                            String shorLink = ((JsonPrimitive)reply.getRealData()).getAsString();
                            // Title is the video name and description is the comment. isFriend
                            // picks chat versus friend circle.
                            WxShareUtil.shareUrl(mContext,
                                    "YOUR_WECHAT_APP_ID",
                                    shorLink,
                                    videoItem.getVideoName() ,
                                    videoItem.getComment(),
                                    BitmapUtil.compressImage(bitmap),
                                    isFriend
                            );

                            // The history uses getTvVideoId for related videos and getShortVideoId
                            // otherwise, while the link shared above always carries the short
                            // video id.
                            uploadInternal(videoItem.isRelatedVideo() ? videoItem.getTvVideoId() : videoItem.getShortVideoId(), sharedVideoUrl, videoItem.getComment(), shareId);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A cover failure ends the attempt with a toast; nothing is shared or
                            // recorded.
                            super.onLoadFailed(errorDrawable);
                            dlg.dismiss();
                            dismiss();
                            JSHUtils.showToast("获取视频封面失败");
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
                }
            }
        }, 100, microMallShareLinkReq);


    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /**
     * Sends a share-history record: member id, serial number as union id, share id, link, video
     * id, sharer name, and the comment as share-with name.
     */
    private void uploadInternal(Integer shortVideoId, String shareUrl, String shareWithName, String shareId) {
        VideoShareHistoryReq videoShareHistoryReq = new VideoShareHistoryReq();
        // Integer.parseInt throws NumberFormatException if the stored member id is empty or not
        // numeric, and then no record is sent.
        videoShareHistoryReq.setMemberId(Integer.parseInt(Configurations.getMemberId(mContext)));
        videoShareHistoryReq.setUnionId(Configurations.getSerialNumber(mContext));
        videoShareHistoryReq.setShareId(shareId);
        videoShareHistoryReq.setShareUrl(shareUrl);
        videoShareHistoryReq.setShortVideoId(shortVideoId);
        videoShareHistoryReq.setSharer(Configurations.getUSER_MENBERNAME(mContext));
        videoShareHistoryReq.setShareWithName(shareWithName);
        // The reply is ignored, so the share's success does not depend on this record.
        JSHRequests.saveShortVideoShareHistory(mContext, (flagResult, rpcAPIFlag, reply) -> {

        }, 1000, videoShareHistoryReq);
    }
}
