/*
 * Shows a share dialog with two link-sharing options and a poster option, wired in onCreate. The
 * link options append a fresh share id to the request's share URL, pass it to the share utility
 * with the item name and thumbnail, close the dialog and report the id. The poster option logs the
 * share on the server and opens the poster dialog. setThumb and the listener setter must run
 * before a click to take effect.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.listeners.OnUploadShareDataListener;
import com.renrerio.market.haier.tv.utils.WeixinShareUtil;
import com.renrerio.market.haier.tv.view.BaseDialog;
import com.renrerio.market.haier.web.WxShareUtil;
import com.renrerio.market.lib.bean.GetSharePlaybillRequest;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.utils.Configurations;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享产品
 */
public class ProductShareDialog extends BaseDialog {
    /**
     * May stay null; each direct use checks it first.
     */
    private OnUploadShareDataListener mOnUploadShareDataListener;
    private GetSharePlaybillRequest mGetSharePlaybillRequest;
    private Context mContext;
    /**
     * Optional preview image passed to the share call; null until setThumb is called.
     */
    private Bitmap thumb;

    public ProductShareDialog(Context context, GetSharePlaybillRequest getSharePlaybillRequest) {
        super(context);
        mContext = context;
        mGetSharePlaybillRequest = getSharePlaybillRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_share);
        LinearLayout llDialogProductShareFriend = findViewById(R.id.ll_dialog_product_share_friend);
        LinearLayout llDialogProductShareFriendCircle = findViewById(R.id.ll_dialog_product_share_friend_circle);
        LinearLayout llDialogProductShareMakePlaybill = findViewById(R.id.ll_dialog_product_share_make_playbill);
        llDialogProductShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Each click handler first reports the click to the analytics agent, then runs its
                // action.
                VdsAgent.onClick(this, view);
                shareToFriend();
            }
        });
        llDialogProductShareFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                shareToFriendCircle();
            }
        });
        llDialogProductShareMakePlaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                makePlaybill();
            }
        });
    }

    // 分享给朋友
    private void shareToFriend() {
        // A new id is taken for each share and used in both the URL and the listener callback, so
        // the reported id matches the shared link. The "&" appends it as an extra query parameter,
        // so the share URL is expected to already contain a query string.
        String shareId = WeixinShareUtil.getShareId();
        String shareUrl = mGetSharePlaybillRequest.getShareUrl() + "&shareid=" + shareId;
        // The final true is the only argument that differs from shareToFriendCircle, which passes
        // false.
        WxShareUtil.shareUrl(mContext, "YOUR_WX_APP_ID",
                shareUrl,
                mGetSharePlaybillRequest.getItemName(),
                thumb,
                true);
        // The dialog is dismissed before the listener runs, so the callback must not rely on it
        // still being shown.
        dismiss();
        if (mOnUploadShareDataListener != null) mOnUploadShareDataListener.onUpShareData(shareId);

    }

    // 分享给朋友圈
    private void shareToFriendCircle() {
        String shareId = WeixinShareUtil.getShareId();
        WxShareUtil.shareUrl(mContext,
                "YOUR_WX_APP_ID",
                mGetSharePlaybillRequest.getShareUrl() + "&shareid=" + shareId,
                mGetSharePlaybillRequest.getItemName(),
                thumb,
                false);
        dismiss();
        if (mOnUploadShareDataListener != null) mOnUploadShareDataListener.onUpShareData(shareId);
    }

    // 生成海报并保存
    private void makePlaybill() {
        // Logs the share on the server first, then hands the same request and listener to the
        // poster dialog and shows it before closing this one.
        uploadInternal();
        ProductShareSavePlaybillDialog dialog = new ProductShareSavePlaybillDialog(mContext, mGetSharePlaybillRequest);
        dialog.setOnUploadShareDataListener(mOnUploadShareDataListener);
        dialog.show();
        dismiss();
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    public void setOnUploadShareDataListener(OnUploadShareDataListener onUploadShareDataListener) {
        mOnUploadShareDataListener = onUploadShareDataListener;
    }

    /**
     * 上传分享数据
     */
    private void uploadInternal() {
        // Sends memberId from Configurations and itemId from the request as a Gson-built JSON
        // object. The call uses request code 888, a null second argument and Object as the
        // response type, and this method neither waits for nor reads the reply.
        Map<String, String> map = new HashMap<>();
        map.put("memberId", Configurations.getMemberId(mContext));
        map.put("itemId", mGetSharePlaybillRequest.getItemId());
        CommonHttpRequest commonHttpRequest = new CommonHttpRequest();
        commonHttpRequest.postJsonData(mContext,
                null,
                888,
                "https://share.example/cloud-service-user/api/page/retail-customer/share-browse/insert-share-item-info-bill-log",
                Object.class,
                new Gson().toJson(map));
    }
}
