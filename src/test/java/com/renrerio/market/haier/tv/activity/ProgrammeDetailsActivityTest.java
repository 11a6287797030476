/*
 * Opens ProgrammeDetailsActivity for suite 9001 on a landscape 1280 by 800 dp configuration, with
 * StandIn started, reset and activated first. The rooms and the shopping list arrive separately,
 * so the tests wait for each of them. The helpers open, text, openTheTv and touch are static and
 * package-visible, so other tests in this package can reuse them. Together they tap the living
 * room's TV hot spot and return the details dialog fragment. The tests then follow a good to its
 * product page, switch rooms, open a shopping-list item and the nearby communities, and add a
 * second TV before comparing the two.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.CommodityDetailsDialogFragment;
import com.renrerio.market.haier.tv.activity.fragments.ProgammeItemFragment;
import com.renrerio.market.haier.tv.activity.fragments.RoundCommunityFragment;
import com.renrerio.market.haier.tv.view.DrawPositionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandIn;

/** A suite's details: its rooms with the goods' hot spots, a good's details, and the shopping list, as a match opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ProgrammeDetailsActivityTest {

    @Before
    public void activate() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    /**
     * The suite id is passed as a string extra named "setId".
     */
    static ProgrammeDetailsActivity open(String setId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeDetailsActivity.class);
        intent.putExtra("setId", setId);
        return Robolectric.buildActivity(ProgrammeDetailsActivity.class, intent).setup().get();
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRoomsHotSpotsGoodsAndShoppingList() {
        ProgrammeDetailsActivity activity = open("9001");
        // The room name and the shopping total come from separate requests, so each gets its own
        // await.
        StandIn.await("the rooms", () -> "客厅".equals(text(activity.getWindow().getDecorView(), R.id.tv_room)));
        StandIn.await("the shopping list", () -> "¥21997.00".equals(text(activity.getWindow().getDecorView(), R.id.tv_total)));
        // The id slidingMenu is used twice: once on the outer container, and again on a view
        // inside its first child, which is the ExpandableListView.
        ExpandableListView list = ((android.view.ViewGroup) activity.findViewById(R.id.slidingMenu)).getChildAt(0).findViewById(R.id.slidingMenu);
        // The shopping list has three groups.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());

        // The details dialog holds one child fragment per TV of the room, and fragment 0 is the
        // suite's own 85-inch set.
        View good = openTheTv(activity).getChildFragmentManager().getFragments().get(0).getView();
        assertEquals("¥12999.00", text(good, R.id.tv_price));
        assertEquals("LU85C61", text(good, R.id.tv_model));
        RecyclerView videos = good.findViewById(R.id.recycler_tv);
        StandIn.await("the good's videos", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1);

        XUtilsClick.click(good.findViewById(R.id.tv_details));
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), product.getComponent().getClassName());
        // The good's details link opens product 7001 as an int PRODUCT_ID.
        assertEquals(7001, product.getIntExtra("PRODUCT_ID", 0));
    }

    @Test
    public void theRoomListShoppingListAndNearbyCommunitiesLeadOn() {
        ProgrammeDetailsActivity activity = open("9001");
        View screen = activity.getWindow().getDecorView();
        StandIn.await("the rooms", () -> "客厅".equals(text(screen, R.id.tv_room)));
        activity.findViewById(R.id.btn_room).performClick();
        PopupWindow rooms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView roomList = rooms.getContentView().findViewById(R.id.recycler_room);
        // The room popup lists two rooms, and row index 1 is 厨房.
        StandIn.await("the room list", () -> roomList.getChildCount() == 2);
        roomList.getChildAt(1).performClick();
        assertEquals("厨房", text(screen, R.id.tv_room));
        // Choosing the second room both relabels the button and moves the room pager to page 1, so
        // popup rows and pager pages share one index.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.progamme_viewpager)).getCurrentItem());

        StandIn.await("the shopping list", () -> "¥21997.00".equals(text(screen, R.id.tv_total)));
        ExpandableListView list = ((ViewGroup) activity.findViewById(R.id.slidingMenu)).getChildAt(0).findViewById(R.id.slidingMenu);
        list.performItemClick(null, 1, 0);   // the first group's first good
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), product.getComponent().getClassName());
        // PLATFORM reaches the product screen as the string "1".
        assertEquals("1", product.getStringExtra("PLATFORM"));

        XUtilsClick.click(activity.findViewById(R.id.tv_surroundCommunity));
        // The nearby communities replace the content of fragment_layout, which may happen after
        // the click returns, hence the await.
        StandIn.await("the nearby communities", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_layout) instanceof RoundCommunityFragment);
    }

    /**
     * The pager can hold room fragments whose views do not exist yet, so only the first one with a
     * view counts. It returns null until the rooms have been built.
     */
    private static ProgammeItemFragment firstRoom(ProgrammeDetailsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProgammeItemFragment && fragment.getView() != null) {
                return (ProgammeItemFragment) fragment;
            }
        }
        return null;
    }

    /** taps the living room's TV hot spot: its details (one page per TV of the room) */
    static CommodityDetailsDialogFragment openTheTv(ProgrammeDetailsActivity activity) {
        // the rooms come by a request of their own, beside the shopping list's
        StandIn.await("the rooms", () -> firstRoom(activity) != null);
        // The await only checks that a room exists, so the fragment is looked up again to use it.
        ProgammeItemFragment livingRoom = firstRoom(activity);
        DrawPositionView room = livingRoom.getView().findViewById(R.id.drawPositionView);
        ViewGroup parent = livingRoom.getView().findViewById(R.id.parentView);
        // each good with a place on the picture gets a twinkling hot spot
        StandIn.await("the living room's hot spots", () -> parent.getChildCount() == 4);
        // The point (6, 3) must lie inside the TV's hot spot for the details dialog to open.
        touch(room, 6, 3);
        // The details dialog fragment is added under the tag "fm".
        CommodityDetailsDialogFragment details = (CommodityDetailsDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("fm");
        // The check waits both for a child page to exist and for its name to be bound, since the
        // page can be present before its data is.
        StandIn.await("the good's details", () -> !details.getChildFragmentManager().getFragments().isEmpty()
                && "海尔 85 英寸智慧屏".equals(text(details.getChildFragmentManager().getFragments().get(0).getView(), R.id.tv_name)));
        return details;
    }

    @Test
    public void anotherTvChosenForTheRoomIsAddedAndCompared() {
        // The controller is kept so that the activity can be paused and resumed later in the test.
        ActivityController<ProgrammeDetailsActivity> controller = Robolectric.buildActivity(ProgrammeDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProgrammeDetailsActivity.class).putExtra("setId", "9001")).setup();
        ProgrammeDetailsActivity activity = controller.get();
        StandIn.await("the shopping list", () -> "¥21997.00".equals(text(activity.getWindow().getDecorView(), R.id.tv_total)));
        CommodityDetailsDialogFragment details = openTheTv(activity);
        View tv = details.getChildFragmentManager().getFragments().get(0).getView();
        XUtilsClick.click(tv.findViewById(R.id.btn_contrast));
        // With only the suite's own TV, comparing shows a toast instead.
        assertEquals("当前只有一个商品，请先添加再比对", ShadowToast.getTextOfLatestToast());

        XUtilsClick.click(tv.findViewById(R.id.btn_replace));
        Intent replace = shadowOf(activity).getNextStartedActivity();
        assertEquals(SoldChooseActivity.class.getName(), replace.getComponent().getClassName());
        SoldChooseActivity choose = Robolectric.buildActivity(SoldChooseActivity.class, replace).setup().get();
        RecyclerView goods = choose.findViewById(R.id.rc_device);
        StandIn.await("the TVs", () -> goods.getChildCount() == 2);
        // The count starts at 1, the TV already in the suite, and choosing another raises it to 2.
        assertEquals("1", text(choose.getWindow().getDecorView(), R.id.tv_alreadyChoose));   // the suite's own TV
        goods.getChildAt(0).findViewById(R.id.ll_rootView).performClick();                    // 卡萨帝 75 英寸电视
        assertEquals("2", text(choose.getWindow().getDecorView(), R.id.tv_alreadyChoose));
        choose.findViewById(R.id.tv_add).performClick();
        // Adding finishes SoldChooseActivity and returns to the suite.
        assertTrue(choose.isFinishing());
        // The total goes from ¥21997.00 to ¥31996.00, a rise of ¥9999.00 for the added TV.
        StandIn.await("the new total", () -> "¥31996.00".equals(text(activity.getWindow().getDecorView(), R.id.tv_total)));

        // The details dialog shows the second TV's page only after the activity is paused and
        // resumed.
        controller.pause().resume();
        StandIn.await("both TVs' pages", () -> details.getChildFragmentManager().getFragments().size() == 2);
        XUtilsClick.click(details.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_contrast));
        // Comparing two TVs writes a product_compares record before the compared list shows both.
        StandIn.await("the compare record", () -> !StandIn.table("product_compares").isEmpty());
        RecyclerView compared = details.getView().findViewById(R.id.contrast_recyclerView);
        StandIn.await("the compared TVs", () -> compared.getAdapter() != null && compared.getAdapter().getItemCount() == 2);
    }

    /** a tap on the room picture (picture pixels: no picture is drawn here, so the scale is 1) */
    static void touch(DrawPositionView room, float x, float y) {
        // Down time and event time are the same instant, and only ACTION_UP is dispatched; no
        // ACTION_DOWN is sent, so the view must act on the up event alone.
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        room.dispatchTouchEvent(up);
        // The event is recycled only after dispatch, and the looper is then idled so any work the
        // tap posted has run before the caller checks for the dialog.
        up.recycle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
