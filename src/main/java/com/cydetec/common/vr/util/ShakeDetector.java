/*
 * Turns accelerometer readings into shake notifications. The constructor registers the detector
 * with the default accelerometer at game rate. Each accepted event is compared with the previously
 * accepted reading. When the scaled rate of change reaches the threshold, the listener set through
 * setListener is called. stop unregisters the detector and start registers it again.
 */
package com.cydetec.common.vr.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    /**
     * Compared with the scaled rate, that is length of change per millisecond times 10000,
     * computed in onSensorChanged.
     */
    private final int SHAKE_THRESHOLD = 20000;
    private final int MIN_INTERVAL_MS = 50; // ignore events faster than this

    public interface ShakeListener {
        void onShake();
    }

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;
    private ShakeListener listener;

    public ShakeDetector(final Context context) {
        this.context = context;
        start();
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // lastUpdateTime starts at 0, so the first event has a huge interval and a speed near zero
        // even though its deltas measure from 0.
        long interval = currentTime - lastUpdateTime;

        // Ignore too-frequent events
        if (interval < MIN_INTERVAL_MS) {
            return;
        }

        // Only events that pass the interval check update the stored time and values, so each
        // delta spans back to the last accepted event.
        lastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // Compute accelerometer delta
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Perform shake detection
        double speed = Math.sqrt(
                deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ
        ) / interval * 10000;

        // Example: a change of 3 on x and 4 on y over 50 ms gives length 5, and 5/50*10000 = 1000,
        // well below 20000; over 50 ms the change must reach 100 to fire.
        if (speed >= SHAKE_THRESHOLD && listener != null) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not needed
    }

    /**
     * The constructor calls this; when the sensor service or accelerometer is missing, nothing is
     * registered and no events arrive.
     */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }
}
