/*
 * Exercises the pad search screen, opened either by a view link whose keyword parameter is
 * percent-encoded or by a plain intent, with StandIn reset and activated before each test. The
 * link test waits for the result count and checks the keyword was stored in the search history. It
 * then lays the result list out, so its first item can open product detail and its share button
 * can open the share dialog. The other tests cover a blank keyword, a keyword with no products,
 * and a link on a terminal with an empty serial number, which must divert to AuthActivity carrying
 * the link.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.dialog.ProductShareUrlDialog;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.backend.StandIn;

/** The pad search: the ylhmarket://search link and the keyword box, with its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchForPadActivityTest {

    /**
     * The keyword parameter is percent-encoded UTF-8, so the screen has to decode it before the
     * history check below can match the plain keyword.
     */
    private static final String LINK = "ylhmarket://search?keyword=%E5%86%B0%E7%AE%B1";   // 冰箱

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
    }

    private SearchForPadActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchForPadActivity.class, intent).setup().get();
    }

    /**
     * setClass pins the component, so the intent reaches SearchForPadActivity without resolving
     * the link's scheme through an intent filter.
     */
    private static Intent link() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).setClass(RuntimeEnvironment.getApplication(), SearchForPadActivity.class);
    }

    @Test
    public void aLinkSearchesItsKeywordKeepsItInTheHistoryAndOpensAProduct() {
        SearchForPadActivity activity = open(link());
        // A short idle lets the work posted during creation start before the result is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView count = activity.findViewById(R.id.tv_search_result_count);
        StandIn.await("the search result", () -> count.getText().length() > 0);
        assertEquals("为您搜索到 2 个产品", count.getText().toString());
        assertTrue(Configurations.getProductSearchHistory(app).contains("冰箱"));

        RecyclerView result = activity.findViewById(R.id.hsv_search_result);
        // Nothing has measured or laid out the list in this test, so no view holders exist and
        // findViewHolderForAdapterPosition would return null; a 1920 by 1080 layout attaches at
        // least the first item.
        result.measure(0, 0);
        result.layout(0, 0, 1920, 1080);
        result.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(501, started.getIntExtra("PRODUCT_ID", 0));
        assertEquals("搜索", started.getStringExtra("CHANNEL_NAME"));

        result.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductShareUrlDialog);
    }

    @Test
    public void anEmptyKeywordShowsTheHistoryAndAKeywordWithoutProductsSaysSo() throws InterruptedException {
        // The history is stored as a JSON object with a keywords array; one seeded entry gives the
        // history panel something to show when the keyword is blank.
        Configurations.setProductSearchHistory(app, "{\"keywords\":[\"洗衣机\"]}");
        SearchForPadActivity activity = open(new Intent(app, SearchForPadActivity.class));
        EditText keyword = activity.findViewById(R.id.et_search_keyword);
        // Only spaces: the assertions below expect this to count as empty, so the history panel
        // stays and the result panel stays hidden.
        keyword.setText("   ");
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_history_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_result_layout).getVisibility());

        keyword.setText("电视");
        Thread.sleep(350);   // xUtils drops a click within 300 ms of the last one
        activity.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView count = activity.findViewById(R.id.tv_search_result_count);
        StandIn.await("the search result", () -> count.getText().length() > 0);
        assertEquals("对不起，没有找到对应的产品", count.getText().toString());
    }

    @Test
    public void aLinkOnATerminalWithoutAuthCodeGoesToActivationWithTheLink() {
        // An empty serial number makes the screen finish during create and start AuthActivity,
        // handing the original link on unchanged in the to extra.
        Configurations.setSerialNumber(app, "");
        SearchForPadActivity activity = open(link());
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LINK, started.getStringExtra("to"));
    }
}
