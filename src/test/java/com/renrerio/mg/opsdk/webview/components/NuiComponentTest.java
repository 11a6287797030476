/*
 * Tests the page's voice calls (jNui*) in the H5 container. The shared helpers open a page from a
 * plain activity, send it bridge messages as JSON, and read each reply by its callbackId, with
 * code, msg and data fields. setUp installs a host config that hands out a token and counts how
 * often it is asked. The first test follows init, start, stop, release, a stop after release and a
 * second init. The second test shows init waiting for the microphone permission.
 */
package com.renrerio.mg.opsdk.webview.components;

import static com.renrerio.mg.opsdk.webview.JSHMgWebViewControllerTest.answer;
import static com.renrerio.mg.opsdk.webview.JSHMgWebViewControllerTest.open;
import static com.renrerio.mg.opsdk.webview.JSHMgWebViewControllerTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrerio.market.haier.tv.index.model.entity.JSHMgOpConfigImpl;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.utils.IGetNslTokenCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The page's voice dialog (jNui*): token from the host, microphone permission, then the speech service's states. */
@RunWith(RobolectricTestRunner.class)
public class NuiComponentTest {

    /**
     * Counts getNslToken calls. JUnit builds a new instance for each test, so the count starts at
     * 0 in each.
     */
    private int tokenRequests;

    @Before
    public void setUp() {
        // a host that has the speech service: an app key and a token that expires in two hours
        JSHMgWebViewController.setWebViewConfig(new JSHMgOpConfigImpl() {
            @Override
            public String getNuiAppKey() {
                return "nui-app-key";
            }

            @Override
            public void getNslToken(IGetNslTokenCallback callback) {
                tokenRequests++;
                // The expiry is an epoch time in ms sent as a string: now plus 2 * 3600 * 1000 =
                // 7,200,000 ms. That is past the one-hour margin, so the second init in the first
                // test can reuse the token.
                callback.onGetNslToken("nsl-token", String.valueOf(System.currentTimeMillis() + 2 * 3600 * 1000));
            }
        });
    }

    @After
    public void tearDown() {
        // The config is static in the controller, so it is cleared here to keep it from reaching
        // other tests.
        JSHMgWebViewController.setWebViewConfig(null);
    }

    @Test
    public void voiceDialogRunsFromInitToRelease() {
        // Granted before the page opens, so jNuiInit does not stop to request the permission,
        // unlike in the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), "https://h5.shop.example/voice.html");

        send(activity, "{\"method\":\"jNuiInit\",\"callbackId\":\"init\"}");
        assertTrue(JSON.parseObject(answer(activity, "init").getString("data")).getBooleanValue("status"));

        send(activity, "{\"method\":\"jNuiStartDialog\",\"callbackId\":\"dialog\"}");
        assertEquals(0, answer(activity, "dialog").getIntValue("code"));

        send(activity, "{\"method\":\"jNuiStopDialog\",\"callbackId\":\"stop\"}");
        // The answer for callbackId "dialog" is read again after the stop, now with the finished
        // result in its data.
        JSONObject result = JSON.parseObject(answer(activity, "dialog").getString("data"));
        assertTrue(result.getBooleanValue("isCompleted"));
        assertEquals("stopDialog success", answer(activity, "stop").getString("msg"));

        send(activity, "{\"method\":\"jNuiReleaseDialog\",\"callbackId\":\"release\"}");
        assertEquals("releaseDialog success", answer(activity, "release").getString("msg"));

        // Once released, the same call reports that the service is not initialised.
        send(activity, "{\"method\":\"jNuiStopDialog\",\"callbackId\":\"stop2\"}");
        assertEquals("NUI 未初始化", answer(activity, "stop2").getString("msg"));

        // the token is kept while it is valid for more than an hour
        send(activity, "{\"method\":\"jNuiInit\",\"callbackId\":\"init2\"}");
        assertEquals(0, answer(activity, "init2").getIntValue("code"));
        // Two inits but one request: the first token, good for two hours, is kept.
        assertEquals(1, tokenRequests);
    }

    @Test
    public void initWaitsForTheMicrophonePermission() {
        JSHMgWebViewActivity activity = open(Robolectric.buildActivity(Activity.class).setup().get(), "https://h5.shop.example/voice.html");
        send(activity, "{\"method\":\"jNuiInit\",\"callbackId\":\"init\"}");

        // The request code shows the permission was asked for the audio request. The screen the
        // shadow started for it stands in for the system dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(JSHMgWebViewActivity.REQUEST_AUDIO_PERMISSION, request.requestCode);
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // Granted before the result comes back, so a later permission check also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));

        // The init reply arrives only after the permission result is delivered.
        assertEquals("初始化成功", answer(activity, "init").getString("msg"));
    }
}
