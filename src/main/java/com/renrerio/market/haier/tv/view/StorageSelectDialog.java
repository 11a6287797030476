/*
 * Dialog that lets the user pick internal or external storage and shows the available space for
 * each. A click on either row saves "in" or "ex" through Configurations.setUseStorage and then
 * closes the dialog. The two space labels are filled once, in onCreate, from JSHUtils results.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

/**
 * 存储设备选择的dialog
 */
public class StorageSelectDialog extends BaseDialog {

    private LinearLayout internalStorageLl;

    private LinearLayout externalStorageLl;

    private TextView internalStorageAvailableSpaceTv;

    private TextView externalStorageAvailableSpaceTv;

    /**
     * Set in onCreate from getContext and used by both click handlers.
     */
    private Context context;


    public StorageSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.storage_select_dialog);
        context = getContext();
        internalStorageLl = findViewById(R.id.ll_internal_storage);
        externalStorageLl = findViewById(R.id.ll_external_storage);
        internalStorageAvailableSpaceTv = findViewById(R.id.tv_internal_storage);
        externalStorageAvailableSpaceTv = findViewById(R.id.tv_external_storage);
        internalStorageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configurations.setUseStorage(context, "in");
                dismiss();
            }
        });
        externalStorageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configurations.setUseStorage(context, "ex");
                dismiss();
            }
        });
        // The space text is computed only when the dialog is created, so it does not change while
        // the dialog stays open. The internal label uses getStoragePath with false and the
        // external label uses it with true.
        internalStorageAvailableSpaceTv.setText("可用空间:" + JSHUtils.convertSpace2Str(JSHUtils.getAvailableSpace(JSHUtils.getStoragePath(context, false))));
        externalStorageAvailableSpaceTv.setText("可用空间:" + JSHUtils.convertSpace2Str(JSHUtils.getAvailableSpace(JSHUtils.getStoragePath(context, true))));
    }
}
