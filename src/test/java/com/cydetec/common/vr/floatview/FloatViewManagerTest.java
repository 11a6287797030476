/*
 * Tests minimising a VR page into a floating window and bringing it back from that window. The
 * script calls common/minimize. With overlay permission the page finishes, and its VrView, flagged
 * keep-alive, moves into a FloatWindowView. A tap on the window's topView starts VrWebviewActivity
 * again with from_small and key_url extras. The new page then reuses the same VrView and WebView.
 * Without the permission the page asks for SYSTEM_ALERT_WINDOW and stays open. FloatViewManager
 * and SmallWindowManager are singletons, so teardown clears them after every test.
 */
package com.cydetec.common.vr.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.calroto.android.vrsdk.VrPages;
import com.calroto.vr.R;
import com.cydetec.common.vr.VrView;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;
import com.cydetec.common.vr.webview.VrWebViewFragment;
import com.cydetec.common.vr.webview.VrWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * The VR page's floating small window: the page's script minimises the page (common/minimize), the page closes and
 * its VR view goes on in a small window over other apps; tapping the window brings the page back with that view.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatViewManagerTest {

    @Before
    public void setUp() {
        // The overlay permission is not set here; each test sets it before opening its page.
        VrPages.init();
    }

    @After
    public void tearDown() {
        // The singletons outlive a test, so a window left showing would make the next test start
        // with FloatViewManager already showing.
        FloatViewManager.getInstance().dismissFloatView();
        FloatViewManager.getInstance().release();
        SmallWindowManager.getInstance().release();
    }

    @Test
    public void aMinimisedPageGoesOnInASmallWindowAndComesBackFromIt() {
        // Set before the page opens and before the minimize call reads it.
        ShadowSettings.setCanDrawOverlays(true);
        VrWebviewActivity page = VrPages.open(VrPages.VR_URL);
        VrView vrView = VrPages.vrView(page);
        WebView webView = vrView.getWebView();

        VrPages.call(page, "haiermarket://common/minimize", "onMinimize");
        // The minimize answer comes through evaluateJavascript, unlike the voice-room answers that
        // arrive as loaded URLs.
        assertEquals("onMinimize(\"1\")", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(page.isFinishing());
        // Running the finishing page through destroy checks that the VrView survives its activity.
        VrPages.lastPage.pause().stop().destroy();

        assertTrue(FloatViewManager.getInstance().isShowing());
        // After the page is gone, the VrView's root is the floating window and no longer the page.
        View window = vrView.getRootView();
        assertTrue(window instanceof FloatWindowView);
        assertTrue(vrView.isKeepAlive());

        // Idling lets the click's posted work start the activity before it is read from the
        // application.
        window.findViewById(R.id.topView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VrWebviewActivity.class.getName(), back.getComponent().getClassName());
        // from_small is passed as the string "true", and key_url carries the page's original URL
        // back.
        assertEquals("true", back.getStringExtra("from_small"));
        assertEquals(VrPages.VR_URL, back.getStringExtra("key_url"));

        // Opening the first page set the last launch time, so it is cleared again or the restored
        // page would be refused.
        ReflectionHelpers.setStaticField(VrBaseWebViewActivity.class, "lastLaunchTime", 0L);
        VrWebviewActivity restored = Robolectric.buildActivity(VrWebviewActivity.class, back).setup().get();
        VrWebViewFragment fragment = (VrWebViewFragment) restored.getSupportFragmentManager()
                .findFragmentByTag(VrWebViewFragment.TAG);
        assertNotNull(fragment);
        // The restored page reuses the very same VrView and WebView instances, and both the
        // keep-alive flag and the floating window are cleared.
        assertSame(vrView, VrPages.vrView(restored));
        assertSame(webView, vrView.getWebView());
        assertFalse(vrView.isKeepAlive());
        assertFalse(FloatViewManager.getInstance().isShowing());
    }

    @Test
    public void withoutTheOverlayPermissionThePageAsksForItAndStaysAPage() {
        ShadowSettings.setCanDrawOverlays(false);
        VrWebviewActivity page = VrPages.open(VrPages.VR_URL);

        VrPages.call(page, "haiermarket://common/minimize", "onMinimize");
        // The permission prompt is started for a result from the page itself, so it is read from
        // the page's shadow.
        Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertEquals(Manifest.permission.SYSTEM_ALERT_WINDOW,
                asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // Without the permission the page neither finishes nor marks its view keep-alive.
        assertFalse(page.isFinishing());
        assertFalse(VrPages.vrView(page).isKeepAlive());
    }
}
