package com.renrerio.market.haier.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.backend.StandIn;

/** The app's H5 container: a page by url (the home's 线上云展厅), by content (an ad's image), or by the deep link. */
@RunWith(RobolectricTestRunner.class)
public class CommonLandscapeWebViewActivityTest {

    private final JSHApplication app = JSHApplication.mApp;

    @Before
    public void activated() {
        // Resetting before activating keeps one test's backend state out of the next.
        StandIn.reset();
        StandIn.activate(app);
    }

    @Test
    public void thePageOfTheUrlLoadsWithTheNativeBridge() {
        // as MainViewModel opens the cloud showroom
        Intent intent = new Intent(app, CommonLandscapeWebViewActivity.class)
                .putExtra("url", "https://m.market-host.example/tv-marketing/vrList");
        CommonLandscapeWebViewActivity activity = Robolectric.buildActivity(CommonLandscapeWebViewActivity.class, intent).setup().get();
        // The shadow records the last URL passed to loadUrl, so this checks what was requested
        // without any network.
        ShadowWebView page = shadowOf(systemWebView(activity));
        assertEquals("https://m.market-host.example/tv-marketing/vrList", page.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getUserAgentString().endsWith("; haier_market/college/android/1.0"));
        assertTrue(page.getJavascriptInterface("marketNative") instanceof JSToNative);
        assertTrue(page.getJavascriptInterface("collegeNative") instanceof JSToNative);

        // the page asks for the token: it gets the terminal's
        ((JSToNative) page.getJavascriptInterface("marketNative")).getStorage("token");
        String script = page.getLastEvaluatedJavascript();
        // Passing the script as the message makes a failure print the whole evaluated script.
        assertTrue(script, script.startsWith("initToken('") && script.contains("\"authorizationCode\":\"" + StandIn.SID + "\"")
                && script.contains("\"member_id\":\"" + Configurations.getMemberId(app) + "\""));

        // a link the page opens loads in it; the close link closes it
        activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://m.market.example/tv-marketing/next");
        assertEquals("https://m.market.example/tv-marketing/next", page.getLastLoadedUrl());
        // A link ending in the close query finishes the activity instead of loading.
        activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://m.market.example/user/indexJsp?close");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contentIsShownAsAPage() {
        String content = "<body><img width=\"100%\" src=\"https://www.market-api.example/files/syn/ad.png\"/></body>";
        Intent intent = new Intent(app, CommonLandscapeWebViewActivity.class).putExtra("content", content);
        CommonLandscapeWebViewActivity activity = Robolectric.buildActivity(CommonLandscapeWebViewActivity.class, intent).setup().get();
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(systemWebView(activity)).getLastLoadDataWithBaseURL();
        assertEquals(content, loaded.data);
        // the HTML given runs without script and without a file origin
        assertEquals(null, loaded.baseUrl);
        assertFalse(systemWebView(activity).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void theDeepLinkOpensItsPathBehindTheAuthCheck() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ylhmarket://web?path=/guide-page"));
        // resolveActivity checks the manifest's intent filter for this scheme and host;
        // setClassName then targets the resolved class, so buildActivity runs the same activity
        // the system would choose.
        ResolveInfo resolved = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(resolved);
        assertEquals(CommonLandscapeWebViewActivity.class.getName(), resolved.activityInfo.name);
        link.setClassName(app, resolved.activityInfo.name);

        CommonLandscapeWebViewActivity activity = Robolectric.buildActivity(CommonLandscapeWebViewActivity.class, link).setup().get();
        // The link's path, /guide-page, is appended under the tv-marketing base of the page host.
        assertEquals("https://m.market.example/tv-marketing/guide-page", shadowOf(systemWebView(activity)).getLastLoadedUrl());

        // a terminal without an auth code activates first, then comes back to the link
        Configurations.setSerialNumber(app, "");
        CommonLandscapeWebViewActivity bounced = Robolectric.buildActivity(CommonLandscapeWebViewActivity.class, link).setup().get();
        Intent auth = shadowOf(bounced).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("ylhmarket://web?path=/guide-page", auth.getStringExtra("to"));
        assertTrue(bounced.isFinishing());
    }

    static android.webkit.WebView systemWebView(CommonLandscapeWebViewActivity activity) {
        // The cast requires getView to return the platform WebView that the shadow wraps.
        return (android.webkit.WebView) activity.webView.getView();
    }
}
