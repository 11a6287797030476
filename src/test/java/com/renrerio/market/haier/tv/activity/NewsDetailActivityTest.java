/*
 * Drives NewsDetailActivity under Robolectric, with StandIn reset and activated before each test
 * and the activity built from an intent that carries the int extra "id". One test opens news 801
 * and waits for its related list. It then follows a related news and a related product to the
 * intents they start, and shares to chat. A television-qualified test expects a QR code where the
 * share button would be, and the last test opens an id that ends in the loading dialog's error
 * text.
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
import com.renrerio.market.haier.tv.view.Share2WXDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandIn;

/** A news item as the news list and the home's brand tab open it (extra "id"). */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    private Application app;

    @Before
    public void setUp() {
        // Every test starts with StandIn reset and then activated against this application, and
        // open runs only after that.
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
    }

    private NewsDetailActivity open(int id) {
        Intent intent = new Intent(app, NewsDetailActivity.class);
        intent.putExtra("id", id);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // tests look them up.
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNewsWithItsRelatedNewsAndProductsAndSharesIt() {
        NewsDetailActivity activity = open(801);
        RecyclerView related = activity.findViewById(R.id.rv_related_news);
        // The adapter is only present once the news has been handled, so a non-null adapter is the
        // signal to go on.
        StandIn.await("the news", () -> related.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_related_news).getVisibility());
        // The three rows mix kinds: position 0 opens news 802 and position 2 opens product 501, so
        // related news and related products share one list.
        assertEquals(3, related.getAdapter().getItemCount());
        // A RecyclerView binds no view holders until it is measured and laid out, and without
        // these two calls findViewHolderForAdapterPosition returns null.
        related.measure(0, 0);
        related.layout(0, 0, 600, 2000);

        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(802, news.getIntExtra("id", 0));
        related.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(501, product.getIntExtra("PRODUCT_ID", 0));
        // A product opened from the news carries the channel name 资讯 in CHANNEL_NAME.
        assertEquals("资讯", product.getStringExtra("CHANNEL_NAME"));

        activity.findViewById(R.id.iv_share_to_wechat).performClick();
        Share2WXDialog share = (Share2WXDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.ll_share_2_wx_chat).performClick();
        // The toast may come after the click returns, hence the await instead of an immediate
        // assertion.
        StandIn.await("the share", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Under the television qualifier the news shows its QR code container and hides the share
     * button.
     */
    @Test
    @Config(qualifiers = "television")
    public void onATvTheNewsShowsItsQrCodeInsteadOfSharing() {
        NewsDetailActivity activity = open(803);
        View qr = activity.findViewById(R.id.ll_qrcode_container);
        StandIn.await("the news", () -> qr.getVisibility() == View.VISIBLE);
        assertTrue(((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_share_to_wechat).getVisibility());
    }

    @Test
    public void newsThatIsGoneShowsTheError() {
        // Id 899 has no news behind it, and the failure appears as error mode inside the loading
        // dialog.
        open(899);
        CommonLoadingDialog dialog = (CommonLoadingDialog) ShadowDialog.getLatestDialog();
        StandIn.await("the refusal", dialog::isErrorMode);
        assertEquals("未找到资讯详情", ((TextView) dialog.findViewById(R.id.tv_loading)).getText().toString());
    }
}
