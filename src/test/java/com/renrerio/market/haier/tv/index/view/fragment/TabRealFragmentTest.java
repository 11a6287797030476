/*
 * Hosts the real-scene tab singleton in a bare FragmentActivity under the television qualifier. It
 * waits for the scene classes and checks that the list holds every class except the two in the
 * header. It then clicks the header's second entry and two list positions, reading the activity
 * and extra each click starts. clickClass scrolls, lays out and clicks the item's lcv_real view,
 * since holders for far positions bind only after a scroll and a layout.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.RealSeeListActivity;
import com.renrerio.market.haier.tv.activity.SceneryPicListActivity;
import com.renrerio.market.haier.tv.activity.casarte.CasarteRealisticListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.StandIn;

/** The home's real-scene tab (实景体验) on a TV: the scene classes from the stand-in and where each kind leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TabRealFragmentTest {

    @Test
    public void theTabListsTheClassesAndOpensCasarteOrATypedList() {
        StandIn.reset();
        // StandIn is reset first, so changed tables from another test do not carry over into this
        // one.
        StandIn.activate(JSHApplication.mApp);
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        TabRealFragment tab = TabRealFragment.getInstance();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView classes = tab.getView().findViewById(R.id.rv_real);
        StandIn.await("the scene classes", () -> classes.getAdapter().getItemCount() > 0);
        // the header holds the two first classes (community and house-type scenes), the grid the others
        assertEquals(StandIn.table("scenery_classes").size() - 2, classes.getAdapter().getItemCount());
        // A spec value of 0 is UNSPECIFIED mode with size 0, which lets the list measure itself
        // freely before the fixed layout.
        classes.measure(0, 0);
        classes.layout(0, 0, 1920, 1080);

        tab.getView().findViewById(R.id.ll_two).performClick();
        Intent byHouseType = shadowOf(home).getNextStartedActivity();
        assertEquals(SceneryPicListActivity.class.getName(), byHouseType.getComponent().getClassName());
        // The header's second entry passes cateid 2 to the picture list.
        assertEquals(2, byHouseType.getIntExtra("cateid", 0));

        clickClass(classes, 3); // 卡萨帝实景, type 4
        assertEquals(CasarteRealisticListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickClass(classes, 4); // 灵动空净, a typed list
        Intent typed = shadowOf(home).getNextStartedActivity();
        assertEquals(RealSeeListActivity.class.getName(), typed.getComponent().getClassName());
        // TYPE_ID travels as the string 11, not as an int, so getStringExtra is needed to read it.
        assertEquals("11", typed.getStringExtra("TYPE_ID"));
    }

    private static void clickClass(RecyclerView classes, int position) {
        classes.scrollToPosition(position);
        classes.layout(0, 0, 1920, 1080);
        classes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lcv_real).performClick();
    }
}
