/*
 * Tests the wish-order detail screen, opened as the wish list opens it with id 1 and an order
 * name, against StandIn's intent_orders, share_links, micro_mall_links and share_records tables.
 * open() waits for the detail to load; the tests then check the shown fields and the linked orders
 * screen. They also cover editing, with its save and its blank-name rule, sharing as a mini
 * program, and the QR-code dialog that opens when the screen is reached from the custom-made
 * screen. Clicks and text reads go through the shared WishScreens helpers.
 */
package com.renrerio.market.haier.tv.activity;

import static com.renrerio.market.haier.tv.activity.WishScreens.click;
import static com.renrerio.market.haier.tv.activity.WishScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.StandIn;

@RunWith(RobolectricTestRunner.class)
public class WishDetailActivityTest {

    @Before
    public void activate() {
        // Start, then reset, then activate, so every test opens on the same tables and rows
        // changed by a save do not leak into the next test.
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    /** opened as the wish list's card opens it */
    private static WishDetailActivity open(Intent intent) {
        // The detail loads after setup returns; waiting for the name field to fill means every
        // later read sees loaded data.
        WishDetailActivity activity = Robolectric.buildActivity(WishDetailActivity.class, intent).setup().get();
        StandIn.await("the detail", () -> "张先生".equals(text(activity, R.id.tv_name)));
        return activity;
    }

    private static Intent fromTheList() {
        return new Intent(RuntimeEnvironment.getApplication(), WishDetailActivity.class)
                .putExtra("id", 1).putExtra("intentName", "张先生的客厅");
    }

    @Test
    public void showsTheOrderWithItsGoodsAndRetailOrders() {
        WishDetailActivity activity = open(fromTheList());
        assertEquals("13800138000", text(activity, R.id.tv_phoneNum));
        assertEquals("张先生的客厅", text(activity, R.id.edt_order_name));
        // The total shows a currency sign and two decimals, while the real price shows two
        // decimals without the sign.
        assertEquals("¥12999.00", text(activity, R.id.tv_totalPrice));
        assertEquals("20999.00", text(activity, R.id.tv_reallyPrice));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rc_majorList)).getAdapter().getItemCount());
        // The button label carries the linked order count, two for this order.
        assertEquals("查看订单(2)", text(activity, R.id.tv_order_list));

        click(activity.findViewById(R.id.tv_order_list));
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelationOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The orders screen gets the customer id from the loaded detail, not the wish id 1 passed
        // in.
        assertEquals(40001, orders.getIntExtra("customerId", 0));
    }

    @Test
    public void editingSavesTheNameAndPrice() {
        WishDetailActivity activity = open(fromTheList());
        click(activity.findViewById(R.id.tv_edit));
        // Edit mode shows the save button; a rejected save leaves it showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_save).getVisibility());
        ((EditText) activity.findViewById(R.id.edt_order_name)).setText("张先生的新家");
        ((EditText) activity.findViewById(R.id.edt_reallyPrice)).setText("19999");
        ((EditText) activity.findViewById(R.id.edit_remark)).setText("周末上门量尺寸");
        click(activity.findViewById(R.id.tv_save));
        StandIn.await("the order saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved values are read straight from the table, checking what was sent rather than
        // only what the screen shows.
        Map<String, Object> order = StandIn.table("intent_orders").get(0);
        assertEquals("张先生的新家", order.get("intentName"));
        assertEquals("周末上门量尺寸", order.get("remark"));
        // The price is only checked after the reload, formatted to two decimals, so 19999 comes
        // back as 19999.00.
        StandIn.await("the detail reloaded", () -> "19999.00".equals(text(activity, R.id.tv_reallyPrice)));
    }

    @Test
    public void anEmptyNameIsNotSaved() {
        WishDetailActivity activity = open(fromTheList());
        click(activity.findViewById(R.id.tv_edit));
        ((EditText) activity.findViewById(R.id.edt_order_name)).setText("  ");
        click(activity.findViewById(R.id.tv_save));
        // A name of only spaces is rejected with a toast and nothing is saved, so the table keeps
        // the old name and edit mode stays on.
        assertEquals("意向单名称不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_save).getVisibility());
        assertEquals("张先生的客厅", StandIn.table("intent_orders").get(0).get("intentName"));
    }

    @Test
    public void sharesTheOrderAsAMiniProgram() {
        WishDetailActivity activity = open(fromTheList());
        click(activity.findViewById(R.id.tv_share));
        // The screen ends on the not-installed toast because no chat client is installed, and the
        // share link row is already in the table by then.
        StandIn.await("the share", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> share = StandIn.table("share_links").get(0);
        // Access type and the wish=1 parameter tie the link to this order.
        assertEquals("18", share.get("accessType"));
        assertEquals("wish=1", share.get("urlParams"));
    }

    @Test
    public void afterASuiteOrderTheQrCodeOfItsMicroMallLinkShows() {
        // The startSource extra makes the screen open the QR dialog by itself after loading.
        open(fromTheList().putExtra("startSource", "CustomMadeFragment"));
        StandIn.await("the share dialog", () -> ShadowDialog.getLatestDialog() != null   // not the loading dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrCode) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView qrCode = dialog.findViewById(R.id.iv_qrCode);
        StandIn.await("the QR code", () -> qrCode.getDrawable() instanceof BitmapDrawable);
        Map<String, Object> link = StandIn.table("micro_mall_links").get(0);
        // Only the start of the query is checked, since the link carries further parameters after
        // the wish id.
        assertTrue(String.valueOf(link.get("linkUrl")).contains("wish-list?wish=1&"));

        // 分享到微信 → 微信好友: the terminal's serial number, the share recorded, then WeChat
        dialog.findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The toast and the share record are awaited separately, with no order assumed between
        // them.
        share.findViewById(R.id.ll_wx_friend).performClick();
        StandIn.await("the share", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.await("the share recorded", () -> !StandIn.table("share_records").isEmpty());
        assertEquals("成套意向单—微信分享", StandIn.table("share_records").get(0).get("shareWithName"));
    }
}
