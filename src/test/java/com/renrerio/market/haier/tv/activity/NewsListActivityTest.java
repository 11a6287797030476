/*
 * Opens NewsListActivity with no extras after resetting and activating StandIn, and waits for the
 * news list to fill. It then checks the category and row counts. Last, it clicks a news row and
 * expects NewsDetailActivity to start with the int "id" and the whole InformationInfo as the
 * serializable "INFO".
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.InformationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandIn;

/** The news list (the home's news tool, UISwitch.toCommTool): categories with their news, opening one. */
@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    @Test
    public void showsTheNewsByCategoryAndOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, new Intent(app, NewsListActivity.class)).setup().get();
        RecyclerView news = activity.findViewById(R.id.brv_news_list);
        RecyclerView categories = activity.findViewById(R.id.hsv_groups);
        // The condition reads the item count without a null check, so the adapter must already be
        // set when setup() returns; the news arrives into it later.
        StandIn.await("the news", () -> news.getAdapter().getItemCount() > 0);
        // Two categories plus three news give five rows, so each category adds one row of its own
        // to the news list.
        assertEquals(2, categories.getAdapter().getItemCount());
        // 品牌资讯: 801, 802; 新品发布: 803
        assertEquals(5, news.getAdapter().getItemCount());

        // Measuring and laying out the list is what creates the view holders the click below
        // needs.
        news.measure(0, 0);
        news.layout(0, 0, 1920, 3000);
        // Position 0 is the first category's own row, so position 1 is news 801.
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(801, started.getIntExtra("id", 0));
        assertEquals("海尔智家发布全新智慧厨房", ((InformationInfo) started.getSerializableExtra("INFO")).getTitle());
    }
}
