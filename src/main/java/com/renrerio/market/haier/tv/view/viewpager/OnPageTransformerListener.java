package com.renrerio.market.haier.tv.view.viewpager;

import android.view.View;

/**
 * 页面转换监听器
 */
public interface OnPageTransformerListener {
    /**
     * 页面组件转换时，可以在间此方法中定制动画效果。以下参数一般不需要个例，
     * 是viewpar滑动状态的抽象
     *
     * @param view     the page view to be transformed；当前需要设置转换效果的view
     * @param position the position of the current  page relative；当前view的位置状态
     *                 to the current front-and-centre position; 相对于当前屏幕中央位置：-1代表该view在左侧屏幕之外、
     *                 0表该view在屏幕中央，1代表该view在右侧屏幕之外、
     */
    void onPageTransformerListener(View view, float position);
}
