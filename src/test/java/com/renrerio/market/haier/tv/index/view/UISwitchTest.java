/*
 * Calls each static route of UISwitch from a plain activity and checks which screen it started and
 * with which extras. Robolectric's shadow application records each started intent. Each route is
 * followed by routed(), which takes that intent, checks its target class, starts the target with
 * it to prove it stays open, and destroys it again. The caller activity and any home activity a
 * test builds are kept in opened, so the after-hook can close them. The after-hook also resets
 * StandIn and clears sticky EventBus events, so no state reaches the next test.
 */
package com.renrerio.market.haier.tv.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.activity.ChannelDetailActivity;
import com.renrerio.market.haier.tv.activity.CuffingMainActivity;
import com.renrerio.market.haier.tv.activity.CustomPadMainActivity;
import com.renrerio.market.haier.tv.activity.DownloadManageActivity;
import com.renrerio.market.haier.tv.activity.NewSceneryAddActivity;
import com.renrerio.market.haier.tv.activity.NewsDetailActivity;
import com.renrerio.market.haier.tv.activity.NewsListActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.activity.RealSeeListActivity;
import com.renrerio.market.haier.tv.activity.SceneryCategoryActivity;
import com.renrerio.market.haier.tv.activity.SceneryPhotoWallActivity;
import com.renrerio.market.haier.tv.activity.SearchActivity;
import com.renrerio.market.haier.tv.activity.SearchForPadActivity;
import com.renrerio.market.haier.tv.activity.syn.SynProductDetailActivity;
import com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionActivity;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionDetailsActivity;
import com.renrerio.market.haier.tv.topsell.VideoPlayActivity;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.bean.CuffingCateBean;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.SceneryClassbean;
import com.renrerio.market.lib.bean.ScreenAdBean;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.StandIn;

/** Every route of the home's router opens its screen, with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class UISwitchTest {

    /**
     * Every check reads started intents through this application's shadow, including the ones the
     * caller activity starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the screens that outlive one route (the caller, a home activity); routed() destroys
     * the screens it opens itself, so they are never added here.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Null until caller() first runs, so a test that never routes from a plain activity builds
     * none.
     */
    private Activity caller;

    @Before
    public void activatedTerminal() {
        // Reset comes before activate, so the terminal is activated against fresh backend data
        // rather than rows left by an earlier test.
        StandIn.reset();
        StandIn.activate(app);
    }

    @After
    public void closeScreens() {
        // Each kept screen goes through pause, stop and destroy in that order, the same order a
        // real teardown follows.
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
        StandIn.reset();
        // EventBus.getDefault() is a process-wide singleton, so sticky events posted in one test
        // would otherwise be delivered to the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** the screen the routes are called from, as the home's tabs and adapters call them with their activity */
    private Activity caller() {
        // Only one caller is built per test, so every route in a test starts from the same
        // activity and its intents queue up in order.
        if (caller == null) {
            // setup() runs the activity through create, start, resume and visible, so routes see a
            // fully started caller.
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            opened.add(controller);
            caller = controller.get();
        }
        return caller;
    }

    /** the screen the route asked for, started with the route's intent */
    private Intent routed(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue. Every route call must
        // therefore be matched by exactly one routed() before the next route, or the next check
        // would read a stale intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Starting the target with the very intent the route built checks that the extras are ones
        // the screen accepts.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // A screen that calls finish() while it is being set up, for example because it rejects
        // its extras, fails here.
        assertFalse(screen.getSimpleName() + " closed at once", controller.get().isFinishing());
        // what the screen then loads and shows is its own area's test
        controller.pause().stop().destroy();
        return intent;
    }

    /**
     * Fills every field any ad route reads, so a single builder serves all link types and only
     * linkType differs. The expected values follow from it: itemId 502 becomes PRODUCT_ID for "P",
     * infoId 801 becomes the news id for "L", content goes to the web view for "A", and outLinkUrl
     * becomes URL for "C".
     */
    private static ShopAdPagerEntity.ListBean ad(String linkType) {
        ShopAdPagerEntity.ListBean ad = new ShopAdPagerEntity.ListBean();
        ad.linkType = linkType;
        ad.title = "卡萨帝冰箱新品";
        ad.adImageUrl = "https://img.example/files/home/banner.png";
        ad.itemId = 502;
        ad.infoId = 801;
        ad.content = "<p>到店即送精美礼品</p>";
        ad.outLinkUrl = "https://m.shop.example/tv-marketing/activity";
        return ad;
    }

    @Test
    public void adsOpenTheProductTheNewsThePageOrTheLinkByTheirLinkType() {
        // A banner with link type "P" opens the product by itemId and carries the title as
        // PRODUCT_NAME.
        UISwitch.toFeatureBanner(caller(), ad("P"));
        Intent product = routed(ProductDetailNewActivity.class);
        assertEquals(502, product.getIntExtra("PRODUCT_ID", 0));
        assertEquals("卡萨帝冰箱新品", product.getStringExtra("PRODUCT_NAME"));

        // The same ad routed through toFeatureAd picks its screen by link type: news detail,
        // landscape web view, or WebActivity.
        UISwitch.toFeatureAd(caller(), ad("L"));
        assertEquals(801, routed(NewsDetailActivity.class).getIntExtra("id", 0));
        UISwitch.toFeatureAd(caller(), ad("A"));
        assertEquals("<p>到店即送精美礼品</p>", routed(CommonLandscapeWebViewActivity.class).getStringExtra("content"));
        UISwitch.toFeatureAd(caller(), ad("C"));
        assertEquals("https://m.shop.example/tv-marketing/activity", routed(WebActivity.class).getStringExtra("URL"));
    }

    @Test
    public void theOpeningAdHandedToTheHomeIsShownFirst() {
        // This ad carries only an infoId, and 501 arrives as PRODUCT_ID, so for the opening ad the
        // product id comes from infoId.
        ScreenAdBean screenAd = new ScreenAdBean();
        screenAd.setLinkType("P");
        screenAd.setInfoId(501);
        screenAd.setInfoTitle("海尔 BCD-470WGHTD 十字对开门冰箱");
        ActivityController<TvMainActivity> home = Robolectric.buildActivity(TvMainActivity.class,
                new Intent(app, TvMainActivity.class).putExtra("screenAd", screenAd)).setup();
        // Added so the after-hook destroys the home; routed() reads the product intent that the
        // home started by itself during setup.
        opened.add(home);
        assertEquals(501, routed(ProductDetailNewActivity.class).getIntExtra("PRODUCT_ID", 0));
    }

    /**
     * Only the name is set, because the tool route chooses its screen by toolName alone.
     */
    private static TerminalStyleEntity.TvCommonToolsDtosBean tool(String name) {
        TerminalStyleEntity.TvCommonToolsDtosBean tool = new TerminalStyleEntity.TvCommonToolsDtosBean();
        tool.toolName = name;
        return tool;
    }

    @Test
    public void toolsOpenTheirScreensByName() {
        UISwitch.toCommTool(caller(), tool("短视频"));
        routed(ShortVideoListActivity.class);
        UISwitch.toCommTool(caller(), tool("推荐视频"));
        routed(VideoPlayActivity.class);
        UISwitch.toCommTool(caller(), tool("品牌资讯"));
        routed(NewsListActivity.class);
        UISwitch.toCommTool(caller(), tool("实景案例"));
        routed(SceneryCategoryActivity.class);
        UISwitch.toCommTool(caller(), tool("素材库"));
        // The last name starts no screen, so the queue is empty after the four routed() calls have
        // drained it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void productAndNewsRoutes() {
        ChannelInfo channel = new ChannelInfo();
        channel.setChannelId(11);
        channel.setType(0);
        channel.setChannelName("冰箱");
        UISwitch.toChannelInfo(caller(), channel);
        Intent channelIntent = routed(ChannelDetailActivity.class);
        assertEquals(11, channelIntent.getIntExtra("CHANNEL_ID", 0));

        InformationInfo info = new InformationInfo();
        info.setId(802);
        info.setTitle("以旧换新补贴说明");
        UISwitch.toBrandInfo(caller(), info);
        assertEquals(802, routed(NewsDetailActivity.class).getIntExtra("id", 0));
        // The id is passed as the string "803" and arrives as the int extra 803, so the route
        // parses it.
        UISwitch.toVideoView(caller(), "803");
        assertEquals(803, routed(NewsDetailActivity.class).getIntExtra("id", 0));
        // The URL passed in comes out unchanged under AliVideoPlayActivity.VIDEO_URL.
        UISwitch.toBrandInfo2(caller(), "https://media.example/files/home/brand.mp4", "海尔品牌故事", 0);
        assertEquals("https://media.example/files/home/brand.mp4",
                routed(AliVideoPlayActivity.class).getStringExtra(AliVideoPlayActivity.VIDEO_URL));

        // With default qualifiers the search route opens the pad search screen; the television
        // test below expects the other one.
        UISwitch.toSearch(caller());
        routed(SearchForPadActivity.class);
        UISwitch.toDownActivity(caller());
        routed(DownloadManageActivity.class);
        // The string "501" arrives as the int extra itemID 501.
        UISwitch.toLiveActionEdit(caller(), "501");
        assertEquals(501, routed(NewSceneryAddActivity.class).getIntExtra("itemID", 0));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvSearchIsTheTvSearchScreen() {
        UISwitch.toSearch(caller());
        routed(SearchActivity.class);
    }

    @Test
    public void sceneRoutes() {
        UISwitch.toRealActivity(caller());
        routed(SceneryCategoryActivity.class);
        UISwitch.toRealSeeViewActivity(caller());
        routed(SceneryPhotoWallActivity.class);

        // Built through Gson from JSON, so the id and type fields are set without setters; type
        // "5" comes out as the string extra TYPE_ID.
        SceneryClassbean sceneryClass = new Gson().fromJson("{\"id\": \"5\", \"type\": \"5\"}", SceneryClassbean.class);
        UISwitch.toRealDetail(caller(), sceneryClass);
        assertEquals("5", routed(RealSeeListActivity.class).getStringExtra("TYPE_ID"));
    }

    @Test
    public void suiteSynAndExperienceRoutes() {
        // Built the same way; id 1 arrives as the int extra cateID.
        CuffingCateBean category = new Gson().fromJson("{\"id\": 1, \"name\": \"智慧客厅\"}", CuffingCateBean.class);
        UISwitch.toIntelligenFamilyDetail(caller(), category);
        assertEquals(1, routed(CuffingMainActivity.class).getIntExtra("cateID", 0));

        UISwitch.toPadActivity(caller());
        routed(CustomPadMainActivity.class);

        // Of the five strings, the third ("501") is the one that arrives as PRODUCT_ID.
        UISwitch.toSceneProductDetailActivity(caller(), "SKU", "4999", "501", "S0532001", "MD01");
        assertEquals("501", routed(SynProductDetailActivity.class).getStringExtra("PRODUCT_ID"));

        UISwitch.toYxScene(caller(), "YX_LIVING");
        assertEquals("YX_LIVING", routed(YxSelectionActivity.class).getStringExtra("typeCode"));
        YxSelectionInfoBean selection = new YxSelectionInfoBean();
        // A one-element list with position 0 arrives as a serializable dataList of size 1.
        UISwitch.toYxDetails(caller(), 0, Arrays.asList(selection));
        assertEquals(1, ((List<?>) routed(YxSelectionDetailsActivity.class).getSerializableExtra("dataList")).size());
    }
}
