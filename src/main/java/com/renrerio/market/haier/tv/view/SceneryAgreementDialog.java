/*
 * Information dialog that shows its layout and closes when its single acknowledge control is
 * clicked; it has no listener.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renrerio.market.haier.tv.R;

/**
 * 实景分享协议说明弹窗
 */
public class SceneryAgreementDialog extends BaseDialog {

    public SceneryAgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scenery_agreement);
        findViewById(R.id.iv_dsa_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
