/*
 * Robolectric checks of the 订制 flow on a 1280x800 landscape pad, in five tests. customise puts a
 * match's conditions into UserManager and opens ProgrammeDetailsActivity for a suite. It waits for
 * the suite's total and name, taps 订制, and returns the CustomMadeFragment put into
 * fragment_layout. order taps 生成意向单 and fills the customer dialog. Results are read from the
 * StandIn tables intent_orders and product_compares, and from the screens started next. One test
 * unticks a good, changes the service person and builds an order that appears in the wish list;
 * the others cover comparing a second TV, paging back to a group, invalid customer input, and an
 * order the backend refuses.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProgrammeDetailsActivity;
import com.renrerio.market.haier.tv.activity.SoldChooseActivity;
import com.renrerio.market.haier.tv.activity.XUtilsClick;
import com.renrerio.market.haier.tv.activity.WishDetailActivity;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.WishListBean;
import com.renrerio.market.lib.request.JSHRequests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** Building an intent order (意向单) from a suite: 订制 on the suite details, the customer, the order, and the wish list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CustomMadeFragmentTest {

    @Before
    public void activate() {
        // StandIn is started before it is reset and activated on the application.
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    /** the suite details as a match opens them (the match left its conditions in UserManager), then 订制 */
    private static CustomMadeFragment customise(String setId) {
        UserManager user = UserManager.getInstance(RuntimeEnvironment.getApplication());
        // The apartment id 302 returns as the order's salesmanId, and the village id 501 as its
        // customerCommunityId.
        user.setApartmentId("302");
        user.setSystleId("201");
        user.setHomeId("");
        user.setVillageId("501");
        user.setVillageName("海尔世纪公馆");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgrammeDetailsActivity.class).putExtra("setId", setId);
        ProgrammeDetailsActivity activity = Robolectric.buildActivity(ProgrammeDetailsActivity.class, intent).setup().get();
        // The shopping list and the suite's details arrive in separate replies, so both are
        // awaited.
        StandIn.await("the shopping list", () -> "¥21997.00".equals(text(activity.getWindow().getDecorView(), R.id.tv_total)));
        StandIn.await("the suite's details", () -> !TextUtils.isEmpty(user.getSetName()));
        View custom = activity.findViewById(R.id.tv_toCustom);
        assertEquals(View.VISIBLE, custom.getVisibility());
        custom.performClick();
        // The fragment transaction is committed asynchronously, so the fragment is awaited rather
        // than read at once.
        StandIn.await("the 订制 screen", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) instanceof CustomMadeFragment);
        CustomMadeFragment made = (CustomMadeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
        // The service person arrives in its own reply after the fragment is shown.
        StandIn.await("the service person", () -> "服务人员: 王导购".equals(text(made.getView(), R.id.tv_servicePerson)));
        return made;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 生成意向单, then the customer's name and phone in the dialog it opens */
    private static Dialog order(CustomMadeFragment made, String name, String phone) {
        XUtilsClick.click(made.getView().findViewById(R.id.tv_createOrder));
        // The dialog opened by 生成意向单 is the latest one shown.
        Dialog customer = ShadowDialog.getLatestDialog();
        assertTrue(customer.isShowing());
        ((EditText) customer.findViewById(R.id.edt_Name)).setText(name);
        ((EditText) customer.findViewById(R.id.edt_phoneNum)).setText(phone);
        return customer;
    }

    @Test
    public void anOrderBuiltFromTheSuiteIsInTheWishList() {
        CustomMadeFragment made = customise("9001");
        assertEquals("¥21997.00", text(made.getView(), R.id.tv_totalCount));
        StandIn.await("the suite's name", () -> "现代简约三口之家套系".equals(text(made.getView(), R.id.tv_intent_name)));

        // the order leaves the TV out: the TV group's page, its good unticked
        CustomMadeCommodityFragment tvs = (CustomMadeCommodityFragment) made.getChildFragmentManager().getFragments().get(0);
        RecyclerView tvList = tvs.getView().findViewById(R.id.rc_major);
        StandIn.await("the TV group's goods", () -> tvList.getChildCount() == 1);
        assertEquals("海尔 85 英寸智慧屏", text(tvList.getChildAt(0), R.id.tv_majorName));
        tvList.getChildAt(0).findViewById(R.id.ll_rootView).performClick();
        // Unticking the TV takes its share off the total: ¥21997.00 minus 12999 gives ¥8998.00.
        StandIn.await("the total without the TV", () -> "¥8998.00".equals(text(made.getView(), R.id.tv_totalCount)));

        // another service person of the store
        XUtilsClick.click(made.getView().findViewById(R.id.ll_servicePerson));
        // The service-person list opens as a PopupWindow, read through the application's shadow.
        PopupWindow persons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView personList = persons.getContentView().findViewById(R.id.recycler_person);
        StandIn.await("the service persons", () -> personList.getAdapter().getItemCount() == 2);
        // Robolectric does not grow a wrap-content popup window once its list is filled: lay it out as a pad would
        View content = persons.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        // The second person of the store replaces 王导购.
        personList.getChildAt(1).performClick();
        assertEquals("服务人员: 赵导购", text(made.getView(), R.id.tv_servicePerson));

        // The row count before ordering, so the new order is found at index orders.
        int orders = StandIn.table("intent_orders").size();
        Dialog customer = order(made, "李", "13900139000");
        // a customer of the store: the dialog takes the name the store has for the phone
        StandIn.await("the customer check", () -> customer.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        // The typed name 李 is replaced by 李女士, the name the store has for that phone.
        assertEquals("李女士", ((EditText) customer.findViewById(R.id.edt_Name)).getText().toString());
        customer.findViewById(R.id.tv_confirm).performClick();

        StandIn.await("the order", () -> StandIn.table("intent_orders").size() == orders + 1);
        Map<String, Object> order = StandIn.table("intent_orders").get(orders);
        assertEquals("李女士", order.get("customerName"));
        assertEquals("13900139000", order.get("customerMobile"));
        assertEquals(9001, ((Number) order.get("setId")).intValue());
        assertEquals(501, ((Number) order.get("customerCommunityId")).intValue());
        assertEquals("302", order.get("salesmanId"));
        // Two goods: the suite's three minus the unticked TV. The amount is sent as the string
        // "8998.0", not as the shown ¥8998.00.
        assertEquals(2, ((List<?>) order.get("insertIntentOrderForSuiteGoodsDto")).size());
        assertEquals("8998.0", order.get("totalAmt"));
        StandIn.await("the order's detail screen", () -> {
            // peek leaves the intent in place; it is taken off at the next step, once it is known
            // to be WishDetailActivity.
            Intent next = shadowOf(made.getActivity()).peekNextStartedActivityForResult() == null ? null
                    : shadowOf(made.getActivity()).peekNextStartedActivityForResult().intent;
            return next != null && WishDetailActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Intent detail = shadowOf(made.getActivity()).getNextStartedActivityForResult().intent;
        // The detail screen is opened with the id of the new row.
        assertEquals(((Number) order.get("id")).intValue(), detail.getIntExtra("id", 0));

        // the wish-order screens' list (意向单管理) finds it, newest first
        BaseReply[] wishes = new BaseReply[1];
        JSHRequests.getWishList(RuntimeEnvironment.getApplication(), (code, status, reply) -> wishes[0] = reply, 1, 1, "");
        StandIn.await("the wish list", () -> wishes[0] != null);
        // The first entry of the list is the newest order, the one just built.
        WishListBean.ListBean first = ((WishListBean) wishes[0].getRealData()).getList().get(0);
        assertEquals("现代简约三口之家套系", first.getIntentName());
        assertEquals("李女士", first.getCustomerName());
        assertTrue(first.getCreateTime() > 0);
    }

    @Test
    public void anotherGoodChosenForTheOrderCanBeCompared() {
        CustomMadeFragment made = customise("9001");
        // With a single TV in the order, the compare button is hidden.
        assertEquals(View.GONE, made.getView().findViewById(R.id.tv_compare).getVisibility());
        XUtilsClick.click(made.getView().findViewById(R.id.ll_custom_made_choose_other));
        Intent chooseOther = shadowOf(made.getActivity()).getNextStartedActivity();
        assertEquals(SoldChooseActivity.class.getName(), chooseOther.getComponent().getClassName());
        SoldChooseActivity choose = Robolectric.buildActivity(SoldChooseActivity.class, chooseOther).setup().get();
        RecyclerView goods = choose.findViewById(R.id.rc_device);
        // Five goods in all, three of them already chosen from the suite; ticking 卡萨帝 75 英寸电视
        // makes four.
        StandIn.await("all goods", () -> goods.getChildCount() == 5);
        assertEquals("3", text(choose.getWindow().getDecorView(), R.id.tv_alreadyChoose));   // the suite's goods
        for (int i = 0; i < goods.getChildCount(); i++) {
            if ("卡萨帝 75 英寸电视".equals(text(goods.getChildAt(i), R.id.tv_deviceName))) {
                goods.getChildAt(i).findViewById(R.id.ll_rootView).performClick();
            }
        }
        assertEquals("4", text(choose.getWindow().getDecorView(), R.id.tv_alreadyChoose));
        // Adding returns the choice to the fragment, which now holds two TVs.
        choose.findViewById(R.id.tv_add).performClick();

        // two TVs now: they can be compared
        View compare = made.getView().findViewById(R.id.tv_compare);
        StandIn.await("the compare button", () -> compare.getVisibility() == View.VISIBLE);
        XUtilsClick.click(compare);
        Dialog contrast = ShadowDialog.getLatestDialog();
        RecyclerView compared = contrast.findViewById(R.id.contrast_recyclerView);
        StandIn.await("the compared TVs", () -> compared.getAdapter() != null && compared.getAdapter().getItemCount() == 2);
        // Opening the comparison also records it in product_compares.
        StandIn.await("the compare record", () -> !StandIn.table("product_compares").isEmpty());
    }

    @Test
    public void aGroupsPageShowsItsGoodsAndCostsAgainWhenPagedBackTo() {
        CustomMadeFragment made = customise("9001");
        ViewPager groups = made.getView().findViewById(R.id.vp_major);
        // Three group pages. Going to page 2 without animation puts page 0 beyond the one page the
        // pager keeps beside the shown one, so its view is destroyed; coming back makes it again.
        assertEquals(3, groups.getAdapter().getCount());
        // the pager keeps one page beside the shown one: the TV group's page view goes and is made again
        groups.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        groups.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment for position 0 is taken from the adapter to reach the page view made again.
        View tvs = ((FragmentStatePagerAdapter) groups.getAdapter()).getItem(0).getView();
        RecyclerView goods = tvs.findViewById(R.id.rc_major);
        RecyclerView costs = tvs.findViewById(R.id.rc_installCost);
        StandIn.await("the TV group's goods", () -> goods.getChildCount() == 1);
        assertEquals("海尔 85 英寸智慧屏", text(goods.getChildAt(0), R.id.tv_majorName));
        // The install costs are filled again along with the goods.
        assertEquals(1, costs.getAdapter().getItemCount());
    }

    @Test
    public void aWrongPhoneOrNoNameBuildsNoOrder() {
        CustomMadeFragment made = customise("9001");
        int orders = StandIn.table("intent_orders").size();
        Dialog customer = order(made, "王先生", "12345678901");
        // The bad phone is reported as soon as it is typed, and again on confirm, and the dialog
        // stays open.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        customer.findViewById(R.id.tv_confirm).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(customer.isShowing());

        ((EditText) customer.findViewById(R.id.edt_Name)).setText("");
        ((EditText) customer.findViewById(R.id.edt_phoneNum)).setText("13700000000");
        customer.findViewById(R.id.tv_confirm).performClick();
        // An empty name is refused even with a valid phone, and no order row is added.
        assertEquals("请输入您的称呼", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, StandIn.table("intent_orders").size());
    }

    @Test
    public void anOrderTheBackendRefusesIsReported() {
        CustomMadeFragment made = customise("9001");
        int orders = StandIn.table("intent_orders").size();
        // With the suite gone, the backend answers with a refusal.
        StandIn.table("pad_suites", new ArrayList<>());   // the suite is gone meanwhile
        Dialog customer = order(made, "王先生", "13700000000");
        customer.findViewById(R.id.tv_confirm).performClick();
        // The dialog closes on confirm, before the answer arrives.
        assertFalse(customer.isShowing());
        StandIn.await("the refusal", () -> "意向单生成失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, StandIn.table("intent_orders").size());
        // No detail screen is started for a refused order.
        assertEquals(null, shadowOf(made.getActivity()).getNextStartedActivityForResult());
    }
}
