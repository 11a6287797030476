/*
 * Checks the intent-order list screen: StandIn's orders appear as cards in a ViewPager, the card
 * arrows page through them, a card opens its detail, the search narrows the list by order name,
 * and a button starts a new order. setUp waits for the pager to get an adapter with at least one
 * page, so every test starts on a filled list.
 */
package com.renrerio.market.haier.tv.activity;

import static com.renrerio.market.haier.tv.activity.WishScreens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WishListActivityTest {

    private WishListActivity activity;
    private ViewPager pager;

    @Before
    public void openFromTheSuiteScreensMoreMenu() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(WishListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishListActivity.class)).setup().get();
        pager = activity.findViewById(R.id.viewPager);
        StandIn.await("the wish list", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
    }

    /**
     * Reads a text from the page-th fragment the support fragment manager holds. The tests use
     * that index as the pager position, which works while the fragments sit in page order.
     */
    private String text(int page, int id) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(page);
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTerminalsIntentOrdersNewestFirst() {
        // The reset data gives three orders. The first card masks the middle of the phone, and 1/3
        // is its position out of three.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("赵女士", text(0, R.id.tv_name));
        assertEquals("136****6001", text(0, R.id.tv_phoneNum));
        assertEquals("¥9999.00", text(0, R.id.tv_money));
        assertEquals("1/3", text(0, R.id.tv_page_num));
        assertEquals("王先生", text(1, R.id.tv_name));
        assertEquals("2", text(1, R.id.tv_count));
        assertEquals("¥8998.00", text(1, R.id.tv_money));

        // the card's arrows page through the orders
        View first = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // On the first card the left arrow only shows a toast; the right arrow moves the pager
        // from 0 to 1.
        click(first.findViewById(R.id.iv_goLeft));
        assertEquals("已经是第一个", ShadowToast.getTextOfLatestToast());
        click(first.findViewById(R.id.iv_goRight));
        assertEquals(1, pager.getCurrentItem());

        // The detail link starts WishDetailActivity with the order's id as the id extra; the first
        // card's order has id 3.
        click(first.findViewById(R.id.tv_goToDetail));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WishDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("id", 0));
    }

    @Test
    public void searchesByOrderName() {
        click(activity.findViewById(R.id.ll_search));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_search).getVisibility());
        ((EditText) activity.findViewById(R.id.edt_search)).setText("王先生");
        activity.findViewById(R.id.tv_search).performClick();
        // The search is asynchronous, so the page count is awaited: one order matches the name.
        StandIn.await("the search", () -> pager.getAdapter().getCount() == 1);
        assertEquals("王先生", text(0, R.id.tv_name));

        ((EditText) activity.findViewById(R.id.edt_search)).setText("孙先生");
        activity.findViewById(R.id.tv_search).performClick();
        // A name with no match leaves zero pages, and the empty view is shown instead.
        StandIn.await("the empty search", () -> pager.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_emptyView).getVisibility());
    }

    @Test
    public void entersANewOrderFromTheList() {
        click(activity.findViewById(R.id.ll_wishEnter));
        assertEquals(WishInputActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
