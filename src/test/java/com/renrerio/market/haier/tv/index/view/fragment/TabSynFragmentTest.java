/*
 * Covers the Syn tab from the home's navigation down to the links it opens. Before each test,
 * StandIn is reset and activated and a store site code is stored with Configurations; after each
 * test, StandIn and sticky EventBus events are cleared. The main test finds the tab by its
 * navigation nick and opens it. It then checks the sections, their child sections, the empty note,
 * two ad cards and the VR page URL built from a simulated location. Other tests cover the tab's
 * absence for an unlisted seller and on a TV, error replies, and a refused VR link.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.SynSceneListActivity;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.index.view.adapter.NavigationAdapter;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.utils.Configurations;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.StandIn;

/**
 * The home's 三翼鸟 (Syn) tab: shown on a pad whose seller the backend admits to the Syn channel, it lists the scene
 * sections of channel 3 and the platform ads, opens a child section's scene list, an ad's image and the store's VR
 * (真看) page in the H5 container.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSynFragmentTest {

    /**
     * JSHApplication.mApp serves as the one context for StandIn, Configurations, permissions and
     * the location service.
     */
    private final JSHApplication app = JSHApplication.mApp;

    @Before
    public void activatedTerminalOfAStore() {
        StandIn.reset();
        StandIn.activate(app);
        // the store site chosen for the auth code (EmpowerSelectRelatedHelper leaves its code so)
        Configurations.setSiteCodeAuth(app, "MD0532001");
    }

    @After
    public void tearDown() {
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theHomeOpensTheSynTabWithTheSectionsAdsAndLinks() {
        ActivityController<TvMainActivity> controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = controller.get();
        RecyclerView nav = home.findViewById(R.id.recycler_view_main);
        StandIn.await("the home's tabs", () -> nav.getAdapter().getItemCount() > 0);
        // Finds the tab by nick rather than by a fixed position; -1 means the tab is not offered,
        // and the next assert then fails.
        int synTab = navigationNicks(nav).indexOf("三翼鸟场景");
        assertTrue(synTab >= 0);
        // The navigation list needs a layout before findViewHolderForAdapterPosition can return
        // the tab's holder.
        layout(nav);
        nav.findViewHolderForAdapterPosition(synTab).itemView.findViewById(R.id.iv_bg).performClick();

        TabSynFragment tab = TabSynFragment.getInstance();
        // The fragment's view stays null until the fragment is created, so the test waits for it
        // before looking up the lists.
        StandIn.await("the Syn tab", () -> tab.getView() != null);
        RecyclerView sections = tab.getView().findViewById(R.id.rv_syn_section);
        RecyclerView children = tab.getView().findViewById(R.id.rv_syn_child_section);
        StandIn.await("the sections of channel 3", () -> sections.getAdapter().getItemCount() > 0);
        // Channel 3 is expected to give exactly three sections.
        assertEquals(3, sections.getAdapter().getItemCount());
        layout(sections);
        // firstText returns the first TextView met depth first, so the section title must come
        // before any other text in the item layout.
        assertEquals("全屋场景", firstText(sections.findViewHolderForAdapterPosition(0).itemView));
        // the first section is chosen: its child sections
        assertEquals(2, children.getAdapter().getItemCount());
        // a section without children shows the empty note
        sections.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The third section has no children, so the empty note shows; choosing the first section
        // again hides it.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ll_sceneryplot_nodata).getVisibility());
        sections.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ll_sceneryplot_nodata).getVisibility());
        layout(children);
        // The second child section opens its scene list with childSectionId 12 stored as a long,
        // so getLongExtra must be used to read it.
        children.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent sceneList = shadowOf(home).getNextStartedActivity();
        assertEquals(SynSceneListActivity.class.getName(), sceneList.getComponent().getClassName());
        assertEquals(12L, sceneList.getLongExtra("childSectionId", 0));

        // two platform ads: two cards, the image of one opens full page
        StandIn.await("the platform ads", () -> tab.getView().findViewById(R.id.cv_syn_ad2).getVisibility() == View.VISIBLE);
        assertEquals("三翼鸟智慧阳台 焕新季", ((TextView) tab.getView().findViewById(R.id.tv_syn_ad1_title)).getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.cv_syn_ad3).getVisibility());
        tab.getView().findViewById(R.id.cv_syn_ad1).performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonLandscapeWebViewActivity.class.getName(), ad.getComponent().getClassName());
        // The ad opens as HTML content in the landscape web view, checked through the img src
        // attribute that holds the ad image.
        assertTrue(ad.getStringExtra("content").contains("src=\"https://www.market-api.example/files/syn/ad.png\""));

        // the store's VR page, for where the pad is
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(location());
        tab.getView().findViewById(R.id.iv_goto_real_see).performClick();
        // peekNextStartedActivity leaves the intent in place, so the next line can take it.
        StandIn.await("the VR page", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent vr = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonLandscapeWebViewActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("https://m.market.example/tv-marketing/realsee/S0532001?longitude=120.38&latitude=36.07",
                vr.getStringExtra("url"));
        // the home's tabs are single instances: closing the home frees them for the next one
        controller.pause().stop().destroy();
    }

    @Test
    public void noSynTabForASellerOutsideTheSynChannelNorOnATv() {
        // An empty syn_channel_sellers table leaves no seller admitted to the channel.
        StandIn.table("syn_channel_sellers", new ArrayList<>());
        assertFalse(homeTabs().contains("三翼鸟场景"));
        // Resetting restores the default tables, so in the TV case only the qualifier keeps the
        // tab out, not the seller table.
        StandIn.reset();
        // The plus sign adds television to the current qualifiers, and only homes built after this
        // call use it.
        RuntimeEnvironment.setQualifiers("+television");
        List<String> tvTabs = homeTabs();
        // 产品分类 being present shows that the TV home did load its tabs, so the missing Syn tab is
        // not just an empty list.
        assertTrue(tvTabs.contains("产品分类"));
        assertFalse(tvTabs.contains("三翼鸟场景"));
    }

    @Test
    public void anErrorReplyHidesTheSectionsAndAds() {
        // The maintenance entry is set before the fragment exists, so its first requests get the
        // error reply.
        StandIn.maintenance("cloud-app", "2030-01-01 00:00:00");
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        TabSynFragment tab = new TabSynFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        StandIn.await("the refused requests", () -> tab.getView().findViewById(R.id.lv_syn_section).getVisibility() == View.GONE
                && tab.getView().findViewById(R.id.rl_syn_ad_entry).getVisibility() == View.GONE);
    }

    @Test
    public void theVrPageNeedsTheLocationAndAStoreWithAVrPage() {
        // setUp grants no location permission, so the first click below runs without location
        // access.
        FragmentActivity home = Robolectric.setupActivity(FragmentActivity.class);
        TabSynFragment tab = new TabSynFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);

        // no location permission, location off: the person is sent to the location settings
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tab.getView().findViewById(R.id.iv_goto_real_see).performClick();
        StandIn.await("the location refused", () -> shadowOf(home).peekNextStartedActivity() != null);
        // Taking the settings intent here empties the started list, so the null check at the end
        // sees only starts from the second click.
        assertEquals("请打开您设备的定位服务", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // located, but the store has no VR page
        Configurations.setSiteCodeAuth(app, "MD0531009");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(location());
        tab.getView().findViewById(R.id.iv_goto_real_see).performClick();
        // String.valueOf turns a null toast text into the text null, so the comparison still works
        // while no toast has appeared.
        StandIn.await("the refused VR link", () -> "获取链接失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused link starts no activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Builds a home, waits for its navigation, copies the nicks and destroys the home again, so
     * each call uses its own home.
     */
    private static List<String> homeTabs() {
        ActivityController<TvMainActivity> controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        RecyclerView nav = controller.get().findViewById(R.id.recycler_view_main);
        StandIn.await("the home's tabs", () -> nav.getAdapter().getItemCount() > 0);
        List<String> tabs = navigationNicks(nav);
        controller.pause().stop().destroy();
        return tabs;
    }

    /**
     * A GPS fix at latitude 36.07 and longitude 120.38, the same values the expected VR URL
     * carries.
     */
    private static Location location() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.07);
        here.setLongitude(120.38);
        return here;
    }

    private static List<String> navigationNicks(RecyclerView nav) {
        List<String> nicks = new ArrayList<>();
        for (Object item : ((NavigationAdapter) nav.getAdapter()).getDatas()) {
            // Each adapter item is cast to TvNavigationSetDtosBean, so any other item type throws
            // ClassCastException.
            nicks.add(((TerminalStyleEntity.TvNavigationSetDtosBean) item).navigationNick);
        }
        return nicks;
    }

    /**
     * Returns the text of the first TextView found depth first, even an empty one, or null when
     * the tree holds no TextView.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * An EXACTLY 1920 by 1080 measure and layout gives a list a fixed screen size, so it binds
     * holders for the positions that fit.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 1080);
    }
}
