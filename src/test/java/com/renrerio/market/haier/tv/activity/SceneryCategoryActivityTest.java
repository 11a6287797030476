/*
 * Follows the scene hub from a bare host activity. UISwitch.toRealActivity starts
 * SceneryCategoryActivity, whose industry list must hold every scenery_classes row except two, and
 * whose entries lead to an industry's picture list or to the plot picture list. setUp resets
 * StandIn and activates it on the application before each test. Each step reads the next started
 * intent from the shadow of the activity that was clicked, then checks the intent's target class
 * and its extras.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.JSHApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandIn;

/** The scene hub (实景): its industries from the stand-in's scene classes and where its entries lead. */
@RunWith(RobolectricTestRunner.class)
public class SceneryCategoryActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
    }

    @Test
    public void theHubListsTheIndustriesAndOpensTheirScenes() {
        Activity home = Robolectric.setupActivity(Activity.class);
        // Like the other UISwitch calls, this only records a start request on the host's shadow.
        UISwitch.toRealActivity(home);
        Intent started = shadowOf(home).getNextStartedActivity();
        SceneryCategoryActivity hub = Robolectric.buildActivity(SceneryCategoryActivity.class, started).setup().get();
        RecyclerView industries = hub.findViewById(R.id.rv_scenerycate_product);
        // The adapter fills asynchronously, so the count is only compared after it turns positive.
        StandIn.await("the industries", () -> industries.getAdapter().getItemCount() > 0);
        // the first two classes are the platform scenes and the store display; the rest are industries
        assertEquals(StandIn.table("scenery_classes").size() - 2, industries.getAdapter().getItemCount());

        // measure(0, 0) passes an unspecified spec on both axes, and the fixed layout that follows
        // gives the rows holders that can be clicked.
        industries.measure(0, 0);
        industries.layout(0, 0, 1920, 1080);
        industries.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent industry = shadowOf(hub).getNextStartedActivity();
        assertEquals(IndustrySceneryPicListActivity.class.getName(), industry.getComponent().getClassName());
        // The first industry passes its code as the code extra.
        assertEquals("BX", industry.getStringExtra("code"));

        // The plot entry leads to SceneryPicListActivity with cateid 1. getIntExtra's default of 0
        // would show up here if the extra were missing.
        XUtilsClick.click(hub.findViewById(R.id.fl_scenerycate_plot));
        Intent plot = shadowOf(hub).getNextStartedActivity();
        assertEquals(SceneryPicListActivity.class.getName(), plot.getComponent().getClassName());
        assertEquals(1, plot.getIntExtra("cateid", 0));
    }
}
