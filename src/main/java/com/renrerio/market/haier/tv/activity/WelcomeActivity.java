package com.renrerio.market.haier.pad.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.lib.bean.AuthInfoBean;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.OnlineTimeBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends AutoLayoutActivity implements HttpRequestCallBack {

    @ViewInject(R.id.tv_error_msg) private TextView mErrorMsgTv;
    @ViewInject(R.id.iv_main_bg) private ImageView mainBgIv;

    private AuthInfoBean authInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        Glide.with(this).load(Uri.parse("file:///android_asset/images/iv_welcome_haier.jpg")).crossFade().skipMemoryCache(true).into(mainBgIv);

        String sn = Configurations.getSerialNumber(this);
        if (TextUtils.isEmpty(sn)) {
            Intent intent = new Intent(this, AuthActivity.class);
            startActivity(intent);
            finish();
        } else {
            String requestId = UUID.randomUUID().toString();
            JSHRequests.checkAuthCode(this, this, 0, requestId, "AndroidPhone");
        }

        JSHApplication.clearChannelDetails();
    }

    private Handler toMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //判断首页的样式，然后跳转
            if (authInfoBean != null && authInfoBean.getMainPageVersion() == 1) {
                Intent intent_main = new Intent(WelcomeActivity.this, NewMainActivity.class);
                intent_main.putExtra("auth_info", authInfoBean);
                startActivity(intent_main);
            } else {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
            }

            finish();
            toMainHandler.removeMessages(1000);
        }
    };


    @Override
    public void onLoadData(int requestType, int responseCode, BaseReply data) {

        if (responseCode == 1000) {
            if (requestType == 0) {
                if (data != null && data.isSuccess()) {
                    authInfoBean = (AuthInfoBean) data.getRealData();

                    toMainHandler.sendEmptyMessageDelayed(1000, 2000);
                    //成功的时候就获取在线时间
                    JSHRequests.getOnlineTime(this, this, 1, UUID.randomUUID().toString());

                } else if (data != null && (data.getCode() == 1000 || data.getCode() == 2000 || data.getCode() == 3000)) {
                    Intent intent = new Intent(this, AuthActivity.class);
                    intent.putExtra("ERROR_INFO", data.getCode());
                    startActivity(intent);
                    finish();
                } else {
                    mErrorMsgTv.setText(getString(R.string.common_net_error));
                }
            } else {
                if (data != null && data.isSuccess() && data.getRealData() != null) {
                    OnlineTimeBean onlineTimeBean = (OnlineTimeBean) data.getRealData();
                    Configurations.setLastOnlineTime(this, onlineTimeBean.getOnlineTime());
                }
            }
        } else {
            if (requestType == 0) {
                mErrorMsgTv.setText(getString(R.string.common_net_error));
            }
        }
    }

}
