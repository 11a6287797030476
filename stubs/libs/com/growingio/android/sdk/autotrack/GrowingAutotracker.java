/*
 * Stand-in for com.growingio.android.sdk.autotrack.GrowingAutotracker (GrowingIO autotracker 3.x; not served): the
 * analytics tracker the app reports custom events to. Analytics only: events go nowhere here.
 */
package com.growingio.android.sdk.autotrack;

import java.util.Map;

public class GrowingAutotracker {
    private static final GrowingAutotracker INSTANCE = new GrowingAutotracker();

    private GrowingAutotracker() {
    }

    public static GrowingAutotracker get() {
        return INSTANCE;
    }

    public void trackCustomEvent(String eventName, Map<String, String> attributes) {
    }
}
