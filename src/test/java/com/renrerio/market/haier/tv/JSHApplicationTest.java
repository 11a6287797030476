/*
 * Checks what the application object leaves behind after start-up and how it closes its list of
 * open activities. One test reads the device id, overwrites it and reruns onCreate. Another
 * registers three activities, removes one, calls finishAll and then waits on the report_time table
 * in StandIn. The last compares the VR app id with the one VrCore holds and follows
 * JSToNative.gotoRealSee to the activity it starts.
 */
package com.renrerio.market.haier.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.renrerio.market.haier.web.JSToNative;

import com.renrerio.market.lib.utils.Configurations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.StandIn;

/** The Application the manifest names: what its start-up leaves and its screen stack. */
@RunWith(RobolectricTestRunner.class)
public class JSHApplicationTest {

    /** a new install gets a device id (the home's 设备码, the probes' uniqueId) that later starts keep */
    @Test
    public void startUpGivesANewInstallADeviceIdThatLaterStartsKeep() {
        // Robolectric has already run the application's onCreate before the test body, so the
        // non-empty id seen here comes from that first start.
        JSHApplication app = (JSHApplication) RuntimeEnvironment.getApplication();
        assertFalse(Configurations.getDeviceUUID(app).isEmpty());

        // Overwriting the id and then starting again shows that onCreate keeps an id that already
        // exists instead of making a new one on each start.
        Configurations.setDeviceUUID(app, "the-id-of-this-install");
        app.onCreate();
        assertEquals("the-id-of-this-install", Configurations.getDeviceUUID(app));
    }

    @Test
    public void finishAllClosesTheOpenScreensAndRecordsTheOnlineTime() {
        JSHApplication app = JSHApplication.mApp;
        // StandIn is reset before activation, so the report_time row awaited below belongs to this
        // test.
        StandIn.reset();
        StandIn.activate(app);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        app.addActivity(first);
        app.addActivity(second);
        app.addActivity(closed);
        // This activity is removed before finishAll, so it is expected to stay unfinished:
        // finishAll closes only activities that are still registered.
        app.removeActivity(closed);

        app.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(closed.isFinishing());
        // The online-time report arrives asynchronously, so the table is polled instead of read at
        // once. Its first row must carry StandIn.SID as its authCode.
        StandIn.await("the online time reported", () -> !StandIn.table("report_time").isEmpty());
        assertEquals(StandIn.SID, StandIn.table("report_time").get(0).get("authCode"));
    }

    /** the VR SDK is set up at start-up with the app's VR app id: the VR page JSToNative.gotoRealSee opens starts */
    @Test
    public void startUpReadiesTheVrSdkForThePageJsToNativeOpens() {
        assertEquals(new JSHVrCallBack(JSHApplication.mApp).appInfo().appId(), VrCore.getAppId());
        // lastLaunchTime is a static field that lives across tests in the same JVM. Zeroing it
        // keeps a value left by another test from affecting this launch.
        ReflectionHelpers.setStaticField(VrBaseWebViewActivity.class, "lastLaunchTime", 0L);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new JSToNative(page).gotoRealSee("{\"url\": \"https://vr.realsee.example/vr/abcdefgh12345678\"}");
        // Robolectric records started activities instead of launching them. The next recorded one
        // must be the SDK's VrWebviewActivity.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VrWebviewActivity.class.getName(), started.getComponent().getClassName());
    }
}
