/*
 * Offers an available app upgrade, described by an UpgradeInfo, with buttons to upgrade, cancel or
 * skip that version. Callers must show the dialog before calling setUpgradeInfo, because the views
 * it fills are looked up in onCreate, which runs on the first show. A mandatory upgrade, flagged
 * by the string "T", hides cancel and skip, and cancelling it closes the whole app. Upgrading
 * hands the same info and background on to a DownloadFileDialog.
 */
package com.renrerio.market.haier.pad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.bean.UpgradeReply;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

/**
 * 新版本提示
 */
public class NewVersionDialog extends BaseDialog {

    private TextView forceUpgradeTv, versionInfoTv;
    private Button upgradeBtn, cancelBtn, skipBtn;

    /**
     * Set by setUpgradeInfo and read later by the cancel listener and the skip button.
     */
    private UpgradeReply.UpgradeInfo info;

    public NewVersionDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_version_dialog);
        forceUpgradeTv = (TextView) findViewById(R.id.tv_force_upgrade);
        versionInfoTv = (TextView) findViewById(R.id.tv_version_info);
        upgradeBtn = (Button) findViewById(R.id.btn_upgrade);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        skipBtn = (Button) findViewById(R.id.btn_skip);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling, for example with the back key, goes beyond closing the dialog only
                // for a mandatory upgrade: then it finishes every activity through the
                // application.
                if ("T".equals(info.getVersionMandatoryUpgrade())) {
                    dismiss();
                    JSHApplication.mApp.finishAll();
                }
            }
        });
    }

    public void setUpgradeInfo(final UpgradeReply.UpgradeInfo info) {
        this.info = info;
        // The description is parsed as HTML, so its tags are rendered rather than shown as text.
        versionInfoTv.setText(Html.fromHtml(info.getVersionDescInfo()));
        if ("T".equals(info.getVersionMandatoryUpgrade())) {
            forceUpgradeTv.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            skipBtn.setVisibility(View.GONE);
        } else {
            forceUpgradeTv.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.VISIBLE);
        }
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The new dialog is shown before setUpgradeInfo, the same order this dialog needs,
                // and it reuses this dialog's background.
                DownloadFileDialog downloadFileDialog = new DownloadFileDialog(getContext());
                downloadFileDialog.show();
                downloadFileDialog.setUpgradeInfo(info);
                downloadFileDialog.setBackGround(NewVersionDialog.this.mBackground);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                JSHUtils.showToast(getContext(), "此版本不再提醒您更新");
                // Stores this version's number as the one to skip, after a toast tells the user it
                // will no longer be offered.
                Configurations.setSkipUpdateVersion(getContext(), info.getVersionNum());
            }
        });

    }
}
