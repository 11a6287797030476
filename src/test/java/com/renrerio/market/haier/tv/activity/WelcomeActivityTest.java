/*
 * Follows the launcher from start to the point where it hands over, on the default pad
 * configuration and on television. On the pad, with StandIn activated, the first-use agreement
 * dialog appears and the stored code is checked and refused. This ends on AuthActivity with
 * ERROR_INFO 1000 and the matching message. On TV no agreement shows: with no stored code the
 * launcher goes straight to AuthActivity and passes the screen ad on, and with the platform in
 * maintenance it stays up with a network notice. The last pad test declines the agreements and
 * quits.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.dialog.ServiceAgreementConfirmDialog;
import com.renrerio.market.haier.tv.dialog.ServiceAgreementDialog;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.bean.ScreenAdBean;
import com.renrerio.market.lib.utils.Configurations;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandIn;

/** The launcher: first-use agreements (pad), the stored auth code checked on every start, the way to AuthActivity. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Activation is left to each test, because the TV test that expects no stored code skips
        // it.
        StandIn.reset();
    }

    /** as the device starts the app: agree on first use, the stored code is checked, refused, AuthActivity shows why */
    @Test
    public void launcherChecksTheStoredCodeAndEndsOnAuthShowingTheRefusal() {
        StandIn.activate(app);
        // The launch intent comes from the package manager, so WelcomeActivity is started through
        // its launcher entry, as on the device.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof ServiceAgreementDialog);
        // Agreeing clears the first-login flag at once, while the agreed privacy version is stored
        // later, hence the wait after the assertion.
        agreement.findViewById(R.id.tv_service_agreement_agree).performClick();
        assertFalse(Configurations.isFirstLogin(app));
        StandIn.await("the privacy version agreed to stored",
                () -> "2".equals(Configurations.getKeyYdPrivacyAgreementVersion(app)));

        // The code check answers later; the launcher finishing is the sign that its refusal came
        // back.
        StandIn.await("the refused code sends the launcher on", welcome::isFinishing);
        Intent toAuth = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), toAuth.getComponent().getClassName());
        // The refusal reaches AuthActivity only as ERROR_INFO 1000, which it shows as the
        // wrong-code message checked below.
        assertEquals(1000, toAuth.getIntExtra("ERROR_INFO", 0));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, toAuth).setup().get();
        assertEquals("授权码有误，请重新输入", text(auth, R.id.tv_auth_error_info));
        // The hint shows the stored code, StandIn.SID, after a fixed prefix.
        assertEquals("当前授权码：" + StandIn.SID, ((EditText) auth.findViewById(R.id.et_serial_number)).getHint());
    }

    /** TV: no agreement; without a stored code straight to AuthActivity, handing on the start-page ad */
    @Test
    @Config(qualifiers = "television")
    public void withoutAStoredCodeTheLauncherOpensAuthAndForwardsTheScreenAd() {
        // An empty ScreenAdBean is enough, since the other side only checks the type of what
        // arrives.
        ScreenAdBean ad = new ScreenAdBean();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(app, WelcomeActivity.class).putExtra("screenAd", ad)).setup().get();

        // No dialog of any kind on TV, not even a loading one.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(welcome.isFinishing());
        Intent toAuth = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), toAuth.getComponent().getClassName());
        // Without a code nothing was checked, so there is no refusal to report.
        assertFalse(toAuth.hasExtra("ERROR_INFO"));
        assertTrue(toAuth.getSerializableExtra("screenAd") instanceof ScreenAdBean);
    }

    /** refusing the agreements asks again; quitting closes the app without checking anything */
    @Test
    public void refusingTheAgreementsAndQuittingClosesTheLauncher() {
        StandIn.activate(app);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The first quit opens a confirm dialog instead of quitting.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_service_agreement_quit).performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ServiceAgreementConfirmDialog);
        // Choosing to look again brings the agreement back; quitting from it and then confirming
        // ends the launcher.
        confirm.findViewById(R.id.tv_service_agreement_confirm_look).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceAgreementDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_service_agreement_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_service_agreement_confirm_quit).performClick();

        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The first-login flag stays set, and the test expects nothing to have been started.
        assertTrue(Configurations.isFirstLogin(app));
    }

    /** any other failed check (here the platform under maintenance) keeps the launcher up with the network notice */
    @Test
    @Config(qualifiers = "television")
    public void aCheckThatFailsOtherwiseKeepsTheLauncherWithTheNetworkNotice() {
        StandIn.activate(app);
        // The maintenance makes the launcher's check fail in a way other than a refusal, so it
        // shows the network message instead of moving on.
        StandIn.maintenance("market-tv", "2026-12-12 06:00:00");
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            StandIn.await("the check answered", () -> !text(welcome, R.id.tv_error_msg).isEmpty());
            assertEquals("网络异常，请检查网络后重试", text(welcome, R.id.tv_error_msg));
            assertFalse(welcome.isFinishing());
        } finally {
            // A sticky PlatformUpdatingBean left on the default EventBus would be delivered to
            // subscribers in later tests, so it is removed even when an assertion fails.
            EventBus.getDefault().removeStickyEvent(PlatformUpdatingBean.class);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        // The text is trimmed, so a view holding only whitespace reads as empty for the wait and
        // padding does not affect the comparison.
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }
}
