package com.renrerio.market.haier.tv.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Test support for the intent-order screens: clicks through xUtils' @Event handlers, views in dialogs and popups. */
final class WishScreens {

    /**
     * clicks a view and lets the main looper run what the click posted; xUtils drops an @Event click that comes less
     * than 300 ms (wall clock) after the last one, as a double tap, so the click waits that long first
     */
    static void click(View view) {
        try {
            // 310 ms leaves a 10 ms margin over the 300 ms window.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        // Runs what the click posted, such as a dialog or a popup shown through the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** a shown view with the text in the activity's windows, the topmost (latest dialog or popup) first, else null */
    static View find(Activity activity, String text) {
        // Windows are listed in the order they were added, so walking from the end meets the
        // latest dialog or popup first.
        List<View> roots = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), text);
            // Only the first match in each window is checked. If it is hidden, the search goes on
            // in the windows below.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Depth first, in child order. The first TextView whose whole text equals the given text wins,
     * else null.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private WishScreens() {
    }
}
