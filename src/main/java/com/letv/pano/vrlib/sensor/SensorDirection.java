/*
 * Turns accelerometer readings into one of four direction codes and remaps drag distances by the
 * current code. The sensor listener, registered in onResume and removed in onPause, computes a 0
 * to 359 degree angle from the x and y components. When the angle falls in a band, it calls
 * doChange, which stores the code and notifies the listener only on a change.
 */
package com.letv.pano.vrlib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorDirection {

    /**
     * Result when the device lies too flat; it matches no band, so the stored direction is kept.
     */
    public final static int ORIENTATION_UNKNOWN = -1;

    private final static int _DATA_X = 0;
    private final static int _DATA_Y = 1;
    private final static int _DATA_Z = 2;

    private SensorManager sm;
    private Sensor sensor;
    /**
     * Starts at 0, which matches no code, so both distance methods return their inputs unchanged
     * until a band is first entered.
     */
    private int direction;

    private IDirectionChangeListener directionChangeListener;

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void onSensorChanged(SensorEvent event) {
            float[] values = event.values;
            int orientation = ORIENTATION_UNKNOWN;
            float X = -values[_DATA_X];
            float Y = -values[_DATA_Y];
            float Z = -values[_DATA_Z];
            float magnitude = X * X + Y * Y;
            // Passes only when the x/y tilt is at least half of |Z|, since 4(X²+Y²) >= Z²; a phone
            // lying flat fails and stays at -1.
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float squeezeAngle = OneEightyOverPi * (float) Math.atan2(-Y, X);
                // For example, values (9.8, 0, 0) give X=-9.8, so atan2 yields 180 degrees and
                // 90-180=-90 wraps to 270, the ORIENTATION_0 band.
                orientation = 90 - (int) Math.round(squeezeAngle);
                while (orientation >= 360) orientation -= 360;
                while (orientation < 0) orientation += 360;
            }

            // The bands are separated by 30-degree gaps, and exactly 0 matches none, so such
            // readings keep the current direction.
            if (orientation >= 60 && orientation <= 120) {
                doChange(IDirectionChangeListener.ORIENTATION_8);
            } else if (orientation > 150 && orientation < 210) {
                doChange(IDirectionChangeListener.ORIENTATION_9);
            } else if (orientation > 240 && orientation < 300) {
                doChange(IDirectionChangeListener.ORIENTATION_0);
            } else if ((orientation > 330 && orientation < 360) || (orientation > 0 && orientation < 30)) {
                doChange(IDirectionChangeListener.ORIENTATION_1);
            }
        }
    };

    /**
     * ORIENTATION_1 maps (dx, dy) to (-dy, dx), ORIENTATION_8 to (-dx, -dy) and ORIENTATION_9 to
     * (dy, -dx); call both methods with the same original pair.
     */
    public float getDistanceXByDirection(float distanceX, float distanceY) {
        switch (direction) {
            case IDirectionChangeListener.ORIENTATION_0:
                break;
            case IDirectionChangeListener.ORIENTATION_1:
                distanceX = -distanceY;
                break;
            case IDirectionChangeListener.ORIENTATION_8:
                distanceX = -distanceX;
                break;
            case IDirectionChangeListener.ORIENTATION_9:
                distanceX = distanceY;
                break;
        }
        return distanceX;
    }

    public float getDistanceYByDirection(float distanceX, float distanceY) {
        switch (direction) {
            case IDirectionChangeListener.ORIENTATION_0:
                break;
            case IDirectionChangeListener.ORIENTATION_1:
                distanceY = distanceX;
                break;
            case IDirectionChangeListener.ORIENTATION_8:
                distanceY = -distanceY;
                break;
            case IDirectionChangeListener.ORIENTATION_9:
                distanceY = -distanceX;
                break;
        }
        return distanceY;
    }

    public SensorDirection(Context context) {
        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without an accelerometer, in which case onResume and onPause do nothing.
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void onResume() {
        if (sm != null && sensor != null) {
            sm.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void onPause() {
        if (sm != null && sensor != null) {
            sm.unregisterListener(sensorEventListener);
        }
    }

    public void registerDirectionChangeListener(IDirectionChangeListener directionChangeListener) {
        this.directionChangeListener = directionChangeListener;
        doChange(direction);
    }

    private void doChange(int direction) {
        if (this.direction != direction) {
            this.direction = direction;
            if (directionChangeListener != null) {
                directionChangeListener.onChange(direction);
            }
        }
    }

    /**
     * Only clears the listener; sensor updates stop only through onPause.
     */
    public void destory() {
        directionChangeListener = null;
    }
}
