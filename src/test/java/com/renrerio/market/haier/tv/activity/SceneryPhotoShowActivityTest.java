package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.Music.HttpProxyCacheUtil;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.StandIn;

/** The photo walls: the hub's user photo wall (walls in order, next wall, music) and the store's slideshow. */
@RunWith(RobolectricTestRunner.class)
public class SceneryPhotoShowActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
    }

    @Test
    public void theWallsShowInTheirOrderWithTheirMusic() {
        registerMusic((String) StandIn.table("photo_walls").get(0).get("music"));
        SceneryPhotoShowActivity walls = Robolectric.setupActivity(SceneryPhotoShowActivity.class);
        TextView name = walls.findViewById(R.id.tv_scenery_name);
        StandIn.await("the walls", () -> "用户作品".equals(name.getText().toString()));

        XUtilsClick.click(walls.findViewById(R.id.ll_sceneryshow_next));
        assertEquals("精品实景", name.getText().toString());
        // the store wall is stopped: after the second wall comes the first again
        XUtilsClick.click(walls.findViewById(R.id.ll_sceneryshow_next));
        assertEquals("用户作品", name.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MediaPlayer player = ReflectionHelpers.getField(walls, "mMediaPlayer");
        assertTrue(player.isPlaying());
    }

    @Test
    public void theStoreSlideshowPagesThroughItsPictures() {
        registerMusic((String) StandIn.table("shop_photo_walls").get(0).get("music"));
        SceneryPhotoWallActivity wall = Robolectric.setupActivity(SceneryPhotoWallActivity.class);
        ViewPager banner = wall.findViewById(R.id.banner_scenery_wall);
        StandIn.await("the slideshow", () -> banner.getAdapter() != null);
        List<?> pictures = (List<?>) ((Map<?, ?>) StandIn.table("shop_photo_walls").get(0)).get("imgs");
        // the pictures with a copy of the last before and of the first after them, for the endless loop
        assertEquals(pictures.size() + 2, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, banner.getCurrentItem());
    }

    @Test
    public void aSlideshowLeftBeforeItsAnswerStaysClosed() {
        // a store wall with its music but no backdrop or pictures yet
        Map<String, Object> wall = new HashMap<>(StandIn.table("shop_photo_walls").get(0));
        wall.remove("backdrop");
        wall.put("imgs", new ArrayList<>());
        StandIn.table("shop_photo_walls", new ArrayList<>(Collections.singletonList(wall)));
        registerMusic((String) wall.get("music"));
        BaseReply[] reply = new BaseReply[1];
        JSHRequests.getSceneryPhotoShowWall(JSHApplication.mApp, (code, status, answer) -> reply[0] = answer, 100, "r1", "");
        StandIn.await("the store wall", () -> reply[0] != null);

        ActivityController<SceneryPhotoWallActivity> left = Robolectric.buildActivity(SceneryPhotoWallActivity.class).setup();
        MediaPlayer player = ReflectionHelpers.getField(left.get(), "mMediaPlayer");
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);   // as a device's player
        left.pause().stop().destroy();
        // its request is answered after the screen closed: the released player is left alone
        left.get().onLoadData(100, 1000, reply[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /** the player's media: the music's address, or the file it was cached in (HttpProxyCacheUtil) once downloaded */
    private static void registerMusic(String url) {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        File cacheDir = ReflectionHelpers.getField(HttpProxyCacheUtil.getAudioProxy(), "cacheDir");
        File cached = new File(cacheDir, JSHUtils.generalFileName(url));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), info);
    }
}
