/*
 * Lets only one native panorama render at a time. Registering a new view pauses the one registered
 * before it. A weak reference is kept so the manager never holds a view alive.
 */
package com.cydetec.common.vr.panorama;

import com.cydetec.common.vr.view.NativeVRView;

import java.lang.ref.WeakReference;

/**
 * 同一时刻只渲染一个原生全景：新注册的会暂停之前的
 */
public class PanoramaManager {
    private static final PanoramaManager INSTANCE = new PanoramaManager();
    private WeakReference<NativeVRView> current;

    public static PanoramaManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(NativeVRView view) {
        NativeVRView previous = current != null ? current.get() : null;
        // Registering the same view again does not pause it.
        if (previous != null && previous != view) {
            previous.onPause();
        }
        current = new WeakReference<>(view);
    }

    public synchronized void unregister(NativeVRView view) {
        // Clears only when the view is still the current one, so a stale view unregistering late
        // cannot drop a newer registration.
        if (current != null && current.get() == view) {
            current = null;
        }
    }
}
