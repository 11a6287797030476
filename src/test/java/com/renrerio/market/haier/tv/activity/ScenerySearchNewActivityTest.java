/*
 * Searches communities by keyword on the pad search screen and follows a match to
 * ScenerySearchDetailsActivity. The search helper opens the screen the way the community list
 * does, with fromFlag 1 and cateId 1, then types the keyword, clicks the search button and idles
 * the looper for 200 ms, so each test starts with the search already issued. A match is opened by
 * a touch down and up at the centre of the name view rather than by a click on the row. A keyword
 * with no match must show the empty view and hide the result list.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandIn;

/** The pad's scene search by community name (from the community list) and a found community's scenes. */
@RunWith(RobolectricTestRunner.class)
public class ScenerySearchNewActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
    }

    @Test
    public void aCommunityFoundByNameShowsItsScenes() {
        ScenerySearchNewActivity search = search("万科");
        RecyclerView found = search.findViewById(R.id.rv_scenerylist_main);
        StandIn.await("the communities found", () -> found.getAdapter().getItemCount() > 0);
        // Exactly one community matches the keyword.
        assertEquals(1, found.getAdapter().getItemCount());
        found.measure(0, 0);
        found.layout(0, 0, 1920, 1080);
        View item = found.findViewHolderForAdapterPosition(0).itemView;
        View name = item.findViewById(R.id.tv_scenerylist_list_name);
        // The touch point is the name view's centre in the item's coordinates: its position plus
        // half its size. For example, a name at x 40 with width 200 is touched at x 140.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {   // a finger on the name
            item.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, name.getX() + name.getWidth() / 2f,
                    name.getY() + name.getHeight() / 2f, 0));
        }
        // Idling lets any work the touch posts run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toDetails = shadowOf(search).getNextStartedActivity();
        // The details intent carries the matched community's name under the name extra.
        assertEquals("万科城", toDetails.getStringExtra("name"));

        ScenerySearchDetailsActivity details = Robolectric.buildActivity(ScenerySearchDetailsActivity.class, toDetails)
                .setup().get();
        // The details title shows the community name with its scene count, which the list below
        // must match.
        assertEquals("万科城(2)", ((TextView) details.findViewById(R.id.tv_scenery_search_title)).getText());
        RecyclerView scenes = details.findViewById(R.id.rv_scenerylist_details);
        StandIn.await("the community's scenes", () -> scenes.getAdapter().getItemCount() > 0);
        assertEquals(2, scenes.getAdapter().getItemCount());
    }

    @Test
    public void aNameNothingMatchesShowsTheEmptyView() {
        ScenerySearchNewActivity search = search("不存在的小区");
        View empty = search.findViewById(R.id.ll_no_data);
        StandIn.await("the empty result", () -> empty.getVisibility() == View.VISIBLE);
        // The result list is gone while the empty view shows.
        assertEquals(View.GONE, search.findViewById(R.id.rv_scenerylist_main).getVisibility());
    }

    private static ScenerySearchNewActivity search(String keyword) {
        // These extras mark the screen as opened from the community list for category 1.
        Intent fromList = new Intent(JSHApplication.mApp, ScenerySearchNewActivity.class)
                .putExtra("fromFlag", 1).putExtra("cateId", 1);
        ScenerySearchNewActivity search = Robolectric.buildActivity(ScenerySearchNewActivity.class, fromList)
                .setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        XUtilsClick.click(search.findViewById(R.id.iv_search_btn));
        // 200 ms of looper time lets work posted by the search click run before the helper
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return search;
    }
}
