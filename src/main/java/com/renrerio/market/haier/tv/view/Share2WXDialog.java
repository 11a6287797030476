/*
 * Shows a dialog that shares a web link to WeChat, either to a chat or to the timeline. Each tap
 * first asks the server for a serial number, using the device serial as authCode. On success,
 * shared2Wx builds the link from url, shareId and that number, sends it through the WeChat SDK and
 * closes the dialog. The optional listener then receives the same shareId and serial number. A
 * failed reply only shows the server's error message.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHParam;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Package: com.renrerio.market.haier.tv.view
 * @ClassName: Share2WXDialog
 * @Description: 分享到微信弹窗
 */
public class Share2WXDialog extends BaseDialog {

    /**
     * The same id is used both to create the API object and to register the app in shared2Wx.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";

    private String title;
    private String url;
    /**
     * Optional thumbnail set through setThumb; while null, the launcher drawable is decoded and
     * used instead.
     */
    private Bitmap thumb;

    private Context context;
    /**
     * Appended to the shared link and passed back to the listener, so both refer to the same
     * share.
     */
    private String shareId;

    private OnUploadShareDataListener mOnUploadShareDataListener;

    public Share2WXDialog(Context context, String title, String url, String shareId) {
        super(context);
        
        this.title = title;
        this.url = url;
        this.shareId = shareId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_2_wx_dialog);

        // The context is cached here rather than in the constructor, and shared2Wx reads it, so
        // sharing can only run after onCreate.
        context = getContext();

        LinearLayout linearLayoutChat = findViewById(R.id.ll_share_2_wx_chat);
        LinearLayout linearLayoutMoment = findViewById(R.id.ll_share_2_wx_moment);


        linearLayoutChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 selects the chat scene in shared2Wx.
                searchSerialNumber(shareId, 0);
            }
        });

        linearLayoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-zero flag, here 1, selects the timeline scene.
                searchSerialNumber(shareId, 1);
            }
        });
    }


    /**
     * Asynchronous request with type 999 whose reply payload is expected as a String; all
     * follow-up work happens in the callback, so this method returns before anything is shared.
     */
    public void searchSerialNumber(String shareId, int flag) {
        new CommonHttpRequest().getData(getContext(), new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestType, int status, BaseReply baseReply) {
                // A null reply is ignored silently; a non-null failed reply shows its errorMsg and
                // shares nothing.
                if (baseReply != null && baseReply.isSuccess()) {
                    String serialNumber = null;
                    if (baseReply.getRealData() != null) {
                        // The payload is read as a JSON primitive; with no payload serialNumber
                        // stays null and the link gets no sid parameter.
                        serialNumber = ((JsonPrimitive) baseReply.getRealData()).getAsString();
                    }

                    // The listener is notified even when shared2Wx returns early because WeChat is
                    // missing.
                    shared2Wx(flag, shareId, serialNumber);

                    if (null != mOnUploadShareDataListener) {
                        mOnUploadShareDataListener.onUpShareData(shareId, serialNumber);
                    }
                } else if (baseReply!= null){
                    ToastUtils.showShortToast(baseReply.errorMsg);
                }
            }
        }, 999, "https://www.shop.example/cloud-service-user/api/page/retail-customer/share-browse/search-serial-number",
                String.class,

                new JSHParam("authCode", Configurations.getSerialNumber(getContext())));
    }

    private void shared2Wx(int flag, String shareId, String serialNumber) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        // 将该app注册到微信
        api.registerApp(APP_ID);
        // When WeChat is missing, a toast is shown and the dialog is not dismissed, so the user
        // stays on it.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        // Parameters are joined with "&", so url is expected to already carry a query string; for
        // url U, shareId 7 and serial S9 the link is U&shareId=7&sid=S9, and with a null or empty
        // serial it ends at shareId=7.
        webPage.webpageUrl = url + "&shareId=" + shareId + (TextUtils.isEmpty(serialNumber) ? "" : "&sid=" + serialNumber);
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = "来源：示例云店";

        if (null != thumb) {
            msg.setThumbImage(thumb);
        } else {
            msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_haier_wx));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a distinct label, e.g. "webpage" followed by the current
        // milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

        // Dismissed only after the request has been handed to the SDK.
        dismiss();
    }

    private String buildTransaction(final String type) {
        // With a null type the label is just the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public void setThumb(Bitmap thumb) {
        this.thumb = thumb;
    }

    /**
     * Optional; when never set, no one is told about a completed lookup.
     */
    public void setOnUploadShareDataListener(OnUploadShareDataListener mOnUploadShareDataListener) {
        this.mOnUploadShareDataListener = mOnUploadShareDataListener;
    }

    /**
     * Receives the shareId and looked-up serial number (possibly null) after each successful
     * server reply.
     */
    public interface OnUploadShareDataListener {

        void onUpShareData(String shareId, String serialNumber);
    }
}
