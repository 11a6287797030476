/*
 * Drives JSHRequests and CommonHttpRequest against StandIn. Every callback is collected into
 * answers, and StandIn.await waits until the expected number has arrived. Each test starts from a
 * reset and activated StandIn. Each test ends by resetting it again and clearing sticky EventBus
 * events, so one test's maintenance mode and sticky PlatformUpdatingBean cannot leak into the
 * next. The tests check the callback status apart from the parsed BaseReply: a refusal by the
 * server still arrives with HTTP_REQUEST_OK, while a failed request arrives with
 * HTTP_REQUEST_ERROR and no reply.
 */
package com.renrerio.market.lib.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.OnlineTimeBean;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.utils.Consts;
import com.renrerio.market.lib.utils.JSHUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** Requests through JSHRequests and CommonHttpRequest to the backend stand-in, answered on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class JSHRequestsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each entry is {requestCode, status, reply} in arrival order, which is why the tests read
     * answer[0], answer[1] and answer[2].
     */
    private final List<Object[]> answers = new ArrayList<>();
    private final HttpRequestCallBack callBack = (requestCode, status, reply) ->
            answers.add(new Object[]{requestCode, status, reply});

    @Before
    public void activatedTerminal() {
        // Reset comes before activate, so each test starts from fresh tables with the terminal
        // activated for StandIn.SID.
        StandIn.reset();
        StandIn.activate(context);
    }

    @After
    public void maintenanceOff() {
        StandIn.reset();
        // Sticky events stay in EventBus's default instance after a test ends. Without this, the
        // maintenance test's PlatformUpdatingBean would still be readable in later tests.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void onlineTimeIsRecordedForTheAuthCodeAndReadBack() {
        // The stored total is read before saving, so the final assertion checks an increase of 30
        // rather than an absolute value. Number accepts whichever integer type the row holds.
        long before = ((Number) onlineTimeRow().get("onlineTime")).longValue();

        // set-serial-online-time and report-time, both answered to the same callback
        JSHRequests.setOnlineTime(context, callBack, 7, 30, "request-1");
        // One setOnlineTime call produces two callbacks, both under request code 7, so the wait is
        // for two answers.
        StandIn.await("both online-time saves", () -> answers.size() == 2);
        for (Object[] answer : answers) {
            assertEquals(7, answer[0]);
            assertEquals(Consts.HTTP_REQUEST_OK, answer[1]);
            assertTrue(((BaseReply) answer[2]).isSuccess());
        }
        // The 30 passed to setOnlineTime lands in the report_time row as serviceTime.
        assertEquals(30L, ((Number) StandIn.table("report_time").get(0).get("serviceTime")).longValue());

        // Clearing answers makes the size() == 1 wait below count only the getOnlineTime reply.
        answers.clear();
        JSHRequests.getOnlineTime(context, callBack, 8, "request-2",
                JSHUtils.toJson("0000939", "OnlineTimeService", "onStartCommand"));
        StandIn.await("the online time", () -> answers.size() == 1);
        BaseReply reply = (BaseReply) answers.get(0)[2];
        assertEquals(8, answers.get(0)[0]);
        // For example, a stored total of 100 must read back as 130 after the 30 recorded above.
        assertEquals(before + 30, ((OnlineTimeBean) reply.getRealData()).getOnlineTime());
    }

    @Test
    public void aRefusedAuthCodeComesBackAsAReplyWithItsCode() {
        JSHRequests.checkAuthCode(context, callBack, 0, "request-3", "AndroidPhone",
                JSHUtils.toJson("0000928", "AuthActivity", "confirmBtnClick"));
        StandIn.await("the auth-code check", () -> answers.size() == 1);
        // The request itself succeeded, so the status is OK. The refusal is carried only by the
        // reply's success flag, its code 1000 and its message.
        assertEquals(Consts.HTTP_REQUEST_OK, answers.get(0)[1]);
        BaseReply reply = (BaseReply) answers.get(0)[2];
        assertFalse(reply.isSuccess());
        assertEquals(1000, reply.getCode());
        assertEquals("授权码有误，请重新输入", reply.getErrorMsg());
        assertNull(reply.getRealData());
    }

    @Test
    public void noConnectionOrAnHttpErrorGivesStatus1001WithoutReply() {
        // Two different failures share one callback: a host that cannot be resolved, and a path
        // that does not exist.
        new CommonHttpRequest().getData(context, callBack, 1, "https://unknown-host.example/v2/user/api/config/x",
                Object.class, new JSHParam("requestId", "request-4"));
        new CommonHttpRequest().postJData(context, callBack, 2, "https://www.market-api.example/no/such/path",
                Object.class, new JSHParam("requestId", "request-5"));
        StandIn.await("both failures", () -> answers.size() == 2);
        for (Object[] answer : answers) {
            assertEquals(Consts.HTTP_REQUEST_ERROR, answer[1]);
            // No reply is parsed on failure, so callers must check the status before casting
            // answer[2].
            assertNull(answer[2]);
        }
    }

    @Test
    public void platformMaintenancePostsTheStickyUpdatingEvent() {
        // Puts StandIn into maintenance with an app code and an end time; the sticky event must
        // carry both back.
        StandIn.maintenance("cloud-app", "2026-12-11 06:00:00");
        // The last argument is null here, and the call is still answered.
        JSHRequests.getOnlineTime(context, callBack, 9, "request-6", null);
        StandIn.await("the maintenance reply", () -> answers.size() == 1);

        BaseReply reply = (BaseReply) answers.get(0)[2];
        assertEquals(503, reply.getCode());
        assertFalse(reply.isSuccess());
        assertNull(reply.getRealData());
        // The maintenance reply is also posted as a sticky event, so a subscriber that registers
        // later still receives it.
        PlatformUpdatingBean updating = EventBus.getDefault().getStickyEvent(PlatformUpdatingBean.class);
        assertEquals("cloud-app", updating.getAppCode());
        assertEquals("2026-12-11 06:00:00", updating.getEndDateTime());
    }

    /**
     * Looks up the online_time row of the activated auth code. If there is none, it throws
     * AssertionError, so the test fails with a clear message instead of a NullPointerException
     * further on.
     */
    private Map<String, Object> onlineTimeRow() {
        for (Map<String, Object> row : StandIn.table("online_time")) {
            if (StandIn.SID.equals(row.get("authCode"))) {
                return row;
            }
        }
        throw new AssertionError("no online time for " + StandIn.SID);
    }
}
