/*
 * ViewGroup that places visible children left to right, wraps to a new row when a child would
 * overflow the width inside the padding, and stops at maxLine rows. onMeasure and onLayout go
 * through the children with the same wrapping rule. Measuring sums row heights and keeps the
 * widest row; layout positions each child and gives zero size to children past the last allowed
 * row. Children need MarginLayoutParams, which the generate methods supply.
 */
package com.renrerio.market.haier.tv.view.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，放不下换行；可限制最多显示的行数
 */
public class FlowLayout extends ViewGroup {
    /**
     * No row limit by default.
     */
    private int maxLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 最多显示几行，超出的子 View 不显示
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on a single row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, maxWidth = 0, height = 0, lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with no width used, so it may be
            // as wide as the parent.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already has content. Example: available 500, lineWidth 420,
            // cw 100 gives 520 > 500, so a new row starts.
            if (lineWidth > 0 && lineWidth + cw > available) {
                // At the row limit, the loop stops, so the remaining children add nothing to the
                // size and are not measured in this pass.
                if (lines >= maxLine) {
                    break;
                }
                lines++;
                maxWidth = Math.max(maxWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        maxWidth = Math.max(maxWidth, lineWidth);
        height += lineHeight;
        // EXACTLY takes the given width; otherwise the width is the widest row plus padding.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        // resolveSize uses the exact size when given one, and caps the height at an AT_MOST limit.
        setMeasuredDimension(w, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft(), top = getPaddingTop(), lineHeight = 0, lines = 1;
        boolean hide = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, measured from the left padding. Once hide is set, every
            // later visible child is hidden too.
            if (!hide && left > getPaddingLeft() && left - getPaddingLeft() + cw > available) {
                if (lines >= maxLine) {
                    hide = true;
                } else {
                    lines++;
                    left = getPaddingLeft();
                    top += lineHeight;
                    lineHeight = 0;
                }
            }
            if (hide) {
                // A zero-size layout keeps the child attached but shows nothing; the next layout
                // can place it again.
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Margins move the child inside its slot, while the slot advances by the full width
            // including margins.
            int cl = left + lp.leftMargin, ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Keeps the MarginLayoutParams casts in measure and layout valid; other params are
        // converted by generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
