/*
 * Shares a page, given by its title and URL, to WeChat, either as a chat message or to Moments.
 * Each of the two options calls shared2WX with a flag. That method registers with the WeChat SDK,
 * checks that the client is installed, builds a webpage message with the app icon as its thumbnail
 * and sends it. The context field is filled in onCreate, so sharing works only once the dialog has
 * been shown.
 */
package com.renrerio.market.haier.pad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renrerio.market.haier.pad.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Share2WXDialog extends BaseDialog {

    private LinearLayout share2WXChatLl, share2WXMomentLl;

    private String title, url;

    /**
     * Set in onCreate and used by the SDK calls and toasts in shared2WX.
     */
    private Context context;

    /**
     * regToWx recreates and registers this on every share.
     */
    private IWXAPI api;
    private static final String APP_ID = "YOUR_WX_APP_ID";

    public Share2WXDialog(Context context, String title, String url) {
        super(context);
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_2_wx_dialog);
        context = this.getContext();
        share2WXChatLl = (LinearLayout) findViewById(R.id.ll_share_2_wx_chat);
        share2WXMomentLl = (LinearLayout) findViewById(R.id.ll_share_2_wx_moment);

        share2WXChatLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shared2WX(0);
            }
        });

        share2WXMomentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shared2WX(1);
            }
        });
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(context, APP_ID);//初始化微信api
        api.registerApp(APP_ID); //注册appid
    }

    private void shared2WX(int flag) {
        regToWx();
        // Without the client, only a toast is shown and the dialog stays open.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = "来源：示例商城";

            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_haier_wx);

            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Flag 0 selects a chat session; any other value, such as 1 from the Moments option,
            // posts to the timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);

            // The dialog closes only after a request has been sent.
            dismiss();
        }
    }
}
