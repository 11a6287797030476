/*
 * Opens the TV video wall against StandIn's backend tables and checks which videos it lists and
 * what the media player plays. setUp resets and activates StandIn, collects the shadow of each
 * MediaPlayer the activity creates into players, and registers ten-minute media for every VOD URL.
 * The first test waits for the recommended list, then checks its names, the title and the first
 * player's source, and then switches to the shop's own videos and plays one from the side list.
 * The second test trims tv_videos to its recommended rows before the activity starts, so the
 * shop's tab comes up empty. names lays a list out before reading its rows.
 */
package com.renrerio.market.haier.tv.topsell;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The shop's video wall the home's common tools open (TV): recommended videos and the shop's own, played in turn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class VideoPlayActivityTest {
    /**
     * Filled by the create listener in creation order, so index 0 is the first player the wall
     * made; JUnit builds a new test instance per method, so each test starts with an empty list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
        // Must be registered before the activity is built, or the first player's shadow would
        // never reach players and the wait on players.get(0) could not succeed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // long: the wall plays its list in turn, and a shown seek bar's animation moves Robolectric's clock on (until
        // the controls hide after 5 s), so a short video would already have ended and the next one begun
        for (Map<String, Object> video : StandIn.table("vod_videos")) {
            // MediaInfo(600_000, 0) gives each VOD URL a duration of 600 000 ms, which is ten
            // minutes, and a preparation delay of 0, so the player can start at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) video.get("playURL")),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
    }

    @Test
    public void theWallListsTheShopsVideosAndPlaysTheFirstRecommendedOne() {
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.reycler_vedio_view);
        // member 1001's recommended videos, less the one the shop hides (isShield 1)
        StandIn.await("the recommended videos", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("海尔智家品牌宣传片", "三翼鸟场景方案"), names(list));
        assertEquals("海尔智家品牌宣传片", ((TextView) activity.findViewById(R.id.tv_name_total)).getText().toString());
        // Either state counts as playing: the player may still be in STARTED, or it may already
        // have advanced its position by the time the wait checks.
        StandIn.await("the first video playing", () -> !players.isEmpty()
                && (players.get(0).getState() == ShadowMediaPlayer.State.STARTED || players.get(0).getCurrentPositionRaw() > 0));
        // The expected URL is looked up by videoId in vod_videos, so the check follows the table
        // rather than a copied URL.
        assertEquals(DataSource.toDataSource(playUrl("9f8e7d6c5b4a39281706f5e4d3c2b1a0")), players.get(0).getDataSource());

        ((RadioButton) activity.findViewById(R.id.btn_me_vedio_view)).setChecked(true);
        // Checking the shop's radio button reloads the same list view, so the wait polls its
        // rendered names until they change.
        StandIn.await("the shop's own videos", () -> names(list).equals(Arrays.asList("本店开业活动")));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_vedio).getVisibility());
        // the side list beside it plays the shop's own video too
        RecyclerView side = activity.findViewById(R.id.reycler_recycle_view);
        // An exact 800×2000 measure and layout make the RecyclerView create its child views;
        // without them getChildAt(0) returns null.
        side.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        side.layout(0, 0, 800, 2000);
        // Clicking the first row of the side list plays that video, which the title view then
        // shows.
        side.getChildAt(0).performClick();
        assertEquals("本店开业活动", ((TextView) activity.findViewById(R.id.tv_name_total)).getText().toString());
    }

    @Test
    public void aShopWithoutItsOwnVideosShowsTheEmptyNotice() {
        List<Map<String, Object>> recommended = new ArrayList<>();
        // Only rows whose videoType is "recommend" are kept, and they are written back before the
        // activity is built, so the shop has no videos of its own.
        for (Map<String, Object> video : StandIn.table("tv_videos")) {
            if ("recommend".equals(video.get("videoType"))) {
                recommended.add(video);
            }
        }
        StandIn.table("tv_videos", recommended);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.reycler_vedio_view);
        StandIn.await("the recommended videos", () -> list.getAdapter().getItemCount() == 2);

        ((RadioButton) activity.findViewById(R.id.btn_me_vedio_view)).setChecked(true);
        StandIn.await("the empty notice", () -> activity.findViewById(R.id.ll_text_empty_vedio).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_vedio).getVisibility());
        // After the switch the main list's adapter holds no rows, while the empty notice is shown
        // in their place.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Reads the names of the rows the list has actually laid out, in order; rows that fall below
     * the 2000-px height are not created and so are not returned.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name_item_vedio_play)).getText().toString());
        }
        return names;
    }

    /**
     * Finds the playURL of the vod_videos row whose videoId matches, and fails the test with that
     * id when none does.
     */
    private static String playUrl(String vid) {
        for (Map<String, Object> video : StandIn.table("vod_videos")) {
            if (vid.equals(video.get("videoId"))) {
                return (String) video.get("playURL");
            }
        }
        throw new AssertionError("no VOD video " + vid);
    }
}
