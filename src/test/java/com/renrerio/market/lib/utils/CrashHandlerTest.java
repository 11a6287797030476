/*
 * Drives CrashHandler through one crash and one upload. uncaughtException must call the crash
 * listener and leave exactly one report file under files/crash. sendPreviousReportsToServer must
 * then deliver that report to StandIn's crash_log table, tagged with the auth code, and delete the
 * file.
 */
package com.renrerio.market.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import standin.backend.StandIn;

/** A crash is written to a report, and the reports left are sent at the next start and then deleted. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashReportIsKeptUntilTheServerHasIt() {
        Context context = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(context);
        CrashHandler handler = CrashHandler.getInstance();
        boolean[] crashed = {false};
        handler.setOnCrashListener(() -> crashed[0] = true);

        // The handler is called directly with an unstarted Thread, so nothing actually crashes the
        // test process.
        handler.uncaughtException(new Thread(), new IllegalStateException("boom in the shopping guide"));
        assertTrue(crashed[0]);
        File reports = new File(context.getFilesDir(), "crash");
        assertEquals(1, reports.list().length);

        handler.sendPreviousReportsToServer();
        // The upload finishes asynchronously. An empty directory shows that the file was deleted,
        // and the crash_log row read next shows that the server received it first.
        StandIn.await("the report sent and deleted", () -> reports.list().length == 0);
        Map<String, Object> received = StandIn.table("crash_log").get(0);
        assertEquals(StandIn.SID, received.get("authCode"));
        assertTrue(String.valueOf(received.get("crashLog")).contains("boom in the shopping guide"));
    }
}
