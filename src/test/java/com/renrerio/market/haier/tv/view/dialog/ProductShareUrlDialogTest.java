/*
 * Opens product 501's detail screen on a pad through StandIn's backend, waits for the product's
 * name, and taps the share icon in setUp, so each test starts with a ProductShareUrlDialog as the
 * latest dialog. One test taps the friend entry and checks the share_links row that is recorded
 * and then the toast about the missing WeChat client. The other taps the poster entry and checks
 * that the save-poster dialog shows and that playbills and share_bill_logs each get a row for item
 * 501.
 */
package com.renrerio.market.haier.tv.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** Sharing a product from its screen (pad): the mini program link to a friend, and the poster. */
@RunWith(RobolectricTestRunner.class)
public class ProductShareUrlDialogTest {

    private ProductDetailNewActivity product;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
        Intent intent = new Intent(app, ProductDetailNewActivity.class);
        intent.putExtra("PRODUCT_ID", 501);
        intent.putExtra("CHANNEL_NAME", "冰箱");
        intent.putExtra("PLATFORM", "1");
        // setup() takes the activity through create, start and resume, and the product is then
        // requested from StandIn.
        product = Robolectric.buildActivity(ProductDetailNewActivity.class, intent).setup().get();
        TextView name = product.findViewById(R.id.tv_product_name);
        // The share dialog needs the loaded product, so the click waits until the name view has
        // text.
        StandIn.await("the product", () -> name.getText().length() > 0);
        product.findViewById(R.id.iv_share_to_wechat).performClick();
    }

    @Test
    public void sharingToAFriendAsksForTheMiniProgramPageThenNeedsWeChat() {
        ProductShareUrlDialog dialog = (ProductShareUrlDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_dialog_product_share_friend).performClick();
        // The link is requested asynchronously, so the test polls until the share_links table has
        // a row.
        StandIn.await("the share link", () -> !StandIn.table("share_links").isEmpty());
        Map<String, Object> link = StandIn.table("share_links").get(0);
        assertEquals("1", link.get("accessType"));
        assertEquals("海尔 BCD-470WGHTD 十字对开门冰箱", link.get("shareWithName"));
        // The mini program page's parameters carry the product id 501 and type 1.
        assertEquals("id=501&type=1", link.get("urlParams"));
        StandIn.await("the answer", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void makingThePosterRecordsItAndShowsThePosterOfTheProduct() {
        ProductShareUrlDialog dialog = (ProductShareUrlDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_dialog_product_share_make_playbill).performClick();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProductShareSavePlaybillDialog && d.isShowing()));
        // Both rows are written asynchronously and independently, so the wait requires both tables
        // to be non-empty.
        StandIn.await("the poster", () -> !StandIn.table("playbills").isEmpty() && !StandIn.table("share_bill_logs").isEmpty());
        List<Map<String, Object>> bills = StandIn.table("playbills");
        assertEquals("501", bills.get(0).get("itemId"));
        // substring(1) drops the currency sign, so the stored price expected is "4999.00".
        assertEquals("¥4999.00".substring(1), bills.get(0).get("price"));
        // String.valueOf compares the stored itemId as text, whatever type the row holds it as.
        assertEquals("501", String.valueOf(StandIn.table("share_bill_logs").get(0).get("itemId")));
    }
}
