package com.cydetec.common.vr.event.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.calroto.android.vrsdk.VrPages;
import com.cydetec.common.vr.rtc.RtcManager;
import com.cydetec.common.vr.webview.VrWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/**
 * The voice room of a VR page: the page's script joins a TRTC room through the bridge (live/join), the person is
 * asked for the microphone, the page hears the result, and leaves (live/quit).
 */
@RunWith(RobolectricTestRunner.class)
public class RtcBridgeCallbackTest {
    /**
     * A join carrying every parameter; the third test sends the same action without userSig.
     */
    private static final String JOIN = "rsvr://live/join?userID=u1&userSig=sig-u1&roomID=1234&sdkAppID=1400000001";

    private VrWebviewActivity page;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // Unlike the preload and keep-alive tests, this setup does not reset StandIn.
        VrPages.init();
        page = VrPages.open(VrPages.VR_URL);
        web = shadowOf(VrPages.vrView(page).getWebView());
    }

    private ShadowActivity.PermissionsRequest microphoneRequest() {
        // Asserting the first requested permission makes the test fail early if the page prompts
        // for something other than the microphone.
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        return request;
    }

    private void answer(ShadowActivity.PermissionsRequest request, int result) {
        // Robolectric does not answer permission requests itself, so the result goes back with the
        // request's own code, and idling the looper runs what the page posts in reply.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageJoinsAVoiceRoomAndLeavesIt() {
        VrPages.call(page, JOIN, "onJoin");
        answer(microphoneRequest(), PackageManager.PERMISSION_GRANTED);

        // Room answers reach the script through loadUrl with a javascript: URL, so they are read
        // with getLastLoadedUrl and not as evaluated script.
        assertEquals("javascript:onJoin('{\"userId\":\"u1\",\"roomId\":\"1234\",\"code\":0,\"event\":\"TRTC_EVENT_SUCCESS\"}')",
                web.getLastLoadedUrl());
        assertTrue(RtcManager.getInstance().isConnectEstablished());

        VrPages.call(page, "rsvr://live/getMicStatus", "onMic");
        // After a successful join the mic status answers '1'.
        assertEquals("javascript:onMic('1')", web.getLastLoadedUrl());

        VrPages.call(page, "rsvr://live/quit", "onQuit");
        assertEquals("javascript:onQuit('1')", web.getLastLoadedUrl());
        // Quitting answers '1' and clears the connection flag the join had set.
        assertFalse(RtcManager.getInstance().isConnectEstablished());
    }

    @Test
    public void aRefusedMicrophoneIsReportedToThePageAndNoRoomIsEntered() {
        // The page is told a rationale should be shown before the request is denied, and the
        // expected answer is then the no-microphone failure.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        VrPages.call(page, JOIN, "onJoin");
        answer(microphoneRequest(), PackageManager.PERMISSION_DENIED);

        assertEquals("javascript:onJoin('{\"userId\":\"u1\",\"roomId\":\"1234\",\"code\":2,"
                + "\"event\":\"TRTC_EVENT_FAIL_NO_MIC_PERMISSION\"}')", web.getLastLoadedUrl());
        assertFalse(RtcManager.getInstance().isConnectEstablished());
    }

    @Test
    public void aJoinWithoutTheRoomsSignatureFailsWithoutEnteringTheRoom() {
        // The same join as JOIN minus userSig, with the microphone still granted.
        VrPages.call(page, "rsvr://live/join?userID=u1&roomID=1234&sdkAppID=1400000001", "onJoin");
        answer(microphoneRequest(), PackageManager.PERMISSION_GRANTED);

        String answer = web.getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onJoin('{"));
        // Only the start and the end of the answer are pinned, so the fields in between are not
        // checked; passing the answer as the message shows it in full on failure.
        assertTrue(answer, answer.endsWith("\"code\":1,\"event\":\"TRTC_EVENT_FAIL_ENTER_ROOM\","
                + "\"errInfo\":{\"trtcErrCode\":1,\"trtcErrMsg\":\"参数为空!\"}}')"));
        assertFalse(RtcManager.getInstance().isConnectEstablished());
    }
}
