/*
 * Turns raw sensor angles into three coarse states (portrait, forward landscape, reverse
 * landscape) and reports only transitions between them to one listener. startWatch lazily builds a
 * single OrientationEventListener and enables it. stopWatch disables it, and destroy also drops it
 * so the next startWatch builds a fresh one. The last state survives stop and start, so resuming
 * in the same posture fires nothing.
 */
package com.renrerio.market.haier.aliplay;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * 横竖屏切换工具类：监听设备方向，转到竖屏、正横屏、反横屏时通知播放器
 */
public class OrientationWatchDog {

    private enum Orientation {
        Port, Land_Forward, Land_Reverse
    }

    private Context mContext;
    private OrientationEventListener mLandOrientationListener;
    private OnOrientationListener mOrientationListener;
    /**
     * Starts as Port, so a device that begins upright produces no portrait callback until it has
     * been in landscape.
     */
    private Orientation mLastOrientation = Orientation.Port;

    public OrientationWatchDog(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startWatch() {
        if (mLandOrientationListener == null) {
            mLandOrientationListener = new OrientationEventListener(mContext, SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Bands are exclusive with 10-degree margins: 5 or 180 is portrait, 90 is
                    // reverse landscape and 270 is forward landscape. An angle of 45, or exactly
                    // 80, matches none and leaves the last state unchanged.
                    boolean isPortrait = orientation < 10 || orientation > 350 || (orientation > 170 && orientation < 190);
                    boolean isLandReverse = orientation > 80 && orientation < 100;
                    boolean isLandForward = orientation > 260 && orientation < 280;
                    // changedToPortrait is passed true here, since any state other than Port is a
                    // landscape one.
                    if (isPortrait && mLastOrientation != Orientation.Port) {
                        if (mOrientationListener != null) {
                            mOrientationListener.changedToPortrait(true);
                        }
                        mLastOrientation = Orientation.Port;
                    } else if (isLandForward && mLastOrientation != Orientation.Land_Forward) {
                        if (mOrientationListener != null) {
                            mOrientationListener.changedToLandForwardScape(mLastOrientation == Orientation.Port);
                        }
                        mLastOrientation = Orientation.Land_Forward;
                    } else if (isLandReverse && mLastOrientation != Orientation.Land_Reverse) {
                        if (mOrientationListener != null) {
                            mOrientationListener.changedToLandReverseScape(mLastOrientation == Orientation.Port);
                        }
                        mLastOrientation = Orientation.Land_Reverse;
                    }
                }
            };
        }
        // A repeated startWatch just re-enables the existing listener.
        mLandOrientationListener.enable();
    }

    public void stopWatch() {
        if (mLandOrientationListener != null) {
            mLandOrientationListener.disable();
        }
    }

    public void destroy() {
        stopWatch();
        mLandOrientationListener = null;
    }

    /**
     * With a null listener, transitions are still tracked but not reported.
     */
    public void setOnOrientationListener(OnOrientationListener listener) {
        mOrientationListener = listener;
    }

    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean fromPort);

        void changedToLandReverseScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }
}
