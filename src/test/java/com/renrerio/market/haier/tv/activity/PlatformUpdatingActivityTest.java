/*
 * Checks that a maintenance reply during activation leads to PlatformUpdatingActivity.
 * StandIn.maintenance sets up the reply, and AuthActivity submits a serial number and then
 * finishes. The intent it started is used to build the notice page, which loads a web page and
 * stays open on back. The state travels as a sticky PlatformUpdatingBean on the default EventBus,
 * so the test removes it afterwards.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.StandIn;

/** Platform maintenance: a 503 reply posts a sticky PlatformUpdatingBean; the screen showing it opens this page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class PlatformUpdatingActivityTest {

    @After
    public void tearDown() {
        // the app keeps the bean until it restarts; the next test's app is a new start
        EventBus.getDefault().removeStickyEvent(PlatformUpdatingBean.class);
    }

    @Test
    public void maintenanceOpensTheNoticePageWhichBackCannotLeave() {
        // No activate call here: the device goes through AuthActivity's serial-number form
        // instead.
        StandIn.reset();
        StandIn.maintenance("market-tv", "2026-12-12 06:00:00");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.et_serial_number)).setText("60000000009");
        AuthActivityTest.click(auth.findViewById(R.id.btn_confirm));

        // AuthActivity finishes once it has handled the maintenance reply, and only then is the
        // started intent read.
        StandIn.await("the maintenance reply handled", auth::isFinishing);
        Intent intent = shadowOf(auth).getNextStartedActivity();
        assertEquals(PlatformUpdatingActivity.class.getName(), intent.getComponent().getClassName());
        // The page is built from the exact intent AuthActivity started, so any extras it carries
        // reach the page.
        PlatformUpdatingActivity page = Robolectric.buildActivity(PlatformUpdatingActivity.class, intent).setup().get();
        // The maintenance time given to StandIn.maintenance comes back in the upt query parameter
        // of the loaded page.
        assertEquals("http://dev.updates.example/update?upt=2026-12-12 06:00:00&code=cloud-app",
                shadowOf(AuthActivityTest.webView(page.getWindow().getDecorView())).getLastLoadedUrl());

        // Back is pressed directly: the page does not finish, and the sticky bean is still posted
        // afterwards.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertTrue(EventBus.getDefault().getStickyEvent(PlatformUpdatingBean.class) != null);
    }
}
