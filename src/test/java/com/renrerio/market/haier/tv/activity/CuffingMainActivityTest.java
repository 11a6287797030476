/*
 * Robolectric tests drive CuffingMainActivity, opened with a "cateID" extra, against the StandIn
 * backend tables. They check the package it shows, its price and sale text, its room product
 * groups, and the intents it starts for product detail, video and scenes. Each test resets and
 * activates StandIn in activate, builds the screen through open and reads labels through text.
 * Every value the backend fills is awaited with StandIn.await before it is asserted. One test runs
 * with the television qualifier to cover the focus hint and the device view record, and one opens
 * category 99 to cover the empty answer.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.CuffingSceneryGoodsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

import standin.backend.StandIn;

/** The package (成套方案) detail of a category, as the home's 智慧家庭 tab opens it (UISwitch.toIntelligenFamilyDetail). */
@RunWith(RobolectricTestRunner.class)
public class CuffingMainActivityTest {

    /**
     * Runs start, then reset, then activate, so each test begins from the same tables bound to the
     * Robolectric application; without the reset, rows an earlier test wrote, such as
     * package_device_views, would still be there for the next one.
     */
    @Before
    public void activate() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    private static CuffingMainActivity open(int cateId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CuffingMainActivity.class);
        intent.putExtra("cateID", cateId);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // loads have begun when the test looks them up.
        return Robolectric.buildActivity(CuffingMainActivity.class, intent).setup().get();
    }

    private static String text(CuffingMainActivity activity, int id) {
        // The id must belong to a TextView or the cast throws; the CharSequence is turned into a
        // String so assertEquals can compare it with literals.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePackageWithItsRoomGoodsVideoAndScenes() {
        CuffingMainActivity activity = open(1);
        // The category name is set only after the backend answers, so this wait also marks the
        // point where the package fields below are filled.
        StandIn.await("the packages", () -> "智慧客厅".equals(text(activity, R.id.tv_cuffingmain_name)));
        assertEquals("客厅影音套餐", text(activity, R.id.tv_cuffingmain_cuffname));
        // no package price: the main goods of each room's product group add up (12999 + 3299)
        assertEquals("16298.00", text(activity, R.id.tv_cuffingmain_cuffprice));
        assertEquals("买套餐送智能音箱", text(activity, R.id.tv_cuffingmain_sale));

        // the living room's product groups; choosing one shows its main good with the detail's attributes
        RecyclerView industries = activity.findViewById(R.id.rv_cuffingmain_indestrycate);
        // The living room has one product group, so exactly one row is expected; clicking it
        // selects that group and shows its main good.
        StandIn.await("the living room's groups", () -> industries.getChildCount() == 1);
        industries.getChildAt(0).performClick();
        assertEquals("海尔 85 英寸智慧屏", text(activity, R.id.tv_name_goods_main_push_new));
        RecyclerView attributes = activity.findViewById(R.id.rv_property_main_push_new);
        // The good's attributes arrive from the detail call after the click, so the test waits
        // until the adapter holds all three.
        StandIn.await("the good's attributes", () -> attributes.getAdapter().getItemCount() == 3);
        activity.findViewById(R.id.rl_btn_iv_main_push_new).performClick();
        // getNextStartedActivity takes the oldest started intent off the queue, so the later calls
        // see the video start and then the scenes start, in click order.
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3001, product.getIntExtra("PRODUCT_ID", 0));

        XUtilsClick.click(activity.findViewById(R.id.ll_cuffingmain_videoplay));
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("8f1c0d5e3a2b4c6d9e7f001122334455", video.getStringExtra("VIDEO_ID"));

        // the goods with real scenes: the TV (2) and the air conditioner (1)
        View scenes = activity.findViewById(R.id.ll_cuffingmain_sceneryplay);
        // The scenes button turns visible only once the goods' scene counts are known, so clicking
        // it earlier would start nothing.
        StandIn.await("the scenes button", () -> scenes.getVisibility() == View.VISIBLE);
        scenes.performClick();
        Intent scenery = shadowOf(activity).getNextStartedActivity();
        assertEquals(CuffingGoodsSceneryActivity.class.getName(), scenery.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<CuffingSceneryGoodsBean> goods = (ArrayList<CuffingSceneryGoodsBean>) scenery.getSerializableExtra("goodsId");
        assertEquals(2, goods.size());
        // Scene counts travel as strings, so the first good's count is compared as "2".
        assertEquals("2", goods.get(0).getCountLiveAction());
    }

    @Test
    public void choosingAnotherPackageShowsItsOwnPriceAndNoScenesWithoutAny() {
        CuffingMainActivity activity = open(1);
        StandIn.await("the packages", () -> "智慧客厅".equals(text(activity, R.id.tv_cuffingmain_name)));
        View scenes = activity.findViewById(R.id.ll_cuffingmain_sceneryplay);
        // Waiting for VISIBLE first means the GONE check at the end proves that switching packages
        // hid the button, not that it never appeared.
        StandIn.await("the first package's scenes", () -> scenes.getVisibility() == View.VISIBLE);
        XUtilsClick.click(activity.findViewById(R.id.ll_cuffingmain_showcuffinglist));
        RecyclerView packages = activity.findViewById(R.id.rv_dialog_cuffinglist_list);
        // The package dialog lists the category's two packages; position 1 is the second one,
        // 客厅舒适套餐.
        StandIn.await("the package list", () -> packages.getChildCount() == 2);
        packages.getChildAt(1).performClick();
        assertEquals("客厅舒适套餐", text(activity, R.id.tv_cuffingmain_cuffname));
        // This package carries its own price, so it is shown with two decimals instead of the sum
        // of its goods.
        assertEquals("15888.00", text(activity, R.id.tv_cuffingmain_cuffprice));
        // The second package has no sale text, so its whole sale row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cuffingmain_sale).getVisibility());
        StandIn.await("the scenes of its goods", () -> scenes.getVisibility() == View.GONE);
    }

    @Test
    @Config(qualifiers = "television")
    public void onTvAGroupWithAnAnimationHintsItUntilChosenAndCountsTheView() {
        // ANDROID_ID is set before the screen opens, so the view record sent later carries this
        // value as its deviceNo.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        CuffingMainActivity activity = open(1);
        RecyclerView industries = activity.findViewById(R.id.rv_cuffingmain_indestrycate);
        StandIn.await("the living room's groups", () -> industries.getChildCount() == 1);
        View tv = industries.getChildAt(0);
        View hint = tv.findViewById(R.id.iv_icic_hint);
        // the device has seen the animation hints fewer than 3 times: focusing the TV group shows the hint
        StandIn.await("the hint", () -> {
            // Focus is cleared and requested again on each poll, because requesting focus on a
            // view that already has it fires no focus change and the hint would never be shown.
            tv.clearFocus();
            tv.requestFocus();
            return hint.getVisibility() == View.VISIBLE;
        });
        tv.performClick();
        // Choosing the group makes the hint INVISIBLE and sends the view record awaited below.
        assertEquals(View.INVISIBLE, hint.getVisibility());
        StandIn.await("the view counted", () -> !StandIn.table("package_device_views").isEmpty());
        Map<String, Object> seen = StandIn.table("package_device_views").get(0);
        assertEquals("a1b2c3d4e5f60718", seen.get("deviceNo"));
        // The view record stores viewType as the string "2", not as a number.
        assertEquals("2", seen.get("viewType"));
    }

    @Test
    public void aCategoryWithoutPackagesSaysSo() {
        // Category 99 has no packages in the backend tables.
        CuffingMainActivity activity = open(99);
        View noData = activity.findViewById(R.id.tv_cyffingmain_nodata);
        StandIn.await("the empty answer", () -> noData.getVisibility() == View.VISIBLE);
        // With no packages, the whole content block is GONE and only the no-data text is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cuffingmain_all).getVisibility());
    }
}
