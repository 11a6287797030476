/*
 * A BaseDialog that, in onCreate, inflates a description layout and puts a fixed multi-line string
 * in its text view. show only defers to the base class.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;

public class PackageGroupDialog extends BaseDialog {
    private Context context;

    public PackageGroupDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.packagegroup_describe_layout);
        TextView textView = findViewById(R.id.tv_describe_dialog);
        // Nothing passed in changes this text.
        textView.setText("哈哈哈哈，什么都没有~~~~~~~~~~~~~\n略略略~~~\n嘿哈");
    }

    @Override
    public void show() {
        super.show();
    }
}
