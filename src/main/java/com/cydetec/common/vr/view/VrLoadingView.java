/*
 * ImageView that plays a frame-animation drawable, taken from the src attribute or vr_loading by
 * default, and can stroke a circle over it. startLoading sets the drawable once and sends a
 * message to a LoadingHandler; stopLoading clears that handler's queue. circleBounds is
 * package-visible, and the circle is drawn only once it is non-null and showCircle is true.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calroto.vr.R;

public class VrLoadingView extends ImageView {
  private final int srcResId;
  boolean repeat;
  AnimationDrawable loadingAnimation;
  Handler mHandler;

  public VrLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VrLoadingView);
    repeat = ta.getBoolean(R.styleable.VrLoadingView_repeat, false);
    showCircle = ta.getBoolean(R.styleable.VrLoadingView_showcircle, true);
    srcResId = ta.getResourceId(R.styleable.VrLoadingView_src, R.drawable.vr_loading);
    ta.recycle();

    setScaleType(ScaleType.MATRIX);
    mHandler = new LoadingHandler(this);

    mPaint = new Paint();
    // Semi-transparent white with alpha 0xcc, drawn as a 2 px anti-aliased stroke.
    mPaint.setColor(0xccffffff);
    mPaint.setStrokeWidth(2);
    mPaint.setAntiAlias(true);
    mPaint.setStyle(Paint.Style.STROKE);
  }

  RectF circleBounds;
  private boolean showCircle;
  private Paint mPaint;

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (showCircle && circleBounds != null) {
      canvas.drawArc(circleBounds, 0, 360, false, mPaint);
    }
  }

  public void startLoading() {
    if (loadingAnimation == null) {
      // The drawable must be an AnimationDrawable, or the cast fails; only the first call adds the
      // layout listener, so repeated calls do not stack listeners.
      loadingAnimation = (AnimationDrawable) getResources().getDrawable(srcResId);
      addOnLayoutChangeListener(new LoadingLayoutListener(this));
      setImageDrawable(loadingAnimation);
    }
    // Each call queues one more message with what 0 and no delay.
    mHandler.sendEmptyMessageDelayed(0, 0);
  }

  public void stopLoading() {
    // Passing null removes all of this handler's pending messages and callbacks.
    mHandler.removeCallbacksAndMessages(null);
  }

}
