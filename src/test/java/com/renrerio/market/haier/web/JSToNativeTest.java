/*
 * Calls each JSToNative handler directly with the JSON string the page would send, on a
 * CommonLandscapeWebViewActivity that aPageIsOpen opens with StandIn activated. Storage handlers
 * answer through an evaluated initStorage script, which answer() decodes into a map with
 * responseId and responseData. The other handlers are checked by the intent they start, a toast, a
 * dialog, the clipboard, a saved file or the window's status bar. Where the result arrives later,
 * tests poll with StandIn.await, and tearDown drops sticky EventBus events after each test.
 */
package com.renrerio.market.haier.web;

import static com.renrerio.market.haier.web.CommonLandscapeWebViewActivityTest.systemWebView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cydetec.common.vr.client.VrBaseWebViewActivity;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.activity.syn.SynProductDetailActivity;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.utils.FileConstants;
import com.renrerio.market.haier.tv.utils.SPUtil;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.lib.utils.JSHUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.backend.StandIn;

/** The page's native bridge (marketNative / collegeNative): each handler called as the page calls it, with its JSON. */
@RunWith(RobolectricTestRunner.class)
public class JSToNativeTest {

    /**
     * One picture URL is used for every share, download and album save, so the file name checked
     * below follows from it.
     */
    private static final String IMAGE = "https://www.market-api.example/files/syn/ad.png";

    private final JSHApplication app = JSHApplication.mApp;
    private CommonLandscapeWebViewActivity page;
    private ShadowWebView webView;
    private JSToNative bridge;

    @Before
    public void aPageIsOpen() {
        StandIn.reset();
        StandIn.activate(app);
        Intent intent = new Intent(app, CommonLandscapeWebViewActivity.class)
                .putExtra("url", "https://m.market.example/tv-marketing/guide-page");
        page = Robolectric.buildActivity(CommonLandscapeWebViewActivity.class, intent).setup().get();
        webView = shadowOf(systemWebView(page));
        // The bridge is taken from the marketNative name; the tests call it as the page would.
        bridge = (JSToNative) webView.getJavascriptInterface("marketNative");
    }

    @After
    public void tearDown() {
        // Sticky events stay on the default EventBus between tests until removed.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void thePageStoresReadsAndRemovesValuesAndIsAnsweredByCallbackId() {
        // The message's shape is callbackId plus a data object with key and data; the stored value
        // is kept as the given string.
        bridge.setStorages("{\"callbackId\": \"cb1\", \"data\": {\"key\": \"cart\", \"data\": \"[501,701]\"}}");
        assertEquals("[501,701]", SPUtil.getSharedStringData("cart"));
        // The answer's responseId echoes the message's callbackId, so the page can match the
        // answer to its call.
        assertEquals("cb1", answer().get("responseId"));
        bridge.setStorages("{\"callbackId\": \"cb2\", \"data\": {\"key\": \"plan\", \"data\": \"FK1001\"}}");

        bridge.getStorages("{\"callbackId\": \"cb3\", \"data\": {\"key\": \"cart\"}}");
        Map<String, Object> answer = answer();
        assertEquals("cb3", answer.get("responseId"));
        Map<?, ?> response = (Map<?, ?>) answer.get("responseData");
        // Gson parses JSON numbers into Double when the target is Object, so a code of 0 reads
        // back as 0.0.
        assertEquals(0.0, response.get("code"));
        assertEquals("[501,701]", ((Map<?, ?>) response.get("data")).get("data"));

        bridge.removeStorage("{\"callbackId\": \"cb4\", \"data\": {\"key\": \"cart\"}}");
        assertTrue(SPUtil.getSharedStringData("cart").isEmpty());
        // a value the page stored before the app last started is cleared too
        app.getSharedPreferences("jsh_h5_storage", Context.MODE_PRIVATE).edit().putString("coupon", "C100").commit();
        bridge.clearStorage("{\"callbackId\": \"cb5\"}");
        assertTrue(SPUtil.getSharedStringData("plan").isEmpty());
        assertTrue(SPUtil.getSharedStringData("coupon").isEmpty());
        assertEquals("cb5", answer().get("responseId"));

        // a message that isn't JSON is refused (the page sees the exception) and stores nothing
        assertThrows(JsonSyntaxException.class, () -> bridge.setStorages("key=cart"));
        assertTrue(SPUtil.getSharedStringData("key").isEmpty());

        assertEquals(StandIn.SID, bridge.getSid());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // getDeviceId returns the ANDROID_ID value written just before it.
        assertEquals("a1b2c3d4e5f60718", bridge.getDeviceId());
    }

    @Test
    public void aGoodsAndAMiniProgramPageOpenThroughTheHome() {
        // The home is built first, and the started detail screen is then read from the home, not
        // from this page; idle runs the work the bridge posted.
        ActivityController<TvMainActivity> home = Robolectric.buildActivity(TvMainActivity.class).setup();
        bridge.gotoGoodsDetail("{\"productId\": 501, \"sku\": \"SYN501\", \"price\": \"4599.00\", \"mdCode\": \"S0532001\", \"storeId\": 88}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SynProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SYN501", detail.getStringExtra("SKU"));
        assertEquals("4599.00", detail.getStringExtra("PRICE"));
        // productId and storeId are sent as JSON numbers but arrive as string extras.
        assertEquals("501", detail.getStringExtra("PRODUCT_ID"));
        assertEquals("88", detail.getStringExtra("STORE_ID"));

        bridge.shareToMiniProgram("{\"userName\": \"gh_7ea0a3021369\", \"path\": \"/subPageScene/sceneDetail/sceneDetail?planCode=FK1001\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // No such client is installed under Robolectric, so the share ends in this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The home is torn down so it does not outlive this test.
        home.pause().stop().destroy();
    }

    @Test
    public void theVrPageOpens() {
        // The static lastLaunchTime is reset to 0 so a value left in this JVM by an earlier test
        // does not carry over.
        ReflectionHelpers.setStaticField(VrBaseWebViewActivity.class, "lastLaunchTime", 0L);
        bridge.gotoRealSee("{\"url\": \"https://vr.realsee.example/vr/abcdefgh12345678\"}");
        Intent vr = shadowOf(page).getNextStartedActivity();
        assertEquals(VrWebviewActivity.class.getName(), vr.getComponent().getClassName());
    }

    @Test
    public void wechatSharesCopyTheTextAndNeedWechat() {
        bridge.wxShare("{\"shareType\": \"txt\", \"type\": \"1\", \"content\": \"三翼鸟智慧阳台\"}");
        // A text share reaches this toast without idling the looper.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // an image share: the text goes to the clipboard for the post, the loading closes when the share ends
        ShadowToast.reset();
        bridge.wxShare("{\"shareType\": \"img\", \"type\": \"2\", \"img\": \"" + IMAGE + "\", \"content\": \"焕新季\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share's content, not its image URL, is what lands on the clipboard.
        assertEquals("焕新季", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The loading dialog is closed by the time the share has ended.
        assertFalse(page.mLoadingDialog.isShowing());

        // a link share: its picture is fetched first
        ShadowToast.reset();
        bridge.wxShare("{\"shareType\": \"url\", \"type\": \"1\", \"img\": \"" + IMAGE + "\", \"title\": \"焕新季\", \"content\": \"https://m.market.example/tv-marketing/guide-page\"}");
        // The toast follows the picture fetch, so the test waits for any toast before it checks
        // the text.
        StandIn.await("the link's picture", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesAreSavedForThePage() {
        // the page's pictures go to the share folder
        bridge.downloadMediaSource("[{\"type\": \"1\", \"path\": \"" + IMAGE + "\"}]");
        // The expected file name comes from JSHUtils.generalFileName applied to the picture URL,
        // inside FileConstants.SHARE.
        File saved = new File(FileConstants.SHARE, JSHUtils.generalFileName(IMAGE));
        StandIn.await("the saved picture", saved::exists);
        StandIn.await("the note", () -> "已下载到本地相册yundian".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // saving to the album asks for the storage permission first
        bridge.jSavePictureToAlbum("{\"url\": \"" + IMAGE + "\"}");
        // Without the storage permission, the first call only shows a ConfirmDialog and saves
        // nothing.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ConfirmDialog);
        ShadowToast.reset();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the album (MediaStore) keeps the picture it is given: the first picture added to it gets id 1
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The shadow content resolver sends writes on this Uri into the stream; the test expects
        // id 1 for the first picture inserted.
        shadowOf(page.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album);
        bridge.jSavePictureToAlbum("{\"url\": \"" + IMAGE + "\"}");
        StandIn.await("the album", () -> "图片已保存到相册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A non-empty stream shows that picture bytes were written, not just a row inserted.
        assertTrue(album.size() > 0);
        // a message with neither url nor content does nothing
        ShadowToast.reset();
        bridge.jSavePictureToAlbum("{}");
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, a null latest toast shows the empty message posted nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsCloseAndTheStatusBarAreThePagesToAskFor() {
        // The call permission is granted first, so the bridge starts ACTION_CALL with the number
        // as a tel: URI.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        bridge.callPhone("{\"phoneNumber\": \"4006999999\"}");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4006999999", call.getDataString());

        // The argument is URL-encoded; the bridge decodes it and wraps a view of that URL in a
        // chooser.
        bridge.openUrl("https%3A%2F%2Fwww.haier.example%2Fstore");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://www.haier.example/store", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        bridge.jSetStatusBarColor("{\"backgroundColor\": \"#FF1F6FEB\", \"lightStatusBar\": false}");
        // The page's hex color is applied directly as the window's status bar color.
        assertEquals(Color.parseColor("#FF1F6FEB"), page.getWindow().getStatusBarColor());

        bridge.backToNative();
        assertTrue(page.isFinishing());
    }

    /** the last answer the page got through initStorage('<URL-encoded JSON>') */
    private Map<String, Object> answer() {
        // Idling lets the posted evaluateJavascript run before the last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = webView.getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("initStorage('"));
        // Drops the 13-character prefix and the last three characters, so initStorage('abc');
        // yields abc, which is then URL-decoded as UTF-8.
        String json = URLDecoder.decode(script.substring("initStorage('".length(), script.length() - 3), StandardCharsets.UTF_8);
        // The anonymous TypeToken keeps the generic map type, and JSON objects nested in it come
        // back as maps.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }
}
