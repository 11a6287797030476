/*
 * Shows an app update prompt built from an UpgradeReply and routes the user's choice. The caller
 * creates the dialog with a listener and shows it, so onCreate looks up the views. It then calls
 * setUpgradeInfo, which fills the text, picks mandatory or optional mode and wires the buttons.
 * Upgrade hands the same reply to a DownloadFileDialog, while cancel and skip dismiss and report
 * to the listener, and skip also records the version. In mandatory mode only upgrade is visible,
 * and cancelling the dialog dismisses it and calls the application's finishAll.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

/**
 * 更新App提示对话框
 */
public class NewVersionDialog extends BaseDialog {

    private TextView forceUpgradeTv;
    private TextView versionInfoTv;
    private Button upgradeBtn;
    private Button cancelBtn;
    private Button skipBtn;

    private UpgradeReply info;

    /**
     * Receives the cancel and skip clicks; it is called without a null check, so it must be
     * supplied.
     */
    private OnUPClickListener onUPClickListener;


    public NewVersionDialog(Context context, OnUPClickListener onUPClickListener) {
        super(context);
        this.onUPClickListener = onUPClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_version_dialog);
        forceUpgradeTv = findViewById(R.id.tv_force_upgrade);
        versionInfoTv = findViewById(R.id.tv_version_info);
        upgradeBtn = findViewById(R.id.btn_upgrade);
        cancelBtn = findViewById(R.id.btn_cancel);
        skipBtn = findViewById(R.id.btn_skip);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Reads the info stored by setUpgradeInfo; only the literal "T" means mandatory,
                // and any other value, null included, leaves the ordinary cancel behaviour.
                if ("T".equals(info.getVersionMandatoryUpgrade())) {
                    // 强制升级，取消，表示退出APP
                    NewVersionDialog.this.dismiss();
                    JSHApplication.mApp.finishAll();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Initial key focus goes to upgrade, the one button visible in both modes.
        upgradeBtn.requestFocus();
    }

    /**
     * 设置数据
     *
     * @param info
     */
    public void setUpgradeInfo(final UpgradeReply info) {
        // The views are found in onCreate, so this must run after the dialog has been created.
        this.info = info;
        // The description is parsed as HTML, so its markup is rendered as styled text.
        versionInfoTv.setText(Html.fromHtml(info.getVersionDescInfo()));
        if ("T".equals(info.getVersionMandatoryUpgrade())) {
            // 强制升级
            forceUpgradeTv.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            skipBtn.setVisibility(View.GONE);
        } else {
            forceUpgradeTv.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            skipBtn.setVisibility(View.VISIBLE);
        }
        // 设置按钮监听
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes first; the download dialog is shown and then given the same
                // reply and this dialog's background.
                dismiss();
                DownloadFileDialog dialog = new DownloadFileDialog(getContext());
                dialog.show();
                dialog.setUpgradeInfo(info);
                dialog.setBackGround(mBackground);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVersionDialog.this.dismiss();
                NewVersionDialog.this.onUPClickListener.oncancelClick(NewVersionDialog.this);

            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewVersionDialog.this.dismiss();
                // 跳过此版本，此版本后面不再提醒用户更新
                JSHUtils.showToast("此版本不再提醒您更新");
                // The version number is saved through Configurations before the listener runs.
                Configurations.setSkipUpdateVersion(getContext(), info.getVersionNum());
                NewVersionDialog.this.onUPClickListener.onskipClick(NewVersionDialog.this);
            }
        });
    }

    public interface OnUPClickListener {

        void oncancelClick(NewVersionDialog newVersionDialog);

        void onskipClick(NewVersionDialog newVersionDialog);

    }
}
