/*
 * Robolectric tests for SynSceneProductListActivity, opened as the app opens it. Setup builds the
 * scene detail for FK1001, waits for its plan, clicks the show-all row and starts the list with
 * the very intent the detail started for a result. The list therefore gets the plan exactly as the
 * detail serialised it. The tests check groups, the selected count and totals, the specification
 * dialog, the exchange dialog and the plan handed back on finish. Row helpers rely on each row's
 * content being [choose, poster, name and price], and they reuse layout and firstText from the
 * detail test.
 */
package com.renrerio.market.haier.tv.activity.syn;

import static com.renrerio.market.haier.tv.activity.syn.SynSceneDetailActivityTest.firstText;
import static com.renrerio.market.haier.tv.activity.syn.SynSceneDetailActivityTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.syn.SynSceneProductAttrDialog;
import com.renrerio.market.haier.tv.view.syn.SynSceneProductExchangeDialog;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandIn;

/**
 * 三翼鸟 goods list of a scene plan, opened from the scene detail with the plan: groups, choosing goods and a
 * specification, replacing a goods by another of its class, the total; it hands the plan back when closed.
 */
@RunWith(RobolectricTestRunner.class)
public class SynSceneProductListActivityTest {

    /**
     * The controller, the activity and its goods list are assigned anew in setup before every
     * test.
     */
    private ActivityController<SynSceneProductListActivity> controller;
    private SynSceneProductListActivity activity;
    private RecyclerView goods;

    @Before
    public void openedFromTheSceneDetail() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        Intent intent = new Intent(JSHApplication.mApp, SynSceneDetailActivity.class).putExtra("planCode", "FK1001");
        SynSceneDetailActivity detail = Robolectric.buildActivity(SynSceneDetailActivity.class, intent).setup().get();
        RecyclerView detailGoods = detail.findViewById(R.id.rv_product_list);
        StandIn.await("the plan", () -> detailGoods.getAdapter().getItemCount() > 0);
        detail.findViewById(R.id.rl_show_all_product).performClick();
        // The started intent carries the plan under "sceneDetail", so the list sees the goods and
        // choices made on the detail.
        controller = Robolectric.buildActivity(SynSceneProductListActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup();
        activity = controller.get();
        goods = activity.findViewById(R.id.rv_product_list);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theGroupsGoodsAndTotalAndTheGoodsDetail() {
        RecyclerView groups = activity.findViewById(R.id.rv_syn_scene_type);
        // The plan used here has two groups of goods.
        assertEquals(2, groups.getAdapter().getItemCount());
        // the current group: a fridge (chosen on the detail) and an air conditioner still without its specification
        assertEquals(2, goods.getAdapter().getItemCount());
        // Only the fridge counts as chosen, because the air conditioner has no specification yet.
        // The total of 4999.00 is the fridge's price alone.
        assertEquals("共1件商品，", text(R.id.tv_selected_count));
        assertEquals("4999.00", text(R.id.tv_total_price));
        // The original price line stays hidden for this selection.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_original_price).getVisibility());

        // Child 1 of the row content is the poster; clicking it opens the goods detail with its
        // SKU, price and code.
        item(goodsNamed("冰箱")).getChildAt(1).performClick();
        Intent productDetail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SynProductDetailActivity.class.getName(), productDetail.getComponent().getClassName());
        assertEquals("SYN501", productDetail.getStringExtra("SKU"));
        assertEquals("4999.00", productDetail.getStringExtra("PRICE"));
        assertEquals("S0532001", productDetail.getStringExtra("MD_CODE"));

        // the other group: a nonstandard goods (priced on request) isn't counted
        layout(groups);
        // Selecting group 1 swaps the goods list to that group's two goods. The count stays at one
        // because the goods priced on request isn't added.
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("共1件商品，", text(R.id.tv_selected_count));

        // closing hands the plan back to the detail
        activity.finish();
        // finish() has already set the result, so it can be read from the shadow right after.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("FK1001", ((SynSceneDetailBean) result.getSerializableExtra("sceneDetail")).getPlanCode());
    }

    @Test
    public void aSpecificationMustBeChosenBeforeAGoodsWithSpecificationsCounts() {
        int aircon = goodsNamed("空调");
        // Child 0 is the choose control. A goods with specifications that has none chosen only
        // gets the toast and the count stays at one.
        item(aircon).getChildAt(0).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertEquals("共1件商品，", text(R.id.tv_selected_count));

        // the specification dialog: choose 大1匹 and confirm
        goods.findViewHolderForAdapterPosition(aircon).itemView.findViewById(R.id.fl_product_module).performClick();
        // Clicking the module area opens the specification dialog, which is the latest dialog
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SynSceneProductAttrDialog);
        ViewGroup standards = dialog.findViewById(R.id.fl_standard);
        // The dialog offers two specifications; the one at index 1 is chosen.
        assertEquals(2, standards.getChildCount());
        standards.getChildAt(1).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Idling runs the dismissal posted by confirm before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // With a specification set, the choose control now adds the air conditioner.
        item(aircon).getChildAt(0).performClick();
        // the whole group chosen: the final prices, 4599.00 + 1999.00
        assertEquals("共2件商品，", text(R.id.tv_selected_count));
        assertEquals("6598.00", text(R.id.tv_total_price));
        // The original-price total is 500.00 above the final total of 6598.00.
        assertEquals("7098.00", text(R.id.tv_total_original_price));

        // select all toggles all off again
        activity.findViewById(R.id.ll_select_all).performClick();
        // All goods were chosen, so select all clears every choice: the count drops to zero and
        // the total to 0.00.
        assertEquals("共0件商品，", text(R.id.tv_selected_count));
        assertEquals("0.00", text(R.id.tv_total_price));
    }

    @Test
    public void aGoodsIsReplacedByAnotherOfItsClass() {
        int fridge = goodsNamed("冰箱");
        // The exchange control opens the dialog listing the two goods of the fridge's class.
        goods.findViewHolderForAdapterPosition(fridge).itemView.findViewById(R.id.fl_exchange_product).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SynSceneProductExchangeDialog);
        RecyclerView others = dialog.findViewById(R.id.rv_product_list);
        layout(others);
        assertEquals(2, others.getAdapter().getItemCount());
        // Confirming the second entry replaces the fridge at the same row position.
        others.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lv_confirm_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        layout(goods);
        // The row keeps its position, so the same index now shows the replacement's name.
        assertEquals("卡萨帝 BCD-650WGCTDM 多门冰箱", nameOf(fridge));
        // the replacement isn't chosen yet
        assertEquals("共0件商品，", text(R.id.tv_selected_count));
    }

    /**
     * Idling first lets posted updates to the count and totals land before the text is read.
     */
    private String text(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first row whose name contains the given part, and fails the test with an
     * AssertionError when none does.
     */
    private int goodsNamed(String part) {
        layout(goods);
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            if (nameOf(i).contains(part)) {
                return i;
            }
        }
        throw new AssertionError("no goods " + part);
    }

    private String nameOf(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Child 2 of the row content is the name and price box, and its first text is the goods
        // name.
        return firstText(((ViewGroup) item(position)).getChildAt(2));
    }

    /** the row of a goods: [choose, poster, name and price …] */
    private ViewGroup item(int position) {
        layout(goods);
        // The item view's first child is the row container holding the choose control, the poster
        // and the texts.
        return (ViewGroup) ((ViewGroup) goods.findViewHolderForAdapterPosition(position).itemView).getChildAt(0);
    }
}
