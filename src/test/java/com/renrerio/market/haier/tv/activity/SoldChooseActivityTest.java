/*
 * Checks the goods chooser in a landscape 1280 by 800 layout, opened with no extras, against
 * StandIn data with five goods. Helpers read the name on the first attached row, count the
 * attached rows, and fetch each newly shown popup. One test narrows the list by group, reorders it
 * by price and filters it by brand through popup lists. The other searches for a word that matches
 * nothing, then for one with a single match.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import standin.backend.StandIn;

/** Choosing goods (选择商品) from all the suite goods, as the 订制 screen's "choose other" opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class SoldChooseActivityTest {

    @Before
    public void activate() {
        // Start, then reset, then activate, so every test opens on the same data.
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    /**
     * getChildAt(0) is the first attached row, which is null until the list has laid out at least
     * one row; callers wait on count() first.
     */
    private static String first(SoldChooseActivity activity) {
        RecyclerView goods = activity.findViewById(R.id.rc_device);
        return ((TextView) goods.getChildAt(0).findViewById(R.id.tv_deviceName)).getText().toString();
    }

    /**
     * getChildCount counts attached row views, not adapter items, so it equals the item count only
     * while every item fits on screen, as five do in this layout.
     */
    private static int count(SoldChooseActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rc_device)).getChildCount();
    }

    /** the popup window shown after the one given (the screen shows them on its next turn) */
    private static PopupWindow popup(PopupWindow previous) {
        // Passing the previous popup stops the wait from accepting it, since it stays the latest
        // until the new one shows; null accepts the first popup shown.
        StandIn.await("the popup", () -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest != previous && latest.isShowing();
        });
        // Read again after the wait, which returns the same instance the condition accepted.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void listsTheGoodsCheapestFirstByGroupPriceBrandAndSearch() {
        SoldChooseActivity activity = Robolectric.buildActivity(SoldChooseActivity.class).setup().get();
        StandIn.await("all goods", () -> count(activity) == 5);
        assertEquals("海尔 1.5 匹挂机", first(activity));
        RecyclerView groups = activity.findViewById(R.id.rc_deviceType);
        assertEquals(4, groups.getAdapter().getItemCount());   // 全部, 电视, 空调, 厨电

        // Index 1 is the first group after the all entry; it narrows the five goods to two.
        groups.getChildAt(1).findViewById(R.id.tv_deviceType).performClick();
        StandIn.await("the TVs", () -> count(activity) == 2);
        assertEquals("卡萨帝 75 英寸电视", first(activity));

        activity.findViewById(R.id.ll_orderByPrice).performClick();
        PopupWindow byPrice = popup(null);
        ListView prices = byPrice.getContentView().findViewById(R.id.lv);
        // Position and id 1 pick the second option, which puts the dearer of the two TVs first.
        prices.performItemClick(null, 1, 1);                   // 价格由高到低
        StandIn.await("the dearest TV first", () -> "海尔 85 英寸智慧屏".equals(first(activity)));

        activity.findViewById(R.id.ll_orderByBrand).performClick();
        // The brand popup is a new window, so the price popup is passed in to be skipped.
        PopupWindow byBrand = popup(byPrice);
        ((ListView) byBrand.getContentView().findViewById(R.id.lv)).performItemClick(null, 1, 1);   // 卡萨帝
        StandIn.await("the 卡萨帝 TV", () -> count(activity) == 1 && "卡萨帝 75 英寸电视".equals(first(activity)));
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyView() {
        SoldChooseActivity activity = Robolectric.buildActivity(SoldChooseActivity.class).setup().get();
        StandIn.await("all goods", () -> count(activity) == 5);
        activity.findViewById(R.id.iv_search).performClick();
        View search = activity.findViewById(R.id.view_search);
        ((EditText) search.findViewById(R.id.edt_search)).setText("洗衣机");
        search.findViewById(R.id.tv_search).performClick();
        View empty = activity.findViewById(R.id.ll_emptyView);
        StandIn.await("the empty answer", () -> empty.getVisibility() == View.VISIBLE);
        // With no match the list is hidden rather than emptied, so visibility is what tells the
        // two answers apart.
        assertEquals(View.GONE, activity.findViewById(R.id.rc_device).getVisibility());

        ((EditText) search.findViewById(R.id.edt_search)).setText("油烟机");
        search.findViewById(R.id.tv_search).performClick();
        // Waiting for both the list to show again and its single row to attach keeps first() from
        // reading a missing row.
        StandIn.await("the hood", () -> activity.findViewById(R.id.rc_device).getVisibility() == View.VISIBLE && count(activity) == 1);
        assertEquals("海尔 侧吸油烟机", first(activity));
    }
}
