/*
 * Single-line text view that scrolls text too wide for it as an endless marquee. Every constructor
 * applies the marquee setup, and reporting focus at all times keeps the scrolling running without
 * real focus.
 */
package com.renrerio.market.lib.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 滚动公告
 */
public class MarqueeTextView extends AppCompatTextView
{
    public MarqueeTextView(Context context)
    {
        super(context);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initMarquee();
    }

    public void initMarquee()
    {
        //设置跑马灯效果
        this.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        this.setFocusableInTouchMode(true);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // Marquee ellipsizing needs single-line text, and horizontal scrolling keeps that line
        // from wrapping.
        this.setSingleLine();
        this.setHorizontallyScrolling(true);
    }

    @Override
    public boolean isFocused()
    {
        return true;//始终视为获得焦点，让文字一直滚动
    }
}
