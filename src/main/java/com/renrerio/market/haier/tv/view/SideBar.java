/*
 * Vertical index strip of 26 letters and "#". Each label gets an equal row of the height, and
 * touches map the y position to a row. The listener hears only when the touched row changes. The
 * choose field holds the highlighted row, or -1 when there is none, and each touch event redraws.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引条：按住或滑到某个字母时回调
 */
public class SideBar extends View {

    /**
     * Rows are drawn top to bottom in this array's order.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int choose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: 540 px / 27 = 20 px rows, with 16 px text when the width is at least
        // 20 px.
        int singleHeight = getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#E3AF77") : Color.WHITE);
            float x = getWidth() / 2f - paint.measureText(LETTERS[i]) / 2;
            // Each letter's baseline sits at the bottom of its row; for example, row 0 is drawn at
            // y 20.
            canvas.drawText(LETTERS[i], x, singleHeight * (i + 1), paint);
        }
    }

    /**
     * Touch is handled in dispatch rather than onTouchEvent, so touch listeners and onTouchEvent
     * are bypassed and every event is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // For example, y 95 on a 540 px strip gives 95 / 540 * 27 = 4.75, cast to 4, which is "E".
        // Rows outside 0 to 26 are ignored, so dragging past either end keeps the last letter.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Lifting the finger or a cancel clears the highlight but sends no callback.
            choose = -1;
        } else if (c != choose && c >= 0 && c < LETTERS.length) {
            // Only a change of row fires, so holding on one letter or moving within it calls back
            // once.
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
        }
        invalidate();
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
