/*
 * Runs the scenes list screen in the television configuration against StandIn. One test narrows
 * the scenes by a tag, opens a scene's detail and then its picture viewer. The other puts StandIn
 * into maintenance and checks the empty view and the network-error toast. Each test resets and
 * activates StandIn on JSHApplication.mApp itself, before the activity is set up.
 */
package com.renrerio.market.haier.tv.activity.casarte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.XUtilsClick;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandIn;

/** Casarte scenes on a TV (the home tab's type 4): filtered by a tag, a scene's detail and its picture viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class CasarteRealisticListActivityTest {

    @Test
    public void aTagNarrowsTheScenesAndASceneOpensWithItsPictures() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        CasarteRealisticListActivity list = Robolectric.setupActivity(CasarteRealisticListActivity.class);
        RecyclerView scenes = list.findViewById(R.id.rv_real_list);
        StandIn.await("the scenes", () -> scenes.getAdapter().getItemCount() > 0);
        // Unfiltered, the list has one item for each row of casarte_lives.
        assertEquals(StandIn.table("casarte_lives").size(), scenes.getAdapter().getItemCount());

        // 户型 → 别墅 → 确定
        RecyclerView categories = list.findViewById(R.id.rv_real_category);
        // A RecyclerView has no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this.
        layout(categories);
        // Category 0, then filter 1 of that category, then confirm. The confirm goes through
        // XUtilsClick because xUtils binds its handler and could drop a click that follows too
        // soon.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView filters = list.findViewById(R.id.rv_real_filter);
        layout(filters);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        XUtilsClick.click(list.findViewById(R.id.fl_filter_confirm));
        // The filtered reply is asynchronous and leaves two scenes; confirming also hides the
        // filter panel's background.
        StandIn.await("the villas", () -> scenes.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.fl_real_filter_bg).getVisibility());

        layout(scenes);
        scenes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first filtered scene starts its detail with the scene's code as the categoryName
        // extra, and the detail screen shows the same code.
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals("CSD-002", toDetail.getStringExtra("categoryName"));
        CasarteRealisticDetailActivity detail = Robolectric.buildActivity(CasarteRealisticDetailActivity.class, toDetail)
                .setup().get();
        TextView code = detail.findViewById(R.id.tv_detail_code);
        StandIn.await("the scene's detail", () -> code.getText().length() > 0);
        assertEquals("CSD-002", code.getText().toString());
        assertEquals("刘女士", ((TextView) detail.findViewById(R.id.tv_detail_user_name)).getText().toString());
        // no price range: its line is hidden
        assertEquals(View.GONE, detail.findViewById(R.id.tv_detail_price_range).getVisibility());

        // The banner click opens the viewer; a scene with one picture shows the indicator as 1/1.
        detail.findViewById(R.id.banner_images).performClick();
        Intent toViewer = shadowOf(detail).getNextStartedActivity();
        CasarteRealisticImageViewerActivity viewer = Robolectric.buildActivity(CasarteRealisticImageViewerActivity.class,
                toViewer).setup().get();
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.tv_indicator)).getText().toString());
    }

    @Test
    public void aMaintenanceReplyShowsTheEmptyViewAndTheNetworkError() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        // Set after the reset so that the first request of the screen built next already gets the
        // maintenance reply.
        StandIn.maintenance("tv", "2026-12-31 08:00:00");
        CasarteRealisticListActivity list = Robolectric.setupActivity(CasarteRealisticListActivity.class);
        View empty = list.findViewById(R.id.ll_sceneryplot_nodata);
        // The refused filter request makes the screen show its empty view and the common
        // network-error toast, and the list stays at zero items.
        StandIn.await("the refused filters", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.common_net_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_real_list)).getAdapter().getItemCount());
        // the request path's sticky maintenance notice is for screens of other tests no more
        EventBus.getDefault().removeStickyEvent(PlatformUpdatingBean.class);
    }

    /**
     * Measures at exactly 1920×1080 and lays out at that size, so the list creates and binds the
     * rows that fit before they are clicked.
     */
    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
    }
}
