package com.renrerio.market.haier.tv.activity;

import android.view.View;

import org.robolectric.util.ReflectionHelpers;

/**
 * Clicks on views whose listeners xUtils' @Event binds. xUtils drops a click that comes within 300 ms (of the wall
 * clock) of the one before, in any screen; a person does not click that fast, a test does: each click here is made
 * as after a pause.
 */
public final class XUtilsClick {

    public static void click(View view) {
        try {
            // Zeroing the static lastClickTime puts the last click far in the past, so no wait is
            // needed. The class is loaded through the view's class loader so the same class xUtils
            // uses is changed.
            ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler", true,
                    view.getClass().getClassLoader()), "lastClickTime", 0L);
        } catch (ClassNotFoundException e) {
            // Without xUtils' handler class the click would be dropped silently, so fail at once
            // instead.
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    private XUtilsClick() {
    }
}
