/*
 * Shows a centered confirmation dialog on a transparent window background; its only control is a
 * close icon that dismisses it. initView inflates the layout, finds the icon, sizes the window to
 * its content, and wires the click.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrerio.market.haier.tv.R;

public class AddVipInfoSuccessDialog extends BaseDialog {
    private ImageView ivClose;
    public AddVipInfoSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public AddVipInfoSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AddVipInfoSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public View initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_vip_info_success_layout, null);
        ivClose=(ImageView)contentView.findViewById(R.id.iv_close);
        getWindow().setGravity(Gravity.CENTER);
        // Wrapping both dimensions sizes the window to the inflated layout, not to the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ColorDrawable(0) is fully transparent, so around the content only the layout's own
        // background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddVipInfoSuccessDialog.this.dismiss();
            }
        });
        unClickDissmiss();
        return contentView;
    }
}
