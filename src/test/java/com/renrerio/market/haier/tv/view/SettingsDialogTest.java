package com.renrerio.market.haier.tv.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.activity.HelperActivity;
import com.renrerio.market.haier.tv.activity.HistoryActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.activity.ScreenSaverFullActivity;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The home's 设置: history, help, the screensaver's settings and start, the auth code reset, the version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<TvMainActivity> controller;
    private Intent started;

    @Before
    public void activatedTerminal() {
        StandIn.reset();
        StandIn.activate(app);
    }

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Consts.messageList = null;
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private TvMainActivity startHome() {
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = controller.get();
        RecyclerView nav = home.findViewById(R.id.recycler_view_main);
        StandIn.await("the navigation", () -> nav.getAdapter().getItemCount() > 0);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home started on its own
        }
        return home;
    }

    private static Dialog settings(TvMainActivity home) {
        home.findViewById(R.id.ll_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingsDialog);
        return settings;
    }

    private Intent awaitStarted(String what) {
        StandIn.await(what, () -> (started = shadowOf(app).getNextStartedActivity()) != null);
        return started;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void eachItemDoesItsJobFromTheHome() {
        Configurations.setLastOnlineTime(app, 12);
        TvMainActivity home = startHome();

        Dialog settings = settings(home);
        assertEquals("12小时", text(settings, R.id.tv_online_time));
        assertEquals("当前版本：2.0.0", text(settings, R.id.tv_version_info));
        assertEquals("开", text(settings, R.id.tv_show_screensaver));
        settings.findViewById(R.id.ll_show_screensaver).performClick();
        assertEquals("关", text(settings, R.id.tv_show_screensaver));
        assertFalse(Configurations.showScreensaver(app));
        assertEquals("1分钟", text(settings, R.id.tv_show_screensaver_delay));
        for (int i = 0; i < 4; i++) {
            settings.findViewById(R.id.ll_screensaver_time).performClick();
        }
        assertEquals("5分钟", text(settings, R.id.tv_show_screensaver_delay));
        assertEquals(5 * 60 * 1000, Configurations.getShowScreensaverDelay(app));
        settings.findViewById(R.id.ll_screensaver_time).performClick();
        assertEquals("1分钟", text(settings, R.id.tv_show_screensaver_delay));

        settings.findViewById(R.id.ll_show_helper).performClick();
        assertEquals(HelperActivity.class.getName(), awaitStarted("help").getComponent().getClassName());
        assertFalse(settings.isShowing());

        settings(home).findViewById(R.id.ll_show_screensaver_now).performClick();
        Intent screensaver = awaitStarted("the screensaver");
        assertEquals(ScreenSaverFullActivity.class.getName(), screensaver.getComponent().getClassName());
        List<ScreensaverProductBean> posters = (List<ScreensaverProductBean>) screensaver.getSerializableExtra("SCREEN_SAVERS");
        assertEquals(3, posters.size());
        assertEquals("https://www.market-api.example/files/products/fridge.png", posters.get(0).getPosterImgPath());

        settings(home).findViewById(R.id.ll_reset_serial_number).performClick();
        Intent auth = awaitStarted("the auth screen");
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("https://img.example/files/home/background.png", auth.getStringExtra("main_bg"));

        // the published version is this one
        settings(home).findViewById(R.id.ll_show_new_version).performClick();
        StandIn.await("the version answer", () -> "您正在使用最新版本".equals(ShadowToast.getTextOfLatestToast()));

        List<Map<String, Object>> versions = new ArrayList<>(StandIn.table("app_versions"));
        Map<String, Object> newer = new LinkedHashMap<>(versions.get(2));
        newer.put("id", 4);
        newer.put("versionNum", "2.1.0");
        newer.put("versionCode", 210);
        newer.put("versionDescInfo", "新版本说明");
        versions.add(newer);
        StandIn.table("app_versions", versions);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        settings = settings(home);
        settings.findViewById(R.id.ll_show_new_version).performClick();
        StandIn.await("the upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        assertFalse(settings.isShowing());
        assertEquals("新版本说明", text(ShadowDialog.getLatestDialog(), R.id.tv_version_info));
    }

    @Test
    public void historyListsTheProductsViewedAndOpensOne() {
        TvMainActivity home = startHome();

        settings(home).findViewById(R.id.ll_view_history).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, awaitStarted("the history")).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.await("no history", () -> "当前没有浏览记录".equals(text(loading, R.id.tv_loading)));
        history.finish();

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
        products.measure(0, 0);
        products.layout(0, 0, 1600, 900);
        shadowOf(Looper.getMainLooper()).idle();
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(601, detail.getIntExtra("PRODUCT_ID", 0));
        assertEquals("历史记录", detail.getStringExtra("CHANNEL_NAME"));
    }
}
