/*
 * Follows the keep-alive WebSocket a VR page brings up, using the messages StandIn records in its
 * keep_received table. Opening a page is enough to connect. The test waits until WebSocketManager
 * reports a connection and the id from the server's CONNECT result. The page's script can then
 * read that id, and lifecycle and voice-room events show up as received text.
 */
package com.cydetec.common.vr.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.calroto.android.vrsdk.VrPages;
import com.cydetec.common.vr.webview.VrWebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import standin.backend.StandIn;

/**
 * The VR SDK's keep-alive connection: a VR page's start-up config names the endpoint, the SDK connects, the server's
 * CONNECT result gives the connection id the page can ask for, and the page's lifecycle is reported upstream.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketManagerTest {

    @Before
    public void setUp() {
        // The reset empties keep_received, so received() can only match messages sent in this
        // test.
        StandIn.reset();
        VrPages.init();
    }

    private static boolean received(String part) {
        // Matching is by substring over every stored message, so separate checks may be met by
        // different messages.
        for (Map<String, Object> row : StandIn.table("keep_received")) {
            if (String.valueOf(row.get("text")).contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aVrPageConnectsTheKeepAliveAndReportsItsLifecycle() {
        VrWebviewActivity page = VrPages.open(VrPages.VR_URL);

        // Both the connection and its id arrive asynchronously, so the id is awaited along with
        // the flag.
        StandIn.await("the keep-alive connection", () -> WebSocketManager.getInstance().isConnected()
                && "ws-conn-0001".equals(WebSocketManager.getInstance().getConnectionId()));
        VrPages.call(page, "haiermarket://common/wsConnectionId", "onConnection");
        assertEquals("onConnection(\"ws-conn-0001\")",
                shadowOf(VrPages.vrView(page).getWebView()).getLastEvaluatedJavascript());

        // Pausing only the activity is enough to send the onPause report upstream.
        VrPages.lastPage.pause();
        StandIn.await("the page's pause upstream", () -> received("\"key\":\"onPause\""));
        // These two checks are not tied to the onPause message; any received text containing them
        // passes.
        assertTrue(received("\"command\":8,\"event\":\"webview\""));
        assertTrue(received("\"connection_id\":\"ws-conn-0001\""));
    }

    @Test
    public void theVoiceRoomsEventsGoUpstream() {
        VrWebviewActivity page = VrPages.open(VrPages.VR_URL);
        StandIn.await("the keep-alive connection", () -> WebSocketManager.getInstance().isConnected());

        // Same join and microphone grant as in RtcBridgeCallbackTest, here only to trigger the
        // room's upstream events.
        VrPages.call(page, "rsvr://live/join?userID=u1&userSig=sig-u1&roomID=1234&sdkAppID=1400000001", "onJoin");
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // RtcEventReporter's room start (dig 31770) and the TRTC callback's result, as "rtc" dig commands
        StandIn.await("the room's events upstream", () -> received("\"event\":\"rtc\"") && received("31770"));
        // Leaves the room once the events have been seen; its answer is not checked.
        VrPages.call(page, "rsvr://live/quit", "onQuit");
    }
}
