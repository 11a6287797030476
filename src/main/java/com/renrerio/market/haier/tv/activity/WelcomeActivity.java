/*
 * Splash screen that shows a background image, gets the user to accept the service agreement on a
 * first launch in pad mode, and then checks authorization by serial number. Both dialogs loop into
 * each other until the user accepts, which leads to checkAuth, or declines twice, which closes the
 * screen. The network callbacks all land in onLoadData and are told apart by requestType. A
 * successful authorization opens TvMainActivity after a two-second delay, while an empty serial or
 * codes 1000, 2000 or 3000 in the reply route to AuthActivity. Any screenAd extra is passed on to
 * whichever screen opens next.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.dialog.BaseCommonDialog;
import com.renrerio.market.haier.tv.dialog.OnCommonDialogCancelClickListener;
import com.renrerio.market.haier.tv.dialog.OnCommonDialogOkClickListener;
import com.renrerio.market.haier.tv.dialog.ServiceAgreementConfirmDialog;
import com.renrerio.market.haier.tv.dialog.ServiceAgreementDialog;
import com.renrerio.market.haier.tv.index.model.data.API;
import com.renrerio.market.haier.tv.index.model.data.Codes;
import com.renrerio.market.haier.tv.index.model.entity.YdPrivacyAgreementVersionEntity;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.lib.bean.AuthInfoBean;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.OnlineTimeBean;
import com.renrerio.market.lib.bean.ScreenAdBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Shows the network error text; when it is set, the user stays on this screen.
     */
    @ViewInject(R.id.tv_error_msg) private TextView mErrorMsgTv;
    @ViewInject(R.id.iv_main_bg) private ImageView mainBgIv;

    /**
     * Assigned only when the authorization reply succeeds.
     */
    private AuthInfoBean authInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before the image load and the error text below use them.
        x.view().inject(this);

        // The asset background is loaded with a cross-fade and kept out of Glide's memory cache.
        Glide.with(this).load(Uri.parse("file:///android_asset/images/iv_welcome_haier.jpg")).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().skipMemoryCache(true)).into(mainBgIv);

        // 首次使用（Pad）：先同意用户服务协议和隐私政策
        if (getResources().getBoolean(R.bool.isPadMode) && Configurations.isFirstLogin(this)) {
            showServiceAgreement();
        } else {
            checkAuth();
        }

        JSHApplication.clearChannelDetails();
    }

    /**
     * With no serial stored, the user goes straight to AuthActivity and no request is made.
     * Otherwise the request is sent as requestType 0, and its reply is handled in the first branch
     * of onLoadData. The device type string depends on the isTVMode resource.
     */
    private void checkAuth() {
        String sn = Configurations.getSerialNumber(this);
        if (TextUtils.isEmpty(sn)) {
            Intent intent = new Intent(this, AuthActivity.class);
            putScreenAd(intent);
            startActivity(intent);
            finish();
        } else {
            String requestId = UUID.randomUUID().toString();
            String checkAuthString = JSHUtils.toJson("0000928", WelcomeActivity.class.getName(), "checkAuth");
            JSHRequests.checkAuthCode(this, this, 0, requestId, getResources().getBoolean(R.bool.isTVMode) ? "AndroidTV" : "AndroidPhone", checkAuthString);
        }
    }

    /**
     * The dialog cannot be cancelled or dismissed by an outside touch, so one of its two buttons
     * must be pressed. OK clears the first-login flag so later launches skip this step, then
     * starts the version request and checkAuth together without waiting for the version result.
     */
    private void showServiceAgreement() {
        ServiceAgreementDialog dialog = new ServiceAgreementDialog(this);
        dialog.setDialogCancelable(false);
        dialog.setDialogCanceledOnTouchOutside(false);
        dialog.setOnCommonDialogOkClickListener(new OnCommonDialogOkClickListener() {
            @Override
            public void onDialogOkClick(BaseCommonDialog d) {
                d.dismiss();
                Configurations.setFirstLogin(WelcomeActivity.this, false);
                // 记下同意的隐私政策版本（首页据此判断是否需要重新同意）
                API.getYdPrivacyAgreementVersion(WelcomeActivity.this, WelcomeActivity.this);
                checkAuth();
            }
        });
        dialog.setOnCommonDialogCancelClickListener(new OnCommonDialogCancelClickListener() {
            @Override
            public void onDialogCancelClick(BaseCommonDialog d) {
                d.dismiss();
                showServiceAgreementConfirm();
            }
        });
        dialog.show();
    }

    // 不同意：确认退出，或回去再看协议
    private void showServiceAgreementConfirm() {
        // Cancel closes the activity without ever calling checkAuth, while OK reopens the
        // agreement dialog.
        ServiceAgreementConfirmDialog dialog = new ServiceAgreementConfirmDialog(this);
        dialog.setDialogCancelable(false);
        dialog.setDialogCanceledOnTouchOutside(false);
        dialog.setOnCommonDialogCancelClickListener(new OnCommonDialogCancelClickListener() {
            @Override
            public void onDialogCancelClick(BaseCommonDialog d) {
                d.dismiss();
                finish();
            }
        });
        dialog.setOnCommonDialogOkClickListener(new OnCommonDialogOkClickListener() {
            @Override
            public void onDialogOkClick(BaseCommonDialog d) {
                d.dismiss();
                showServiceAgreement();
            }
        });
        dialog.show();
    }

    // 开屏广告（授权界面转来）交给首页打开
    private void putScreenAd(Intent intent) {
        // The extra is copied only when present, so the target intent otherwise carries no
        // screenAd.
        ScreenAdBean screenAd = (ScreenAdBean) getIntent().getSerializableExtra("screenAd");
        if (screenAd != null) {
            intent.putExtra("screenAd", screenAd);
        }
    }

    /**
     * Any message opens the main screen, and this screen finishes afterwards.
     */
    private Handler toMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(WelcomeActivity.this, TvMainActivity.class);
            putScreenAd(intent);
            startActivity(intent);

            finish();
            // Drops any other pending message with what 1000, so a second successful reply cannot
            // open the main screen twice.
            toMainHandler.removeMessages(1000);
        }
    };


    @Override
    public void onLoadData(int requestType, int responseCode, BaseReply data) {

        // Reply bodies are read only when responseCode is 1000. For other response codes, only the
        // authorization request changes the UI.
        if (responseCode == 1000) {
            if (requestType == 0) {
                if (data != null && data.isSuccess()) {
                    authInfoBean = (AuthInfoBean) data.getRealData();

                    // The 2000 ms delay keeps the splash visible for two seconds, and the
                    // online-time request (requestType 1) runs in the meantime.
                    toMainHandler.sendEmptyMessageDelayed(1000, 2000);
                    //成功的时候就获取在线时间
                    JSHRequests.getOnlineTime(this, this, 1, UUID.randomUUID().toString(), JSHUtils.toJson("0000939", WelcomeActivity.class.getName(), "onLoadData"));

                } else if (data != null && (data.getCode() == 1000 || data.getCode() == 2000 || data.getCode() == 3000)) {
                    // Reply codes 1000, 2000 and 3000 are forwarded to AuthActivity as ERROR_INFO.
                    // Any other failed reply, including a null one, falls through to the error
                    // text.
                    Intent intent = new Intent(this, AuthActivity.class);
                    intent.putExtra("ERROR_INFO", data.getCode());
                    putScreenAd(intent);
                    startActivity(intent);
                    finish();
                } else {
                    mErrorMsgTv.setText(getString(R.string.common_net_error));
                }
            } else if (requestType == Codes.CODE_GET_YD_PRIVACY_AGREEMENT_VERSION) {
                if (data != null && data.isSuccess() && data.getRealData() != null) {
                    // The cast is unchecked. Only the first entry's data is stored, and an empty
                    // list leaves the saved version unchanged.
                    List<YdPrivacyAgreementVersionEntity> versions = (List<YdPrivacyAgreementVersionEntity>) data.getRealData();
                    if (!versions.isEmpty()) {
                        Configurations.setKeyYdPrivacyAgreementVersion(this, versions.get(0).getData());
                    }
                }
            } else {
                // Every other requestType, which in the shown calls is 1 from getOnlineTime, is
                // read as an online-time reply.
                if (data != null && data.isSuccess() && data.getRealData() != null) {
                    OnlineTimeBean onlineTimeBean = (OnlineTimeBean) data.getRealData();
                    Configurations.setLastOnlineTime(this, onlineTimeBean.getOnlineTime());
                }
            }
        } else {
            // Failures of the version and online-time requests are ignored without any message.
            if (requestType == 0) {
                mErrorMsgTv.setText(getString(R.string.common_net_error));
            }
        }
    }

}
