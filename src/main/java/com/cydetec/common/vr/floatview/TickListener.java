/*
 * Callback that LoopHandler invokes on each delayed tick.
 */
package com.cydetec.common.vr.floatview;

interface TickListener {
    void onTick();
}
