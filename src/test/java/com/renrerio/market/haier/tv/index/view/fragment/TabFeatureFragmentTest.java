/*
 * Exercises the featured tab on a real home. startFeatured builds TvMainActivity, drains every
 * service the shadow application recorded as started, runs only GetHomeAdService synchronously and
 * returns the view of the fragment that getInstance gives. Helpers count the banner pages, lay a
 * RecyclerView out at 1920 by 1080 so its holders exist, click a child inside a holder, and
 * collect tool names from the adapter. The After method destroys the home, resets StandIn and
 * clears sticky EventBus events, so no test sees another's state.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.NewsDetailActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.index.view.adapter.FeatureToolAdapter;
import com.renrerio.market.haier.tv.service.GetHomeAdService;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The featured tab: banners and ads that GetHomeAdService gathers, the terminal style's tools, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class TabFeatureFragmentTest {

    /**
     * The Robolectric application, used both to activate StandIn and to read the services and
     * activities it records as started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so closeHome can tear down the last home built; it stays null when a test never starts
     * one.
     */
    private ActivityController<TvMainActivity> controller;

    @Before
    public void activatedTerminal() {
        StandIn.reset();
        StandIn.activate(app);
    }

    @After
    public void closeHome() {
        if (controller != null) {
            // Steps through pause, stop and destroy in lifecycle order. The cap test destroys its
            // first home itself and then reassigns controller, so only its second home is torn
            // down here.
            controller.pause().stop().destroy();
        }
        StandIn.reset();
        // Sticky events stay in the default bus after the activity is gone, so they are cleared
        // before the next test's home.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** starts the home as WelcomeActivity does and runs the ad service it starts */
    private View startFeatured() {
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        Intent service;
        // Loops until getNextStartedService returns null, which consumes every recorded start;
        // services other than GetHomeAdService are taken off the list but not run.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (GetHomeAdService.class.getName().equals(service.getComponent().getClassName())) {
                // Calling create and then handleIntent runs the IntentService body on the test
                // thread, so its results are in place without a worker thread.
                Robolectric.buildIntentService(GetHomeAdService.class, service).create().handleIntent();
            }
        }
        return TabFeatureFragment.getInstance().getView();
    }

    private static int bannerPages(View tab) {
        ViewPager pager = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        // Subtracts two from the adapter count, which counts one extra page at each end. With four
        // banners the adapter reports 6, and this returns 4. A missing or empty adapter counts as
        // 0 pages.
        return pager.getAdapter() == null || pager.getAdapter().getCount() == 0 ? 0 : pager.getAdapter().getCount() - 2;
    }

    private static RecyclerView list(View tab, int id) {
        RecyclerView list = tab.findViewById(id);
        // A fixed EXACTLY 1920 by 1080 measure and layout makes the RecyclerView bind holders, and
        // findViewHolderForAdapterPosition returns null without them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        return list;
    }

    private static void click(RecyclerView list, int position, int id) {
        // Throws a NullPointerException when the position has no bound holder, so the list must be
        // laid out after its data arrives.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static List<String> tools(View tab) {
        List<String> names = new ArrayList<>();
        RecyclerView tools = tab.findViewById(R.id.rv_feature_tool);
        // Reads the adapter's data rather than the item views, so tools that are not laid out are
        // still named.
        for (TerminalStyleEntity.TvCommonToolsDtosBean tool : ((FeatureToolAdapter) tools.getAdapter()).getDatas()) {
            names.add(tool.toolName);
        }
        return names;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void featuredTabShowsBannersAdsAndToolsAndOpensWhatTheyLinkTo() {
        View tab = startFeatured();
        RecyclerView ads = list(tab, R.id.rv_feature_ad);
        // banners: the platform's active ones, then the shop's (wheelAdvertisement 0); ads: the rest (1)
        StandIn.await("the banners and ads", () -> bannerPages(tab) == 4 && ads.getAdapter().getItemCount() == 3);
        // With the default configuration there are five tools in this order; the television test
        // expects a different set.
        assertEquals(Arrays.asList("短视频", "推荐视频", "品牌资讯", "实景案例", "素材库"), tools(tab));

        // No paging happens first, so the click is expected to open the first banner's link, a
        // product.
        tab.findViewById(R.id.banner).performClick();
        Intent product = nextStarted();
        assertEquals(ProductDetailNewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(501, product.getIntExtra("PRODUCT_ID", 0));

        // Laid out again because the first layout ran before the ads arrived and bound no holders
        // for them.
        list(tab, R.id.rv_feature_ad);
        // Position 1 is the second ad, which is expected to be a news link with id 801.
        click(ads, 1, R.id.riv_ad);
        Intent news = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(801, news.getIntExtra("id", 0));

        // The first tool, 短视频, opens the short video list.
        click(list(tab, R.id.rv_feature_tool), 0, R.id.riv_tool);
        assertEquals(ShortVideoListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvLeavesOutThePadOnlyTools() {
        // Under the television qualifier, 短视频 and 素材库 are dropped and 门店大屏 appears, so the tool
        // set depends on the device type.
        View tab = startFeatured();

        StandIn.await("the tools", () -> !tools(tab).isEmpty());
        assertEquals(Arrays.asList("推荐视频", "品牌资讯", "实景案例", "门店大屏"), tools(tab));
    }

    @Test
    public void atMostThreePlatformAndTwoShopBannersElseTheDefaultPicture() {
        List<Map<String, Object>> platform = new ArrayList<>();
        List<Map<String, Object>> shop = new ArrayList<>();
        // Four platform rows and four shop rows carrying memberId 1001, all active and marked for
        // the banner, so each source has more rows than it can show.
        for (int i = 1; i <= 4; i++) {
            platform.add(banner(100 + i, null));
            shop.add(banner(200 + i, 1001));
        }
        StandIn.table("plat_ads", platform);
        StandIn.table("shop_ads", shop);
        View five = startFeatured();
        // Five pages means three platform banners plus two shop banners, so one platform row and
        // two shop rows are left out.
        StandIn.await("five banners", () -> bannerPages(five) == 5);
        // This home is destroyed here so that the next startFeatured builds a new one; closeHome
        // later tears down only that second home.
        controller.pause().stop().destroy();

        // no ads at all: the terminal's default picture
        StandIn.table("plat_ads", new ArrayList<>());
        StandIn.table("shop_ads", new ArrayList<>());
        View one = startFeatured();
        // With both tables empty, the banner still shows one page.
        StandIn.await("the default banner", () -> bannerPages(one) == 1);
    }

    /**
     * Builds one ad row in insertion order. memberId is put only when it is given, so platform
     * rows lack the key instead of holding null.
     */
    private static Map<String, Object> banner(int id, Integer memberId) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", id);
        ad.put("title", "广告" + id);
        ad.put("adImageUrl", "https://img.example/files/home/banner.png");
        // Every row shares linkType P and itemId 502; only the id and the title differ between
        // rows.
        ad.put("linkType", "P");
        ad.put("itemId", 502);
        ad.put("wheelAdvertisement", 0);
        ad.put("adStatus", "active");
        if (memberId != null) {
            ad.put("memberId", memberId);
        }
        return ad;
    }
}
