/*
 * Starts PadMainActivity on a landscape 1280 by 800 dp configuration and walks the match flow. It
 * picks a house type from a popup and checks that matching without a village starts nothing. Then
 * it picks a village from a dialog, and matching starts MatchActivity for a result and stores both
 * chosen ids in UserManager.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandIn;

/**
 * The older suite home (户型 / 风格 / 家庭成员 / 我的小区 → 匹配). Nothing in the code starts it any more (the router opens
 * CustomPadMainActivity); it is started here as an activity of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PadMainActivityTest {

    @Before
    public void activate() {
        // Like ProgrammeDetailsActivityTest, this suite calls StandIn.start before reset and
        // activate.
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingAHouseTypeAndAVillageMatchesSuites() {
        PadMainActivity activity = Robolectric.buildActivity(PadMainActivity.class).setup().get();
        View match = activity.findViewById(R.id.match_view);
        // The loading dialog closes once the condition lists are in. Reading mLoadingDialog from
        // here needs that field to stay visible within this package.
        StandIn.await("the condition lists", () -> !activity.mLoadingDialog.isShowing());

        // without a village nothing is matched
        activity.findViewById(R.id.btn_apartment).performClick();
        // The house-type picker is a PopupWindow, so it is found through the application's shadow
        // and not through the activity.
        PopupWindow apartments = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView apartmentList = apartments.getContentView().findViewById(R.id.recyclerView);
        // The list holds two house types, and index 1 is 三室两厅, which then becomes the button's
        // label.
        StandIn.await("the house types", () -> apartmentList.getChildCount() == 2);
        apartmentList.getChildAt(1).performClick();
        StandIn.await("the chosen house type", () -> "三室两厅".equals(text((ViewGroup) activity.findViewById(R.id.btn_apartment))));
        match.performClick();
        // With only a house type chosen, the match click starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_village).performClick();
        // The village picker is a Dialog, unlike the popup used for house types.
        Dialog villages = ShadowDialog.getLatestDialog();
        RecyclerView villageList = villages.findViewById(R.id.recycler_village);
        // Four villages are listed, and index 0 is 海尔世纪公馆.
        StandIn.await("the villages", () -> villageList.getChildCount() == 4);
        villageList.getChildAt(0).performClick();
        StandIn.await("the chosen village", () -> "海尔世纪公馆".equals(text((ViewGroup) activity.findViewById(R.id.btn_village))));

        match.performClick();
        assertEquals(MatchActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // UserManager holds the ids as strings: house type 302 and village 501.
        assertEquals("302", UserManager.getInstance(activity).getApartmentId());
        assertEquals("501", UserManager.getInstance(activity).getVillageId());
    }

    /**
     * The picker buttons are ViewGroups whose first child must be the TextView carrying the label;
     * any other first child makes the cast fail.
     */
    private static String text(ViewGroup button) {
        return ((TextView) button.getChildAt(0)).getText().toString();
    }
}
