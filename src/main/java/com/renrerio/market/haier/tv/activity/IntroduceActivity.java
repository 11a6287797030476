/*
 * Displays a single introduction image full screen, loading the URL from the IMG_URL extra with
 * Glide; no other extra is read.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 介绍页：全屏展示门店（TYPE 0）或平台（TYPE 1）的介绍图 IMG_URL
 */
@ContentView(R.layout.activity_introduce)
public class IntroduceActivity extends BaseActivity {

    @ViewInject(R.id.iv_introduce)
    private ImageView mIntroduceIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the load, because it sets the layout and binds mIntroduceIv.
        x.view().inject(this);
        // Glide.with(this) ties the request to this activity's lifecycle, and the placeholder
        // shows until the image arrives.
        Glide.with(this)
                .load(getIntent().getStringExtra("IMG_URL"))
                .apply(new RequestOptions().placeholder(R.drawable.ic_default_img))
                .into(mIntroduceIv);
    }
}
