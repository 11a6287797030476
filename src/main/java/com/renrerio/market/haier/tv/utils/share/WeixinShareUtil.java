/*
 * Shares a web page link to WeChat. Each constructor stores the title, link, thumbnail and
 * optional description, then at once registers with the WeChat API and sends the share, so
 * creating an instance is the whole action. getShareId is a separate static helper that builds an
 * id from two random lowercase letters and the current millisecond count.
 */
package com.renrerio.market.haier.tv.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.renrerio.market.haier.tv.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享工具类
 */
public class WeixinShareUtil {

    private static final String APP_ID = "YOUR_WX_APP_ID";// 微信APP_ID

    private Context context;
    private IWXAPI api;
    private String title;
    private String url;
    private Bitmap thumb;
    // 微信分享页面内容,自定义内容
    private String descriptions;

    public static String getShareId() {
        StringBuilder uid = new StringBuilder();
        // 产生2位随机小写字母
        for (int i = 0; i < 2; i++) {
            // Math.random()*26 gives 0 up to 25.99; the int cast plus 97 maps it to 'a' through
            // 'z'.
            uid.append((char) ((int) (Math.random() * 26.0) + 97));
        }
        uid.append(System.currentTimeMillis());
        return uid.toString();
    }

    public WeixinShareUtil(Context context, String title, String url,
                           Bitmap thumb, int scene) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.thumb = thumb;
        // regToWx must run first, because shared2WX reads the api field it sets.
        regToWx();
        shared2WX(scene);
    }

    public WeixinShareUtil(Context context, String title, String descriptions, String url,
                           Bitmap thumb, int scene) {
        this.context = context;
        this.title = title;
        this.url = url;
        this.thumb = thumb;
        this.descriptions = descriptions;
        regToWx();
        shared2WX(scene);
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
    }

    private void shared2WX(int scene) {
        // If WeChat is missing, a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        // Only an empty string selects the fixed source line; a null description, as the first
        // constructor leaves it, is passed on as is.
        if ("".equals(descriptions)) {
            msg.description = "来源：海尔智家云店";
        } else {
            msg.description = descriptions;
        }
        if (thumb != null) {
            msg.setThumbImage(thumb); // 缩略图
        } else {
            // Without a caller thumbnail, the app launcher icon is decoded from resources instead.
            msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_launcher_haier));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Scene 0 sends to a chat session; any other value posts to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // The transaction id is the type plus the current millis, e.g. webpage with millis M gives
        // webpageM; a null type gives just M.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
