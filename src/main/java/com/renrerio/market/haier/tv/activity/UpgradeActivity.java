/*
 * Shows an app-upgrade prompt built from the UpgradeReply in the launching intent's
 * "extra_upgrade_info" extra. onCreate only reads that extra. onResume inflates and binds the
 * layout through installApk, which then fills the text and picks the buttons via setUpgradeInfo.
 * isForceUpgrade decides whether the upgrade is mandatory, and that choice controls which buttons
 * show, whether back is blocked and whether the download dialog can be dismissed. Upgrade opens
 * DownloadFileDialog, while cancel and skip each record a choice and finish.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.UpgradeVersionManager;
import com.renrerio.market.haier.tv.view.DownloadFileDialog;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

public class UpgradeActivity extends BaseActivity implements View.OnClickListener{
    private TextView forceUpgradeTv, versionInfoTv;
    private Button cancelBtn, skipBtn;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // No content view is set here; if the extra is missing, mUpgradeInfo stays null and
        // installApk leaves the screen empty.
        mUpgradeInfo = (UpgradeReply) intent.getSerializableExtra("extra_upgrade_info");
    }

    @Override
    protected void onResume() {
        super.onResume();
        installApk();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back does not close a mandatory prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK && isForceUpgrade()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private UpgradeReply mUpgradeInfo;

    /**
     * Precondition: installApk must have looked up the views first, otherwise these fields are
     * null.
     */
    public void setUpgradeInfo(){
        versionInfoTv.setText(Html.fromHtml(mUpgradeInfo.getVersionDescInfo()));
        if(isForceUpgrade()){
            forceUpgradeTv.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            skipBtn.setVisibility(View.GONE);
        } else{
            forceUpgradeTv.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every resume, so the layout is inflated and the listeners are bound again each time
     * the activity comes back to the front.
     */
    private void installApk(){
        if(mUpgradeInfo == null){
            return ;
        }
        setContentView(R.layout.new_version_dialog);
        forceUpgradeTv = findViewById(R.id.tv_force_upgrade);
        versionInfoTv = findViewById(R.id.tv_version_info);
        findViewById(R.id.btn_upgrade).setOnClickListener(this);
        cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(this);
        skipBtn = findViewById(R.id.btn_skip);
        skipBtn.setOnClickListener(this);
        setUpgradeInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_upgrade:
                showDownloadDialog();
                break;
            case R.id.btn_cancel:
                // Records the moment the prompt was dismissed through UpgradeVersionManager.
                UpgradeVersionManager.getInstance().setClickCancelTime(this,System.currentTimeMillis());
                finish();
                break;
            case R.id.btn_skip:
                JSHUtils.showToast("此版本不再提醒您更新");
                // Stores this reply's version number as the skipped version through
                // Configurations.
                Configurations.setSkipUpdateVersion(this,mUpgradeInfo.getVersionNum());
                finish();
                break;
        }
    }

    private void showDownloadDialog() {
        DownloadFileDialog dialog = new DownloadFileDialog(this);
        dialog.show();
        if(isForceUpgrade()){
            // Applied after show(); for a mandatory upgrade, back and outside touches do not
            // dismiss the dialog.
            dialog.setCancelable(false);
        }
        dialog.setUpgradeInfo(mUpgradeInfo);
    }

    private boolean isForceUpgrade(){
        // Only the exact string "T" counts as mandatory; a null reply or any other value means the
        // upgrade is optional.
        return mUpgradeInfo != null && "T".equals(mUpgradeInfo.getVersionMandatoryUpgrade());
    }
}
