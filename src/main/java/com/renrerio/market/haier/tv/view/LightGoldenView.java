/*
 * Draws a fixed 2-pixel golden rounded-rectangle outline with an 8-pixel solid blur around it,
 * inset 8 pixels from each edge.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renrerio.market.haier.tv.R;

//灯效
public class LightGoldenView extends View {
    private int mRadius = 1;

    public LightGoldenView(Context context) {
        super(context);
    }

    public LightGoldenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightGoldenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A software layer is used because BlurMaskFilter is not applied under hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        paint.setColor(getResources().getColor(R.color.cuffing_text_golden));
        // SOLID keeps the stroke solid and adds the blur outside it; the radius is fixed at 8
        // here.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.SOLID);
        paint.setMaskFilter(blurMaskFilter);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);//使用抗锯齿
        // The 8-pixel inset equals the blur radius, which keeps the blur within the view's bounds;
        // the corners use a 10-pixel radius.
        RectF rectF = new RectF(8f, 8f, getWidth() - 8, getHeight() - 8);
        canvas.drawRoundRect(rectF, 10, 10, paint);
        // Schedules another draw right away, so onDraw keeps running frame after frame while the
        // view is shown.
        postInvalidate();
    }
}
