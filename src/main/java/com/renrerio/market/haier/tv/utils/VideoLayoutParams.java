/*
 * Builds centred RelativeLayout params that fit a video of a given width-to-height ratio inside
 * either the device screen or a given maximum box.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VideoLayoutParams {

    public static RelativeLayout.LayoutParams computeContainerSize(Context context,int screen_w, int screen_h) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // A portrait source fills the screen height and scales its width; e.g. 720x1280 on a
        // 1080-high screen gives 1080*720/1280 = 607 after truncation. Otherwise the width fills
        // the screen and the height scales.
        if (screen_w < screen_h) {

            int screenHeight = GetDeviceInfo.getScreenHeight(context);
            layoutParams.width = screenHeight * screen_w / screen_h;
            layoutParams.height = screenHeight;
        } else {

            int screenWidth = GetDeviceInfo.getScreenWidth(context);
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth * screen_h / screen_w;

        }
        // Centring places the leftover space equally on both sides of the scaled container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    public static RelativeLayout.LayoutParams computeContainerSize(Context context,int max_w, int max_h, int w_ex, int h_ex) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Same fit, but against max_w by max_h instead of the screen; when w_ex is zero on the
        // second branch the height falls back to max_h instead of dividing.
        if (w_ex < h_ex) {

            layoutParams.width = w_ex * max_h / h_ex;
            layoutParams.height = max_h;
        } else {

            layoutParams.width = max_w;
            layoutParams.height = w_ex == 0 ? max_h : h_ex * max_w / w_ex;

        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

}
