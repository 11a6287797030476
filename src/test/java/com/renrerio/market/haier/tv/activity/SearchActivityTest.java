/*
 * Drives the television search screen through Robolectric against StandIn. Each test resets and
 * activates StandIn, then builds a fresh SearchActivity, clicks the on-screen letter keys and
 * checks what the screen shows. One test waits for the hot channels and hot products to load,
 * types a keyword, and checks the result count. It then checks that a hot channel opens the
 * channel detail with its id and type. The other test checks that deleting the only letter brings
 * back the hot list and hides the result panel.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.backend.StandIn;

/** The TV search (UISwitch.toSearch on a TV): hot channels and products, then the letter keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SearchActivityTest {

    /**
     * Rebuilt in setUp for every test, so no keyword or list state carries over from one test to
     * the next.
     */
    private SearchActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Reset comes before activate, so the activity built next starts from reset StandIn data
        // rather than what an earlier test left.
        StandIn.reset();
        StandIn.activate(app);
        // setup() runs create, start and resume, so the layout and its click listeners exist
        // before any findViewById.
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
    }

    /**
     * Clicks the keys in the order given, then advances the main looper by two seconds once, so
     * delayed work the clicks posted gets its turn; B, C, D in that order make the keyword BCD.
     */
    private void type(int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showsHotChannelsAndProductsThenWhatTheKeywordFinds() {
        LinearLayout hotChannels = activity.findViewById(R.id.ll_hot_channel_container);
        RecyclerView hotProducts = activity.findViewById(R.id.hsv_hot_products);
        // The channel row and the product list fill after creation, so their counts are only
        // checked once both are non-empty.
        StandIn.await("the hot channels and products", () -> hotChannels.getChildCount() > 0 && hotProducts.getAdapter().getItemCount() > 0);
        assertEquals(3, hotChannels.getChildCount());
        assertEquals("冰箱", ((TextView) hotChannels.getChildAt(0).findViewById(R.id.btn_hot)).getText().toString());
        assertEquals(3, hotProducts.getAdapter().getItemCount());

        type(R.id.btn_search_alpha_b, R.id.btn_search_alpha_c, R.id.btn_search_alpha_d);
        assertEquals("BCD", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        TextView count = activity.findViewById(R.id.tv_search_result_count);
        // An empty count text means no result has arrived yet, so the wait keys on the first
        // non-empty text.
        StandIn.await("the search result", () -> count.getText().length() > 0);
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_result_layout).getVisibility());

        // The second hot channel must carry CHANNEL_ID 21 and TYPE 3; getIntExtra falls back to 0,
        // so an absent extra fails the assertion rather than throwing.
        hotChannels.getChildAt(1).findViewById(R.id.btn_hot).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("CHANNEL_ID", 0));
        assertEquals(3, started.getIntExtra("TYPE", 0));
    }

    @Test
    public void clearingTheKeywordGoesBackToTheHotListWithoutSearching() {
        // Each type call idles the looper on its own, so the delete runs after the X is already in
        // the keyword.
        type(R.id.btn_search_alpha_x);
        type(R.id.btn_search_delete);
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_hot_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search_result_layout).getVisibility());
    }
}
