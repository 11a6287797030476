/*
 * Checks the shared reaction to a reply saying that the authorization code has been disabled. The
 * test disables the activated code in StandIn's auth_codes table and registers a plain activity
 * with the application. It then opens ProductCaseDetailActivity, whose request gets that reply. It
 * expects the toast, a cleared serial number, the registered screen finishing, and AuthActivity
 * started with an explanatory message.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The base of every screen: server-side revocation of the auth code (checkError). */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private JSHApplication app;

    @Before
    public void setUp() {
        app = JSHApplication.mApp;
        StandIn.reset();
        StandIn.activate(app);
    }

    /** a reply with code 3000 (the code was disabled): the code is cleared, all screens close, AuthActivity says why */
    @Test
    public void aRevokedCodeInAReplySendsTheTerminalBackToAuth() {
        // Each auth_codes row whose authCode equals StandIn.SID is set to disabled, and the list
        // is written back. The next request made with that code is then refused.
        List<Map<String, Object>> codes = StandIn.table("auth_codes");
        for (Map<String, Object> code : codes) {
            if (StandIn.SID.equals(code.get("authCode"))) {
                code.put("enabled", false);
            }
        }
        StandIn.table("auth_codes", codes);
        // This screen is registered with the application but never sees the reply. Its finishing
        // shows that every registered screen is closed, not only the one that got the reply.
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        app.addActivity(below);

        ProductCaseDetailActivity screen = Robolectric.buildActivity(ProductCaseDetailActivity.class,
                new Intent(app, ProductCaseDetailActivity.class).putExtra("CASE_ID", "c501")).setup().get();
        // The reply arrives asynchronously, so the screen finishing is awaited before the outcome
        // is checked.
        StandIn.await("the reply handled", screen::isFinishing);

        assertEquals("您的授权码已被禁用", ShadowToast.getTextOfLatestToast());
        assertEquals("", Configurations.getSerialNumber(app));
        assertTrue(below.isFinishing());
        Intent toAuth = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), toAuth.getComponent().getClassName());
        // AuthActivity is built from the captured intent to check that it shows the disabled-code
        // message instead of a generic error.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth).setup().get();
        assertEquals("您输入的授权码已被禁用，请在管理后台启用此授权码或更换新的授权码.",
                ((TextView) auth.findViewById(R.id.tv_auth_error_info)).getText().toString());
    }
}
