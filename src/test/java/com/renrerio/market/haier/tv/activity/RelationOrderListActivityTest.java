/*
 * Opens the related-orders screen for customer id 40001 and checks its two linked parts. Each
 * retail order gets a title in the order-number list and a fragment page in the pager, showing
 * seller, address, price and goods. The @Before method restarts StandIn, resets it and binds it to
 * the Robolectric application before every test, so each test starts from the same data. Pages are
 * read from the support fragment manager in its list order, and the assertions take that order to
 * match the pager's.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandIn;

@RunWith(RobolectricTestRunner.class)
public class RelationOrderListActivityTest {

    @Before
    public void activate() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showsTheRetailOrdersOfTheOrdersCustomer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationOrderListActivity.class)
                .putExtra("customerId", 40001);
        RelationOrderListActivity activity = Robolectric.buildActivity(RelationOrderListActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_order_list);
        // The pager's adapter is null until the orders load, so the check guards against null
        // before it counts the two pages.
        StandIn.await("the retail orders", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        RecyclerView titles = activity.findViewById(R.id.rc_order_no);
        assertEquals(2, titles.getAdapter().getItemCount());
        // text() reads each page's root view, so both fragments must have created their views by
        // this point.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertEquals("王导购", text(pages.get(0), R.id.tv_seller));
        assertEquals("张先生 13800138000 青岛市市北区海尔世纪公馆 3-2-1201", text(pages.get(0), R.id.tv_address));
        assertEquals("16298.00", text(pages.get(0), R.id.tv_price));
        // The first order's goods list holds two rows.
        assertEquals(2, ((RecyclerView) pages.get(0).getView().findViewById(R.id.rl_order_detials)).getAdapter().getItemCount());
        assertEquals("张太太 13800138001 青岛市市北区海尔世纪公馆 3-2-1201", text(pages.get(1), R.id.tv_address));

        // the order numbers above page through the orders
        titles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title_name).performClick();
        // Clicking the second order number moves the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Finds a TextView by id inside a fragment page and returns its text. It throws if the page
     * has no view or the id is absent.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }
}
