/*
 * Starts the video screen with a VIDEO_ID extra and watches which media player Robolectric creates
 * and what it plays. Video ids and play URLs come from StandIn tables, with products leading to
 * vod_videos. Errors are read from the latest toast. Every created player is captured through
 * ShadowMediaPlayer's create listener. In offline mode a video recorded as downloaded by
 * AliDatabaseManager plays from its saved file. A video not recorded there gives a toast and no
 * new player.
 */
package com.renrerio.market.haier.aliplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.SeekBar;

import com.renrerio.market.haier.aliplay.download.AliDownloadHelper;
import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The video screen the product, news, scene and package screens open with a VOD id (VIDEO_ID). */
@RunWith(RobolectricTestRunner.class)
public class AliVideoPlayActivityTest {
    /**
     * Every player created during the test, in creation order, so index 0 is the first video
     * started.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
        // Registered before any activity starts, so no player can be created unseen.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void aProductsVideoIdPlaysTheVodVideo() {
        // Product 501's videoId leads to its playURL in vod_videos, which gets a media entry with
        // a 3000 ms duration and no preparation delay.
        String vid = (String) row("products", "id", 501).get("videoId");
        String playUrl = (String) row("vod_videos", "videoId", vid).get("playURL");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playUrl), new ShadowMediaPlayer.MediaInfo(3000, 0));

        AliVideoPlayActivity activity = start(vid);
        StandIn.await("the video playing", () -> played(0));
        assertEquals(DataSource.toDataSource(playUrl), players.get(0).getDataSource());
        // The seek bar's maximum takes the media's duration, 3000 here.
        assertEquals(3000, ((SeekBar) activity.findViewById(R.id.sb_video_seek)).getMax());
    }

    @Test
    public void aVideoTheVodServiceDoesNotHoldOrRefusedCredentialsEndInAPlayingError() {
        // An id the VOD rows do not hold ends in an error toast before any player is created.
        start("no-such-video");
        StandIn.await("the playing error", () -> "视频播放异常".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(players.isEmpty());

        // Emptying vod_sts makes the credentials fetch fail, even for a video that exists.
        StandIn.table("vod_sts", new ArrayList<>());
        start((String) row("products", "id", 501).get("videoId"));
        StandIn.await("the credentials error", () -> "获取点播凭证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(players.isEmpty());
    }

    @Test
    public void offlineADownloadedVideoPlaysFromItsFileAndOneNotDownloadedIsMissing() {
        String vid = (String) row("products", "id", 501).get("videoId");
        // The wait is on the database's downloaded flag, and only after it is set does the record
        // carry a save path to read.
        AliDownloadHelper.getInstance().prepareDownload(vid);   // as the offline download (DownloadService) does
        StandIn.await("the download", () -> AliDatabaseManager.getInstance().isVideoDownloaded(vid));
        File file = new File(AliDatabaseManager.getInstance().getVideoDownloaded(vid).getSavePath());
        // The saved file must be exactly as long as the served landscape.mp4.
        assertEquals(new File("stubs/server/data/files/videos/landscape.mp4").length(), file.length());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        // Offline mode is switched on only after the download, and the player then gets the local
        // path instead of a URL.
        Configurations.setOfflineMode(app, true);
        start(vid);
        StandIn.await("the file playing", () -> played(0));
        assertEquals(DataSource.toDataSource(file.getPath()), players.get(0).getDataSource());

        // Product 601's video was never downloaded; its toast is checked with no await, and the
        // player count staying at 1 shows nothing new was created.
        start((String) row("products", "id", 601).get("videoId"));
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, players.size());
    }

    /** the media player has started (a shown seek bar's animation moves Robolectric's clock on to the video's end) */
    private boolean played(int index) {
        // The index picks which created player to check, and the test fails if that many players
        // do not exist yet.
        return players.size() > index && (players.get(index).getState() == ShadowMediaPlayer.State.STARTED
                || players.get(index).getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
    }

    private AliVideoPlayActivity start(String vid) {
        // Each call starts a new activity, so a test can open the screen several times in a row.
        Intent intent = new Intent(app, AliVideoPlayActivity.class).putExtra(AliVideoPlayActivity.VIDEO_ID, vid);
        return Robolectric.buildActivity(AliVideoPlayActivity.class, intent).setup().get();
    }

    private static Map<String, Object> row(String table, String field, Object value) {
        for (Map<String, Object> row : StandIn.table(table)) {
            // Values are compared as strings after dropping a trailing ".0", so a stored 501.0
            // becomes "501" and matches 501.
            if (String.valueOf(value).equals(String.valueOf(row.get(field)).replaceFirst("\\.0$", ""))) {
                return row;
            }
        }
        // A missing row fails the test with the table, field and value named.
        throw new AssertionError("no " + field + " " + value + " in " + table);
    }
}
