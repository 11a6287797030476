/*
 * Checks the surrounding-communities screen on a landscape pad configuration. Each community row
 * nests its own order list, an order opens a case view with photos and goods, and filter pickers
 * narrow the community list. Before every test, open() resets StandIn, builds the activity from a
 * plain intent and waits until the community list has items, so the activity and communities
 * fields are set before any test body runs. The orders and cell helpers read through view holders
 * and rely on rows the activity has already bound. Clicks go through WishScreens.click, and views
 * are found by their text through WishScreens.find and WishScreens.text.
 */
package com.renrerio.market.haier.tv.activity;

import static com.renrerio.market.haier.tv.activity.WishScreens.click;
import static com.renrerio.market.haier.tv.activity.WishScreens.find;
import static com.renrerio.market.haier.tv.activity.WishScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.backend.StandIn;

/** on a landscape pad screen, where a row of cases fits */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class RoundCommunityActivityTest {

    /**
     * Rebuilt in open() before each test.
     */
    private RoundCommunityActivity activity;
    private RecyclerView communities;

    /** opened as the suite screens' more-menu opens it (周边小区) */
    @Before
    public void open() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(RoundCommunityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoundCommunityActivity.class)).setup().get();
        // The outer list: one row per community, each holding an inner order list.
        communities = activity.findViewById(R.id.rc_community);
        // Every test assumes this first load has finished, so its filters and clicks act on a
        // filled list.
        StandIn.await("the communities", () -> communities.getAdapter().getItemCount() > 0);
    }

    /**
     * Returns the inner order list of the community at the given adapter position. The row must
     * have a view holder, or this throws.
     */
    private RecyclerView orders(int community) {
        return communities.findViewHolderForAdapterPosition(community).itemView.findViewById(R.id.rc_order);
    }

    /**
     * Reads a text view by id from the row at the given position through WishScreens.text.
     */
    private static String cell(RecyclerView list, int position, int id) {
        return WishScreens.text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void showsTheOrdersOfTheCommunitiesAroundTheStore() {
        assertEquals(2, communities.getAdapter().getItemCount());
        assertEquals("海尔世纪公馆", cell(communities, 0, R.id.tv_communityName));
        assertEquals("万科城", cell(communities, 1, R.id.tv_communityName));
        RecyclerView orders = orders(0);
        assertEquals(2, orders.getAdapter().getItemCount());
        assertEquals("张先生", cell(orders, 0, R.id.tv_userName));
        // House type and total price are joined by a slash. The second community's first order
        // shows a no-price text in place of the amount, as checked below.
        assertEquals("三室两厅/20999.00元", cell(orders, 0, R.id.tv_houseInfo));
        assertEquals("1件", cell(orders, 0, R.id.tv_soldCount));
        assertEquals("电视", cell(orders, 0, R.id.tv_deviceType));
        assertEquals("空调、厨电", cell(orders, 1, R.id.tv_deviceType));
        assertEquals("三室两厅/暂无价格", cell(orders(1), 0, R.id.tv_houseInfo));
    }

    @Test
    public void anOrderOpensWithItsPhotosAndGoodsAndTheNextOneFollows() {
        // The click goes to the row's ll_rootView layout inside the second order of the first
        // community, not to the item view itself.
        orders(0).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_rootView).performClick();
        // The price view may not exist until the case view is shown, so it is checked for null
        // before its text is compared.
        StandIn.await("the case", () -> activity.findViewById(R.id.tv_priceCount) != null
                && "¥8998.00".equals(text(activity, R.id.tv_priceCount)));
        assertEquals("王先生", text(activity, R.id.tv_userName));
        assertEquals("海尔世纪公馆", text(activity, R.id.tv_communityName));
        assertEquals("邻居推荐，想要烟灶联动", text(activity, R.id.tv_evaluate_centent));
        assertEquals("两室一厅", text(activity, R.id.tv_houseType));
        assertEquals("共2件", text(activity, R.id.tv_itemCount));
        RecyclerView photos = activity.findViewById(R.id.rc_userPhoto);
        // The case shows one customer photo.
        assertEquals(1, photos.getAdapter().getItemCount());

        // a photo opens full size
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The photo click starts PhotoLookActivity, and the screen is built from that intent so
        // its pager and model text can be read.
        Intent look = shadowOf(activity).getNextStartedActivity();
        PhotoLookActivity photo = Robolectric.buildActivity(PhotoLookActivity.class, look).setup().get();
        assertEquals(1, ((ViewPager) photo.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("KFR-35GW", text(photo, R.id.tv_mode));

        // 下一个: the community's next order, then the next community's
        click(activity.findViewById(R.id.ll_next));
        StandIn.await("the next case", () -> "赵女士".equals(text(activity, R.id.tv_userName)));
        assertEquals("万科城", text(activity, R.id.tv_communityName));
    }

    @Test
    public void filtersByCommunity() {
        // Opens the community picker. Its choices and its confirm button are found by their text
        // once they have loaded.
        click(activity.findViewById(R.id.ll_community));
        StandIn.await("the villages", () -> find(activity, "万科城") != null && find(activity, "确定") != null);
        find(activity, "万科城").performClick();
        find(activity, "确定").performClick();
        // Picking one community and confirming reloads the outer list down to a single row.
        StandIn.await("the chosen community", () -> communities.getAdapter().getItemCount() == 1);
        // Idling the main looper lets the list bind the new row before its holder is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("万科城", cell(communities, 0, R.id.tv_communityName));
    }

    @Test
    public void filtersByHouseType() {
        // Opens the house-type picker, which works like the community picker.
        click(activity.findViewById(R.id.ll_houseType));
        StandIn.await("the house types", () -> find(activity, "两室一厅") != null);
        find(activity, "两室一厅").performClick();
        find(activity, "确定").performClick();
        StandIn.await("the filtered communities", () -> communities.getAdapter().getItemCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The house-type filter also trims the remaining community's orders to one.
        assertEquals(1, orders(0).getAdapter().getItemCount());
        assertEquals("王先生", cell(orders(0), 0, R.id.tv_userName));
    }

    @Test
    public void homeGoesBackToTheSuiteHome() {
        // The home button starts the suite's main screen. FLAG_ACTIVITY_CLEAR_TOP finishes the
        // activities above an existing instance of that screen instead of stacking a new copy.
        click(activity.findViewById(R.id.iv_home));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomPadMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
