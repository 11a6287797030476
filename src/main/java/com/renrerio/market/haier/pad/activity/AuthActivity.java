/*
 * Shows an entry screen for a serial number and checks it with the server. The activity itself is
 * the callback. Pressing the confirm button, or Done on the keyboard, stores the number in
 * Configurations, shows a loading dialog and sends checkAuthCode. onLoadData then either opens
 * WelcomeActivity or shows an error. A nonzero ERROR_INFO extra in the launching intent shows an
 * error reason as soon as the screen opens; BaseActivity.checkError launches it that way.
 */
package com.renrerio.market.haier.pad.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.utils.UpdateFileUtils;
import com.renrerio.market.haier.pad.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_auth)
public class AuthActivity extends AutoLayoutActivity implements HttpRequestCallBack {

	@ViewInject(R.id.et_serial_number)
	private EditText serialNumberEt;
	@ViewInject(R.id.iv_main_bg)
	private ImageView mainBgIv;
	@ViewInject(R.id.tv_device_id)
	private TextView deviceIdTv;
	@ViewInject(R.id.tv_auth_error_info)
	private TextView errorTv;
	private CommonLoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		Glide.with(this)
				.load(Uri.parse("file:///android_asset/images/main_bg.png"))
				.crossFade()
				.skipMemoryCache(true)
				.into(mainBgIv);

		// A missing extra reads as 0, which hides the error label. Any other value goes through
		// setErrorInfo.
		int code = getIntent().getIntExtra("ERROR_INFO", 0);
		if (code == 0)
			errorTv.setVisibility(View.GONE);
		else
			setErrorInfo(code);

		String bottomInfo = getString(R.string.device_id, JSHUtils.getDeviceId());
		// The version text is appended only when the name is non-empty, so the label can show just
		// the device id.
		if (!TextUtils.isEmpty(UpdateFileUtils.getVersionName()))
			bottomInfo = bottomInfo + "  版本: " + UpdateFileUtils.getVersionName();

		// Done on the soft keyboard runs the same path as the confirm button. Returning false
		// leaves the default editor handling in place.
		serialNumberEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
						if(actionId == EditorInfo.IME_ACTION_DONE){
							confirmBtnClick(findViewById(R.id.btn_confirm));
						}
						return false;
					}
				}
		);
		deviceIdTv.setText(bottomInfo);
	}

	@Event(R.id.btn_confirm)
	private void confirmBtnClick(View view) {
		String sn = serialNumberEt.getText().toString().trim();
		if (!TextUtils.isEmpty(sn)) {
			// finishAll is called before the request is sent, so it has already run even if the
			// check later fails.
			JSHApplication.mApp.finishAll();
			loadingDialog = new CommonLoadingDialog(this);
			loadingDialog.show();
			// The number is saved before the server answers, and it stays saved whatever the
			// result.
			Configurations.setSerialNumber(this, sn);
			// Each attempt uses request code 0 and a new random UUID.
			JSHRequests.checkAuthCode(this, this, 0, UUID.randomUUID().toString(), "AndroidPhone");
		} else
			JSHUtils.showToast(this, "请输入您的授权码");
	}

	@Event(R.id.btn_cancel)
	private void cancelBtnClick(View view) {
		finish();
	}

	@Override
	public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
		// Only resultCode 1000 leads to reading the reply. Any other result shows the network
		// error text on the loading dialog.
		if (resultCode == 1000) {
			loadingDialog.dismiss();
			if (reply != null && reply.isSuccess()) {
				Intent intent = new Intent(AuthActivity.this, WelcomeActivity.class);
				startActivity(intent);
				finish();
			} else if (reply != null) {
				setErrorInfo(reply.getCode());
			} else {
				loadingDialog.setError(getString(R.string.common_net_error));
			}
		} else {
			loadingDialog.setError(getString(R.string.common_net_error));
		}
	}

	/**
	 * Codes 2000 and 3000 each get their own message. Every other code, including 1000 sent by
	 * checkError, gets the generic message.
	 */
	private void setErrorInfo(int code) {
		errorTv.setVisibility(View.VISIBLE);
		if(code == 2000){
			errorTv.setText("您的授权码尚未分配,请输入正确的授权码.");
		}else if(code == 3000){
			errorTv.setText("您的授权码已禁用,请输入正确的授权码.");
		}else {
			errorTv.setText("您的授权码无效,请输入正确的授权码.");
		}
	}
}
