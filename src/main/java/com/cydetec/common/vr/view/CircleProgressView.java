/*
 * Draws a circular progress ring: a full circle in the background colour, then an arc in the
 * progress colour that sweeps progress percent of 360 degrees from progressStartAngle. Each
 * constructor sets defaults of a 45 dp radius, a 5 dp stroke and a start angle of -90. It then
 * lets the XML attributes override them before creating the one stroke paint that both shapes
 * share. Measuring centres the ring in the view, while the setters only store values, so a caller
 * must invalidate for a change to show.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calroto.vr.R;

public class CircleProgressView extends View {

    /**
     * Ring centre in pixels, recomputed as half the measured size on every measure.
     */
    private float circleX;
    private float circleY;
    private float height;
    /**
     * Percentage of the ring to fill; 100 draws a full circle.
     */
    private float progress;
    private int progressBackgroundColor;
    private float progressRadius;
    private int progressColor;
    private float progressStartAngle;
    private float progressStrokeWidth;
    private float width;

    private Paint paint;

    public CircleProgressView(Context context) {
        super(context);
        progressRadius = dpToPx(45f);
        progressBackgroundColor = Color.parseColor("#EDEDED");
        progressColor = Color.parseColor("#358AFB");
        progress = 0;
        progressStrokeWidth = dpToPx(5f);
        progressStartAngle = -90;
        initAttributes(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressRadius = dpToPx(45f);
        progressBackgroundColor = Color.parseColor("#EDEDED");
        progressColor = Color.parseColor("#358AFB");
        progress = 0;
        progressStrokeWidth = dpToPx(5f);
        progressStartAngle = -90;
        initAttributes(context, attrs);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressRadius = dpToPx(45f);
        progressBackgroundColor = Color.parseColor("#EDEDED");
        progressColor = Color.parseColor("#358AFB");
        progress = 0;
        progressStrokeWidth = dpToPx(5f);
        progressStartAngle = -90;
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // Attributes absent from XML fall back to the defaults set just before this call, except
        // progress, which falls back to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CircleProgressView, 0, 0);
        progress = typedArray.getFloat(R.styleable.CircleProgressView_vr_progress, 0);
        progressColor = typedArray.getColor(R.styleable.CircleProgressView_vr_progress_color,
                progressColor);
        progressBackgroundColor = typedArray.getColor(R.styleable.CircleProgressView_vr_progress_background_color,
                progressBackgroundColor);
        progressStartAngle = typedArray.getFloat(R.styleable.CircleProgressView_vr_progress_start_angle,
                progressStartAngle);
        progressStrokeWidth = typedArray.getDimension(R.styleable.CircleProgressView_vr_progress_stroke_width,
                progressStrokeWidth);
        progressRadius = typedArray.getDimension(R.styleable.CircleProgressView_vr_progress_radius,
                progressRadius);

        // STROKE style makes the circle and the arc outlines of progressStrokeWidth rather than
        // filled shapes.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressStrokeWidth);
    }

    private static float getScreenDensity() {
        // Takes the density from the system display metrics, not from the view's context.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    private static float dpToPx(float dp) {
        // Converts density-independent pixels to pixels, e.g. 45 dp at density 2.0 gives 90 px.
        return dp * getScreenDensity();
    }

    public float getCircleX() {
        return circleX;
    }

    public float getCircleY() {
        return circleY;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public float getProgressRadius() {
        return progressRadius;
    }

    public float getProgressStartAngle() {
        return progressStartAngle;
    }

    public float getProgressStrokeWidth() {
        return progressStrokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background circle is drawn first so the progress arc paints over it.
        paint.setColor(progressBackgroundColor);
        canvas.drawCircle(circleX, circleY, progressRadius, paint);
        paint.setColor(progressColor);
        // The arc shares the circle's bounds and sweeps 360 * progress / 100 degrees, so progress
        // 25 from the default -90 sweeps 90 degrees, from the top of the ring to its right side,
        // because canvas angles run clockwise from three o'clock.
        canvas.drawArc(new RectF(circleX - progressRadius,
                        circleY - progressRadius,
                        circleX + progressRadius,
                        circleY + progressRadius),
                progressStartAngle,
                360 * progress / 100, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Centre at the middle of the measured box, e.g. 200 x 120 px puts it at (100, 60).
        circleX = width / 2;
        circleY = height / 2;
        progressRadius = progressRadius - (getPaddingLeft() - getPaddingRight());
    }

    public void setCircleX(float circleX) {
        // Takes effect at the next draw but is replaced by the next measure.
        this.circleX = circleX;
    }

    public void setCircleY(float circleY) {
        this.circleY = circleY;
    }

    public void setHeight(float height) {
        // Stored only; onDraw doesn't read height and onMeasure overwrites it.
        this.height = height;
    }

    public void setProgress(float progress) {
        // Does not redraw; call invalidate afterwards.
        this.progress = progress;
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        this.progressBackgroundColor = progressBackgroundColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressRadius(float progressRadius) {
        this.progressRadius = progressRadius;
    }

    public void setProgressStartAngle(float progressStartAngle) {
        this.progressStartAngle = progressStartAngle;
    }

    public void setProgressStrokeWidth(float progressStrokeWidth) {
        this.progressStrokeWidth = progressStrokeWidth;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
