/*
 * Opens the 颐选 list screen for typeCode YX_LIVING against the data StandIn serves. The first test
 * checks the tab strip, the part grid, and the intent that a part's click hands to the details
 * screen. The second test makes the backend refuse and checks that the refusal is shown as a toast
 * and nothing is bound. There is no setup hook, so each test resets and activates StandIn itself.
 */
package com.renrerio.market.haier.tv.index.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.YxViewPager;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.StandIn;

/** 颐选 (Yx) list of a scene-experience type, as the home's 场景体验 tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class YxSelectionActivityTest {

    @Test
    public void theTypeShowsItsPartsAndAPartOpensTheSlideshowAtItsFirstContent() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        Intent intent = new Intent(JSHApplication.mApp, YxSelectionActivity.class).putExtra("typeCode", "YX_LIVING");
        YxSelectionActivity activity = Robolectric.buildActivity(YxSelectionActivity.class, intent).setup().get();
        YxViewPager pages = activity.findViewById(R.id.vp_list);
        // The pager's adapter is only set once the parts reply has arrived, so the test polls for
        // it instead of asserting straight after setup.
        StandIn.await("the parts of the type", () -> pages.getAdapter() != null);
        RecyclerView tabs = activity.findViewById(R.id.tab_view);
        assertEquals(1, tabs.getAdapter().getItemCount());
        // Measure and layout make RecyclerView create its rows; without them getChildAt(0) and
        // findViewHolderForAdapterPosition would return null.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1920, 70);
        assertEquals("客厅影音", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab)).getText().toString());

        // the first-level part is the header, its second-level parts the grid
        RecyclerView parts = pages.findViewById(R.id.rv_scene);
        // One header for the first-level part plus two second-level parts gives 3 items.
        assertEquals(3, parts.getAdapter().getItemCount());
        parts.measure(0, 0);
        parts.layout(0, 0, 1920, 2000);
        assertEquals("空气管家", ((TextView) parts.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_scene_title)).getText().toString());
        // Position 1 is the first second-level part, the one whose title was just checked.
        parts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(YxSelectionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // all contents of the type in order: the part's first content is the third
        List<YxSelectionInfoBean> contents = (List<YxSelectionInfoBean>) details.getSerializableExtra("dataList");
        assertEquals(4, contents.size());
        // Position 2 is a zero-based index into dataList, so it points at the third content, the
        // one checked just below.
        assertEquals(2, details.getIntExtra("position", -1));
        assertEquals("新风系统", contents.get(2).getTitle());
    }

    @Test
    public void anErrorReplyIsToldAndLeavesTheListEmpty() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        // Putting the cloud-app service into maintenance makes the contents request fail; the
        // screen then shows the reply's message as a toast.
        StandIn.maintenance("cloud-app", "2030-01-01 00:00:00");
        Intent intent = new Intent(JSHApplication.mApp, YxSelectionActivity.class).putExtra("typeCode", "YX_LIVING");
        YxSelectionActivity activity = Robolectric.buildActivity(YxSelectionActivity.class, intent).setup().get();
        StandIn.await("the refused contents", () -> "平台升级维护中".equals(ShadowToast.getTextOfLatestToast()));
        // A refused reply sets no pager adapter and adds nothing to the data list.
        assertNull(((YxViewPager) activity.findViewById(R.id.vp_list)).getAdapter());
        assertTrue(activity.getDataList().isEmpty());
        // Cleanup happens inline because this class has no after-hook; the first test leaves its
        // StandIn data for the next test's own reset to clear.
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }
}
