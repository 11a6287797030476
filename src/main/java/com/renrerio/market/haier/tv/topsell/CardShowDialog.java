/*
 * Shows the company's card images side by side in a full-screen dialog, or one fallback image when
 * none are stored. onCreate, which runs on the first show(), looks up the image row, so
 * show(String) opens the dialog before filling it; tapping the outer frame dismisses it.
 */
package com.renrerio.market.haier.tv.topsell;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;

/**
 * 店铺名片：首页头部点店铺名称/头像时展示公司的名片图片（get-company-info 的 imgUrls，逗号分隔），没有名片时展示首页图
 */
public class CardShowDialog extends Dialog {
    private Context mContext;
    private LinearLayout llCards;

    public CardShowDialog(Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_card_show);
        if (getWindow() != null) {
            // Applied after setContentView so the dialog covers the whole screen.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        llCards = findViewById(R.id.ll_card_show);
        findViewById(R.id.fl_card_show).setOnClickListener(v -> dismiss());
    }

    /**
     * @param indexImg 首页图，公司没有名片图片时展示
     */
    public void show(String indexImg) {
        // Must run first: onCreate assigns llCards during the first show(), so before it the row
        // is still null.
        show();
        // Drops images from an earlier opening so they don't pile up.
        llCards.removeAllViews();
        String imgUrls = Configurations.getImgUrl(mContext);
        // For example, "a.jpg,,b.jpg" splits into three parts and the empty middle one is skipped
        // below, leaving two images.
        String[] urls = TextUtils.isEmpty(imgUrls) ? new String[]{indexImg} : imgUrls.split(",");
        for (String url : urls) {
            if (TextUtils.isEmpty(url.trim())) {
                continue;
            }
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Zero width with weight 1 splits the row equally, e.g. two images get half each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            llCards.addView(imageView, params);
            Glide.with(mContext).load(url.trim()).into(imageView);
        }
        llCards.setVisibility(llCards.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
