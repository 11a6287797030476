/*
 * Drives the intent-order entry screen under Robolectric against StandIn. Each test opens the
 * screen with the InputUserManager lists emptied, fills its fields, and checks what the screen
 * shows and what StandIn's intent_orders table holds. The first test follows one order through the
 * goods chooser, the save, the wish list and its detail. The others cover a member found by phone
 * and saves that are refused, either on the screen or by the backend. Clicks and lookups go
 * through WishScreens so that xUtils-bound handlers fire and texts in dialogs and popups can be
 * found.
 */
package com.renrerio.market.haier.tv.activity;

import static com.renrerio.market.haier.tv.activity.WishScreens.click;
import static com.renrerio.market.haier.tv.activity.WishScreens.find;
import static com.renrerio.market.haier.tv.activity.WishScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.InputUserManager;
import com.renrerio.market.lib.bean.pad.CommodityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WishInputActivityTest {

    private WishInputActivity activity;

    /** opened as the wish list's 录入意向单 opens it, once its tags and villages are in */
    @Before
    public void open() {
        // The order is start, reset, then activate on the application, all before buildActivity,
        // because setup() runs onCreate and the screen's first requests may already go out there.
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
        // what an earlier screen of this process left in the manager
        InputUserManager.getInstance().setApatrementList(new ArrayList<>());
        InputUserManager.getInstance().setStyleList(new ArrayList<>());
        InputUserManager.getInstance().setVillageList(new ArrayList<>());
        activity = Robolectric.buildActivity(WishInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishInputActivity.class)).setup().get();
        // The three lists were emptied above, so this wait passes only once this screen has loaded
        // them again. Without the clearing it would pass at once on leftovers, and the dialogs
        // below could offer stale entries.
        StandIn.await("the tags and villages", () -> !InputUserManager.getInstance().getApatrementList().isEmpty()
                && !InputUserManager.getInstance().getStyleList().isEmpty()
                && !InputUserManager.getInstance().getVillageList().isEmpty());
    }

    /**
     * Sets the text directly rather than through a click, so no xUtils double-tap guard or looper
     * idle is involved; text watchers on the field still run.
     */
    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The picker is reopened on every poll because an early click can come before the store's
     * persons have loaded. The wait ends when the named entry is shown in the topmost window; it
     * is then clicked, and its name must appear in select_sale.
     */
    private void chooseServicePerson(String name) {
        StandIn.await("the service persons", () -> {
            click(activity.findViewById(R.id.edit_sale));
            return find(activity, name) != null;
        });
        find(activity, name).performClick();
        assertEquals(name, text(activity, R.id.select_sale));
    }

    @Test
    public void anEnteredOrderShowsInTheWishListAndItsDetail() {
        type(R.id.edit_wish, "李女士的厨房");
        type(R.id.edit_number, "13900139000");
        // Typing the phone makes the screen look the customer up; the wait ends when edit_member
        // carries the name StandIn holds for that number.
        StandIn.await("the VIP check", () -> "李女士".equals(text(activity, R.id.edit_member)));

        // Each picker opens a dialog whose entries arrive asynchronously, so find() is polled
        // before the entry is clicked.
        click(activity.findViewById(R.id.edit_village));
        StandIn.await("the village dialog", () -> find(activity, "青岛国信") != null);
        find(activity, "青岛国信").performClick();
        assertEquals("青岛国信", text(activity, R.id.select_village));

        click(activity.findViewById(R.id.edit_apartment));
        StandIn.await("the house types", () -> find(activity, "两室一厅") != null);
        find(activity, "两室一厅").performClick();
        assertEquals("两室一厅", text(activity, R.id.select_apartment));
        chooseServicePerson("赵导购");

        // the goods are chosen on the suites' goods screen, which hands them back
        click(activity.findViewById(R.id.btn_add));
        // The add button starts SoldChooseActivity for a result. Robolectric only records that
        // intent, so the chooser is built from it here.
        Intent choose = shadowOf(activity).getNextStartedActivity();
        SoldChooseActivity sold = Robolectric.buildActivity(SoldChooseActivity.class, choose).setup().get();
        StandIn.await("the goods", () -> find(sold, "KFR-35GW") != null);
        View item = find(sold, "KFR-35GW");
        // The text match lands on a TextView inside the row, so the loop climbs parents up to
        // ll_rootView, the view whose click ticks the good; the text must sit inside such a row.
        while (item.getId() != R.id.ll_rootView) {
            item = (View) item.getParent();
        }
        item.performClick();
        click(sold.findViewById(R.id.tv_add));
        // Answers the original request with the chooser's result intent, so onActivityResult
        // receives the ticked good and the total below is its price.
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(sold).getResultIntent());
        assertEquals("¥3299.00", text(activity, R.id.tv_totalPrice));

        click(activity.findViewById(R.id.btn_save));
        // Saving is asynchronous; the success toast marks the end, and only after it is the last
        // row of intent_orders this order.
        StandIn.await("the order saved", () -> "意向单生成成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> orders = StandIn.table("intent_orders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("李女士的厨房", order.get("intentName"));
        assertEquals("40002", order.get("retailCustomerId"));
        // String.valueOf lets the check pass whether the row stores these ids as numbers or as
        // strings.
        assertEquals("502", String.valueOf(order.get("customerCommunityId")));
        assertEquals("301", String.valueOf(order.get("houseTypeId")));
        assertEquals("302", order.get("salesmanId"));

        // the new order heads the wish list and opens in its detail
        WishListActivity list = Robolectric.buildActivity(WishListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        StandIn.await("the wish list", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("李女士", text(list, R.id.tv_name));
        click(list.findViewById(R.id.tv_goToDetail));
        // The detail is built from the intent the list's detail link recorded, so it opens the
        // order that card shows.
        WishDetailActivity detail = Robolectric.buildActivity(WishDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        StandIn.await("the detail", () -> "李女士".equals(text(detail, R.id.tv_name)));
        assertEquals("13900139000", text(detail, R.id.tv_phoneNum));
        assertEquals("¥3299.00", text(detail, R.id.tv_totalPrice));
    }

    @Test
    public void aMembersPhoneFillsInTheMemberAndTheirHome() {
        // A phone StandIn knows as a member fills in the name and locks edit_member, shows
        // tv_tips, and presets the village, house type and style from the member's home.
        type(R.id.edit_number, "13800138000");
        StandIn.await("the VIP check", () -> "张先生".equals(text(activity, R.id.edit_member)));
        assertFalse(activity.findViewById(R.id.edit_member).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tips).getVisibility());
        assertEquals("海尔世纪公馆", text(activity, R.id.select_village));
        assertEquals("三室两厅", text(activity, R.id.select_apartment));
        assertEquals("现代简约", text(activity, R.id.select_style));
    }

    @Test
    public void anOrderWithoutItsCustomerIsNotSaved() {
        // The row count is taken first, so the refused save at the end can be shown to add no row.
        int before = StandIn.table("intent_orders").size();
        // With nothing filled in, the save stops at the missing order name; after a name is typed,
        // it stops at the missing member. Each stop shows its own toast.
        click(activity.findViewById(R.id.btn_save));
        assertEquals("请输入意向单名称", ShadowToast.getTextOfLatestToast());
        type(R.id.edit_wish, "新房");
        click(activity.findViewById(R.id.btn_save));
        assertEquals("请输入会员名称", ShadowToast.getTextOfLatestToast());

        // a blank name passes the screen, the backend refuses it
        type(R.id.edit_member, "  ");
        type(R.id.edit_number, "13700137001");
        chooseServicePerson("王导购");
        // The goods are handed back the way the chooser returns them, as a parcelable list under
        // INPUT_SELECT, without building the chooser.
        CommodityBean goods = new CommodityBean();
        goods.setItemId("3003");
        goods.setItemSkuId(7003);
        goods.setPadProductPrice(3299);
        ArrayList<CommodityBean> chosen = new ArrayList<>();
        chosen.add(goods);
        // The add click is still needed because receiveResult answers the intent it recorded as
        // the request.
        click(activity.findViewById(R.id.btn_add));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(WishInputActivity.INPUT_SELECT, chosen));
        click(activity.findViewById(R.id.btn_save));
        // Only the backend's refusal toast ends this wait. The table keeps its count and the
        // screen stays open for another try.
        StandIn.await("the refusal", () -> "意向单生成失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, StandIn.table("intent_orders").size());
        assertFalse(activity.isFinishing());
    }
}
