/*
 * Asks whether to switch between offline and online mode; offlineMode is the current mode, so the
 * message offers the other one. Confirming writes the inverse of offlineMode through
 * Configurations and closes, while cancelling only closes and leaves the setting unchanged.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;

/**
 * 切离离线模式提醒框
 *
 */

public class OfflineModeDialog extends BaseDialog {

    private boolean offlineMode;

    public OfflineModeDialog(Context context, boolean offlineMode) {
        super(context);
        this.offlineMode = offlineMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_mode_dialog);
        TextView msgTv = findViewById(R.id.tv_dlg_msg);
        // true means the app is now offline, so the message proposes going online; false proposes
        // going offline.
        if (offlineMode) {
            msgTv.setText("当前网络畅通，是否切换在线模式");
        } else {
            msgTv.setText("当前无网络连接，是否切换离线模式");
        }
        Button saveBtn = findViewById(R.id.btn_save);
        Button cancelBtn = findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineModeDialog.this.dismiss();
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: offlineMode true stores false, which is online mode.
                Configurations.setOfflineMode(getContext(), !offlineMode);
                OfflineModeDialog.this.dismiss();
            }
        });
    }


}
