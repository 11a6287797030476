/*
 * Shows a share dialog with two share rows and, on a tap, shares the web page to a WeChat target.
 * The constructor stores the cover image URL, title, description and page URL. A tap calls
 * shareToFriend, which shows a loading dialog and loads the cover through Glide as a bitmap. On
 * success it closes both dialogs and passes the page data and the compressed cover to
 * WxShareUtil.shareUrl. On failure it closes both dialogs and shows a toast.
 */
package com.renrerio.market.haier.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.BitmapUtil;
import com.renrerio.market.haier.tv.utils.share.WeixinShareUtil;
import com.renrerio.market.haier.tv.view.BaseDialog;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.video.VideoShareHistoryReq;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

public class WebShareDialog extends BaseDialog {
    /**
     * The context given to the constructor, used for the share call and for reading stored member
     * values; Glide and the loading dialog use getContext() instead.
     */
    private Context mContext;
    private String coverUrl;//封面
    private String shareUrl;//分享地址
    private String title;//分享标题
    private String content;//分享描述

    public WebShareDialog(Context context, String coverUrl, String title, String content, String shareUrl) {
        super(context);
        this.mContext = context;
        this.coverUrl = coverUrl;
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
    }

    private Bitmap thumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_share);
        LinearLayout ll_dialog_product_share_friend = findViewById(R.id.ll_dialog_product_share_friend);
        LinearLayout ll_dialog_product_share_friend_circle = findViewById(R.id.ll_dialog_product_share_friend_circle);

        // Hides the playbill row so that only the two share rows can be chosen.
        findViewById(R.id.ll_dialog_product_share_make_playbill).setVisibility(View.GONE);
        //分享
        ll_dialog_product_share_friend.setOnClickListener(v -> {
            //分享到朋友
            shareToFriend(true);
        });
        ll_dialog_product_share_friend_circle.setOnClickListener(v -> {
            //分享到朋友圈
            shareToFriend(false);
        });
    }

    /**
     * The first row passes true and the second passes false; the flag goes unchanged to
     * WxShareUtil.shareUrl as its last argument.
     */
    private void shareToFriend(boolean isZhengChang) {
        CommonLoadingDialog commonLoadingDialog = new CommonLoadingDialog(getContext());
        commonLoadingDialog.show();
        WeixinShareUtil.getShareId();
        // The load is asynchronous, so the loading dialog stays open until either onResourceReady
        // or onLoadFailed runs.
        Glide.with(getContext()).asBitmap().load(coverUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Both dialogs are closed before the share call, so neither stays on screen during
                // the share.
                commonLoadingDialog.dismiss();
                WebShareDialog.this.dismiss();
                // The cover goes through BitmapUtil.compressImage before it is passed as the share
                // image.
                WxShareUtil.shareUrl(mContext, "WX_APP_ID_PLACEHOLDER", shareUrl, title, content, BitmapUtil.compressImage(bitmap), isZhengChang);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The failure path closes both dialogs too, so a broken cover URL never leaves the
                // loading dialog open.
                commonLoadingDialog.dismiss();
                WebShareDialog.this.dismiss();
                JSHUtils.showToast("获取封面失败");
            }
        });

    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /**
     * Builds a share history record from the stored member id, serial number and member name plus
     * the given values, and sends it with a callback that ignores the result. Integer.parseInt
     * throws NumberFormatException if the stored member id is not an integer string.
     */
    private void uploadInternal(Integer goodsId, String url, String goodsName, String shareId) {
        VideoShareHistoryReq onshelfGoodsShareHistory = new VideoShareHistoryReq();
        onshelfGoodsShareHistory.setMemberId(Integer.parseInt(Configurations.getMemberId(mContext)));
        onshelfGoodsShareHistory.setUnionId(Configurations.getSerialNumber(mContext));
        onshelfGoodsShareHistory.setShareId(shareId);
        onshelfGoodsShareHistory.setShareUrl(url);
        onshelfGoodsShareHistory.setShortVideoId(goodsId);
        onshelfGoodsShareHistory.setSharer(Configurations.getUSER_MENBERNAME(mContext));
        onshelfGoodsShareHistory.setShareWithName(goodsName);
        JSHRequests.saveShortVideoShareHistory(mContext, (code, msg, data) -> {
        }, 1000, onshelfGoodsShareHistory);
    }

}
