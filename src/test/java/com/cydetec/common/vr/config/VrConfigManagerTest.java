/*
 * Checks the page's common/preload bridge action against both its answer to the script and the
 * disk cache. Each test starts from a reset StandIn backend and a freshly opened page, then sends
 * a JSON list of URLs, URL-encoded into the action's query. The page answers through evaluated
 * JavaScript: onPreload("1") when every URL was cached, onPreload("0") otherwise. Cache entries
 * are looked up by the URL's hashCode written as a decimal string.
 */
package com.cydetec.common.vr.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calroto.android.vrsdk.VrPages;
import com.cydetec.common.vr.util.CacheManager;
import com.cydetec.common.vr.webview.VrWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.backend.StandIn;

/**
 * The VR page's resource cache: the page's script has the SDK download resources into the disk cache
 * (common/preload), and is told whether all of them arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class VrConfigManagerTest {
    private static final String FRONT = "https://img.example/files/vr/pano-1_f.png";
    private static final String BACK = "https://img.example/files/vr/pano-1_b.png";

    private VrWebviewActivity page;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // Reset before VrPages.init and the page opening, so rows from an earlier test cannot
        // answer this test's fetches.
        StandIn.reset();
        VrPages.init();
        page = VrPages.open(VrPages.VR_URL);
        web = shadowOf(VrPages.vrView(page).getWebView());
    }

    private void preload(String urlsJson) {
        // Encoding is required because VrPages.call pastes actionUrl into its JSON by plain
        // concatenation, so a raw quote in the list would break that JSON.
        VrPages.call(page, "haiermarket://common/preload?urls="
                + URLEncoder.encode(urlsJson, StandardCharsets.UTF_8), "onPreload");
    }

    private static String key(String url) {
        // The key is only the decimal form of String.hashCode, so a negative hash gives a key with
        // a leading minus sign.
        return String.valueOf(url.hashCode());
    }

    @Test
    public void thePagePreloadsResourcesIntoTheDiskCache() throws Exception {
        preload("[\"" + FRONT + "\",\"" + BACK + "\"]");

        // The download runs asynchronously, so the test polls the last evaluated script until the
        // success answer appears.
        StandIn.await("the preload's answer", () -> "onPreload(\"1\")".equals(web.getLastEvaluatedJavascript()));
        assertTrue(CacheManager.get().isCached(key(FRONT)));
        assertTrue(CacheManager.get().isCached(key(BACK)));
        try (InputStream in = CacheManager.get().openStream(key(FRONT))) {
            byte[] png = in.readAllBytes();
            // The second byte 'P' belongs to the PNG signature, and the length must equal the size
            // of the served file.
            assertEquals('P', png[1]);
            assertEquals(180, png.length);
        }
    }

    @Test
    public void aResourceThatCannotBeFetchedFailsThePreload() {
        String unreachable = "https://cdn.unknown-host.example/vr/pano-9_f.png";
        // A reachable file is paired with one that cannot be fetched, so this checks that one
        // failure turns the whole answer to "0".
        preload("[\"" + BACK + "\",\"" + unreachable + "\"]");

        StandIn.await("the preload's answer", () -> "onPreload(\"0\")".equals(web.getLastEvaluatedJavascript()));
        assertFalse(CacheManager.get().isCached(key(unreachable)));
    }

    @Test
    public void aResourceTheServerDoesNotHaveFailsThePreload() {
        String missing = "https://img.example/files/vr/pano-missing.png";
        // Here the host answers but has no such file, which differs from the unreachable host in
        // the test above.
        preload("[\"" + missing + "\"]");

        StandIn.await("the preload's answer", () -> "onPreload(\"0\")".equals(web.getLastEvaluatedJavascript()));
        assertFalse(CacheManager.get().isCached(key(missing)));
    }

    @Test
    public void aPreloadWithoutUrlsIsRefused() {
        preload("[]");
        // The refusal is checked right after the call with no await, so it must be answered
        // synchronously, both for an empty list and for text that is not JSON.
        assertEquals("onPreload(\"0\")", web.getLastEvaluatedJavascript());
        preload("not a list");
        assertEquals("onPreload(\"0\")", web.getLastEvaluatedJavascript());
    }
}
