/*
 * Runs the TV search screen under the television qualifier. The screen is opened from an industry
 * with fromFlag 2 and industry code KT. Keys on its on-screen keyboard build the keyword, the
 * search fires once the keys are idle, and the one model found opens ScenerySearchDetailsActivity.
 * StandIn is reset and activated at the start of the single test. The details title carries the
 * model and its scene count, and that count must equal the number of scenes loaded into the
 * details list.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.StandIn;

/** The TV's scene search by product model (from an industry's scenes), typed on its keyboard, and a model's scenes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class ScenerySearchTVActivityTest {

    @Test
    public void aModelTypedOnTheKeyboardShowsItsScenes() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        Intent fromIndustry = new Intent(JSHApplication.mApp, ScenerySearchTVActivity.class)
                .putExtra("fromFlag", 2).putExtra("industryCode", "KT");
        ScenerySearchTVActivity search = Robolectric.buildActivity(ScenerySearchTVActivity.class, fromIndustry)
                .setup().get();
        // Keys append their digits in click order, so btn_3 followed by btn_5 gives 35.
        search.findViewById(R.id.btn_3).performClick();
        search.findViewById(R.id.btn_5).performClick();
        assertEquals("35", ((TextView) search.findViewById(R.id.tv_search_keyword)).getText().toString());
        // the search starts when the keys rest for two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The list of models matching the typed keyword.
        RecyclerView found = search.findViewById(R.id.rv_scene_search_tv);
        StandIn.await("the models found", () -> found.getAdapter().getItemCount() > 0);
        assertEquals(1, found.getAdapter().getItemCount());
        // measure(0, 0) followed by a fixed layout gives row 0 a holder that can be clicked.
        found.measure(0, 0);
        found.layout(0, 0, 1920, 1080);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDetails = shadowOf(search).getNextStartedActivity();
        // The found row passes its model to the details screen as the itemModel extra.
        assertEquals("KFR-35GW", toDetails.getStringExtra("itemModel"));

        ScenerySearchDetailsActivity details = Robolectric.buildActivity(ScenerySearchDetailsActivity.class, toDetails)
                .setup().get();
        // The title's count of four is checked against the loaded scene list below.
        assertEquals("KFR-35GW(4)", ((TextView) details.findViewById(R.id.tv_scenery_search_title)).getText());
        RecyclerView scenes = details.findViewById(R.id.rv_scenerylist_details);
        StandIn.await("the model's scenes", () -> scenes.getAdapter().getItemCount() > 0);
        assertEquals(4, scenes.getAdapter().getItemCount());
    }
}
