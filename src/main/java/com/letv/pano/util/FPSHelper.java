/*
 * Measures frames per second over windows of mFrequency frames, and returns -1 on every call that
 * does not close a window.
 */
package com.letv.pano.util;

public class FPSHelper {
    private static final String TAG = "FPSHelper";

    private long mFrameCount = 0;
    private long mStartTime = -1;

    private int mFrequency = 10;

    public FPSHelper() {
    }

    public FPSHelper(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public float testFPS() {
        // use nanotime to get more accuracy of the time
        final long now = System.nanoTime();

        if (mStartTime < 0) {
            mStartTime = now;
        } else {
            ++mFrameCount;
        }

        float fps = -1;
        if (mFrameCount >= mFrequency) {
            // Example: with mFrequency 10, ten frames over 500,000,000 ns give 10*1e9/5e8 = 20
            // fps. The very first call only records the start time.
            fps = ((float) mFrameCount * 1000f * 1000f * 1000f) / (float) (now - mStartTime);
            mFrameCount = 0;
            mStartTime = now;
        }

        return fps;
    }
}
