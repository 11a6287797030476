/*
 * Shows one image, loaded with Glide from the given string, in a dimmed overlay dialog that opens
 * as soon as it is constructed.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;

public class BigPictureDialog extends Dialog {

    private Context context;

    public BigPictureDialog(Context context, String image) {
        super(context, R.style.comm_dialog);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_big_picture, null);

        /*以下全屏背景透明*/
        Window window = this.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams lparams = window.getAttributes();
        // The 0.9 alpha makes the dialog window slightly see-through, and the 0.9 dim darkens most
        // of the screen behind it.
        lparams.alpha = 0.9f;//设置透明度为0.9
        lparams.dimAmount = 0.9f;//设置屏幕背景透明度
        window.setAttributes(lparams);

        // Tapping outside the dialog or on the picture dismisses it; no other control closes it.
        setCanceledOnTouchOutside(true);

        ImageView imv_pic = (ImageView) view.findViewById(R.id.imv_pic);
        Glide.with(context).load(image).into(imv_pic);
        imv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigPictureDialog.this.dismiss();
            }
        });
        // Building the dialog is enough to display it.
        this.show();
    }

}
