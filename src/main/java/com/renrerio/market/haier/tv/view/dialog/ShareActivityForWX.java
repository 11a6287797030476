/*
 * Shows a dialog that shares a page to WeChat, either to a chat or to the timeline. Tapping a
 * share row disables both rows and asks WxShareHttpUtils.shareMicroMall for a share link, with
 * this dialog as the listener. The success callback re-enables the rows, gets a thumbnail bitmap
 * and then builds a webpage message, sends it through the WeChat API and dismisses the dialog. The
 * thumbnail is kept in the thumb field after the first load. The failure callback only re-enables
 * the rows.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.utils.share.WxShareHttpUtils;
import com.renrerio.market.haier.tv.utils.share.WxShareMicroMallListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareActivityForWX extends Dialog implements WxShareMicroMallListener{
    private Context mContext;
    private IWXAPI api;
    /**
     * Passed both to createWXAPI and to registerApp, so the same id is used to create the API and
     * to register it.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private String imgUrl;
    private String shareTitle;
    private String pageSourceId;
    /**
     * Rebuilt on every send in shared2WX; nothing else reads it.
     */
    private WXMediaMessage msg;
    /**
     * Set once by the Glide listener or by the drawable fallback and never cleared, so later
     * shares from the same dialog skip the image load.
     */
    private Bitmap thumb;
    private LinearLayout llShareFriend;
    private LinearLayout llShareCircle;
    ImageView shareIvPicture;
    public ShareActivityForWX(Context context,String imgUrl,String shareTitle,String pageSourceId) {
        super(context);
        this.mContext = context;
        this.imgUrl = imgUrl;
        this.shareTitle = shareTitle;
        this.pageSourceId = pageSourceId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(View.inflate(mContext, R.layout.dialog_share_wx,null));
        shareIvPicture = findViewById(R.id.share_iv_picture);
        //设置内容详情 图片
        if (!imgUrl.isEmpty()) {
            ImageUtil.bind(mContext,shareIvPicture,imgUrl);
        }
        llShareFriend = findViewById(R.id.share_ll_friend);
        llShareCircle = findViewById(R.id.share_ll_circle);
        // All three clicks go through onViewClicked, which picks the action by view id.
        llShareFriend.setOnClickListener(this::onViewClicked);
        llShareCircle.setOnClickListener(this::onViewClicked);
        findViewById(R.id.share_btn_close).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_ll_friend://微信好友
                // Disabling both rows before the request stops a second tap from starting a
                // parallel share; only the two listener callbacks turn them back on.
                setShareClickAble(false);
                share(true);
                break;
            case R.id.share_ll_circle://朋友圈
                setShareClickAble(false);
                share(false);
                break;
            case R.id.share_btn_close:
                dismiss();
                break;
        }
    }

    /**
     * 生成分享链接
     *
     * @param isShareFriend true-微信好友  false-朋友圈
     */
    private void share(boolean isShareFriend) {
        // The reply comes back asynchronously to onShareMicroMallSuccess or onShareMicroMallFail
        // on this dialog. isShareFriend is passed through so the callback still knows the target
        // scene. The last string is built from pageSourceId, so an id of 123 gives
        // "info=123&source=share".
        WxShareHttpUtils.shareMicroMall(mContext,
                "2",
                pageSourceId,
                null,
                shareTitle,
                null,
                null,
                "info=" + pageSourceId + "&source=share",
                isShareFriend,
                this);
    }

    /**
     * 设置分享按钮是否可点击
     */
    private void setShareClickAble(boolean clickable) {
        llShareCircle.setClickable(clickable);
        llShareFriend.setClickable(clickable);
    }
    @Override
    public void onShareMicroMallSuccess(String newShareUrl, boolean isShareFriend) {
        setShareClickAble(true);
        // Rows are re-enabled before the thumbnail load, so another tap is possible while the
        // image is still loading.
        getShareThumb(isShareFriend, newShareUrl);//获取分享缩略图
    }
    @Override
    public void onShareMicroMallFail() {
        setShareClickAble(true);
    }

    /**
     * 获取图片对象
     *
     * @param isShareFriend true-微信好友  false-朋友圈
     * @param newShareUrl   新生成的分享链接
     */
    private void getShareThumb(final boolean isShareFriend, final String newShareUrl) {
        // A cached bitmap skips Glide, and the share is sent at once.
        if (thumb != null) {//已有缩略图时直接使用
            shared2WX(isShareFriend, newShareUrl);
        } else {
            Glide.with(getContext())
                    .asBitmap()
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On a failed load, a bundled drawable is decoded instead, so the
                            // share still goes out with a thumbnail and the fallback is cached
                            // like a loaded image.
                            thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher_haier_wx);
                            shared2WX(isShareFriend, newShareUrl);
                            // Returning false lets Glide continue its normal handling; the share
                            // has already been started from this callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            thumb = resource;
                            shared2WX(isShareFriend, newShareUrl);
                            return false;
                        }
                    })
                    .load(imgUrl)
                    .preload(100, 100);
        }
    }
    /**
     * 调起微信分享
     *
     * @param isShareFriend true-微信好友  false-朋友圈
     * @param shareUrl      分享链接
     */
    private void shared2WX(boolean isShareFriend, String shareUrl) {

        // A new IWXAPI is created and registered on each send, replacing the api field.
        api = WXAPIFactory.createWXAPI(mContext, APP_ID);
        api.registerApp(APP_ID);

        // Returns without dismissing, so the dialog stays open after the toast.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        if (shareUrl.contains("\"")) {
            // Removes every double-quote character from the link, so a value like "abc" wrapped in
            // quotes becomes abc.
            shareUrl = shareUrl.replaceAll("\"", "");
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        //填写分享的网页链接
        webpageObject.webpageUrl = shareUrl;

        //初始化一个WXMediaMessage对象
        msg = new WXMediaMessage(webpageObject);
        // 填写网页标题
        msg.title = shareTitle;
        // 填写网页描述
        msg.description = "来源：海尔智家云店";
        // 设置网页缩略图

        msg.setThumbImage(thumb);

        // 构造一条multimedia类型的消息
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // 唯一表示
        request.transaction = buildTransaction("webpage");
        // 放入到消息结构体中
        request.message = msg;
        // 分享到好友或朋友圈
        request.scene = isShareFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(request);
        // The dialog is closed only after the request has been handed to the API.
        dismiss();
    }


    /**
     * 分享构建
     */
    private String buildTransaction(final String type) {
        // A null type gives just the millisecond timestamp as the id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
