/*
 * Authorization-code screen: the user enters a code, it is checked with the server, and on success
 * the user's profile is loaded before the app moves on. Confirming stores the code as a temporary
 * serial number and sends the check as action 0. On success, local table data is cleared if the
 * code differs from the stored one, the temporary code becomes the serial number, and user info is
 * requested as action 1. That reply is saved into Configurations and used to build the web-view
 * configuration. The screen then opens the "to" URI or WelcomeActivity and finishes. Each check
 * failure clears the temporary code and shows an error line, and a sticky platform-updating event
 * can replace the screen at any time.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.db.DBHelper;
import com.renrerio.market.haier.tv.index.model.entity.JSHMgOpConfigImpl;
import com.renrerio.market.haier.tv.utils.Constants;
import com.renrerio.market.haier.tv.utils.UpdateFileUtils;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.bean.ScreenAdBean;
import com.renrerio.market.lib.bean.UserMsgBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.components.LocationComponent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 内部绑定界面
 *
 */

@ContentView(R.layout.activity_auth)
public class AuthActivity extends AppCompatActivity implements HttpRequestCallBack {

    @ViewInject(R.id.et_serial_number)
    private EditText serialNumberEt;
    @ViewInject(R.id.tv_auth_error_info)
    private TextView errorTv;
    @ViewInject(R.id.tv_device_id)
    private TextView deviceIdTv;
    @ViewInject(R.id.iv_main_bg)
    private ImageView mainBgIv;
    @ViewInject(R.id.ll_agreement)
    private LinearLayout llAgreement;
    @ViewInject(R.id.iv_accept_policy)
    private ImageView mAcceptPolicyIv;

    /**
     * Random id for this screen instance, sent with both the auth check and the user-info request.
     */
    private String requestId;
    private CommonLoadingDialog loadingDialog;
    /**
     * Whether the policy box is ticked; it is only enforced when the pad-mode flag is set, and
     * acceptPolicy flips it.
     */
    private boolean acceptedPolicy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The background comes from the "main_bg" extra; a null or empty extra falls back to the
        // bundled asset image.
        String mainBg = getIntent().getStringExtra("main_bg");
        if (TextUtils.isEmpty(mainBg)) {
            String mainPath = "file:///android_asset/images/main_bg.webp";
            JSHUtils.isDateOneBigger();
            mainBg = mainPath;
        }

        // skipMemoryCache makes Glide decode the background again instead of reusing its
        // memory-cached copy.
        Glide.with(this).load(Uri.parse(mainBg)).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().skipMemoryCache(true)).into(mainBgIv);

        // ERROR_INFO 0 means no earlier error and hides the error line; any other value goes
        // through setErrorInfo, where codes 1000, 2000 and 3000 choose fixed texts and others show
        // the message passed here.
        int errorInfo = getIntent().getIntExtra("ERROR_INFO", 0);
        if (errorInfo == 0) {
            errorTv.setVisibility(View.GONE);
        } else {
            setErrorInfo(errorInfo,"您的授权码无效,请输入正确的授权码.");
        }
        // The hint shows the stored code if there is one, otherwise a prompt to enter it.
        String serialNumber = Configurations.getSerialNumber(this);
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumberEt.setHint("请输入您的授权码");
        } else {
            serialNumberEt.setHint("当前授权码：" + serialNumber);
        }
        String deviceId = getString(R.string.device_id, JSHUtils.getAndroidId(this)) + "  版本: " + UpdateFileUtils.getVersionName();
        serialNumberEt.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The keyboard's Done action goes through the same confirm handler as the button;
        // returning false also leaves the event to default handling.
        serialNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    confirmBtnClick(findViewById(R.id.btn_confirm));
                }
                return false;
            }
        });
        deviceIdTv.setText(deviceId);
        requestId = UUID.randomUUID().toString();
        // The same pad-mode flag that shows the agreement row also makes confirmBtnClick require
        // the policy tick.
        if (getResources().getBoolean(R.bool.isPadMode)) {
            llAgreement.setVisibility(View.VISIBLE);
        }
        // Registration is guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Syncs the tick icon with the initial false state.
        mAcceptPolicyIv.setImageResource(acceptedPolicy ? R.drawable.ic_rate_select : R.drawable.ico_rate_nomal);
    }

    @Event(R.id.btn_confirm)
    private void confirmBtnClick(View v) {
        // The input is trimmed, so whitespace-only input counts as empty and only shows a toast.
        String serialNumber = serialNumberEt.getText().toString().trim();
        if (!TextUtils.isEmpty(serialNumber)) {
            if (!acceptedPolicy && getResources().getBoolean(R.bool.isPadMode)) {
                JSHUtils.showToast("请您阅读并同意《用户服务协议》和《隐私政策》");
                return;
            }
            JSHApplication.mApp.finishAll();
            showLoading();
            // The code is kept as a temporary value until the server accepts it; onLoadData then
            // promotes it or resets it to "".
            Configurations.setTempSerialNumber(this, serialNumber);
            String checkAuthString = JSHUtils.toJson("0000928", AuthActivity.class.getName(), "confirmBtnClick");
            //检查数字 请求
            JSHRequests.checkAuthCode(this, this, 0,requestId, getResources().getBoolean(R.bool.isTVMode)?"AndroidTV":"AndroidPhone", checkAuthString);
        } else {
            JSHUtils.showToast("请输入您的授权码");
        }
    }

    @Event(R.id.btn_cancel)
    private void cancelBtnClick(View v) {
        finish();
    }

    @Event(R.id.ll_agreement)
    private void gotoAgreement(View v) {
        Intent intent = new Intent(this, AgreementWebActivity.class);
        intent.putExtra("extra_type", "type_service_agreement");
        startActivity(intent);
    }

    @Event(R.id.ll_privacy_policy)
    private void gotoPrivacyPolicy(View v) {
        Intent intent = new Intent(this, AgreementWebActivity.class);
        intent.putExtra("extra_type", "type_privacy_policy");
        startActivity(intent);
    }

    @Event(R.id.iv_accept_policy)
    private void acceptPolicy(View v) {
        acceptedPolicy = !acceptedPolicy;
        mAcceptPolicyIv.setImageResource(acceptedPolicy ? R.drawable.ic_rate_select : R.drawable.ico_rate_nomal);
    }
    /**
     *
     *
     * @param action        类型1  请求 信息
     * @param status        1000成功
     * @param b          //返回信息 接口
     */
    @Override
    public void onLoadData(int action, int status, BaseReply b) {

        switch (action) {
            //检查授权
            case 0:
                // The loading dialog is dismissed for every auth reply, before the result is
                // checked.
                cancelLoading();
                if (status == 1000) {
                    if (b != null&&b.isSuccess()) {
                        // Local table data is cleared only when the code changes. Example: stored
                        // "A" and entered "B" clears it; entering "A" again keeps it.
                        if (!Configurations.getTempSerialNumber(this).equals(Configurations.getSerialNumber(this))) {
                            //切换授权码，清空本地数据库
                            DBHelper helper = new DBHelper(this);
                            helper.clearTableData();
                        }
                        // Promotes the accepted code, then resets the temporary one, so the
                        // temporary value is only non-empty while a check is pending.
                        Configurations.setSerialNumber(this, Configurations.getTempSerialNumber(this));
                        Configurations.setTempSerialNumber(this, "");

                        // The user-info request runs without a loading dialog, and its reply comes
                        // back as action 1.
                        JSHRequests.getUserInfo(this,this,1,requestId);

                    } else {
                        // A failed check drops the temporary code. The error line uses the
                        // server's code and message when there is a reply, otherwise a
                        // network-error text with code 0.
                        Configurations.setTempSerialNumber(this, "");
                        if (b!=null) {
                            setErrorInfo(b.getCode(), b.getErrorMsg());
                        } else {
                            JSHUtils.showToast(getString(R.string.common_net_error));
                            setErrorInfo(0, getString(R.string.common_net_error));
                        }
                    }
                } else {
                    // Any status other than 1000 is reported as a network error.
                    Configurations.setTempSerialNumber(this, "");
                    JSHUtils.showToast(getString(R.string.common_net_error));
                    setErrorInfo(0, getString(R.string.common_net_error));
                }
                break;
            case 1:
                // Only status 1000 is handled; any other status leaves the screen as it is. The
                // first element of the reply list is read, so the list must be non-empty.
                if (status==1000){
                    ArrayList<UserMsgBean> list = (ArrayList<UserMsgBean>) b.getRealData();

                    Configurations.setMemberId(this,list.get(0).getMenberId()+"");
                    Configurations.setAREACODE(this,list.get(0).getDistrictCode());
                    Configurations.setUSER_GMCODE(this,list.get(0).getGmCode());
                    Configurations.setUSER_GMNAME(this,list.get(0).getGmName());
                    Configurations.setUSER_MENBERNAME(this,list.get(0).getMenberName());
                    Configurations.setUSER_SELLER(this,list.get(0).getSellerCode());
                    JSHMgOpConfigImpl config = new JSHMgOpConfigImpl();
                    // Login status is a JSON map of access token, refresh token and the now-stored
                    // serial number as "sid".
                    Map<String,Object> status2 = new HashMap<>();
                    status2.put("accessToken", Configurations.getToken(this));
                    status2.put("refreshToken", Configurations.getRefreshToken(this));
                    status2.put("sid", Configurations.getSerialNumber(this));
                    config.setLoginStatus(new Gson().toJson(status2));
                    LocationComponent.LocationInfo locationInfo = new LocationComponent.LocationInfo();
                    config.setLocationInfo(locationInfo);
                    Map<String,Object> userInfo = new HashMap<>();
                    // If the new config already has user info, that JSON is parsed into a map and
                    // extended; otherwise a new empty map is filled.
                    if (config.getUserInfo()!=null) {
                        Type type = new TypeToken<Map<String,Object>>(){}.getType();
                        userInfo = new Gson().fromJson(config.getUserInfo(), type);
                    }
                    userInfo.put("zjyd_auth_code", Configurations.getSerialNumber(this));
                    userInfo.put("zjyd_terminal_type", Configurations.getTerminalId(this));
                    userInfo.put("siteId", Configurations.getSiteId(this));
                    userInfo.put("siteName", Configurations.getSiteName(this));
                    config.setUserInfo(new Gson().toJson(userInfo));
                    config.setUserAgent("ZJYD_APP");
                    config.setWxAppId("YOUR_WX_APP_ID");
                    JSHMgWebViewController.setWebViewConfig(config);
                    GlobalUtils.memberDistSettingAndItemResult = null;
                    // When a "to" extra is present, it is opened as an ACTION_VIEW URI. Otherwise
                    // WelcomeActivity is started, with the "screenAd" extra forwarded when
                    // present.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("to"))) {

                        Intent intent = new Intent();

                        intent.setAction(android.content.Intent.ACTION_VIEW);

                        Uri content_url = Uri.parse(getIntent().getStringExtra("to"));

                        intent.setData(content_url);

                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, WelcomeActivity.class);
                        ScreenAdBean startPageAd = (ScreenAdBean) getIntent().getSerializableExtra("screenAd");
                        if (startPageAd != null) {
                            intent.putExtra("screenAd", startPageAd);
                        }
                        startActivity(intent);
                    }
                    // The screen finishes on both branches once the user info has been saved.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Always makes the error line visible. Codes 1000, 2000 and 3000 map to fixed messages, and
     * any other code shows msg; for example, the network-error paths pass 0, so their message is
     * shown as given.
     */
    private void setErrorInfo(int code, String msg) {
        errorTv.setVisibility(View.VISIBLE);
        if (code == 1000) {
            errorTv.setText("授权码有误，请重新输入  ");
        } else if(code == 2000){
            errorTv.setText("您的授权码尚未分配,请输入正确的授权码.");
        } else if(code == 3000){
            errorTv.setText("您输入的授权码已被禁用，请在管理后台启用此授权码或更换新的授权码.");
        } else {
            errorTv.setText(msg);
        }
    }

    /**
     * Creates the dialog on first use as non-cancelable, and never shows it while the activity is
     * finishing or destroyed.
     */
    private void showLoading() {
        if(loadingDialog != null){
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }else {
            loadingDialog = new CommonLoadingDialog(this);
            loadingDialog.setCancelable(false);
            if (!isFinishing() && !isDestroyed()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Does nothing if the dialog was never created.
     */
    public void cancelLoading() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Because the event is sticky, one posted before this screen registered is still delivered, on
     * the main thread. The handler sets the app code, shows the platform-updating page and closes
     * this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void platformUpdating(PlatformUpdatingBean bean) {
        bean.setAppCode("cloud-app");
        Constants.showPlatformUpdatingPage(this, bean);
        finish();
    }
}
