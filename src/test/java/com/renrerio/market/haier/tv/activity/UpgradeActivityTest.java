/*
 * Covers the upgrade flow using the JSHApplication instance and StandIn's app_versions table. The
 * first test adds a newer, optional pad version and starts the upgrade manager. It then picks the
 * check service out of the started services and runs it until an UpgradeActivity is started, and
 * checks that screen's text and its cancel path. The second test builds UpgradeActivity directly
 * from the published mandatory version. It checks that BACK and the dismiss buttons give no way
 * out, then follows the download to the installer intent and compares the saved file byte for byte
 * with the package on disk.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.UpgradeVersionManager;
import com.renrerio.market.haier.tv.service.CheckUpgradeService;
import com.renrerio.market.haier.tv.view.DownloadFileDialog;
import com.renrerio.market.lib.bean.UpgradeReply;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The upgrade check: CheckUpgradeService polls the published versions; a newer one opens UpgradeActivity. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {
    private JSHApplication app;

    @Before
    public void setUp() {
        // The static JSHApplication.mApp gives the JSHApplication type directly; StandIn is only
        // reset here, not activated.
        app = JSHApplication.mApp;
        StandIn.reset();
    }

    /** as the home's onResume starts it: a newer published pad version is offered; "later" waits a day */
    @Test
    public void aNewerPublishedVersionIsOffered() {
        List<Map<String, Object>> versions = StandIn.table("app_versions");
        // A copy of the published pad row keeps every field the check reads, and only the copy is
        // changed, so the published row stays as it was.
        Map<String, Object> newer = new LinkedHashMap<>(version(versions, "pad_ylh"));
        newer.put("id", 9);
        newer.put("versionNum", "2.1.0");
        newer.put("versionCode", 210);
        // F marks this version as optional, which is why the force-upgrade notice is expected to
        // be gone.
        newer.put("versionMandatoryUpgrade", "F");
        // The br tags are expected back as newlines in the shown description.
        newer.put("versionDescInfo", "1. 新增成套方案<br/>2. 修复已知问题");
        newer.put("downloadUrl", "https://upgrade.example/files/upgrade/market-pad-2.1.0.apk");
        versions.add(newer);
        // The enlarged list is written back explicitly rather than relying on the add alone to
        // change the table.
        StandIn.table("app_versions", versions);
        Robolectric.buildActivity(Activity.class).setup();   // a screen in front: no prompt in the background

        UpgradeVersionManager.getInstance().start();
        Intent start = shadowOf(app).getNextStartedService();
        // Other services started during start-up sit ahead in the queue, so intents are taken one
        // by one until the check service's comes up.
        while (!CheckUpgradeService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();   // services the start-up started (the VR SDK's)
        }
        ServiceController<CheckUpgradeService> service =
                Robolectric.buildService(CheckUpgradeService.class, start).create().startCommand(0, 1);
        // destroy in finally stops the service even when the wait fails, so it does not outlive
        // the test.
        try {
            StandIn.await("the upgrade prompt", () -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            service.destroy();
        }
        // peek in the wait leaves the intent queued; getNext takes it off for checking.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), prompt.getComponent().getClassName());
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, prompt).setup().get();
        assertEquals("1. 新增成套方案\n2. 修复已知问题", text(upgrade, R.id.tv_version_info));
        assertEquals(View.GONE, upgrade.findViewById(R.id.tv_force_upgrade).getVisibility());

        upgrade.findViewById(R.id.btn_cancel).performClick();
        assertTrue(upgrade.isFinishing());
        assertTrue(Configurations.getClickCancelTime(app) > 0);
    }

    /** a forced version ('T'): no cancel or skip, BACK does nothing; the package downloads and goes to the installer */
    @Test
    public void aForcedUpgradeCannotBeLeftAndInstallsTheDownload() throws Exception {
        // A JSON round trip through Gson turns the row map into an UpgradeReply, matching map keys
        // to field names.
        UpgradeReply info = new Gson().fromJson(new Gson().toJson(version(StandIn.table("app_versions"), "pad_ylh")),
                UpgradeReply.class);
        // Guards the premise: the published pad version must be mandatory, or the rest of the test
        // would check the wrong screen.
        assertEquals("T", info.getVersionMandatoryUpgrade());
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class,
                new Intent(app, UpgradeActivity.class).putExtra(CheckUpgradeService.EXTRA_UPGRADE_INFO, info))
                .setup().get();
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.tv_force_upgrade).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.btn_skip).getVisibility());
        // Both down and up events are sent, since an activity handles BACK on the key-up that
        // follows a tracked key-down.
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(upgrade.isFinishing());

        upgrade.findViewById(R.id.btn_upgrade).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadFileDialog);
        // The download dialog is not cancelable either, so there is no way out while the download
        // runs.
        assertFalse(shadowOf(dialog).isCancelable());
        StandIn.await("the installer opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // By the time the installer intent exists, the progress text has reached 100%.
        assertEquals("正在下载新版本 100%", ((TextView) dialog.findViewById(R.id.tv_download_progress)).getText());
        // The package is handed to the installer as a content URI under the app's provider
        // authority, not as a file path; the file name is market_ plus the version number.
        assertEquals("content://com.renrerio.market.haier.tv.provider/jsh_mg_files/Download/market_2.0.0.apk",
                install.getData().toString());
        // The stored file in the app's external Downloads directory must equal, byte for byte, the
        // package file read from disk relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/upgrade/market-pad-2.0.0.apk")),
                Files.readAllBytes(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "market_2.0.0.apk").toPath()));
    }

    /**
     * Returns the first row in list order whose systemVersion matches and whose versionStatus is
     * 1; versionStatus is read through Number, so either an integer or a long value compares
     * correctly.
     */
    private static Map<String, Object> version(List<Map<String, Object>> versions, String system) {
        for (Map<String, Object> v : versions) {
            if (system.equals(v.get("systemVersion")) && ((Number) v.get("versionStatus")).intValue() == 1) {
                return v;
            }
        }
        throw new AssertionError("no published " + system + " version in the stand-in's app_versions");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
