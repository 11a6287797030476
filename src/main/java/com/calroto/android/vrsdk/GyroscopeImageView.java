/*
 * Shows a drawable scaled to fill the view's height and slides it sideways as the phone turns.
 * Gyroscope readings around the Y axis are integrated into rotateY and clamped, and updateMatrix
 * turns rotateY into a horizontal translation. The sensor listener is registered only while the
 * view is attached to a window. updateMatrix also reruns when the size or the drawable changes,
 * and getOffsetX/getOffsetY return the translation it last applied.
 */
package com.calroto.android.vrsdk;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 随陀螺仪平移的封面图：图片按高度铺满，转动手机时左右移动；当前偏移带给 VR 页面做封面过渡
 */
public class GyroscopeImageView extends AppCompatImageView implements SensorEventListener {
    /**
     * Limit for rotateY in radians (π/6, 30°); at either limit one edge of the image reaches the
     * matching edge of the view.
     */
    private static final float MAX_ROTATE = (float) (Math.PI / 6);
    private float offsetX;
    private float offsetY;
    private float rotateY;
    private long lastTimestamp;

    public GyroscopeImageView(Context context) {
        this(context, null);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sm != null ? sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
        if (sensor != null) {
            sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        SensorManager sm = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            // Timestamps are in nanoseconds, so a 16,000,000 ns gap gives dt = 0.016 s; values[1]
            // is the angular speed in rad/s around the Y axis, so values[1] times dt is the angle
            // turned since the last event.
            float dt = (event.timestamp - lastTimestamp) * 1.0e-9f;
            rotateY = Math.max(-MAX_ROTATE, Math.min(MAX_ROTATE, rotateY + event.values[1] * dt));
            updateMatrix();
        }
        // The first event only records its time, because no interval can be formed from it yet.
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Nothing can be laid out before the view is measured or without a drawable; a
        // non-positive intrinsic height would break the scale computed below.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = (float) getHeight() / drawable.getIntrinsicHeight();
        float extra = drawable.getIntrinsicWidth() * scale - getWidth();
        // For a 2000×1000 image in a 1080×1920 view the scale is 1.92 and extra is 2760: rotateY 0
        // gives −1380 (centred), π/6 gives −2760 and −π/6 gives 0. An image narrower than the view
        // has a negative extra and is simply centred.
        offsetX = extra > 0 ? -extra / 2 * (1 + rotateY / MAX_ROTATE) : -extra / 2;
        offsetY = 0;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        setImageMatrix(matrix);
    }
}
