/*
 * Rounded completeness bar. It draws a grey full-width track with a coloured segment on top, whose
 * length is the fraction stored for the current level and whose colour comes from a fixed table.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 完善度进度条：rateStep 给出各级所占的比例（0~1），setCurrentStep 设置当前到达的级别
 */
public class RateView extends View {
    /** 各级的颜色，与完善度提示文字的颜色一致 */
    private static final int[] STEP_COLORS = {Color.parseColor("#E74A3E"), Color.parseColor("#E74A3E"),
            Color.parseColor("#ffffb11a"), Color.parseColor("#2792FF"), Color.parseColor("#46BE89")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * With this default of two entries, level 0 shows no fill and level 1 fills the whole track.
     */
    private float[] steps = {0f, 1f};
    private int currentStep;

    public RateView(Context context) {
        super(context);
    }

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call this before setCurrentStep, because the clamp there uses the array length at the time
     * of that call.
     */
    public void rateStep(float[] steps) {
        this.steps = steps;
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        // Clamps to a valid index: with five steps, 7 becomes 4 and -2 becomes 0.
        this.currentStep = Math.max(0, Math.min(currentStep, steps.length - 1));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The filled width is the stored fraction of the view width; for example, 0.5 of 400 px is
        // 200 px.
        rect.right = getWidth() * steps[currentStep];
        // Levels beyond the colour table reuse its last colour.
        paint.setColor(STEP_COLORS[Math.min(currentStep, STEP_COLORS.length - 1)]);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
