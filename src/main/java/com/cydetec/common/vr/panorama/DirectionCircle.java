/*
 * Draws a filled circle with a wedge that shows a view direction and a field of view, both in
 * degrees. onMeasure makes the view square from the width spec. onLayout centres the circle,
 * limits the radius to half the measured width and builds the square used for the arc. onDraw
 * paints the whole circle and then a pie slice fov degrees wide, centred on direction. The setters
 * only store their values, and the change appears on the next draw.
 */
package com.cydetec.common.vr.panorama;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DirectionCircle extends View {

    private Paint circlePaint;
    private float startOffset;
    private RectF arcBounds;
    private int centerX, centerY;
    private final String tag = "PercentCircle";
    private int mRadius;//大半径
    private int circleColor;
    private Paint arcPaint;
    private int arcColor;
    /**
     * Width of the wedge in degrees; the default is 10.
     */
    private float fov = 10;
    /**
     * Centre angle of the wedge in degrees, measured clockwise from 3 o'clock, so the default of
     * 90 points down.
     */
    private float direction = 90;

    public DirectionCircle(Context context) {
        super(context);
        // A default radius of 360 px gives a preferred size of 720 px in measureSize.
        mRadius = 360;
        // -1 as ARGB is 0xFFFFFFFF, opaque white.
        circleColor = -1;
        arcColor = Color.parseColor("#a1e0fd");
        init(context);
    }

    public DirectionCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 360;
        circleColor = -1;
        arcColor = Color.parseColor("#a1e0fd");
        init(context);
    }

    public DirectionCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = 360;
        circleColor = -1;
        arcColor = Color.parseColor("#a1e0fd");
        init(context);
    }

    private void init(Context context) {
        startOffset = 0;
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStyle(Paint.Style.FILL);
    }

    private int measureSize(int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // The preferred size is the diameter. EXACTLY uses the spec size, and AT_MOST caps the
        // diameter: radius 360 with AT_MOST 500 gives 500, while UNSPECIFIED keeps 720.
        int result = mRadius * 2;

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(result, size);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        arcColor = Color.parseColor("#f99740");
        arcPaint.setColor(arcColor);
        canvas.drawCircle(centerX, centerY, mRadius, circlePaint);

        arcColor = Color.parseColor("#a1e0fd");
        arcPaint.setColor(arcColor);
        // The slice starts half a field of view before direction, so direction 90 with fov 10
        // sweeps 85 to 95 degrees; true closes it through the centre as a wedge.
        canvas.drawArc(arcBounds, direction - fov / 2, fov, true, arcPaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Only the width is checked, because onMeasure makes the height equal to it. The radius
        // only ever shrinks and is not raised again on a later, wider layout.
        if (mRadius > centerX) {
            mRadius = centerX;
        }
        // Square bounds for drawArc, so the wedge has the same radius as the circle.
        arcBounds = new RectF(
                centerX - mRadius,
                centerY - mRadius,
                centerX + mRadius,
                centerY + mRadius
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高都按宽度规格计算，保持正方形
        int w = measureSize(widthMeasureSpec);
        int h = measureSize(widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setFov(float fov) {
        this.fov = fov;
    }
}
