/*
 * Opens ProductCaseDetailActivity with a string CASE_ID after resetting and activating StandIn.
 * Under the television qualifier, case c501 shows two products, their formatted total and a QR
 * image, and clicking the second product starts ProductDetailNewActivity with its int id. Case
 * c999 fails, and the loading dialog shows the common network-error string.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandIn;

/** A product case as the product screen's case tiles open it (CASE_ID). */
@RunWith(RobolectricTestRunner.class)
public class ProductCaseDetailActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
    }

    private ProductCaseDetailActivity open(String caseId) {
        Intent intent = new Intent(app, ProductCaseDetailActivity.class);
        intent.putExtra("CASE_ID", caseId);
        // setup() runs create, start and resume, so the case request has been made before the test
        // begins waiting.
        return Robolectric.buildActivity(ProductCaseDetailActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "television")
    public void showsTheCaseWithItsProductsTheirTotalAndTheQrCode() {
        ProductCaseDetailActivity activity = open("c501");
        RecyclerView products = activity.findViewById(R.id.brv_related_products);
        // A non-null adapter means the case has arrived; the total and the QR image are read
        // without waits of their own, so they must already be filled by then.
        StandIn.await("the case", () -> products.getAdapter() != null);
        assertEquals(2, products.getAdapter().getItemCount());
        // 501 at its promotional price, 601 at its shown price
        assertEquals("¥7298.00", ((TextView) activity.findViewById(R.id.tv_total_price)).getText().toString());
        ImageView qr = activity.findViewById(R.id.iv_open_browser);
        assertEquals(View.VISIBLE, qr.getVisibility());
        assertTrue(qr.getDrawable() != null);

        // Without a measure and layout, the RecyclerView has no view holder at position 1 to
        // click.
        products.measure(0, 0);
        products.layout(0, 0, 1920, 1080);
        // Rows follow the case's product order, 501 then 601, so position 1 opens 601.
        products.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(601, started.getIntExtra("PRODUCT_ID", 0));
    }

    @Test
    public void aCaseThatIsGoneShowsTheError() {
        // A missing case gets the generic network-error text from resources, not a not-found
        // message of its own as the news screen has; comparing against getString keeps the check
        // independent of locale.
        ProductCaseDetailActivity activity = open("c999");
        CommonLoadingDialog dialog = (CommonLoadingDialog) ShadowDialog.getLatestDialog();
        StandIn.await("the refusal", dialog::isErrorMode);
        assertEquals(app.getString(R.string.common_net_error),
                ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
    }
}
