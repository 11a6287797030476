/*
 * Drives the real home activity under Robolectric to check the family tab. It finds the tab's
 * navigation item by its label text and clicks it. It waits until the fragment singleton is
 * visible and its grid holds two categories, then clicks the header's first card and a grid card
 * and reads the cateID extra of each activity started. The static find helper walks the decor view
 * depth first for a TextView whose text matches exactly.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.CuffingMainActivity;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandIn;

/** The home's 智慧家庭 tab: the member's package categories, two in the header and the rest in the grid. */
@RunWith(RobolectricTestRunner.class)
public class TabFamilyFragmentTest {

    @Before
    public void activate() {
        // Runs before each test, so every home built below sees a StandIn that is started, reset
        // and activated for this application.
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theTabShowsTheCategoriesAndOpensAPackage() {
        ActivityController<TvMainActivity> homeController = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = homeController.get();
        StandIn.await("the home's navigation", () -> find(home.getWindow().getDecorView(), "智慧家庭") != null);
        // Goes two parents up from the label to reach the item view that holds iv_bg, so this
        // lookup depends on the label sitting exactly two levels inside the item layout.
        View item = (View) find(home.getWindow().getDecorView(), "智慧家庭").getParent().getParent();
        item.findViewById(R.id.iv_bg).performClick();
        StandIn.await("the tab", () -> TabFamilyFragment.getInstance().isVisible());
        RecyclerView grid = home.findViewById(R.id.rv_family);
        // Two grid items are expected, the categories that remain once the header has taken its
        // two.
        StandIn.await("the categories", () -> grid.getAdapter().getItemCount() == 2);

        home.findViewById(R.id.riv_one).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CuffingMainActivity.class.getName(), started.getComponent().getClassName());
        // The default 0 in getIntExtra makes a missing extra fail the check instead of matching.
        assertEquals(1, started.getIntExtra("cateID", 0));
        // the grid holds the categories after the header's two
        StandIn.await("the grid's items", () -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.riv_family).performClick();
        // The grid's first child is expected to open cateID 3, right after the header's first card
        // opened 1.
        assertEquals(3, shadowOf(home).getNextStartedActivity().getIntExtra("cateID", 0));
        homeController.destroy();   // the tabs are single instances: let the next home have them
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the string, or null when
     * none matches; contentEquals compares the CharSequence directly without converting it to a
     * String.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
