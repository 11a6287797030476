/*
 * Shows a centred dialog with a QR code for the share link in a ShareMicroMallUrlBean, and lets
 * the user send that link on to WeChat. A worker thread builds the QR bitmap with QrCodeUtil and
 * posts it to mHandler, which sets it on ivQrCode. The share button closes this dialog and opens a
 * bottom AlertDialog. Either WeChat option there records a share-history entry through
 * WxShareHttpUtils, passes the link to WeixinShareUtil with flag 0 or 1, then closes that dialog.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.ShareMicroMallUrlBean;
import com.renrerio.market.haier.tv.utils.QrCodeUtil;
import com.renrerio.market.haier.tv.utils.share.WeixinShareUtil;
import com.renrerio.market.haier.tv.utils.share.WxShareHttpUtils;

public class ShareQrCodeDialog extends BaseDialog {

    private Context mContext;
    private ImageView ivQrCode;
    private ShareMicroMallUrlBean shareMicroMallUrlBean;
    private String shareWithName;
    private String pageSourceId;
    private final static int HANDLER_NORMAL_QRCODE = 1;

    public ShareQrCodeDialog(Context context, ShareMicroMallUrlBean shareMicroMallUrlBean,String shareWithName,String pageSourceId) {
        super(context);
        this.mContext = context;
        this.shareMicroMallUrlBean = shareMicroMallUrlBean;
        this.shareWithName = shareWithName;
        this.pageSourceId = pageSourceId;

    }

    @Override
    public View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode_share_layout, null);
        getWindow().setGravity(Gravity.CENTER);//设置dialog的居中显示
        // -2 is WRAP_CONTENT, so the window sizes itself to the inflated layout in both
        // directions.
        getWindow().setLayout(-2, -2);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView tv_share = view.findViewById(R.id.tv_share);

        ivQrCode = view.findViewById(R.id.iv_qrCode);

        //将window的背景设置为透明色
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareQrCodeDialog.this.dismiss();
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog closes before the bottom dialog opens; the bottom dialog is built on
                // mContext, not on this dialog, so it stays up on its own.
                ShareQrCodeDialog.this.dismiss();
                showShareWindow();
            }
        });

        // QR generation starts as soon as the view is built; the image shows up later, when the
        // handler message arrives.
        createNormalQR(shareMicroMallUrlBean.getShareUrl(), 0);

        return view;
    }

    private void share(int flag) {
        // The thumbnail is decoded from a bundled drawable on each share; title and description
        // are fixed strings, and only the link comes from the bean.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share_thumbnail);
        // The instance is not stored. Flag 0 comes from the friend row and 1 from the moments row.
        new WeixinShareUtil(mContext, "家电定制新体验，尽在海尔智慧家庭", "点击了解你的家电方案", shareMicroMallUrlBean.getShareUrl(), thumb, flag);
    }

    // 生成二维码
    private void createNormalQR(final String data, final int widthAndHeight) {
        new Thread(new Runnable() {
            public void run() {
                // Runs off the calling thread, so building the bitmap does not hold up the UI; the
                // result goes back only through mHandler.
                Bitmap qrBitmap = QrCodeUtil.createQRImage(data, widthAndHeight);
                Message msg = Message.obtain();
                msg.what = HANDLER_NORMAL_QRCODE;
                msg.obj = qrBitmap;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    // handler处理二维码
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_NORMAL_QRCODE:
                    Bitmap adBitmap = (Bitmap) msg.obj;
                    // A null result leaves the QR image view as it was.
                    if (adBitmap != null) {
                        ivQrCode.setImageBitmap(adBitmap);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 展示分享到微信
     */
    private void showShareWindow() {

        View shareView = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_share, null);

        // show() is called before getWindow(), so the window exists. Bottom gravity plus
        // MATCH_PARENT width make it a full-width panel at the bottom of the screen.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.comm_dialog).setView(shareView).show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);


        shareView.findViewById(R.id.ll_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // History is recorded before the share is started, and whatever the share then
                // does.
                uploadShare();
                share(0);
                dialog.dismiss();
            }
        });
        shareView.findViewById(R.id.ll_wx_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadShare();
                share(1);
                dialog.dismiss();
            }
        });
    }

    private void uploadShare() {
        // The bean, name and pageSourceId come from the constructor; the "8" and "6" codes and the
        // two nulls are passed unchanged on every share.
        WxShareHttpUtils.insertShareHistory(
                mContext,
                shareMicroMallUrlBean,
                shareWithName,
                "8",
                null,
                null,
                "6",
                pageSourceId);
    }

}
