/*
 * Full-screen dialog that loads one image from a URL with Glide, fits it inside the window, and
 * closes on a tap on the image.
 */
package com.renrerio.market.haier.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;

/**
 * 成套方案页的操作引导图，点击任意处关闭
 */
public class GuideDialog extends Dialog {

    private final String imageUrl;

    public GuideDialog(Context context, String imageUrl) {
        super(context, R.style.MyDialog);
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image view is built in code with match-parent size, so the tap target covers the
        // whole content area.
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Glide.with on the dialog's context ties the image request to that context's lifecycle.
        Glide.with(getContext()).load(imageUrl).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
