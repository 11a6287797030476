/*
 * Shows one full-screen screensaver image; when tapped, it opens the screen that matches the
 * product's type and closes the host activity. The image URL and the product both come from the
 * fragment arguments read in onActivityCreated, and the click handler relies on the product read
 * there.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ChannelDetailActivity;
import com.renrerio.market.haier.tv.activity.CustomAdDetailActivity;
import com.renrerio.market.haier.tv.activity.NewsDetailActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.lib.bean.ScreensaverProductBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_fullscreen_image)
public class FullscreenImageFragment extends BaseFragment {
    @ViewInject(R.id.iv_screen_saver)
    private ImageView mScreenSaverIv;
    /**
     * Read from the "PRODUCT" argument; the click handler dereferences it without a check, so that
     * argument must be present.
     */
    private ScreensaverProductBean mProduct;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created with both keys
        // set.
        String imageUrl = (String) getArguments().get("IMAGE_URL");
        mProduct = (ScreensaverProductBean) getArguments().get("PRODUCT");
        // With an empty URL no load starts, and the view keeps whatever the layout shows.
        if (!TextUtils.isEmpty(imageUrl)) {
            // RESOURCE caches the decoded, transformed image on disk rather than the source data.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(this)
                    .load(imageUrl)
                    .apply(options)
                    .into(mScreenSaverIv);
        }
    }

    @Event(R.id.iv_screen_saver)
    private void screenProductClick(View view) {
        // Type 6 opens nothing and leaves the activity open. Types 0, 1, 4 and 5 open a screen,
        // and any other type only closes the activity.
        if (mProduct.getType() != 6) {
            if (mProduct.getType() == 0) {
                Intent intent = new Intent(getActivity(), ProductDetailNewActivity.class);
                intent.putExtra("PRODUCT_ID", mProduct.getId());
                intent.putExtra("CHANNEL_NAME", "屏幕保护");
                intent.putExtra("PLATFORM", mProduct.getPlatform());
                startActivity(intent);
            } else if (mProduct.getType() == 1) {
                Intent intent = new Intent(getActivity(), ChannelDetailActivity.class);
                intent.putExtra("CHANNEL_ID", mProduct.getId());
                startActivity(intent);
            } else if (mProduct.getType() == 4){
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", mProduct.getId());
                startActivity(intent);
            }else if (mProduct.getType() == 5){
                // A type 5 product with empty content opens nothing but still finishes the
                // activity.
                if (!TextUtils.isEmpty(mProduct.getContent())){
                    Intent intent = new Intent(getActivity(), CustomAdDetailActivity.class);
                    intent.putExtra("CONTENT", mProduct.getContent());
                    startActivity(intent);
                }
            }
            // Runs after the launch for every type except 6, so the screensaver activity is
            // dismissed once a target has been started.
            getActivity().finish();
        }
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Keys are never consumed here.
        return false;
    }
}
