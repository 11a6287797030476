/*
 * Exercises TvMainActivity, the home screen, under Robolectric against StandIn's tables. startHome
 * builds the home through setup and waits until the navigation adapter has items. Helpers read
 * navigation names, texts, dialogs and started intents from the home. Each test sets configuration
 * or table rows before startHome, because the home reads them while starting, and then checks the
 * header, navigation, settings, share, back and agreement paths. Before each test StandIn is reset
 * and activated. After it, the home goes through pause, stop and destroy, the static message list
 * is cleared, StandIn is reset and sticky EventBus events are removed, so no state carries into
 * the next test.
 */
package com.renrerio.market.haier.tv.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.activity.CustomPadMainActivity;
import com.renrerio.market.haier.tv.activity.DownloadManageActivity;
import com.renrerio.market.haier.tv.activity.HelperActivity;
import com.renrerio.market.haier.tv.activity.HistoryActivity;
import com.renrerio.market.haier.tv.activity.MessageCenterActivity;
import com.renrerio.market.haier.tv.activity.PlatformUpdatingActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.activity.SceneryCategoryActivity;
import com.renrerio.market.haier.tv.activity.ScreenSaverFullActivity;
import com.renrerio.market.haier.tv.activity.SearchForPadActivity;
import com.renrerio.market.haier.tv.dialog.ServiceAgreementUpgradeDialog;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.view.adapter.FeatureToolAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.NavigationAdapter;
import com.renrerio.market.haier.tv.index.view.fragment.TabCategoriesFragment;
import com.renrerio.market.haier.tv.index.view.fragment.TabFeatureFragment;
import com.renrerio.market.haier.tv.topsell.CardShowDialog;
import com.renrerio.market.haier.tv.view.ExitDialog;
import com.renrerio.market.haier.tv.view.NewVersionDialog;
import com.renrerio.market.haier.tv.view.SettingsDialog;
import com.renrerio.market.haier.tv.view.ShareWxHomeDialog;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.bean.ScreensaverProductBean;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.Consts;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.backend.StandIn;

/** The home: header, navigation from the terminal style (gated by mode, white list and seller check), its actions. */
@RunWith(RobolectricTestRunner.class)
public class TvMainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startHome and by the maintenance test, and torn down in closeHome when set. The
     * privacy test reassigns it across three homes, destroying each one before building the next.
     */
    private ActivityController<TvMainActivity> controller;

    @Before
    public void activatedTerminal() {
        StandIn.reset();
        StandIn.activate(app);
    }

    @After
    public void closeHome() {
        // Null when a test never built a home.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Consts.messageList is static and holds the home's messages once they are loaded; the
        // header test reads 2 entries from it.
        Consts.messageList = null;
        StandIn.reset();
        // Sticky events stay on the default bus across tests unless they are removed here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private TvMainActivity startHome() {
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = controller.get();
        RecyclerView nav = home.findViewById(R.id.recycler_view_main);
        // setup returns before the navigation is filled, so this wait is what makes the home ready
        // for the checks that follow.
        StandIn.await("the navigation", () -> nav.getAdapter().getItemCount() > 0);
        return home;
    }

    /**
     * Names come from the adapter's data rather than from views, so items scrolled off screen are
     * included in their order.
     */
    private static List<String> navigation(TvMainActivity home) {
        RecyclerView nav = home.findViewById(R.id.recycler_view_main);
        List<String> names = new ArrayList<>();
        for (TerminalStyleEntity.TvNavigationSetDtosBean item : ((NavigationAdapter) nav.getAdapter()).getDatas()) {
            names.add(item.navigationNick);
        }
        return names;
    }

    private static String text(TvMainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls first, because findViewHolderForAdapterPosition finds only items that have a view,
     * and the idle lets that scroll be laid out. The click goes to iv_bg inside the item. The 300
     * ms idle afterwards lets the work posted by the click run.
     */
    private static void clickNavigation(TvMainActivity home, String name) {
        RecyclerView nav = home.findViewById(R.id.recycler_view_main);
        int position = navigation(home).indexOf(name);
        nav.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        nav.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Searches the view tree depth first for a TextView whose text equals the given text exactly.
     * Views that are neither TextViews nor groups count as no match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pops the next intent started on the application, so each call consumes one start and a
     * second call returns the following one.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Opens the settings dialog from the header and asserts it is a SettingsDialog. Callers use it
     * to get a freshly shown dialog for each item.
     */
    private static Dialog settings(TvMainActivity home) {
        home.findViewById(R.id.ll_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingsDialog);
        return settings;
    }

    /**
     * Waits until an intent has been started and returns it. The array keeps the intent the lambda
     * popped, since calling nextStarted again would pop the next one.
     */
    private Intent awaitStarted(String what) {
        Intent[] started = new Intent[1];
        StandIn.await(what, () -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void padHomeShowsTheShopItsNavigationAndTheFeaturedTab() {
        // Taken before startHome, so the clock label may match either this minute or the one after
        // the home is up, in case a minute boundary passes in between.
        Date started = new Date();
        TvMainActivity home = startHome();

        // The default qualifiers give the pad list, which includes the two items the television
        // test expects to be gone.
        assertEquals(Arrays.asList("搜索", "精选", "产品分类", "智慧家庭", "品牌之窗", "实景体验", "成套定制", "实景展示",
                "线上云展厅", "场景体验"), navigation(home));
        StandIn.await("the shop name", () -> !text(home, R.id.tv_shop_name).isEmpty());
        assertEquals(companyName("1001"), text(home, R.id.tv_shop_name));
        StandIn.await("the messages", () -> text(home, R.id.tv_message).equals("消息(4)"));
        // The code line is matched whole, including its leading asterisks.
        assertTrue(shows(home.getWindow().getDecorView(), "授权码：****0001"));
        // Checked non-empty first, so the next match cannot pass on an empty device id.
        assertFalse(Configurations.getDeviceUUID(app).isEmpty());
        assertTrue(shows(home.getWindow().getDecorView(), "设备码：" + Configurations.getDeviceUUID(app)));
        SimpleDateFormat clock = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.getDefault());
        assertTrue(shows(home.getWindow().getDecorView(), clock.format(started))
                || shows(home.getWindow().getDecorView(), clock.format(new Date())));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_share_shop).getVisibility());
        // getInstance returns the shared fragment, and isAdded shows the featured tab is the one
        // attached at start.
        assertTrue(TabFeatureFragment.getInstance().isAdded());
        StandIn.await("the distribution setting", () -> GlobalUtils.memberDistSettingAndItemResult != null);
        // 0.05 comes from member_dist_settings, the row the unreadable-setting test overwrites;
        // the 1e-9 delta absorbs double rounding.
        assertEquals(0.05, GlobalUtils.memberDistSettingAndItemResult.getMemberPromtionRate(), 1e-9);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvHomeLeavesOutThePadItems() {
        TvMainActivity home = startHome();

        // Compared with the pad list, 成套定制 and 线上云展厅 are missing.
        assertEquals(Arrays.asList("搜索", "精选", "产品分类", "智慧家庭", "品牌之窗", "实景体验", "实景展示", "场景体验"),
                navigation(home));
        assertEquals(View.GONE, home.findViewById(R.id.ll_share_shop).getVisibility());
        // The messages entry is hidden through fy_message's parent, the container the header test
        // clicks.
        assertEquals(View.GONE, ((View) home.findViewById(R.id.fy_message).getParent()).getVisibility());
        StandIn.await("the community import", () -> !StandIn.table("community_es_imports").isEmpty());
        // 1001 is the same member id companyName looks up for the pad home's shop name.
        assertEquals("1001", StandIn.table("community_es_imports").get(0).get("memberId"));
    }

    @Test
    public void theWhiteListAndTheSellerCheckGateTheirItems() {
        // Both are set before startHome. With site code S0532 the list is expected to gain 三翼鸟场景,
        // and with member_apps emptied it is expected to lose 成套定制.
        Configurations.setSiteCode(app, "S0532");
        StandIn.table("member_apps", Collections.emptyList());
        TvMainActivity home = startHome();

        List<String> names = navigation(home);
        assertTrue(names.contains("三翼鸟场景"));
        assertFalse(names.contains("成套定制"));
    }

    @Test
    public void theDemoTerminalShowsNoMessagesAndNoVideoTools() {
        // Set before startHome so the home reads this serial number while starting. With it, the
        // messages entry ends hidden and the tool list keeps only three tools.
        Configurations.setSerialNumber(app, "88888800000");
        TvMainActivity home = startHome();

        View messages = (View) home.findViewById(R.id.fy_message).getParent();
        // The entry is hidden only after the messages arrive, so the wait is on the visibility
        // itself.
        StandIn.await("the messages entry hidden once the messages are in", () -> messages.getVisibility() == View.GONE);
        RecyclerView tools = TabFeatureFragment.getInstance().getView().findViewById(R.id.rv_feature_tool);
        StandIn.await("the tools", () -> tools.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (TerminalStyleEntity.TvCommonToolsDtosBean tool : ((FeatureToolAdapter) tools.getAdapter()).getDatas()) {
            names.add(tool.toolName);
        }
        assertEquals(Arrays.asList("品牌资讯", "实景案例", "素材库"), names);
    }

    @Test
    public void navigationItemsSwitchTabsOrOpenTheirScreens() {
        TvMainActivity home = startHome();

        clickNavigation(home, "产品分类");
        // The category tab is attached, and the featured fragment is no longer visible, so the
        // click switched tabs rather than starting a screen.
        assertTrue(TabCategoriesFragment.getInstance().isAdded());
        assertFalse(TabFeatureFragment.getInstance().isVisible());

        clickNavigation(home, "搜索");
        // Each remaining item starts an activity, and nextStarted pops that intent right after its
        // click, in order.
        assertEquals(SearchForPadActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickNavigation(home, "成套定制");
        assertEquals(CustomPadMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickNavigation(home, "线上云展厅");
        Intent web = nextStarted();
        assertEquals(CommonLandscapeWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The cloud hall item opens the landscape web view with its page URL as the url extra.
        assertEquals("https://m.market-host.example/tv-marketing/vrList", web.getStringExtra("url"));
    }

    @Test
    public void headerActionsOpenDownloadsScenesMessagesAndTheShopCard() {
        TvMainActivity home = startHome();
        // Waiting for the count first means the messages are in before their entry is clicked
        // below.
        StandIn.await("the messages", () -> text(home, R.id.tv_message).equals("消息(4)"));

        home.findViewById(R.id.ll_down).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        Switch online = offline.findViewById(R.id.switch_line_on_off);
        // Checking the switch turns offline mode on in Configurations at once.
        online.setChecked(true);
        assertTrue(Configurations.isOfflineMode(app));
        offline.findViewById(R.id.ll_down_alert).performClick();
        assertEquals(DownloadManageActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.findViewById(R.id.ll_real).performClick();
        assertEquals(SceneryCategoryActivity.class.getName(), nextStarted().getComponent().getClassName());

        ((View) home.findViewById(R.id.fy_message).getParent()).performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The static list the home filled is what the message center is opened with.
        assertEquals(2, Consts.messageList.size());

        home.findViewById(R.id.tv_shop_name).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CardShowDialog);
        // Clicking the shop name opens the card dialog with its card section visible.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_card_show).getVisibility());
    }

    @Test
    public void theShopIsSharedToWeChatAsTheMicroMallsMiniProgram() {
        TvMainActivity home = startHome();

        home.findViewById(R.id.ll_share_shop).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareWxHomeDialog);
        share.findViewById(R.id.ll_share_2_wx_chat).performClick();
        StandIn.await("the share link", () -> !StandIn.table("share_links").isEmpty());
        // The share link row is written before the WeChat check runs.
        assertEquals("3", StandIn.table("share_links").get(0).get("accessType"));
        // no WeChat on this device: the share stops at the app check
        StandIn.await("the WeChat check", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The share dialog is dismissed once the check has shown its toast.
        assertFalse(share.isShowing());
    }

    @Test
    public void eachSettingsItemDoesItsJobFromTheHome() {
        // Stored before startHome and shown in tv_online_time with its unit.
        Configurations.setLastOnlineTime(app, 12);
        TvMainActivity home = startHome();

        Dialog settings = settings(home);
        assertEquals("12小时", text(settings, R.id.tv_online_time));
        assertEquals("当前版本：2.0.0", text(settings, R.id.tv_version_info));
        assertEquals("开", text(settings, R.id.tv_show_screensaver));
        // One click flips the screensaver switch both on screen and in Configurations.
        settings.findViewById(R.id.ll_show_screensaver).performClick();
        assertEquals("关", text(settings, R.id.tv_show_screensaver));
        assertFalse(Configurations.showScreensaver(app));
        assertEquals("1分钟", text(settings, R.id.tv_show_screensaver_delay));
        // Four clicks step the delay from 1 to 5 minutes, stored as 5 * 60 * 1000 = 300000 ms. A
        // fifth click wraps back to 1 minute, so the steps cycle.
        for (int i = 0; i < 4; i++) {
            settings.findViewById(R.id.ll_screensaver_time).performClick();
        }
        assertEquals("5分钟", text(settings, R.id.tv_show_screensaver_delay));
        assertEquals(5 * 60 * 1000, Configurations.getShowScreensaverDelay(app));
        settings.findViewById(R.id.ll_screensaver_time).performClick();
        assertEquals("1分钟", text(settings, R.id.tv_show_screensaver_delay));

        settings.findViewById(R.id.ll_show_helper).performClick();
        assertEquals(HelperActivity.class.getName(), awaitStarted("help").getComponent().getClassName());
        // Starting help closes the settings dialog, so settings(home) reopens it for each of the
        // next items.
        assertFalse(settings.isShowing());

        settings(home).findViewById(R.id.ll_show_screensaver_now).performClick();
        Intent screensaver = awaitStarted("the screensaver");
        assertEquals(ScreenSaverFullActivity.class.getName(), screensaver.getComponent().getClassName());
        // SCREEN_SAVERS carries the posters as a serializable list, cast here without a check; 3
        // entries are expected, and the first poster's image path is compared.
        List<ScreensaverProductBean> posters = (List<ScreensaverProductBean>) screensaver.getSerializableExtra("SCREEN_SAVERS");
        assertEquals(3, posters.size());
        assertEquals("https://www.market-api.example/files/products/fridge.png", posters.get(0).getPosterImgPath());

        settings(home).findViewById(R.id.ll_reset_serial_number).performClick();
        Intent auth = awaitStarted("the auth screen");
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        // The auth screen receives the home's background image as main_bg.
        assertEquals("https://img.example/files/home/background.png", auth.getStringExtra("main_bg"));

        // the published version is this one
        settings(home).findViewById(R.id.ll_show_new_version).performClick();
        // app_versions holds nothing newer than 2.0.0 yet, so the check answers with a toast.
        StandIn.await("the version answer", () -> "您正在使用最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Copies the rows, clones the one at index 2 as id 4 with versionNum 2.1.0 and versionCode
        // 210, and writes the list back. app_versions now holds a row newer than the 2.0.0 shown
        // in settings.
        List<Map<String, Object>> versions = new ArrayList<>(StandIn.table("app_versions"));
        // The LinkedHashMap copy leaves the row at index 2 unchanged.
        Map<String, Object> newer = new LinkedHashMap<>(versions.get(2));
        newer.put("id", 4);
        newer.put("versionNum", "2.1.0");
        newer.put("versionCode", 210);
        newer.put("versionDescInfo", "新版本说明");
        versions.add(newer);
        StandIn.table("app_versions", versions);
        // Install permission is granted before the second check, so the upgrade prompt path can
        // run.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        settings = settings(home);
        settings.findViewById(R.id.ll_show_new_version).performClick();
        StandIn.await("the upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        // The settings dialog closes when the upgrade prompt opens, and the prompt shows the new
        // row's description.
        assertFalse(settings.isShowing());
        assertEquals("新版本说明", text(ShadowDialog.getLatestDialog(), R.id.tv_version_info));
    }

    @Test
    public void settingsHistoryListsTheProductsViewedAndOpensOne() {
        TvMainActivity home = startHome();

        // On the first visit browse_history is empty, so the loading dialog's text becomes the
        // no-history message. That history screen is finished before a product is viewed.
        settings(home).findViewById(R.id.ll_view_history).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, awaitStarted("the history")).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.await("no history", () -> "当前没有浏览记录".equals(text(loading, R.id.tv_loading)));
        history.finish();

        // Opening product 601 on platform 1 writes a browse_history row. The product screen is
        // torn down before history is opened again.
        Intent view = new Intent(app, ProductDetailNewActivity.class);
        view.putExtra("PRODUCT_ID", 601);
        view.putExtra("PLATFORM", "1");
        ActivityController<ProductDetailNewActivity> product = Robolectric.buildActivity(ProductDetailNewActivity.class, view).setup();
        StandIn.await("the visit recorded", () -> !StandIn.table("browse_history").isEmpty());
        product.pause().stop().destroy();

        settings(home).findViewById(R.id.ll_view_history).performClick();
        history = Robolectric.buildActivity(HistoryActivity.class, awaitStarted("the history")).setup().get();
        RecyclerView products = history.findViewById(R.id.rv_history_products);
        StandIn.await("the products viewed", () -> products.getAdapter().getItemCount() == 1);
        // Measure specs of 0 are UNSPECIFIED. The layout at 1600 by 900 and the idle give item 0 a
        // view holder to click.
        products.measure(0, 0);
        products.layout(0, 0, 1600, 900);
        shadowOf(Looper.getMainLooper()).idle();
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(601, detail.getIntExtra("PRODUCT_ID", 0));
        // The detail intent carries the product id and CHANNEL_NAME 历史记录 from the history screen.
        assertEquals("历史记录", detail.getStringExtra("CHANNEL_NAME"));
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        TvMainActivity home = startHome();

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        // Cancel closes the prompt and leaves the home running.
        exit.findViewById(R.id.btn_cancel).performClick();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The dialog kept from the first press is clicked again, so the home is expected to show
        // that same ExitDialog on the second press.
        exit.findViewById(R.id.btn_confirm).performClick();
        assertTrue(home.isFinishing());
    }

    /** the version the first-use 同意 stored (WelcomeActivity) against the backend's: changed, it is asked again */
    @Test
    public void aChangedPrivacyAgreementMustBeAcceptedAgainOrTheAppCloses() throws InterruptedException {
        // The stored version is 2 and data_dicts returns 3. Because they differ, the agreement
        // dialog is expected.
        Configurations.setKeyYdPrivacyAgreementVersion(app, "2");
        StandIn.table("data_dicts", Collections.singletonList(privacyVersion("3")));
        startHome();
        // The clock moves 1500 ms before the wait, letting the home's startup work reach the
        // agreement check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        StandIn.await("the agreement dialog", () -> ShadowDialog.getLatestDialog() instanceof ServiceAgreementUpgradeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_service_agreement_agree).performClick();
        // Agreeing stores the returned version, 3, which the next home compares against.
        assertEquals("3", Configurations.getKeyYdPrivacyAgreementVersion(app));
        controller.pause().stop().destroy();

        // Clears the latest dialog, so the loop below cannot see the one just accepted.
        ShadowDialog.reset();
        startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Fifty rounds of a 20 ms sleep and an idle give the reply about a second to arrive. The
        // dialog must be absent in every round, because stored and returned versions are both 3.
        for (int i = 0; i < 50; i++) {   // the unchanged version's reply: nothing to accept
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowDialog.getLatestDialog() instanceof ServiceAgreementUpgradeDialog);
        }
        controller.pause().stop().destroy();

        // Version 4 differs from the stored 3. Quitting finishes the home and leaves the stored
        // version at 3.
        StandIn.table("data_dicts", Collections.singletonList(privacyVersion("4")));
        TvMainActivity home = startHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        StandIn.await("the agreement dialog", () -> ShadowDialog.getLatestDialog() instanceof ServiceAgreementUpgradeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_service_agreement_quit).performClick();
        assertTrue(home.isFinishing());
        assertEquals("3", Configurations.getKeyYdPrivacyAgreementVersion(app));
    }

    /**
     * Builds one data_dicts row with type yd-privacy-agreement-version and the given version as
     * its data.
     */
    private static Map<String, Object> privacyVersion(String version) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("type", "yd-privacy-agreement-version");
        row.put("data", version);
        return row;
    }

    @Test
    public void platformMaintenanceReplacesTheHomeWithTheNotice() {
        // Marks cloud-app as under maintenance with the given end time before the home is built.
        StandIn.maintenance("cloud-app", "2026-12-11 06:00:00");
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = controller.get();

        // The home finishes itself, and only then is the notice intent popped.
        StandIn.await("the maintenance notice", home::isFinishing);
        Intent notice = nextStarted();
        assertEquals(PlatformUpdatingActivity.class.getName(), notice.getComponent().getClassName());
        // The end time reaches the notice unchanged through PlatformUpdatingBean.
        assertEquals("2026-12-11 06:00:00",
                ((PlatformUpdatingBean) notice.getSerializableExtra("updateData")).getEndDateTime());
        // the home's other requests come back with the notice too: they land here, not in the next test's home
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The idle after the sleep runs what those replies posted on the main looper while this
        // test is still in progress.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDistributionSettingThatCannotBeReadLeavesTheHomeWorking() {
        // The rate is replaced by a non-numeric string, and the row is written back as the only
        // one.
        Map<String, Object> setting = StandIn.table("member_dist_settings").get(0);
        setting.put("memberPromtionRate", "五个点");
        StandIn.table("member_dist_settings", Collections.singletonList(setting));
        TvMainActivity home = startHome();
        // Two seconds of idle let the setting's reply be handled before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Null means no setting was stored from the unreadable row, and the home keeps running.
        assertNull(GlobalUtils.memberDistSettingAndItemResult);
        assertFalse(home.isFinishing());
    }

    /**
     * Finds the company_info row for a member id and returns its serialCompanyName, or null if no
     * row matches. String.valueOf can give a value such as 1001.0, so .0 is removed before
     * comparing with 1001.
     */
    private static String companyName(String memberId) {
        for (Map<String, Object> row : StandIn.table("company_info")) {
            if (memberId.equals(String.valueOf(row.get("memberId")).replace(".0", ""))) {
                return String.valueOf(row.get("serialCompanyName"));
            }
        }
        return null;
    }
}
