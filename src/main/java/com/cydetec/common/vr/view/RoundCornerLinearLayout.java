/*
 * LinearLayout with rounded corners. XML attributes supply a corner color and one radius per
 * corner to a RoundedClipHelper, and size changes pass it the view size. After the normal draw,
 * the helper's drawBackgroundOutside runs on the canvas.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calroto.vr.R;

/**
 * 带圆角的LinearLayout
 */
public class RoundCornerLinearLayout extends LinearLayout {

    /**
     * Built as a field initializer, before the constructors call init, so init can configure it.
     */
    private final RoundedClipHelper roundCornerClipper = new RoundedClipHelper(this);

    public RoundCornerLinearLayout(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Without XML attributes, no color or radii are passed to the helper.
        if (attrs == null) {
            return;
        }
        TypedArray ta = context
                .obtainStyledAttributes(attrs, R.styleable.cl_roundCornerLinearLayout,
                        defStyleAttr, defStyleRes);
        // A missing attribute gives 0, which as an ARGB color is fully transparent.
        int backgroundColor = ta.getColor(R.styleable.cl_roundCornerLinearLayout_corner_color, 0);
        roundCornerClipper.setBackgroundColor(backgroundColor);
        int topLeftRadius = ta
                .getDimensionPixelSize(R.styleable.cl_roundCornerLinearLayout_top_left_radius, 0);
        int topRightRadius = ta.getDimensionPixelSize(
                R.styleable.cl_roundCornerLinearLayout_top_right_radius, 0);
        int bottomLeftRadius = ta.getDimensionPixelSize(
                R.styleable.cl_roundCornerLinearLayout_bottom_left_radius, 0);
        int bottomRightRadius = ta.getDimensionPixelSize(
                R.styleable.cl_roundCornerLinearLayout_bottom_right_radius, 0);
        // The argument order is top-left, top-right, bottom-left, bottom-right, not clockwise.
        roundCornerClipper.setRadii(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
        ta.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Save and restore undo any clip or transform the helper applies, so later drawing on this
        // canvas is unaffected.
        int save = canvas.save();
        roundCornerClipper.drawBackgroundOutside(canvas);
        canvas.restoreToCount(save);

    }

    public RoundedClipHelper getRoundCornerClipper() {
        return roundCornerClipper;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the helper's size in step with the view on every resize.
        roundCornerClipper.setSize(w, h);
    }
}
