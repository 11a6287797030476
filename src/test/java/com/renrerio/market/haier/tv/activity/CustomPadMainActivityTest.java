/*
 * Robolectric tests at 1280x800 landscape drive CustomPadMainActivity, the pad suite home. The
 * first test reaches it from TvMainActivity's 成套定制 nav item, found by its label through find. It
 * then checks the suite centred in the RecyclerCoverFlow: its price, the ProgrammeDetailsActivity
 * intent it starts and the probe row it writes to pad_probes. The others cover the more popup
 * opening the wish list, the match button opening CustomMatchActivity, and a member whose
 * pad_suites table is empty.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.view.recyclerview.RecyclerCoverFlow;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import standin.backend.StandIn;

/** The pad suite home (成套定制), as the home's nav item opens it through UISwitch.toPadActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CustomPadMainActivityTest {

    @Before
    public void activate() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHomeOpensTheSuitesAndTheCentredOneOpensItsDetails() {
        ActivityController<TvMainActivity> homeController = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = homeController.get();
        // The nav item appears only after the home's menu answer arrives, so it is awaited by its
        // label.
        StandIn.await("the 成套定制 nav item (white list, pad)", () -> find(home.getWindow().getDecorView(), "成套定制") != null);
        ((View) find(home.getWindow().getDecorView(), "成套定制").getParent().getParent()).findViewById(R.id.iv_bg).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomPadMainActivity.class.getName(), started.getComponent().getClassName());
        homeController.destroy();   // the home's tabs are single instances: let the next home have them

        CustomPadMainActivity activity = Robolectric.buildActivity(CustomPadMainActivity.class, started).setup().get();
        RecyclerCoverFlow flow = activity.findViewById(R.id.rv_flow_activity_custom);
        StandIn.await("the member's suites", () -> flow.getChildCount() > 0);
        // Letting the main looper run for 100 ms lets the cover flow settle, so findCenterView
        // returns the child actually centred.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View centre = flow.getCoverFlowLayout().findCenterView();
        // The test takes the adapter position modulo 3 to find the suite: for example, position 7
        // gives index 1, so setId "9002" and price "18698.00".
        int index = flow.getChildAdapterPosition(centre) % 3;
        String[] setIds = {"9001", "9002", "9003"};
        String[] prices = {"21997.00", "18698.00", "0.00"};
        // contains is used because the price view holds more text than the number; the third suite
        // shows "0.00".
        assertTrue(((TextView) centre.findViewById(R.id.tv_price)).getText().toString().contains(prices[index]));

        centre.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProgrammeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(setIds[index], details.getStringExtra("setId"));
        // Coming from the pad home, "show" is false, unlike the match screen's true.
        assertFalse(details.getBooleanExtra("show", true));
        StandIn.await("the suite probe", () -> !StandIn.table("pad_probes").isEmpty());
        assertEquals(setIds[index], StandIn.table("pad_probes").get(0).get("setId"));
        // The probe's uniqueId is the device UUID from Configurations, not the Android id.
        assertEquals(Configurations.getDeviceUUID(activity), StandIn.table("pad_probes").get(0).get("uniqueId"));
    }

    @Test
    public void moreOpensTheWishListAndMatchOpensTheConditions() {
        CustomPadMainActivity activity = Robolectric.buildActivity(CustomPadMainActivity.class).setup().get();
        activity.findViewById(R.id.ll_activity_custom_more).performClick();
        // The popup is read from the application shadow, because PopupWindows are tracked there
        // and not on the activity.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_custom_more_wish_manage).performClick();
        assertEquals(WishListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Choosing the wish list entry also dismisses the popup.
        assertFalse(more.isShowing());

        activity.findViewById(R.id.tv_activity_custom_pad_main_match).performClick();
        assertEquals(CustomMatchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberWithoutSuitesShowsNone() {
        StandIn.table("pad_suites", new ArrayList<Map<String, Object>>());
        CustomPadMainActivity activity = Robolectric.buildActivity(CustomPadMainActivity.class).setup().get();
        RecyclerCoverFlow flow = activity.findViewById(R.id.rv_flow_activity_custom);
        // A non-null adapter marks that the empty answer was handled; both counts are then zero.
        StandIn.await("the empty answer", () -> flow.getAdapter() != null);
        assertEquals(0, flow.getAdapter().getItemCount());
        assertEquals(0, flow.getChildCount());
    }

    /**
     * Searches depth first and returns the first TextView whose text equals the given string, or
     * null if there is none; contentEquals compares any CharSequence, spans included.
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
