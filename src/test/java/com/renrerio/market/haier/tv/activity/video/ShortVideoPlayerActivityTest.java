/*
 * Drives the short-video flow under Robolectric. Each test opens classify 11's list through a deep
 * link, clicks its first item and builds the player from the intent that click started. setUp
 * resets and activates StandIn on the application and registers every vod_videos play URL with
 * ShadowMediaPlayer at DURATION ms. It also gives the active network Wi-Fi with internet, so the
 * player starts without asking. The create listener fills players in creation order, and the tests
 * read it to see which URL played and how far. What the app sends back is checked in StandIn's
 * tables after waiting on their row counts.
 */
package com.renrerio.market.haier.tv.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The short-video player a listed video opens: it plays the VOD video and records the member's browsing. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayerActivityTest {
    /** the media's length here (ms): the seek bar's animation moves Robolectric's clock on, so each video plays to
     *  its end within one idle of the main looper; short, so that this goes quickly */
    private static final int DURATION = 200;
    /**
     * Shadows of each MediaPlayer the app creates, appended by the create listener in setUp: index
     * 0 is the first video played and index 1 the one after it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset runs before activate, so each test starts from the same StandIn state whatever the
        // previous test left.
        StandIn.reset();
        StandIn.activate(app);
        // Registered before any activity is built, so the first player the app creates is already
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (Map<String, Object> video : StandIn.table("vod_videos")) {
            // Each row's playURL gets a MediaInfo of DURATION ms with a preparation delay of 0, so
            // every listed video has a known length when the app sets it as a data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) video.get("playURL")),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        // Wi-Fi with internet on the active network is the default here. The mobile-data test
        // overwrites it with cellular to bring up the confirm prompt, so the other tests play
        // straight away.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @Test
    public void aListedVideoPlaysItsVodVideoThenTheNextAndTheBrowsingIsRecorded() {
        openPlayer();
        // Two or more players means the first video finished and the next one started; the
        // assertions below read both of them.
        StandIn.await("the next video", () -> players.size() >= 2);
        // classify 11 lists short video 501 (VOD video a1b2…) then 502 (VOD video 0123…)
        assertEquals(DataSource.toDataSource(playUrl("a1b2c3d4e5f60718293a4b5c6d7e8f90")), players.get(0).getDataSource());
        assertTrue(players.get(0).getCurrentPositionRaw() >= DURATION);   // played to its end
        assertEquals(DataSource.toDataSource(playUrl("0123456789abcdef0123456789abcdef")), players.get(1).getDataSource());

        // One row is expected per video played. The first row is checked in full, and the second
        // only for its id.
        StandIn.await("the browsing recorded", () -> StandIn.table("short_video_browse_history").size() >= 2);
        Map<String, Object> first = StandIn.table("short_video_browse_history").get(0);
        assertEquals(501L, first.get("shortVideoId"));
        assertEquals(StandIn.SID, first.get("unionId"));
        // endFlag TRUE on the first row agrees with the first player having reached DURATION.
        assertEquals(Boolean.TRUE, first.get("endFlag"));
        assertEquals(502L, StandIn.table("short_video_browse_history").get(1).get("shortVideoId"));
    }

    @Test
    public void aSharedVideoGetsAShortLinkAndTheShareIsRecorded() {
        ShortVideoPlayerActivity player = openPlayer();
        // The share button opens a dialog, and the friend entry in it is what starts the short
        // link and the share record.
        player.findViewById(R.id.ll_share_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_product_share_friend).performClick();

        StandIn.await("the share recorded", () -> !StandIn.table("short_video_share_history").isEmpty());
        Map<String, Object> share = StandIn.table("short_video_share_history").get(0);
        assertEquals(501L, share.get("shortVideoId"));
        assertEquals(StandIn.SID, share.get("unionId"));
        String sharedUrl = (String) share.get("shareUrl");
        // Only the prefix is compared, because the shareId value that follows varies; the
        // video=501 in it ties the link to the first listed video.
        assertTrue(sharedUrl, sharedUrl.startsWith("https://shop.example/h5/pages/video/short-video-detail/short-video-detail?video=501&shareId="));
        // the short link the share carries was made for that page
        assertEquals(sharedUrl, StandIn.table("micro_mall_links").get(0).get("linkUrl"));
        // The share ends on the same toast the home's share test waits for as its WeChat check,
        // after the link and the record are written.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataThePlayerAsksFirstAndCancellingClosesIt() {
        // Cellular replaces setUp's Wi-Fi before openPlayer, because the prompt is read right
        // after the player is built.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cellular).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);

        ShortVideoPlayerActivity player = openPlayer();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The prompt's text is compared so that this dialog is told apart from any other dialog
        // that may be the latest.
        assertEquals("当前使用数据流量，是否继续", ((TextView) ask.findViewById(R.id.tv_confirm_text)).getText().toString());
        // No player was created yet, so playback waits for the answer to the prompt.
        assertTrue(players.isEmpty());
        ask.findViewById(R.id.btn_cancel).performClick();
        assertTrue(player.isFinishing());
        // Still no player after cancelling: finishing the activity does not start playback.
        assertTrue(players.isEmpty());
    }

    /** opens the player from classify 11's list, on its first video, as a click on the list does */
    private ShortVideoPlayerActivity openPlayer() {
        // The deep link opens the list screen for classify 11, the way the app's own link handling
        // enters it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ylhmarket://shortvideo?classifyId=11"));
        ShortVideoListActivity list = Robolectric.buildActivity(ShortVideoListActivity.class, link).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_video_list);
        // The adapter is only set once classify 11's data has arrived. Two children means both
        // listed videos, 501 and 502, have views.
        StandIn.await("classify 11's videos", () -> pager.getAdapter() != null && items(pager).getChildCount() == 2);
        // Child 0 is short video 501, the first one the other tests expect to play.
        items(pager).getChildAt(0).performClick();
        // Robolectric only records the intent the click started, so the player is built from it
        // here with the same extras.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ShortVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());

        ShortVideoPlayerActivity player = Robolectric.buildActivity(ShortVideoPlayerActivity.class, intent).setup().get();
        // 200 ms equals DURATION, so work posted up to one video's length runs before the tests
        // look at players or dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return player;
    }

    /**
     * Returns the RecyclerView of the fragment on the pager's current page after measuring and
     * laying it out by hand at an exact 1080 by 20000 px. The tall height leaves room for every
     * item to get a child view, which getChildCount and getChildAt in openPlayer rely on.
     */
    private static RecyclerView items(ViewPager pager) {
        FragmentShortVideoList fragment = (FragmentShortVideoList) pager.getAdapter()
                .instantiateItem(pager, pager.getCurrentItem());
        RecyclerView list = fragment.getView().findViewById(R.id.rv_video_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Looks up a vod_videos row by videoId and returns its playURL. A missing id throws
     * AssertionError, so the test fails at the lookup rather than comparing against null.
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
