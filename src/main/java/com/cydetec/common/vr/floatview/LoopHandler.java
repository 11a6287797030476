/*
 * Posts a delayed tick to a TickListener, once or repeatedly at a fixed interval, on the thread
 * this handler is bound to. The listener is held weakly, so once it is collected the next message
 * finds nothing and scheduling stops.
 */
package com.cydetec.common.vr.floatview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LoopHandler extends Handler {
    private boolean mLoop = false;
    private static final int REFRESH = 1000;
    private WeakReference<TickListener> listener;
    private long interval = 0;

    LoopHandler(TickListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Pending messages are not removed, so each call with loop true starts its own chain of ticks.
     */
    public void start(long interval, boolean loop) {
        this.sendEmptyMessageDelayed(REFRESH, interval);
        mLoop = loop;
        this.interval = interval;
    }

    @Override
    public void handleMessage(Message msg) {
        TickListener tickListener = listener.get();
        if (tickListener != null) {
            if (msg.what == REFRESH) tickListener.onTick();
            // Rescheduling sits inside the null check, so a collected listener ends the loop.
            if (mLoop) this.sendEmptyMessageDelayed(REFRESH, interval);
        }
    }
}
