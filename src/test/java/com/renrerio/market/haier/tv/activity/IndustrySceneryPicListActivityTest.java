/*
 * A single Robolectric test opens IndustrySceneryPicListActivity as the hub does, for industry
 * code "BX" (冰箱), and checks that the scenes are grouped by good. It then opens
 * ScenerySearchActivity for a result, searches "650" and picks the one good found. Its result is
 * fed back with receiveResult, which narrows the list to that good's scenes. groupName lays out
 * the list before reading a row's name.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.StandIn;

/** Scenes of an industry (from the hub), grouped by good, narrowed to a good picked in the goods search (pad). */
@RunWith(RobolectricTestRunner.class)
public class IndustrySceneryPicListActivityTest {

    @Test
    public void anIndustryListsItsGoodsScenesAndNarrowsToAPickedGood() {
        StandIn.reset();
        // Activates StandIn with JSHApplication.mApp, the app's own application object.
        StandIn.activate(JSHApplication.mApp);
        Intent fromHub = new Intent(JSHApplication.mApp, IndustrySceneryPicListActivity.class)
                .putExtra("code", "BX").putExtra("industry", "冰箱").putExtra("type", "3").putExtra("id", "3");
        IndustrySceneryPicListActivity list = Robolectric.buildActivity(IndustrySceneryPicListActivity.class, fromHub)
                .setup().get();
        RecyclerView goods = list.findViewById(R.id.rv_sceneryindustry_main);
        StandIn.await("the industry's goods", () -> goods.getAdapter().getItemCount() > 0);
        assertEquals(2, goods.getAdapter().getItemCount());
        // A group name is the good's name followed by its scene count in parentheses.
        assertEquals("海尔 BCD-470WGHTD 十字对开门冰箱(1)", groupName(goods, 0));

        XUtilsClick.click(list.findViewById(R.id.ll_sceneryindestry_search));
        ShadowActivity.IntentForResult toSearch = shadowOf(list).getNextStartedActivityForResult();
        // The search screen gets the industry code under the key "IntdustryCode", spelled as the
        // code reads it.
        assertEquals("BX", toSearch.intent.getStringExtra("IntdustryCode"));
        ScenerySearchActivity search = Robolectric.buildActivity(ScenerySearchActivity.class, toSearch.intent)
                .setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("650");
        // The search runs on a click of ll_search_result_back; the 200 ms idle lets the posted
        // work run before the wait.
        XUtilsClick.click(search.findViewById(R.id.ll_search_result_back));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RecyclerView found = search.findViewById(R.id.hsv_search_result);
        StandIn.await("the goods found", () -> found.getAdapter().getItemCount() > 0);
        assertEquals("为您搜索到 1 个产品", ((TextView) search.findViewById(R.id.tv_search_result_count)).getText());
        found.measure(0, 0);
        found.layout(0, 0, 1920, 1080);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a good finishes the search with result code 2.
        assertEquals(2, shadowOf(search).getResultCode());

        // Robolectric does not return results by itself, so the search's code and data are handed
        // to the list screen here.
        shadowOf(list).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        StandIn.await("the picked good's scenes", () -> goods.getAdapter().getItemCount() == 1);
        assertEquals("卡萨帝 BCD-650WGCTDM 多门冰箱(1)", groupName(goods, 0));
    }

    private static CharSequence groupName(RecyclerView goods, int position) {
        // Measuring and laying out at 1920x1080 makes the list create its rows, so the holder at
        // the position exists.
        goods.measure(0, 0);
        goods.layout(0, 0, 1920, 1080);
        return ((TextView) goods.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_scenerylist_list_name)).getText();
    }
}
