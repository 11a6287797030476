/*
 * Robolectric checks of the home's message badge, MessageCenterActivity (groups, their messages,
 * where a message leads) and MessageDetailActivity (likes and left words on a tweet). State that
 * outlives a test is cleared after each one in closeHome: the read marks in MessageReadDao, the
 * static Consts.messageList and the sticky events of the default EventBus. The home starts the
 * centre for a result; the centre is built from that same intent, and its result intent is handed
 * back to the home through receiveResult. The helpers lay a RecyclerView out at 1200x2000 before
 * looking up a holder, so rows exist to be read and clicked.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.db.MessageReadDao;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.lib.utils.Consts;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** The message centre of the home: groups with unread counts, their messages and where they lead, a tweet's likes and words. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * JUnit makes a new instance for each test, so this is read again each time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the first test opens the home; in the others this stays null.
     */
    private ActivityController<TvMainActivity> home;

    @Before
    public void activatedTerminal() {
        StandIn.reset();
        StandIn.activate(app);
    }

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        // the read marks live in the app's database, which outlasts the test
        MessageReadDao.getInstance().deleteAll();
        // The home leaves its list here; clearing it makes the next centre load its groups itself.
        Consts.messageList = null;
        StandIn.reset();
        // Sticky events stay in the default bus between tests unless removed.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static RecyclerView layout(RecyclerView list) {
        // Exact specs give the list a fixed 1200x2000 size, so its rows are created and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 2000);
        return list;
    }

    private static View item(RecyclerView list, int position) {
        // The list is laid out again on every call, so after an adapter change the holder found
        // reflects the new data.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesOfAGroupAreMarkedReadAndOpenWhatTheyLinkTo() {
        home = Robolectric.buildActivity(TvMainActivity.class).setup();
        TextView unread = home.get().findViewById(R.id.tv_message);
        // Four unread messages in total; group 0 holds two of them, which is why the badge reads
        // 消息(2) once that group is read.
        StandIn.await("the unread messages", () -> "消息(4)".contentEquals(unread.getText()));
        ((View) home.get().findViewById(R.id.fy_message).getParent()).performClick();
        // The home starts the centre for a result; its intent is reused to build the centre below.
        Intent started = shadowOf(home.get()).getNextStartedActivityForResult().intent;

        Activity centre = Robolectric.buildActivity(MessageCenterActivity.class, started).setup().get();
        RecyclerView groups = centre.findViewById(R.id.rv_message_center);
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("门店通知", text(item(groups, 0), R.id.tv_title_mesage_center_item));
        assertEquals("[2条]新品到店", text(item(groups, 0), R.id.tv_content_message_center_item));

        item(groups, 0).performClick();
        // Opening a group drops the [2条] unread prefix from its line.
        assertEquals("新品到店", text(item(groups, 0), R.id.tv_content_message_center_item));
        RecyclerView messages = centre.findViewById(R.id.rv_message_detail_list);
        assertEquals("新品到店", text(item(messages, 0), R.id.tv_title_message_detail_list_item));
        assertEquals("查看商品", text(item(messages, 0), R.id.tv_type_message_detail_list_item));

        // back on the home the read group no longer counts
        shadowOf(home.get()).receiveResult(started, Activity.RESULT_OK, shadowOf(centre).getResultIntent());
        assertEquals("消息(2)", unread.getText().toString());

        item(messages, 0).performClick();
        Intent product = shadowOf(centre).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(502, product.getIntExtra("PRODUCT_ID", 0));
        // The click is recorded asynchronously in ad_clicks with adId "11" and operateType "1".
        StandIn.await("the read count", () -> !StandIn.table("ad_clicks").isEmpty());
        assertEquals("11", StandIn.table("ad_clicks").get(0).get("adId"));
        assertEquals("1", StandIn.table("ad_clicks").get(0).get("operateType"));
    }

    @Test
    public void withoutTheHomesListTheCentreLoadsTheGroupsItself() {
        // With no list from the home, the centre requests its groups itself.
        Consts.messageList = null;
        Activity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView groups = centre.findViewById(R.id.rv_message_center);

        StandIn.await("the groups", () -> groups.getAdapter().getItemCount() == 2);
        assertEquals("活动推文", text(item(groups, 1), R.id.tv_title_mesage_center_item));
    }

    @Test
    public void anOutLinkWithoutItsAddressOpensNothing() {
        // Both the table's list and its second row are copied before the change, so the rows
        // returned by StandIn.table are not edited in place.
        List<Map<String, Object>> messages = new ArrayList<>(StandIn.table("ad_messages"));
        Map<String, Object> signUp = new HashMap<>(messages.get(1));
        signUp.remove("outLinkUrl");
        messages.set(1, signUp);
        StandIn.table("ad_messages", messages);
        shadowOf(app).checkActivities(true);   // as the device does: an intent no screen takes is refused
        Consts.messageList = null;
        Activity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView groups = centre.findViewById(R.id.rv_message_center);
        StandIn.await("the groups", () -> groups.getAdapter().getItemCount() == 2);
        item(groups, 0).performClick();
        RecyclerView list = centre.findViewById(R.id.rv_message_detail_list);
        // The store group holds two messages; the second is the sign-up whose outLinkUrl was
        // removed above.
        StandIn.await("the store's messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("门店活动报名", text(item(list, 1), R.id.tv_title_message_detail_list_item));
        item(list, 1).performClick();
        // No screen is started for the message without its address.
        assertNull(shadowOf(centre).getNextStartedActivity());
    }

    @Test
    public void aTweetTakesOneLikeAndLeftWords() {
        Intent intent = new Intent(app, MessageDetailActivity.class)
                .putExtra("adId", "21").putExtra("adType", "3").putExtra("title", "智慧家庭新体验");
        Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        RecyclerView words = detail.findViewById(R.id.rv_message_detail_words);
        // Two rows: the tweet's header and its one left word.
        StandIn.await("the tweet and its word", () -> words.getAdapter().getItemCount() == 2);
        View header = item(words, 0);
        assertEquals("智慧家庭新体验", ((TextView) detail.findViewById(R.id.tv_title_message_detail)).getText().toString());
        assertEquals("点赞 3", text(header, R.id.tv_praise_message_detail_words_item_header));

        // The like count goes from 3 to 4 after the reply. A second click on the same header
        // leaves a single row in ad_message_likes.
        header.findViewById(R.id.ll_praise_message_detail_words_item_header).performClick();
        StandIn.await("the like", () -> "点赞 4".equals(text(item(words, 0), R.id.tv_praise_message_detail_words_item_header)));
        item(words, 0).findViewById(R.id.ll_praise_message_detail_words_item_header).performClick();
        assertEquals(1, StandIn.table("ad_message_likes").size());

        item(words, 0).findViewById(R.id.btn_message_detail_words_item_header).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_leave_word_message_detail).getVisibility());
        // Sending with an empty input only shows a toast.
        detail.findViewById(R.id.tv_send_message_detail).performClick();
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.et_leave_word_message_detail)).setText("很实用，已预约到店");
        detail.findViewById(R.id.tv_send_message_detail).performClick();
        // The new word is appended as the third row, and the input area is hidden again.
        StandIn.await("the new word", () -> words.getAdapter().getItemCount() == 3);
        assertEquals("很实用，已预约到店", text(item(words, 2), R.id.tv_content_item_message_detail_words));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_leave_word_message_detail).getVisibility());
        List<Map<String, Object>> saved = StandIn.table("ad_leave_words");
        // The saved row keeps adId as the string "21".
        assertTrue(saved.stream().anyMatch(row -> "21".equals(row.get("adId"))
                && "很实用，已预约到店".equals(row.get("leaveWord"))));
    }
}
