package com.renrerio.mg.opsdk.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrerio.market.haier.tv.index.model.entity.JSHMgOpConfigImpl;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.QrCodeUtils;
import com.renrerio.mg.opsdk.scanner.android.CaptureActivity;
import com.renrerio.mg.opsdk.webview.components.LocationComponent;
import com.renrerio.mg.opsdk.webview.view.JSHMgActionSheet;
import com.renrerio.mg.opsdk.webview.view.JSHMgConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import standin.backend.StandIn;

/** The H5 container: opened through load(), configured by the host, answering the page's jsbridge:// calls. */
@RunWith(RobolectricTestRunner.class)
public class JSHMgWebViewControllerTest {

    /**
     * ShadowWebView only records this URL as the last loaded one; nothing is fetched.
     */
    private static final String PAGE = "https://h5.shop.example/activity/index.html";

    @After
    public void tearDown() {
        // The config is static, so clearing it keeps one test's user, location or share settings
        // out of the next test.
        JSHMgWebViewController.setWebViewConfig(null);
    }

    @Test
    public void loadOpensThePageInTheContainerOfTheModeAsked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // true asks for the landscape container. Only the started intent is checked here; that
        // activity is not built.
        JSHMgWebViewController.load(host, PAGE, true);
        assertEquals(JSHMgLandscapeWebViewActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // open makes its own load call without a mode flag, which starts the portrait container.
        JSHMgWebViewActivity activity = open(host, PAGE);
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
        // Replies reach the page as evaluated JavaScript, so JavaScript must be enabled in the
        // container's settings.
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());

        // a loading dialog shows while the page loads
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 30);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在加载...", ((TextView) loading.findViewById(com.renrerio.mg.opsdk.R.id.tv_loading_message)).getText().toString());
        // Progress 100 dismisses the dialog that was shown at 30.
        shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertFalse(loading.isShowing());

        // back with no history closes the container with an empty result
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The result is RESULT_OK even though no data was set.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void dialogModeShowsTheCloseButtonOnlyWhenClosingIsAllowed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With the last boolean false, the cancel icon stays hidden and back is ignored. The
        // second load below sets it to true to allow closing.
        JSHMgWebViewController.load(host, PAGE, false, true, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JSHMgDialogWebViewActivity.class.getName(), intent.getComponent().getClassName());
        JSHMgDialogWebViewActivity locked = Robolectric.buildActivity(JSHMgDialogWebViewActivity.class, intent).setup().get();
        // The main looper is idled so anything the activity posted while building its views has
        // run before visibility is checked.
        shadowOf(getMainLooper()).idle();
        assertFalse(locked.findViewById(com.renrerio.mg.opsdk.R.id.iv_dialog_portal_main_cancel).isShown());
        locked.onBackPressed();
        // Back is swallowed while closing is not allowed, so the container stays open.
        assertFalse(locked.isFinishing());

        JSHMgWebViewController.load(host, PAGE, false, true, true);
        JSHMgDialogWebViewActivity closable = Robolectric.buildActivity(JSHMgDialogWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Clicking the now-visible cancel icon finishes the dialog container.
        closable.findViewById(com.renrerio.mg.opsdk.R.id.iv_dialog_portal_main_cancel).performClick();
        assertTrue(closable.isFinishing());
    }

    @Test
    public void pageGetsTheUserAndLoginStatusTheHostConfigured() {
        // as the home screen configures it (TvMainActivity)
        JSHMgOpConfigImpl config = new JSHMgOpConfigImpl();
        // Login status and user info are handed over as JSON strings and come back to the page as
        // strings in data. That is why each answer below is parsed a second time with
        // JSON.parseObject.
        config.setLoginStatus("{\"accessToken\":\"t-1\",\"refreshToken\":\"r-1\",\"sid\":\"AUTH-0001\"}");
        config.setUserInfo("{\"zjyd_auth_code\":\"AUTH-0001\",\"siteName\":\"青岛店\"}");
        config.setUserAgent("ZJYD_APP");
        JSHMgWebViewController.setWebViewConfig(config);

        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        // The configured agent is appended to the WebView's own user-agent string after a
        // semicolon.
        assertTrue(activity.webView.getSettings().getUserAgentString().endsWith(";ZJYD_APP"));

        // data may be empty, as here, or absent, as in the cb2 call below; both forms are
        // accepted.
        send(activity, "{\"method\":\"jGetUserInfo\",\"callbackId\":\"cb1\",\"data\":{}}");
        JSONObject userInfo = answer(activity, "cb1");
        // Code 0 marks success. The failures in other tests carry a non-zero code, such as 1, and
        // a msg.
        assertEquals(0, userInfo.getIntValue("code"));
        assertEquals("青岛店", JSON.parseObject(userInfo.getString("data")).getString("siteName"));

        send(activity, "{\"method\":\"jGetLoginStatus\",\"callbackId\":\"cb2\"}");
        JSONObject loginStatus = answer(activity, "cb2");
        assertEquals(0, loginStatus.getIntValue("code"));
        assertEquals("t-1", JSON.parseObject(loginStatus.getString("data")).getString("accessToken"));
    }

    @Test
    public void malformedMessageIsSwallowedAndThePageGoesOn() {
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        WebView webView = activity.webView;
        // A jsbridge URL whose payload is not valid JSON is still consumed (true), but it produces
        // no reply script and the activity keeps running.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request("jsbridge://{not json%")));
        shadowOf(getMainLooper()).idle();
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Either nothing has been evaluated yet, or what was evaluated is not a bridge reply.
        assertTrue(js == null || !js.startsWith("JSBridge.handleMessageFromNative"));
        assertFalse(activity.isFinishing());

        // ordinary links are left to the WebView
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request(PAGE + "#next")));

        // A well-formed call after the bad one is answered normally, so the bad message did not
        // break the dispatch of later calls.
        send(activity, "{\"method\":\"jGetSdkVersion\",\"callbackId\":\"cb3\"}");
        assertEquals(0, answer(activity, "cb3").getIntValue("code"));
    }

    @Test
    public void whatTheHostDoesNotProvideIsAnsweredAsFailure() {
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        // No config has been set in this test, so jGetUserInfo fails with a message.
        send(activity, "{\"method\":\"jGetUserInfo\",\"callbackId\":\"u\"}");
        assertEquals("未找到用户信息", answer(activity, "u").getString("msg"));

        // An empty config is enough to reach the payment branch, which then fails because the
        // config has no payment set up.
        JSHMgWebViewController.setWebViewConfig(new JSHMgOpConfigImpl());
        send(activity, "{\"method\":\"jWechatPay\",\"callbackId\":\"pay\",\"data\":{\"orderNo\":\"202401010001\"}}");
        JSONObject pay = answer(activity, "pay");
        assertEquals(1, pay.getIntValue("code"));
        assertEquals("未配置微信支付", pay.getString("msg"));

        // Unknown method names are answered with a message that names the method, not ignored.
        send(activity, "{\"method\":\"jOpenMemberCard\",\"callbackId\":\"plugin\"}");
        assertEquals("不支持的方法：jOpenMemberCard", answer(activity, "plugin").getString("msg"));

        Configurations.setDeviceUUID(activity, "");   // a host that has no device id
        send(activity, "{\"method\":\"jGetDeviceId\",\"callbackId\":\"dev\"}");
        assertEquals("未获取到deviceId", answer(activity, "dev").getString("msg"));
        // The device id is read from Configurations at each call, so setting it between two calls
        // changes the answer.
        Configurations.setDeviceUUID(activity, "uuid-42");
        send(activity, "{\"method\":\"jGetDeviceId\",\"callbackId\":\"dev2\"}");
        assertEquals("uuid-42", JSON.parseObject(answer(activity, "dev2").getString("data")).getString("deviceId"));
    }

    @Test
    public void storageKeepsWhatThePagePutsUntilRemovedOrCleared() {
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        // Each put is answered before the next send, because answer only sees the latest reply
        // script.
        send(activity, "{\"method\":\"jPutStringValue\",\"callbackId\":\"p1\",\"data\":{\"storageName\":\"cart\",\"storageValue\":\"3\"}}");
        answer(activity, "p1");
        send(activity, "{\"method\":\"jPutStringValue\",\"callbackId\":\"p2\",\"data\":{\"storageName\":\"city\",\"storageValue\":\"青岛\"}}");
        answer(activity, "p2");
        // Every read uses a fresh callback id, since answer returns the first new reply whose
        // responseId matches.
        assertEquals("3", storedValue(activity, "cart", "g1"));

        send(activity, "{\"method\":\"jRemoveStringValue\",\"callbackId\":\"r\",\"data\":{\"storageName\":\"cart\"}}");
        answer(activity, "r");
        // Removing one key leaves the other keys in place.
        assertNull(storedValue(activity, "cart", "g2"));
        assertEquals("青岛", storedValue(activity, "city", "g3"));

        send(activity, "{\"method\":\"jClearStorage\",\"callbackId\":\"c\"}");
        answer(activity, "c");
        // jClearStorage drops every key, including ones never removed one by one.
        assertNull(storedValue(activity, "city", "g4"));
    }

    @Test
    public void permissionCallsAnswerWhatTheUserDecided() {
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        send(activity, "{\"method\":\"jRequestCameraPermission\",\"callbackId\":\"cam\"}");
        // The container has asked for the permission; answerPermission plays the user's choice on
        // the system screen.
        answerPermission(activity, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        // A denial is answered as a failure with a message rather than being left without a reply.
        assertEquals("未授权", answer(activity, "cam").getString("msg"));

        send(activity, "{\"method\":\"jRequestCameraPermission\",\"callbackId\":\"cam2\"}");
        answerPermission(activity, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        assertEquals(0, answer(activity, "cam2").getIntValue("code"));

        // once granted, the page is answered without asking again
        send(activity, "{\"method\":\"jRequestCameraPermission\",\"callbackId\":\"cam3\"}");
        // There is no answerPermission call here. The permission is already granted to the
        // application, so the reply comes back without a request.
        assertEquals(0, answer(activity, "cam3").getIntValue("code"));
    }

    @Test
    public void scanCodeAnswersTheCodeTheCameraSees() {
        // The permission is granted up front, so jScanCode opens the scanner directly with no
        // permission round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        // The scan runs once with numeric text and once with a URL with a query, and each answer
        // must carry the text unchanged.
        for (String text : new String[]{"6901234567892", "https://h5.shop.example/coupon.html?id=C-7"}) {
            send(activity, "{\"method\":\"jScanCode\",\"callbackId\":\"scan\"}");
            ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner.intent).setup().get();
            SurfaceView preview = capture.findViewById(com.renrerio.mg.opsdk.R.id.preview_view);
            // Robolectric's fake surface holder does not fire its callbacks by itself, so
            // surfaceCreated is called by hand before the private camera field is read.
            shadowOf(preview).getFakeSurfaceHolder().getCallbacks().forEach(callback -> callback.surfaceCreated(preview.getHolder()));
            Camera camera = ReflectionHelpers.getField(capture, "camera");

            // A uniform grey frame holds no code, so the scanner keeps running.
            shadowOf(camera).invokePreviewCallback(frame(camera, null));
            assertFalse(capture.isFinishing());
            // A frame that holds the QR code makes the scanner finish with a result.
            shadowOf(camera).invokePreviewCallback(frame(camera, text));
            assertTrue(capture.isFinishing());
            // The scanner's result code and intent are handed back to the container as the system
            // would do.
            shadowOf(activity).receiveResult(scanner.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

            JSONObject scan = answer(activity, "scan");
            assertEquals(0, scan.getIntValue("code"));
            assertEquals(text, JSON.parseObject(scan.getString("data")).getString("code"));
        }
    }

    @Test
    public void anotherH5PageAnswersWithWhatItClosedWith() {
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        // jGotoOtherH5 starts a second container for a result rather than loading the URL into
        // this one.
        send(activity, "{\"method\":\"jGotoOtherH5\",\"callbackId\":\"go\",\"data\":{\"url\":\"https://h5.shop.example/coupon.html\"}}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // PAGE_BACK is the request code by which the first container recognises the return.
        assertEquals(JSHMgWebViewController.PAGE_BACK, started.requestCode);

        JSHMgWebViewActivity coupon = Robolectric.buildActivity(JSHMgWebViewActivity.class, started.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("https://h5.shop.example/coupon.html", shadowOf(coupon.webView).getLastLoadedUrl());
        // The second page closes itself, and the data of its close call becomes the activity
        // result.
        send(coupon, "{\"method\":\"jCloseH5Container\",\"callbackId\":\"close\",\"data\":{\"couponId\":\"C-7\"}}");
        assertTrue(coupon.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(coupon).getResultCode(), shadowOf(coupon).getResultIntent());

        JSONObject back = answer(activity, "go");
        assertEquals(0, back.getIntValue("code"));
        // The couponId sent by the second page reaches the first page's go callback unchanged.
        assertEquals("C-7", JSON.parseObject(back.getString("data")).getString("couponId"));

        // a native page gets the params as extras; closed without a result, the page is told so
        send(activity, "{\"method\":\"jGotoNativePage\",\"callbackId\":\"nat\",\"data\":{\"className\":"
                + "\"com.renrerio.mg.opsdk.webview.JSHMgLandscapeWebViewActivity\",\"params\":{\"_url\":\"https://h5.shop.example/3d.html\"}}}");
        ShadowActivity.IntentForResult nativePage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JSHMgLandscapeWebViewActivity.class.getName(), nativePage.intent.getComponent().getClassName());
        // Each entry of params becomes a string extra under the same name.
        assertEquals("https://h5.shop.example/3d.html", nativePage.intent.getStringExtra("_url"));
        shadowOf(activity).receiveResult(nativePage.intent, Activity.RESULT_CANCELED, null);
        // Closing with RESULT_CANCELED and no intent is answered with code 1.
        assertEquals(1, answer(activity, "nat").getIntValue("code"));
    }

    @Test
    public void pagePicksAPictureFromTheAlbumThroughTheActionSheet() {
        // The permission is granted up front, so the file chooser does not first ask for storage
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        Uri[][] picked = new Uri[1][];
        // The callback stores the chosen URIs, and picked[0] stays null until the album result
        // comes back.
        shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, value -> picked[0] = value, imageChooser());

        JSHMgActionSheet sheet = (JSHMgActionSheet) ShadowDialog.getLatestDialog();
        RecyclerView actions = sheet.findViewById(com.renrerio.mg.opsdk.R.id.rv_actions);
        // The sheet's RecyclerView is never laid out under Robolectric, so it is measured and laid
        // out by hand; only then do its rows exist as child views.
        actions.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        actions.layout(0, 0, 600, 600);
        // The entry at position 1 is the album one.
        assertEquals("相册", ((TextView) actions.getChildAt(1)).getText().toString());
        actions.getChildAt(1).performClick();
        // Choosing an entry dismisses the sheet before the album is opened.
        assertFalse(sheet.isShowing());

        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The URI in the returned intent reaches the page's file callback as the first element of
        // the array.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, picked[0][0]);
    }

    @Test
    public void filesAndPicturesThePageSavesLandOnTheDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A small temporary file with four known bytes is used, so the saved copy can be checked
        // by its length.
        File source = File.createTempFile("poster", ".png");
        java.nio.file.Files.write(source.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // A file: URI lets both save calls read the source locally.
        String url = source.toURI().toString();
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);

        send(activity, "{\"method\":\"jSaveFile\",\"callbackId\":\"file\",\"data\":{\"url\":\"" + url + "\"}}");
        assertEquals(0, answer(activity, "file").getIntValue("code"));
        // jSaveFile writes into the app's external Downloads directory, under the name that
        // URLUtil.guessFileName derives from the URL.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), URLUtil.guessFileName(url, null, null));
        assertEquals(4, saved.length());

        send(activity, "{\"method\":\"jSavePictureToAlbum\",\"callbackId\":\"pic\",\"data\":{\"url\":\"" + url + "\"}}");
        assertEquals(0, answer(activity, "pic").getIntValue("code"));
        // A URL that points to no file fails with a message instead of leaving the page without a
        // reply.
        send(activity, "{\"method\":\"jSavePictureToAlbum\",\"callbackId\":\"gone\",\"data\":{\"url\":\"" + url + ".gone\"}}");
        assertEquals("保存失败", answer(activity, "gone").getString("msg"));

        // long-pressing a picture of the page asks, then saves it into the album
        shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        // (a real WebView's performLongClick reaches this listener through its engine, which Robolectric has not)
        assertTrue(shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView));
        JSHMgConfirmDialog confirm = (JSHMgConfirmDialog) ShadowDialog.getLatestDialog();
        // Saving only starts once the confirm button of the dialog is clicked.
        confirm.findViewById(com.renrerio.mg.opsdk.R.id.tv_confirm).performClick();
        // The long-press save finishes asynchronously with a toast, so the test waits for the
        // toast before listing the album.
        StandIn.await("the picture saved", () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] album = new File(Environment.getExternalStorageDirectory(), "Pictures").listFiles();
        // There are two pictures: one from jSavePictureToAlbum and one from the long press. The
        // failed ".gone" save added none.
        assertEquals(2, album.length);
    }

    @Test
    public void locationIsWhatTheHostSet() {
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);
        send(activity, "{\"method\":\"jGetLocationInfo\",\"callbackId\":\"l1\"}");
        // No location has been configured yet, so the call fails with a message.
        assertEquals("未获取到定位信息", answer(activity, "l1").getString("msg"));

        JSHMgOpConfigImpl config = new JSHMgOpConfigImpl();
        LocationComponent.LocationInfo location = new LocationComponent.LocationInfo();
        location.setCity("青岛市");
        config.setLocationInfo(location);
        // The config is read at each call, so setting it after the container opened still takes
        // effect.
        JSHMgWebViewController.setWebViewConfig(config);
        send(activity, "{\"method\":\"jGetLocationInfo\",\"callbackId\":\"l2\"}");
        assertEquals("青岛市", JSON.parseObject(answer(activity, "l2").getString("data")).getString("city"));
    }

    @Test
    public void callShareAndBrowserHandTheirWorkToTheSystemAndWeChat() {
        JSHMgOpConfigImpl config = new JSHMgOpConfigImpl();
        // The same config instance is changed later with setWxAppId, and the container sees that
        // change without setWebViewConfig being called again.
        JSHMgWebViewController.setWebViewConfig(config);
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), PAGE);

        send(activity, "{\"method\":\"jMakePhoneCall\",\"callbackId\":\"call\",\"data\":{\"phoneNumber\":\"4006999999\"}}");
        assertEquals(0, answer(activity, "call").getIntValue("code"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The container uses ACTION_DIAL, which only fills in the dialer and needs no call
        // permission.
        assertEquals("tel:4006999999", dial.getDataString());

        send(activity, "{\"method\":\"goBrowser\",\"callbackId\":\"web\",\"data\":{\"url\":\"https://www.shop.example/\"}}");
        assertEquals(0, answer(activity, "web").getIntValue("code"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        send(activity, "{\"method\":\"jShareText\",\"callbackId\":\"s1\",\"data\":{\"text\":\"好物推荐\",\"scene\":true}}");
        // Without an app id in the config, the share is refused with a message.
        assertEquals("未初始化微信分享模块", answer(activity, "s1").getString("msg"));
        config.setWxAppId("wx0123456789abcdef");
        send(activity, "{\"method\":\"jShareText\",\"callbackId\":\"s2\",\"data\":{\"text\":\"好物推荐\",\"scene\":true}}");
        // The same call succeeds once setWxAppId has been set on the live config.
        assertEquals(0, answer(activity, "s2").getIntValue("code"));
    }

    // ---------------------------------------------------------------------------------------------------------------

    /** Starts the container as load() asks the host to, and waits until the page is loading. */
    public static JSHMgWebViewActivity open(Activity host, String url) {
        // load without mode flags must start the portrait JSHMgWebViewActivity, which the next
        // assertion checks.
        JSHMgWebViewController.load(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(JSHMgWebViewActivity.class.getName(), intent.getComponent().getClassName());
        JSHMgWebViewActivity activity = Robolectric.buildActivity(JSHMgWebViewActivity.class, intent).setup().get();
        // The looper is idled so work posted during setup, such as loading the page, has run
        // before tests inspect the WebView.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** The page sends a message: it navigates to jsbridge://<URL-encoded JSON>. */
    public static void send(JSHMgWebViewActivity activity, String json) {
        try {
            // URLEncoder writes spaces as '+'. Android's URI decoding does not turn '+' back into
            // a space, so spaces are sent as %20 instead.
            String url = "jsbridge://" + URLEncoder.encode(json, "utf-8").replace("+", "%20");
            // true means the client consumed the jsbridge URL instead of letting the WebView
            // navigate to it.
            assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, request(url)));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This field is shared across calls and tests. It is compared by reference, so a script
     * already read is skipped, while a new evaluation with identical text is still picked up.
     */
    private static String lastAnswer;

    /**
     * Runs the main looper one task at a time (not StandIn.await, which runs all queued tasks at once: one task may
     * answer the page twice, as the voice dialog's stop does) until the page gets a new JSBridge.handleMessageFromNative(…) for callbackId,
     * and returns its responseData.
     */
    public static JSONObject answer(JSHMgWebViewActivity activity, String callbackId) {
        String prefix = "JSBridge.handleMessageFromNative('";
        // The wait is capped at 10 seconds, after which the test fails with the callback id that
        // got no answer.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            String js = shadowOf(activity.webView).getLastEvaluatedJavascript();
            if (js != lastAnswer && js != null && js.startsWith(prefix)) {
                lastAnswer = js;
                try {
                    // Strips the prefix and the last three characters that close the call, then
                    // URL-decodes the message and parses it as JSON.
                    JSONObject message = JSON.parseObject(URLDecoder.decode(js.substring(prefix.length(), js.length() - 3), "utf-8"));
                    // A reply for another callback id is marked as seen and skipped, and the loop
                    // keeps waiting.
                    if (callbackId.equals(message.getString("responseId"))) {
                        return message.getJSONObject("responseData");
                    }
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
            // Only one queued task is run at a time, so each reply script can be read before a
            // later one in the queue overwrites it.
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
            } else {
                try {
                    // When nothing is queued, a short sleep gives background work time to post its
                    // result.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        fail("the page got no answer for " + callbackId);
        // This line is never reached because fail throws; it is only there for the compiler.
        return null;
    }

    private static String storedValue(JSHMgWebViewActivity activity, String name, String callbackId) {
        send(activity, "{\"method\":\"jGetStringValue\",\"callbackId\":\"" + callbackId + "\",\"data\":{\"storageName\":\"" + name + "\"}}");
        // data is a JSON string holding storageValue, so it is parsed again.
        Map<String, Object> value = JSON.parseObject(answer(activity, callbackId).getString("data"));
        // The value is null when the key was never stored or has been removed.
        return (String) value.get("storageValue");
    }

    /** The user answers the system's permission screen, which returns to the container as the system does. */
    private static void answerPermission(JSHMgWebViewActivity activity, String permission, int grantResult) {
        // The looper is idled so the container has made its permission request before it is
        // inspected.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, request.requestedPermissions[0]);
        // The permission screen is started as an activity for result. Answering it with the names
        // and results extras is how the container learns the outcome.
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // Granting the permission to the application as well means later checks see it, which
            // the third camera request relies on.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grantResult}));
    }

    /** What the camera hands its preview callback (NV21, preview size): grey, or the QR code of text that QrCodeUtils draws. */
    private static byte[] frame(Camera camera, String text) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width*height luminance bytes followed by half as many chroma bytes. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 128 gives mid-grey luminance and neutral chroma, which forms a frame that
        // holds no code.
        java.util.Arrays.fill(frame, (byte) 128);
        if (text != null) {
            int[] pixels = new int[size.width * size.height];
            // The QR bitmap is drawn at the preview size, so its pixels map one to one onto the
            // luminance plane.
            QrCodeUtils.createQRImage(text, size.width, size.height, null, 1).getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
            for (int i = 0; i < pixels.length; i++) {
                // Only the luminance plane is overwritten; the chroma bytes stay at 128.
                frame[i] = (byte) Color.red(pixels[i]); // black or white: the luminance
            }
        }
        return frame;
    }

    /** What a WebView hands its chrome client when the page's <input type="file" accept="image/*"> is tapped. */
    private static WebChromeClient.FileChooserParams imageChooser() {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    /** What a WebView hands its client when the page navigates. */
    static WebResourceRequest request(String url) {
        // The request is a user-initiated GET of the main frame with no headers and no redirect.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }
}
