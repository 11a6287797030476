package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.renrerio.market.haier.tv.activity.WishScreens.click;
import static com.renrerio.market.haier.tv.activity.WishScreens.find;
import static com.renrerio.market.haier.tv.activity.WishScreens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.InputUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WishInputActivityTest {

    @Before
    public void activate() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.xutils.x.Ext.setDebug(true);
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void entersAnIntentOrder() {
        WishInputActivity activity = Robolectric.buildActivity(WishInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WishInputActivity.class)).setup().get();
        StandIn.await("the tags and villages", () -> !InputUserManager.getInstance().getApatrementList().isEmpty()
                && !InputUserManager.getInstance().getVillageList().isEmpty());
        ((EditText) activity.findViewById(R.id.edit_wish)).setText("李女士的厨房");
        ((EditText) activity.findViewById(R.id.edit_number)).setText("13900139000");
        StandIn.await("the VIP check", () -> "李女士".equals(((EditText) activity.findViewById(R.id.edit_member)).getText().toString()));

        click(activity.findViewById(R.id.edit_village));
        StandIn.await("the village dialog", () -> find(activity, "青岛国信") != null);
        find(activity, "青岛国信").performClick();
        assertEquals("青岛国信", text(activity, R.id.select_village));

        click(activity.findViewById(R.id.edit_apartment));
        StandIn.await("the house types", () -> find(activity, "两室一厅") != null);
        find(activity, "两室一厅").performClick();
        assertEquals("两室一厅", text(activity, R.id.select_apartment));

        StandIn.await("the service persons", () -> {
            click(activity.findViewById(R.id.edit_sale));
            return find(activity, "赵导购") != null;
        });
        find(activity, "赵导购").performClick();

        click(activity.findViewById(R.id.btn_add));
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SoldChooseActivity.class.getName(), choose.getComponent().getClassName());
        SoldChooseActivity sold = Robolectric.buildActivity(SoldChooseActivity.class, choose).setup().get();
        StandIn.await("the products", () -> find(sold, "KFR-35GW") != null);
        View item = find(sold, "KFR-35GW");
        while (item.getId() != R.id.ll_rootView) {
            item = (View) item.getParent();
        }
        item.performClick();
        click(sold.findViewById(R.id.tv_add));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, shadowOf(sold).getResultIntent());
        assertEquals("¥3299.00", text(activity, R.id.tv_totalPrice));

        click(activity.findViewById(R.id.btn_save));
        StandIn.await("the order saved", () -> "意向单生成成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = StandIn.table("intent_orders").get(1);
        assertEquals("李女士的厨房", order.get("intentName"));
        assertEquals("李女士", order.get("customerName"));
        assertEquals("40002", order.get("retailCustomerId"));
        assertEquals("502", String.valueOf(order.get("customerCommunityId")));
        assertEquals("301", String.valueOf(order.get("houseTypeId")));
        assertEquals("302", order.get("salesmanId"));

        // the new order heads the wish list and opens in its detail
        WishListActivity list = Robolectric.buildActivity(WishListActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        StandIn.await("the wish list", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("李女士", text(list, R.id.tv_name));
        click(list.findViewById(R.id.tv_goToDetail));
        Intent detail = shadowOf(list).getNextStartedActivity();
        WishDetailActivity wish = Robolectric.buildActivity(WishDetailActivity.class, detail).setup().get();
        StandIn.await("the detail", () -> "李女士".equals(text(wish, R.id.tv_name)));
        assertEquals("13900139000", text(wish, R.id.tv_phoneNum));
        assertEquals("¥3299.00", text(wish, R.id.tv_totalPrice));
    }
}
