/*
 * Shows a dialog pinned to the top centre with a QR code for a stored link, and a share button
 * that opens a bottom sheet with two Weixin targets. The QR bitmap is built on a worker thread and
 * handed to mHandler, which sets it on ivQrCode. A share target click first asks the server for a
 * value keyed by this device's serial number. Only if that reply succeeds does it share the link
 * with that value appended and post a share-history record. url is read when initView runs, so
 * setUrl has to come first for the QR code to hold it.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.QrCodeUtil;
import com.renrerio.market.haier.tv.utils.share.WeixinShareUtil;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHParam;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 成套意向单完成界面
 */
public class CustomMadeCompleteDialog extends BaseDialog {

    /**
     * Link encoded in the QR code and used as the base of the shared page address; setUrl strips
     * double quotes from it.
     */
    private String url;
    private static final int HANDLER_NORMAL_QRCODE = 1;
    private ImageView ivQrCode;
    /**
     * Receives the QR bitmap from the worker thread in createNormalQr. A handler made with no
     * explicit looper runs handleMessage on the thread that built the dialog, so the ImageView is
     * changed there and not on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_NORMAL_QRCODE) {
                Bitmap normalCode = (Bitmap) msg.obj;
                // A null bitmap from the QR builder leaves the image view as it was.
                if (normalCode != null) {
                    ivQrCode.setImageBitmap(normalCode);
                }
            }
            super.handleMessage(msg);
        }
    };

    public CustomMadeCompleteDialog(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
        // Removes every double quote, so abc wrapped in quotes is stored as abc; the check only
        // skips the replace when there are none.
        if (url.contains("\"")) {
            this.url = url.replaceAll("\"", "");
        }
    }

    @Override
    public View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_made_complete_layout,null);
        // Anchors the window to the top and horizontal centre and sizes it to its content. The
        // transparent background means only the layout's own shape shows.
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvShare = view.findViewById(R.id.tv_share);
        ivQrCode = view.findViewById(R.id.iv_qrCode);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this dialog before showing the share sheet, which is a separate
                // AlertDialog pinned to the bottom and stretched to full width.
                dismiss();
                View viewDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_share, null);
                AlertDialog build = new AlertDialog.Builder(getContext(), R.style.comm_dialog).setView(viewDialog).show();
                Window windowDia = build.getWindow();
                windowDia.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams layoutParams = windowDia.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowDia.setAttributes(layoutParams);

                viewDialog.findViewById(R.id.ll_wx_friend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String shareId = WeixinShareUtil.getShareId();
                        // Flag 0 marks the friend target and 1 the moments target; the same flag
                        // travels through searchSerialNumber into share.
                        searchSerialNumber(shareId, 0);
                    }
                });
                viewDialog.findViewById(R.id.ll_wx_moment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String shareId = WeixinShareUtil.getShareId();
                        searchSerialNumber(shareId, 1);
                    }
                });
            }
        });
        // Starts the QR build as soon as the view exists; the image fills in later through
        // mHandler.
        createNormalQr(url,0);
        return view;
    }

    /**
     * Sends this device's serial number as authCode under request id 999; the reply decides how
     * the share link and the history record are built.
     */
    public void searchSerialNumber(String shareId,int flag) {
        JSHParam searchSerialNumberParam = new JSHParam("authCode", Configurations.getSerialNumber(getContext()));
        CommonHttpRequest commonHttpRequest = new CommonHttpRequest();

        commonHttpRequest.getData(getContext(), new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestId, int requestType, BaseReply reply) {
                // A failed reply shows its error text, and a null reply is dropped with no
                // message. Either way nothing is shared or logged.
                if (reply == null || !reply.isSuccess()) {
                    if (reply != null) {
                        ToastUtils.showShortToast(reply.errorMsg);
                    }
                    return;
                }
                String realData = String.valueOf(reply.getRealData());
                share(flag, shareId, realData);
                onUploadShareData(realData, shareId);
            }
        }, 999, "https://api.retail-cloud.example/cloud-service-user/api/page/retail-customer/share-browse/search-serial-number",
                String.class, searchSerialNumberParam);
    }

    public void onUploadShareData(String realData, String shareId) {
        Map map = new HashMap();
        map.put("memberId", Configurations.getMemberId(getContext()));
        // Each switching field depends on whether the lookup returned text. With none, the member
        // id fills unionId and pageSourceId and the type fields take their first values; with
        // text, that text fills them and the type fields take their second values.
        map.put("pageSource", TextUtils.isEmpty(realData) ? "14" : "15");
        map.put("unionId", TextUtils.isEmpty(realData) ? Configurations.getMemberId(getContext()) : realData);
        map.put("accessType", "8");
        map.put("shareWithName", "成套意向单—微信分享");
        map.put("sourceType", "18");
        map.put("unionType", TextUtils.isEmpty(realData) ? "1" : "2");
        map.put("pageSourceId", TextUtils.isEmpty(realData) ? Configurations.getMemberId(getContext()) : realData);
        // 分享 id
        map.put("shareId", shareId);
        map.put("sharerType", !TextUtils.isEmpty(realData) ? "2" : "1");
        // Posts with no callback, so this dialog never learns whether the record was stored.
        new CommonHttpRequest().postJsonData(getContext(), null, 888,
                "https://api.retail-cloud.example/cloud-service-user/api/page/retail-customer/share-browse/insert-share-history",
                Boolean.class, new Gson().toJson(map));
    }

    private void share(int flag, String shareId, String realData) {
        Bitmap imageOfBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_share_thumbnail);
        // Appends the share id and, when present, the lookup result as sid. For url ending in
        // ?a=1, share id s9 and an empty result, the shared link is ...?a=1&shareId=s9. The url
        // must already carry a query string, since both parts start with an ampersand.
        new WeixinShareUtil(getContext(), "家电定制新体验，尽在优家智慧家庭", "点击了解你的家电方案", url
                + "&shareId=" + shareId + (TextUtils.isEmpty(realData) ? "" : "&sid=" + realData),
                imageOfBitmap, flag);
    }

    private void createNormalQr(String text, int flag) {
        // Builds the bitmap off the UI thread and sends it back as a message whose what is
        // HANDLER_NORMAL_QRCODE, the only code handleMessage acts on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = QrCodeUtil.createQRImage(text, flag);
                Message msgNormal = Message.obtain();
                msgNormal.what = HANDLER_NORMAL_QRCODE;
                msgNormal.obj = bitmap;
                mHandler.sendMessage(msgNormal);
            }
        }).start();
    }
}
