/*
 * Tests the product detail screen opened by SKU with the extras a scene's goods pass. A known SKU
 * shows its name, model, the given price, parameters, feature videos and cases, records an open
 * visit in browse_history, and ends the visit on pause. An unknown SKU leaves the loading dialog
 * in error mode with nothing recorded. Both tests reset and activate StandIn on
 * JSHApplication.mApp, and start() returns the controller so that a test can drive the lifecycle.
 */
package com.renrerio.market.haier.tv.activity.syn;

import static com.renrerio.market.haier.tv.activity.syn.SynSceneDetailActivityTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductCaseDetailActivity;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.backend.StandIn;

/** 三翼鸟 product detail by SKU (UISwitch.toSceneProductDetailActivity): the product, its videos and cases, the visit. */
@RunWith(RobolectricTestRunner.class)
public class SynProductDetailActivityTest {

    @Test
    public void theSkuShowsItsProductAndItsVisitIsRecorded() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        ActivityController<SynProductDetailActivity> controller = start("SYN501");
        SynProductDetailActivity activity = controller.get();
        TextView name = activity.findViewById(R.id.tv_product_name);
        StandIn.await("the product", () -> name.getText().length() > 0);
        assertEquals("海尔 BCD-470WGHTD 十字对开门冰箱", name.getText().toString());
        assertEquals("BCD-470WGHTD", ((TextView) activity.findViewById(R.id.tv_product_model)).getText().toString());
        // the scene's price the caller gives
        assertEquals("¥ 4999.00", ((TextView) activity.findViewById(R.id.tv_product_show_price)).getText().toString());
        // the first attributes as parameters
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.brv_product_params)).getAdapter().getItemCount());
        // One open visit, with endFlag false, for product 501, the id passed in the PRODUCT_ID
        // extra.
        StandIn.await("the visit recorded", () -> visits(501) == 1);

        // a feature video plays, a case opens
        RecyclerView videos = activity.findViewById(R.id.brv_feature_list);
        // The lists are laid out first so that they have child rows to click.
        layout(videos);
        videos.getChildAt(0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliVideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The first feature's video id is passed on to the player as VIDEO_ID.
        assertEquals("vid-f501", video.getStringExtra("VIDEO_ID"));
        RecyclerView cases = activity.findViewById(R.id.brv_3d_pics);
        layout(cases);
        cases.getChildAt(0).performClick();
        Intent productCase = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductCaseDetailActivity.class.getName(), productCase.getComponent().getClassName());
        assertEquals("c501", productCase.getStringExtra("CASE_ID"));

        // the Syn share page opens in WeChat's mini program, which isn't installed here
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share_to_wechat).getVisibility());
        // Without the share client installed, the click only shows a toast.
        activity.findViewById(R.id.tv_share_to_wechat).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // leaving ends the visit
        controller.pause();
        StandIn.await("the visit ended", () -> {
            for (Map<String, Object> row : StandIn.table("browse_history")) {
                // accessTypeId may be stored as a double, so String.valueOf gives 501.0 and the
                // replace turns it into 501. endFlag must be exactly Boolean.TRUE.
                if (Boolean.TRUE.equals(row.get("endFlag")) && "501".equals(String.valueOf(row.get("accessTypeId")).replace(".0", ""))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void anUnknownSkuShowsTheErrorInTheLoadingDialog() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        SynProductDetailActivity activity = start("SYN999").get();
        // The failed product request switches the loading dialog into error mode instead of
        // dismissing it, so the dialog stays shown.
        StandIn.await("the refused product", () -> ShadowDialog.getLatestDialog() instanceof CommonLoadingDialog
                && ((CommonLoadingDialog) ShadowDialog.getLatestDialog()).isErrorMode());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is filled in, and browse_history stays empty: a visit is recorded only for a
        // product that loaded.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_product_name)).getText().toString());
        assertTrue(StandIn.table("browse_history").isEmpty());
    }

    /**
     * The SKU is the only extra that varies; PRICE, PRODUCT_ID, STORE_ID and MD_CODE are the same
     * for both tests.
     */
    private static ActivityController<SynProductDetailActivity> start(String sku) {
        // as UISwitch.toSceneProductDetailActivity starts it from a scene's goods
        Intent intent = new Intent(JSHApplication.mApp, SynProductDetailActivity.class)
                .putExtra("SKU", sku).putExtra("PRICE", "4999.00").putExtra("PRODUCT_ID", "501")
                .putExtra("STORE_ID", "88").putExtra("MD_CODE", "S0532001");
        // setup() runs create, start and resume, and the controller is returned so that a test can
        // pause the screen later.
        return Robolectric.buildActivity(SynProductDetailActivity.class, intent).setup();
    }

    /**
     * Counts open visits, with endFlag false, whose accessTypeId as a Number equals the id; rows
     * without an accessTypeId are skipped.
     */
    private static int visits(int productId) {
        int n = 0;
        for (Map<String, Object> row : StandIn.table("browse_history")) {
            if (row.get("accessTypeId") != null && ((Number) row.get("accessTypeId")).intValue() == productId
                    && Boolean.FALSE.equals(row.get("endFlag"))) {
                n++;
            }
        }
        return n;
    }
}
