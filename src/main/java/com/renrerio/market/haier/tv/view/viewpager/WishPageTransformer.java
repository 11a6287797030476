/*
 * Animates pages to the right of centre so they look stacked under the current page: smaller,
 * lower and fainter. Pages at or left of centre are reset to normal.
 */
package com.renrerio.market.haier.tv.view.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 引导页翻页动画：右侧页面缩小、下移并变淡，叠在当前页下方
 */
public class WishPageTransformer implements ViewPager.PageTransformer {
    float width = 0f;
    float height = 0f;
    float translationY = 0f;
    float scale = 0f;

    @Override
    public void transformPage(View view, float position) {
        width = view.getWidth();
        height = view.getHeight();
        // For example, position 0.5 gives scale 0.95, a downward shift of 0.025 of the height and
        // alpha 0.9, while position 1 gives 0.9, 0.05 and 0.8.
        scale = 1 - 0.1f * position;
        translationY = 0.05f * height * position;
        if (position > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationY(translationY);
            view.setAlpha(1 - 0.2f * position);
            // This cancels the pager's horizontal offset, so right-side pages stay under the
            // current page.
            view.setTranslationX(-view.getWidth() * position);
        }else if (position <= 0) {
            // All four values are reset because a page may still carry the values set while it was
            // on the right.
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }

    }
}
