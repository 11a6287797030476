/*
 * Stand-in for com.google.vr.ndk.base.GvrApi (Google VR NDK; not served): the handle of the native VR context.
 * There is no native VR library here: the handle is 0.
 */
package com.google.vr.ndk.base;

public class GvrApi {

    GvrApi() {
    }

    public long getNativeGvrContext() {
        return 0L;
    }
}
