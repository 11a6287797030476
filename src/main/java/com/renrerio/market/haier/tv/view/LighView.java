/*
 * Draws a blurred glow in the light_blue color around a rectangle inset 18 pixels from each edge,
 * using a blur radius that can be changed at runtime.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renrerio.market.haier.tv.R;

public class LighView extends View {
    /**
     * Blur radius in pixels; it starts at 1 and changeRadius replaces it.
     */
    private int mRadius = 1;

    public LighView(Context context) {
        super(context);
    }

    public LighView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LighView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void changeRadius(int radius) {
        mRadius = radius;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // BlurMaskFilter is not drawn under hardware acceleration, so the view switches to a
        // software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        paint.setColor(getResources().getColor(R.color.light_blue));
        // OUTER draws only the blur outside the rectangle and leaves the inside unpainted.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(mRadius, BlurMaskFilter.Blur.OUTER);
        paint.setMaskFilter(blurMaskFilter);
        // For a 200 by 100 view, the rectangle spans (18,18) to (182,82), which leaves an 18-pixel
        // margin for the glow.
        canvas.drawRect(18f, 18f, getWidth() - 18, getHeight() - 18, paint);
    }
}
