/*
 * Gives home-section header views a focus effect in TV mode. It scales the view through
 * KeyEventBus and toggles the selected state of a TextView stored as the view's tag.
 */
package com.renrerio.market.haier.tv.index.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renrerio.market.haier.tv.index.util.KeyEventBus;

/**
 * 首页各栏目头部大图的焦点效果
 */
public class ViewHelper {

    /**
     * TV 模式下获得焦点时放大，标题（view 的 tag）跑马灯滚动
     */
    public static void setHeadViewFocus(Context context, View view, boolean hasFocus) {
        // Outside the mode KeyEventBus checks for, focus changes are ignored entirely.
        if (!KeyEventBus.isMode(view)) {
            return;
        }
        KeyEventBus.isAnimate(view, hasFocus);
        // setSelected on the tagged TextView drives the marquee scrolling while focused; a tag of
        // any other type is skipped.
        if (view.getTag() instanceof TextView) {
            ((TextView) view.getTag()).setSelected(hasFocus);
        }
    }
}
