package com.renrerio.market.haier.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import standin.backend.StandIn;

/** The Application the manifest names: what its start-up leaves and its screen stack. */
@RunWith(RobolectricTestRunner.class)
public class JSHApplicationTest {

    @Test
    public void startUpMakesTheAppReachableWithXutilsAndTheCrashHandler() {
        JSHApplication app = (JSHApplication) RuntimeEnvironment.getApplication();
        assertSame(app, JSHApplication.mApp);
        assertSame(app, GlobalUtils.getApplication());
        // xUtils keeps the first Application it is given (one per sandbox under Robolectric)
        assertTrue(x.app() instanceof JSHApplication);
        assertTrue(x.http() != null && x.task() != null);
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void finishAllClosesTheOpenScreensAndRecordsTheOnlineTime() {
        JSHApplication app = JSHApplication.mApp;
        StandIn.reset();
        StandIn.activate(app);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        Activity closed = Robolectric.buildActivity(Activity.class).setup().get();
        app.addActivity(first);
        app.addActivity(second);
        app.addActivity(closed);
        app.removeActivity(closed);

        app.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(closed.isFinishing());
        StandIn.await("the online time reported", () -> !StandIn.table("report_time").isEmpty());
        assertEquals(StandIn.SID, StandIn.table("report_time").get(0).get("authCode"));
    }
}
