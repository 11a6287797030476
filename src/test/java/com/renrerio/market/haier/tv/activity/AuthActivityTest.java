/*
 * Covers the activation screen: sending an authorization code, the checks made before sending, and
 * the two agreement pages. setUp resets StandIn without activating it and then builds a fresh
 * AuthActivity. Taps go through click, which clears the xUtils click throttle first. The agreement
 * page's loaded URL is found by walking its view tree with webView.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.StandIn;

/** Activating the terminal: the code entered goes to check-auth-code, which the stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    /**
     * Both fields are rebuilt for every test in setUp.
     */
    private Application app;
    private AuthActivity auth;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        // StandIn.activate is not called here, so the checks for an empty serial number start from
        // a terminal that has not been activated.
        auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    @Test
    public void anEnteredCodeIsCheckedAndTheRefusalShown() {
        TextView error = auth.findViewById(R.id.tv_auth_error_info);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("请输入您的授权码", ((EditText) auth.findViewById(R.id.et_serial_number)).getHint());
        // The agreements are accepted first; the next test shows that without this the code is not
        // sent.
        click(auth.findViewById(R.id.iv_accept_policy));
        ((EditText) auth.findViewById(R.id.et_serial_number)).setText("60000000009");
        click(auth.findViewById(R.id.btn_confirm));
        // A dialog is showing while the check is pending. It is dismissed once the refusal
        // arrives.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        StandIn.await("the check answered", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("授权码有误，请重新输入", error.getText().toString().trim());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the refusal, neither the serial number nor the temporary one is stored, the screen
        // stays open and nothing is started.
        assertEquals("", Configurations.getSerialNumber(app));
        assertEquals("", Configurations.getTempSerialNumber(app));
        assertFalse(auth.isFinishing());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void anEmptyCodeOrUnacceptedAgreementsAreNotSent() {
        // The empty code is checked before the agreements: the first toast asks for the code even
        // though the agreements are not accepted either.
        click(auth.findViewById(R.id.btn_confirm));
        assertEquals("请输入您的授权码", ShadowToast.getTextOfLatestToast());

        ((EditText) auth.findViewById(R.id.et_serial_number)).setText("60000000009");
        click(auth.findViewById(R.id.btn_confirm));
        // With a code entered but no acceptance, the toast names the agreements, no dialog has
        // appeared and no temporary code is saved, so nothing was sent.
        assertEquals("请您阅读并同意《用户服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", Configurations.getTempSerialNumber(app));
    }

    /** the agreements open from the auth screen, each its page */
    @Test
    public void theAgreementsOpenFromTheAuthScreen() {
        click(auth.findViewById(R.id.ll_privacy_policy));
        Intent intent = shadowOf(auth).getNextStartedActivity();
        assertEquals(AgreementWebActivity.class.getName(), intent.getComponent().getClassName());
        AgreementWebActivity page = Robolectric.buildActivity(AgreementWebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://www.shop-helper.example/files/agreement/privacy-policy.html",
                shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());

        click(auth.findViewById(R.id.ll_agreement));
        intent = shadowOf(auth).getNextStartedActivity();
        // The service agreement page is told apart from the privacy page only by its extra_type
        // value.
        assertEquals("type_service_agreement", intent.getStringExtra("extra_type"));
    }

    /** the system WebView the X5 WebView shows (no X5 core here) */
    static WebView webView(View view) {
        // Searches depth first and returns the first WebView met, or null if the tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * a tap on a view bound with xUtils' @Event. xUtils drops a click within 300 ms of the last one (any view's, kept
     * in a static field): a person's taps are further apart than a test's, so the last one is cleared
     */
    static void click(View view) {
        // The handler is a nested xUtils class, so it is loaded by name through the test's class
        // loader before its static field is zeroed.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AuthActivityTest.class.getClassLoader(),
                "org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        // performClick returns false when no click listener ran, so assertTrue fails for a view
        // with no bound click.
        assertTrue(view.performClick());
    }
}
