/*
 * Hosts the scene tab in a bare FragmentActivity and checks its rv_industry list. The first test
 * uses the getInstance fragment and expects the rows of scene_experience_types plus one extra
 * item. It then clicks position 1 and reads the typeCode passed to YxSelectionActivity. The second
 * test sets a maintenance entry for cloud-app, adds a new fragment and waits until only one item
 * is left; it resets StandIn and sticky EventBus events itself because this class has no After
 * method.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandIn;

/** The home's scene-experience tab (场景体验): the types from the stand-in, and a type opens its 颐选 list. */
@RunWith(RobolectricTestRunner.class)
public class TabSceneFragmentTest {

    @Test
    public void theTabListsTheTypesAndOpensTheChosenOne() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        TabSceneFragment tab = TabSceneFragment.getInstance();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView types = tab.getView().findViewById(R.id.rv_industry);
        // A count above 1 shows that at least one type arrived, since the extra entry alone gives
        // 1.
        StandIn.await("the experience types", () -> types.getAdapter().getItemCount() > 1);
        // the types, then the "more" entry
        assertEquals(StandIn.table("scene_experience_types").size() + 1, types.getAdapter().getItemCount());
        types.measure(0, 0);
        types.layout(0, 0, 1920, 1080);

        // Position 1 is expected to carry YX_KITCHEN, so the test depends on the row order of
        // scene_experience_types.
        types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(YxSelectionActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("YX_KITCHEN", list.getStringExtra("typeCode"));
    }

    @Test
    public void anErrorReplyLeavesOnlyTheMoreEntry() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        // The maintenance entry is set before the activity and fragment exist, so the fragment's
        // first request already meets it.
        StandIn.maintenance("cloud-app", "2030-01-01 00:00:00");
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        TabSceneFragment tab = new TabSceneFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView types = tab.getView().findViewById(R.id.rv_industry);
        StandIn.await("the refused types", () -> types.getAdapter().getItemCount() == 1);
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }
}
