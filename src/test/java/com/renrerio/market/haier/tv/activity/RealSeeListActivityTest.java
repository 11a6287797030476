/*
 * Opens the scene-list screen for one scene class and checks it end to end under Robolectric. A
 * bare host activity passes the class to UISwitch.toRealDetail, and the intent that call starts is
 * used to build RealSeeListActivity. The test then waits for the sub-type rows, lays out the outer
 * and inner lists, and clicks the second scene photo to reach RealSeeDetailActivity. StandIn is
 * reset and activated before anything opens, so its scenery_classes table supplies both the class
 * passed in and the data the screen loads.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.lib.bean.SceneryClassbean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandIn;

/** A typed scene list (灵动空净) from the home's scene class: its sub-types' scenes and a scene's pages. */
@RunWith(RobolectricTestRunner.class)
public class RealSeeListActivityTest {

    @Test
    public void aTypedListShowsItsSubTypesScenesAndOpensOne() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        Activity home = Robolectric.setupActivity(Activity.class);
        // the scene class the home's tab lists for 灵动空净
        SceneryClassbean airWash = new Gson().fromJson(new Gson().toJson(StandIn.table("scenery_classes").get(6)),
                SceneryClassbean.class);
        // toRealDetail only records a start request on the host's shadow, and the next started
        // intent from that shadow is what builds the list screen below.
        UISwitch.toRealDetail(home, airWash);
        RealSeeListActivity list = Robolectric.buildActivity(RealSeeListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView groups = list.findViewById(R.id.recycler_air);
        // The first adapter item is the banner, so a count above one means the sub-type rows have
        // arrived.
        StandIn.await("the sub-types", () -> groups.getAdapter().getItemCount() > 1);
        // the banner, then 客厅净化 (scenes 6 and 8) and 卧室净化 (scene 7)
        assertEquals(3, groups.getAdapter().getItemCount());
        // Without measure and layout the list creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(groups);
        RecyclerView.ViewHolder livingRoom = groups.findViewHolderForAdapterPosition(1);
        assertEquals("客厅净化", ((TextView) livingRoom.itemView.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView photos = livingRoom.itemView.findViewById(R.id.rv_photolist);
        assertEquals(2, photos.getAdapter().getItemCount());
        layout(photos);
        // Position 1 is the second of the group's two photos, which is why the detail pager is
        // expected to open on page 1.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent toDetail = shadowOf(list).getNextStartedActivity();
        RealSeeDetailActivity detail = Robolectric.buildActivity(RealSeeDetailActivity.class, toDetail).setup().get();
        ViewPager pages = detail.findViewById(R.id.air_washing_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // The index of the clicked photo carries through to the pager's current item.
        assertEquals(1, pages.getCurrentItem());
    }

    /**
     * Measures and lays out a list at an exact 1920 by 1080 so its visible rows are bound and can
     * be read by position.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
    }
}
