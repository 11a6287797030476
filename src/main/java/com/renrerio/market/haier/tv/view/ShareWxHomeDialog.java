/*
 * Shows a home-page dialog that shares to WeChat using data fetched from the server. A tap
 * disables both buttons and requests share data through WxShareHttpUtils, with this dialog as the
 * callback. Success re-enables the buttons, then shares a mini program for a chat or a URL for the
 * timeline, and dismisses. Failure only re-enables the buttons, leaving the dialog open for
 * another try.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.share.WxShareHttpUtils;
import com.renrerio.market.haier.tv.utils.share.WxShareMicroMallListener;
import com.renrerio.market.haier.web.WxShareUtil;

/**
 * @Package: com.renrerio.market.haier.tv.view
 * @ClassName: ShareWxHomeDialog
 * @Description: 首页分享到微信弹窗
 */
public class ShareWxHomeDialog extends BaseDialog implements WxShareMicroMallListener {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    private String title;

    private Context mContext;

    private LinearLayout share2WXChatLl;

    private LinearLayout share2WXMomentLl;

    public ShareWxHomeDialog(Context context, String title) {
        super(context);
        mContext = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_2_wx_dialog);
        share2WXChatLl = findViewById(R.id.ll_share_2_wx_chat);
        share2WXMomentLl = findViewById(R.id.ll_share_2_wx_moment);

        share2WXChatLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are disabled before the request so a second tap cannot start a
                // parallel request while one is pending.
                setShareClickAble(false);
                share(true);
            }
        });

        share2WXMomentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShareClickAble(false);
                share(false);
            }
        });
    }

    /**
     * 设置点击事件是否可用
     *
     * @param isOk
     */
    private void setShareClickAble(boolean isOk) {
        share2WXMomentLl.setClickable(isOk);
        share2WXChatLl.setClickable(isOk);
    }

    /**
     * The isChat flag travels through the request and comes back in onShareMicroMallSuccess, which
     * uses it to choose the share type.
     */
    private void share(boolean isChat) {
        //请求接口获得要分享的信息
        WxShareHttpUtils.shareMicroMall(mContext, "3", null, null, title, null, null, null, isChat, this);
    }

    @Override
    public void onShareMicroMallSuccess(String data, boolean isChat) {
        // Buttons are re-enabled before sharing so that the state is consistent even if the share
        // call throws.
        setShareClickAble(true);
        //进行分享
        if (isChat) { //转发给朋友
            // For chats, the reply is a JSON object whose userName, path, webpageUrl, title and
            // imageUrl fields feed the mini program share.
            JSONObject jsonObject = JSONObject.parseObject(data);
            WxShareUtil.shareMiniProgram(getContext(), APP_ID, jsonObject.getString("userName"),
                    jsonObject.getString("path"), jsonObject.getString("webpageUrl"),
                    jsonObject.getString("title"), jsonObject.getString("imageUrl"));
        } else { //分享到朋友圈
            // For the timeline, the raw reply string is shared as the link, with this dialog's
            // title.
            WxShareUtil.shareUrl(getContext(), APP_ID, data, title, null, isChat);
        }
        dismiss();
    }

    @Override
    public void onShareMicroMallFail() {
        // Only restores the buttons; the dialog stays open and no message is shown.
        setShareClickAble(true);
    }
}
