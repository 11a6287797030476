package com.cydetec.common.vr.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.calroto.android.vrsdk.RsVrSdk;
import com.calroto.android.vrsdk.VrPages;
import com.calroto.vr.R;
import com.cydetec.common.vr.floatview.debug.DebugModel;
import com.cydetec.common.vr.util.SPCrossingProcessUtil;
import com.cydetec.common.vr.webview.VrWebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The VR SDK's debug panel: with the SDK in debug mode a VR page binds the debug service, whose floating panel shows
 * the SDK's state, the page's bridge calls, and lets the tester pick the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DebugServiceTest.ShadowTabHostOfAService.class)
public class DebugServiceTest {
    /**
     * Robolectric's TabHost shadow finds the tab widget only in an Activity; the panel lives in the service's own
     * window, where Android finds it inside the TabHost as usual.
     */
    @Implements(TabHost.class)
    public static class ShadowTabHostOfAService extends ShadowTabHost {
        /**
         * The TabHost this shadow stands for, so the lookup runs in its real view tree.
         */
        @RealObject
        TabHost realTabHost;

        @Implementation
        @Override
        protected TabWidget getTabWidget() {
            // A TabHost's TabWidget must carry the framework id android.R.id.tabs.
            return realTabHost.findViewById(android.R.id.tabs);
        }
    }


    private DebugService service;

    @Before
    public void setUp() {
        // Debug mode is static SDK state. It is turned on before the pages are readied, so the
        // page opened in the test binds the debug service.
        RsVrSdk.setDebug(true);
        VrPages.init();
        // Drawing over other apps is granted because the floating panel is its own window over
        // other apps.
        ShadowSettings.setCanDrawOverlays(true);
        // what the system does on the page's bindService: create the service and hand over its binder
        Application app = RuntimeEnvironment.getApplication();
        // The test keeps this instance so it can read the panel and the tab items straight from
        // it.
        service = Robolectric.setupService(DebugService.class);
        Intent bind = new Intent(app, DebugService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, DebugService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        // Debug mode is turned off and the pages are readied again, so the next test class starts
        // outside debug.
        service.onDestroy();
        RsVrSdk.setDebug(false);
        VrPages.init();
    }

    /**
     * An item matches when its toString contains the fragment. String.valueOf turns a null
     * toString into "null" instead of throwing.
     */
    private static boolean contains(List<DebugModel> items, String part) {
        for (DebugModel item : items) {
            if (String.valueOf(item.toString()).contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDebugPageShowsTheSdkStateAndItsBridgeCallsInThePanel() {
        VrWebviewActivity page = VrPages.open(VrPages.VR_URL);
        // The panel is a private field of the service, so it is read by reflection. The panel is
        // there once the page has bound.
        DebugPanel panel = ReflectionHelpers.getField(service, "debugPanel");
        assertNotNull(panel);
        assertTrue(panel.isAttachedToWindow());

        VrPages.call(page, "haiermarket://common/getWebViewState", "onState");
        assertTrue(contains(service.getItemsForTab(DebugService.TAB_BRIDGE),
                "callAndListen: haiermarket://common/getWebViewState functionName: onState"));

        // The system tab fills later, so the main looper is run two seconds ahead before the app
        // id is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(contains(service.getItemsForTab(DebugService.SYSTEM), VrPages.CALLBACK.appInfo().appId()));

        Spinner gateways = panel.findViewById(R.id.vr_debug_url_list);
        // Picking position 2 in the gateway list stores that gateway under urlDebug in the
        // cross-process preferences.
        gateways.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://app-gateway.vr-jp.example", SPCrossingProcessUtil.get("urlDebug", ""));
    }
}
