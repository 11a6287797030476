/*
 * Opens ProductDetailNewActivity the way the channel grid does: int PRODUCT_ID plus string name,
 * channel name, channel id and platform extras, after resetting and activating StandIn. The tests
 * check that the product's sections fill and that a visit lands in browse_history. They also cover
 * opening the scene photos and the full parameter page, the television QR poster, and opening from
 * a ylhmarket link, which without a serial number goes to AuthActivity. The last two tests cover a
 * product with no scenes and a product that fails to load.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.activity.fragments.ProductMoreParamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandIn;

/** Viewing a product as the channel grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailNewActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
    }

    private ProductDetailNewActivity open(int productId) {
        Intent intent = new Intent(app, ProductDetailNewActivity.class);
        intent.putExtra("PRODUCT_ID", productId);
        intent.putExtra("PRODUCT_NAME", "海尔 BCD-470WGHTD 十字对开门冰箱");
        intent.putExtra("CHANNEL_NAME", "冰箱");
        intent.putExtra("CHANNEL_ID", "11");
        intent.putExtra("PLATFORM", "1");
        return Robolectric.buildActivity(ProductDetailNewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheProductWithItsParametersCasesAndRelatedProducts() {
        ProductDetailNewActivity activity = open(501);
        TextView name = activity.findViewById(R.id.tv_product_name);
        // The name, stock, rights and scenes each get their own await, since each can appear at
        // its own time.
        StandIn.await("the product", () -> name.getText().length() > 0);
        assertEquals("海尔 BCD-470WGHTD 十字对开门冰箱", name.getText().toString());
        TextView qty = activity.findViewById(R.id.tv_product_qty);
        StandIn.await("the stock", () -> qty.getVisibility() == View.VISIBLE);
        assertEquals("现货", qty.getText().toString());
        TextView rights = activity.findViewById(R.id.tv_right_desc);
        StandIn.await("the rights", () -> rights.getText().length() > 0);
        assertEquals("赠送保鲜盒一套;免费上门安装", rights.getText().toString());
        RecyclerView scenes = activity.findViewById(R.id.brv_product_package_scenery);
        StandIn.await("the product's scenes", () -> scenes.getAdapter() != null);
        assertEquals(1, scenes.getAdapter().getItemCount());
        // Parameters, features, 3D pictures and related products are read with no await, so they
        // must be filled no later than the scenes adapter.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.brv_product_params)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.brv_feature_list)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.brv_3d_pics)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.brv_related_products)).getAdapter().getItemCount());
        // Opening the product writes a browse_history row whose customContent is the product name.
        StandIn.await("the visit recorded", () -> !StandIn.table("browse_history").isEmpty());
        assertEquals("海尔 BCD-470WGHTD 十字对开门冰箱", StandIn.table("browse_history").get(0).get("customContent"));
        // the channel it was opened from
        assertEquals("冰箱", StandIn.table("browse_history").get(0).get("customType"));

        // Laying out the scene list creates the view holder at position 0 for the click.
        scenes.measure(0, 0);
        scenes.layout(0, 0, 1600, 600);
        scenes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The photo viewer built from the started intent has one page, matching the single scene.
        LookPhotoActivity look = Robolectric.buildActivity(LookPhotoActivity.class, photos).setup().get();
        assertEquals(1, ((ViewPager) look.findViewById(R.id.viewpager)).getAdapter().getCount());

        activity.findViewById(R.id.tv_more_product_params).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        ProductMoreParamActivity params = Robolectric.buildActivity(ProductMoreParamActivity.class, more).setup().get();
        // The detail screen lists 4 parameters while the full page lists 6, so the detail shows
        // only part of them.
        assertEquals(6, ((RecyclerView) params.findViewById(R.id.brv_product_params)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "television")
    public void onATvTheProductShowsItsPosterQrCodeInsteadOfSharing() {
        ProductDetailNewActivity activity = open(501);
        ImageView qr = activity.findViewById(R.id.iv_qr_code);
        StandIn.await("the poster QR code", () -> qr.getVisibility() == View.VISIBLE && qr.getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share_to_wechat).getVisibility());
        // The poster request is recorded in the playbills table, with pageType "2" as a string.
        assertEquals("2", StandIn.table("playbills").get(0).get("pageType"));
    }

    @Test
    public void theProductLinkOpensTheProductAndWithoutAuthCodeGoesToActivation() {
        // The link is the only source of the product: productId 701 is read from its query, and no
        // PRODUCT_ID extra is set.
        String link = "ylhmarket://product?productId=701&productName=%E7%A9%BA%E8%B0%83";
        // setClass makes the ACTION_VIEW intent resolve to this activity when Robolectric builds
        // it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, ProductDetailNewActivity.class);
        ProductDetailNewActivity activity = Robolectric.buildActivity(ProductDetailNewActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_product_name);
        StandIn.await("the product", () -> name.getText().length() > 0);
        assertEquals("海尔 KFR-35GW 挂式空调", name.getText().toString());

        // An empty serial number means no auth code. Only create() is run, because the activity is
        // already finishing by the end of it.
        Configurations.setSerialNumber(app, "");
        ProductDetailNewActivity bounced = Robolectric.buildActivity(ProductDetailNewActivity.class, intent).create().get();
        assertTrue(bounced.isFinishing());
        Intent started = shadowOf(bounced).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        // The link that opened the product is passed on unchanged in the "to" extra.
        assertEquals(link, started.getStringExtra("to"));
    }

    @Test
    public void aProductWithoutScenesShowsNoSceneSection() {
        ProductDetailNewActivity activity = open(602);
        TextView name = activity.findViewById(R.id.tv_product_name);
        StandIn.await("the product", () -> name.getText().length() > 0);
        // The browse_history row is the signal that the product's requests were answered; idling
        // the main looper then runs any posted work before visibility is checked.
        StandIn.await("the scenes answered", () -> StandIn.table("browse_history").size() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Product 602 has no scenes, so the whole scene section is GONE and not just empty.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_product_param_scenery).getVisibility());
    }

    @Test
    public void aProductThatIsGoneShowsTheErrorAndLeavesWhenDismissed() {
        ProductDetailNewActivity activity = open(999);
        CommonLoadingDialog dialog = (CommonLoadingDialog) ShadowDialog.getLatestDialog();
        StandIn.await("the refusal", dialog::isErrorMode);
        assertEquals(app.getString(R.string.common_net_error),
                ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
        // Cancelling the error dialog, then idling the main looper so its listener runs, leaves
        // the activity finishing.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
