/*
 * Shows one screensaver image, loaded from the IMAGE_URL argument with its source cached on disk.
 * A tap on its background leads to a page chosen by the PRODUCT argument.
 */
package com.renrerio.market.haier.pad.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.ChannelDetailActivity;
import com.renrerio.market.haier.pad.activity.ProductDetailActivity;
import com.renrerio.market.lib.bean.ScreensaverProductBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 屏保图片显示页面
 */
@ContentView(R.layout.fragment_fullscreen_image)
public class FullscreenImageFragment extends BaseFragment {
    @ViewInject(R.id.iv_screen_saver)
    private ImageView mScreenSaverIv;

    private String mImageUrl;
    private ScreensaverProductBean mProduct;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mImageUrl = getArguments().getString("IMAGE_URL");
        mProduct = (ScreensaverProductBean) getArguments().get("PRODUCT");
        Glide.with(this)
                .load(mImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(mScreenSaverIv);
    }

    @Event(R.id.fl_screen_saver_image_bg)
    private void screenProductClick(View view){
        // Type 0 opens that product's detail page with 屏幕保护 as the channel name, and type 1 opens
        // the channel with the same id; any other type opens nothing. The hosting activity is
        // finished in every case, so any tap closes the screensaver.
        if(mProduct.getType() == 0){
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("PRODUCT_ID",mProduct.getId());
            intent.putExtra("CHANNEL_NAME","屏幕保护");
            startActivity(intent);
        }else if(mProduct.getType() == 1){
            Intent intent = new Intent(getActivity(), ChannelDetailActivity.class);
            intent.putExtra("CHANNEL_ID",mProduct.getId());
            startActivity(intent);
        }
        getActivity().finish();
    }

    /**
     * Returns false for every key event, so this fragment acts on none of them.
     */
    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }
}
