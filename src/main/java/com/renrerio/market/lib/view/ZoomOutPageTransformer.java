/*
 * Animates ViewPager pages so that a page moving away from the centre shrinks to at most 85% size
 * and fades to half opacity, and pages beyond one page away are hidden.
 */
package com.renrerio.market.lib.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 切换动画：离开中间的页面缩小并变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        // Position 0 is the centred page and ±1 a neighbour; anything further out is fully
        // transparent.
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
            return;
        }
        // For example, position 0.1 gives scale 0.9, and position 0.5 gives the floor of 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float horizontalMargin = view.getWidth() * (1 - scale) / 2;
        float verticalMargin = view.getHeight() * (1 - scale) / 2;
        // Shifts the shrunken page back toward the centre by the margin that scaling opened up.
        view.setTranslationX(position < 0 ? horizontalMargin - verticalMargin / 2 : -horizontalMargin + verticalMargin / 2);
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Maps scale 0.85..1 linearly onto alpha 0.5..1; scale 0.9 gives 0.5+(0.05/0.15)*0.5 ≈
        // 0.67.
        view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
