package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.activity.HelperActivity;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.utils.UpdateFileUtils;

/**
 * 设置的弹出窗口
 */

public class SettingsDialog extends BaseDialog {

    private LinearLayout showHelperLl, resetSerialNumberLl, downloadLl;
    private TextView versionInfoTv;

    private Context context;

    /**
     * 首页背景图，切换授权码时带给授权页
     */
    private String backgroundImg;

    public SettingsDialog(Context context) {
        super(context);
    }

    public SettingsDialog(Context context, String backgroundImg) {
        super(context);
        this.backgroundImg = backgroundImg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsh_settings_dialog);
        context = this.getContext();
        showHelperLl = (LinearLayout) findViewById(R.id.ll_show_helper);
        downloadLl = (LinearLayout) findViewById(R.id.ll_download);
        resetSerialNumberLl = (LinearLayout) findViewById(R.id.ll_reset_serial_number);
        versionInfoTv = (TextView) findViewById(R.id.tv_version_info);

        versionInfoTv.setText("当前版本：" + UpdateFileUtils.getVersionName());

        resetSerialNumberLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AuthActivity.class);
                intent.putExtra("main_bg", backgroundImg);
                getContext().startActivity(intent);
                dismiss();
            }
        });

        downloadLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISwitch.toDownActivity(getContext());
                dismiss();
            }
        });

        showHelperLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HelperActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
