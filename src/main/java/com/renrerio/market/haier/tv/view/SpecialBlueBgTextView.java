/*
 * Lays out a list of strings as tinted text labels in rows, starting a new horizontal row whenever
 * the next label would overflow the width limit. initViews removes the old rows and defers the
 * build with post, so the view's own measured width is known when no screen width was set. Each
 * label is measured at its natural size, and its width plus rightMargin is added to a running row
 * length. The width and margin setters must be called before the posted task runs, because it
 * reads the fields at that moment.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 蓝底标签：按宽度自动换行排列的文字标签（小区、户型、风格、家庭成员）
 */
public class SpecialBlueBgTextView extends LinearLayout {
    /**
     * Row width limit in pixels; zero or less means the view's own measured width is used instead.
     */
    private int screenWidth;
    private int topMargin;
    private int rightMargin;

    public SpecialBlueBgTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SpecialBlueBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public SpecialBlueBgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void initViews(final List<String> strList) {
        removeAllViews();
        post(new Runnable() {
            @Override
            public void run() {
                // The measured width only exists after a layout pass, which is why the row
                // building is posted rather than run at once.
                int maxWidth = screenWidth > 0 ? screenWidth : getMeasuredWidth();
                LinearLayout line = null;
                int length = 0;
                for (String str : strList) {
                    TextView itemView = new TextView(getContext());
                    itemView.setText(str);
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    itemView.setTextColor(Color.parseColor("#3CA1F8"));
                    itemView.setBackgroundColor(Color.parseColor("#1A3CA1F8"));
                    itemView.setPadding(12, 4, 12, 4);
                    // UNSPECIFIED specs give each label its natural size, so a long label is never
                    // squeezed or wrapped inside itself.
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // rightMargin is counted because every label carries it on its right side, so
                    // it takes up row space.
                    int width = itemView.getMeasuredWidth() + rightMargin;
                    // A row is opened for the first label, or when the row already holds a label
                    // and this one would overflow. Example: maxWidth 300, length 250, width 80
                    // gives 330 > 300, so a new row starts. A label wider than maxWidth still goes
                    // alone on its own row, because length is 0 there.
                    if (line == null || (length > 0 && length + width > maxWidth)) {
                        line = new LinearLayout(getContext());
                        line.setOrientation(HORIZONTAL);
                        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only rows after the first get topMargin, so no gap appears above the
                        // first row.
                        lineLp.topMargin = getChildCount() == 0 ? 0 : topMargin;
                        addView(line, lineLp);
                        length = 0;
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = rightMargin;
                    line.addView(itemView, lp);
                    length += width;
                }
            }
        });
    }
}
