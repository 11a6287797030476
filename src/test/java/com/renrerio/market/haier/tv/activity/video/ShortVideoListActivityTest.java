/*
 * Drives the short video list screen with Robolectric, with the StandIn backend reset and
 * activated before each test. Each test starts the screen from a deep link and polls with
 * StandIn.await until the current pager page shows the expected tabs or video names. For searches,
 * the test builds the search screen from the intent the list asked a result of, then hands that
 * result back to the list itself. currentPage gets the shown fragment through the pager adapter,
 * currentList takes its RecyclerView, and names lays that list out before reading each row's first
 * text; views walks the tree breadth-first for click and texts.
 */
package com.renrerio.market.haier.tv.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.StandIn;

/** 精彩视频: the classify tabs and their short videos, opened by the deep link; the search it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListActivityTest {
    /**
     * Set in setUp before every test, then passed to StandIn.activate and to Configurations by the
     * tests that change the terminal.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resetting before activating makes each test start from the backend's base state rather
        // than from whatever an earlier test left.
        StandIn.reset();
        StandIn.activate(app);
    }

    @Test
    public void theDeepLinkOpensTheClassifysTabWithItsShortVideos() {
        ShortVideoListActivity activity = start("ylhmarket://shortvideo?classifyId=12");
        TabLayout tabs = activity.findViewById(R.id.tl_video_type);
        // The tabs arrive after setup has returned, so the test waits on the tab count before it
        // reads the titles.
        StandIn.await("the classify tabs", () -> tabs.getTabCount() == 3);
        assertEquals(Arrays.asList("全部", "产品讲解", "场景体验"), tabTitles(tabs));
        // Index 2 is the third title asserted just above, so classifyId=12 selects that tab rather
        // than the first one.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vp_video_list)).getCurrentItem());
        StandIn.await("classify 12's videos", () -> names(currentList(activity)).equals(Arrays.asList("三翼鸟智慧厨房体验")));
    }

    @Test
    public void aRecreatedScreenShowsTheClassifysVideosAgain() {
        ActivityController<ShortVideoListActivity> controller = Robolectric.buildActivity(ShortVideoListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("ylhmarket://shortvideo?classifyId=12"))).setup();
        // Waiting for the first load before recreate makes sure the restored pages replace a
        // screen that had already shown its videos.
        StandIn.await("classify 12's videos", () -> names(currentList(controller.get())).equals(Arrays.asList("三翼鸟智慧厨房体验")));
        // the system restores the tabs' pages (their classify too) into the new screen
        controller.recreate();
        // Idling the main looper for a second lets the restored pages' delayed refresh run before
        // the polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the pages' pull-to-refresh starts
        StandIn.await("classify 12's videos again", () -> names(currentList(controller.get())).equals(Arrays.asList("三翼鸟智慧厨房体验")));
    }

    @Test
    public void theDeepLinksVideoIdsAreWhatTheFirstTabLists() {
        // %5B and %5D are URL-encoded square brackets, so the videoIds parameter decodes to
        // [502,503].
        ShortVideoListActivity activity = start("ylhmarket://shortvideo?videoIds=%5B502,503%5D");
        StandIn.await("the linked videos", () -> names(currentList(activity)).size() == 2);
        // The order asserted here matches the order of the ids in the link, 502 then 503.
        assertEquals(Arrays.asList("海尔洗衣机智能投放", "三翼鸟智慧厨房体验"), names(currentList(activity)));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_video_list)).getCurrentItem());
    }

    @Test
    public void aTerminalWithoutAnAuthCodeIsSentToActivationWithTheLink() {
        // An empty serial number leaves the terminal without an auth code, as the test name
        // states.
        Configurations.setSerialNumber(app, "");
        ShortVideoListActivity activity = start("ylhmarket://shortvideo?classifyId=12");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // The "to" extra carries the exact original link, so activation can send the terminal back
        // to it.
        assertEquals("ylhmarket://shortvideo?classifyId=12", next.getStringExtra("to"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchWithAKeywordListsTheMatchingVideosAndAnEmptyOneListsAll() {
        ShortVideoListActivity activity = start("ylhmarket://shortvideo");
        // A link with no parameters lists three videos, and the search below must narrow that to
        // one.
        StandIn.await("all of the member's videos", () -> names(currentList(activity)).size() == 3);

        ShortVideoSearchActivity search = search(activity, "洗衣机");
        assertEquals(Arrays.asList("冰箱", "洗衣机", "智慧厨房"), texts(search.findViewById(R.id.tag_flow_hot)));
        // No search has been made since the reset, so the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_history).getVisibility());
        StandIn.await("the matching video", () -> names(currentList(activity)).equals(Arrays.asList("海尔洗衣机智能投放")));

        search = search(activity, "");
        // After the empty search, the earlier keyword is the only history tag, which shows an
        // empty keyword is not added to the history.
        assertEquals(Arrays.asList("洗衣机"), texts(search.findViewById(R.id.tag_flow_history)));
        StandIn.await("all videos again", () -> names(currentList(activity)).size() == 3);
    }

    @Test
    public void aKeywordNothingMatchesShowsTheNoResultNotice() {
        ShortVideoListActivity activity = start("ylhmarket://shortvideo");
        StandIn.await("all of the member's videos", () -> names(currentList(activity)).size() == 3);

        search(activity, "空调");
        // The page is captured once, and the await then polls visibility on that same view.
        View page = currentPage(activity);
        StandIn.await("the no-result notice", () -> page.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // An item count of 0 shows the notice is not drawn over rows left from the earlier list.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_video_list)).getAdapter().getItemCount());
    }

    /** opens the search from the list, searches the keyword and hands the result back as the launcher would */
    private ShortVideoSearchActivity search(ShortVideoListActivity list, String keyword) {
        // click climbs to the nearest ancestor that has a click listener, so matching the bar's
        // text is enough to open the search.
        click(list.getWindow().getDecorView(), "搜索视频");   // the search bar
        // The list starts the search for a result, and Robolectric does not launch it, so the test
        // builds the search activity from that pending intent.
        Intent searchIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ShortVideoSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        ActivityController<ShortVideoSearchActivity> controller =
                Robolectric.buildActivity(ShortVideoSearchActivity.class, searchIntent).setup();
        ShortVideoSearchActivity search = controller.get();
        // Waiting for the hot keywords makes the search screen finish its load before the keyword
        // is typed.
        StandIn.await("the hot keywords", () -> search.findViewById(R.id.ll_hot_search).getVisibility() == View.VISIBLE);
        ((TextView) search.findViewById(R.id.et_search_keyword)).setText(keyword);
        click(search.getWindow().getDecorView(), "搜索");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // receiveResult sends the search's result intent to the list as the answer to the same
        // request intent, as the launcher would.
        shadowOf(list).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        return search;
    }

    private ShortVideoListActivity start(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setup() moves the activity through create, start and resume and makes it visible before
        // get() returns it.
        return Robolectric.buildActivity(ShortVideoListActivity.class, intent).setup().get();
    }

    private static RecyclerView currentList(ShortVideoListActivity activity) {
        View page = currentPage(activity);
        // A missing page yields null, which names turns into an empty list, so the await
        // predicates keep polling instead of throwing.
        return page == null ? null : page.findViewById(R.id.rv_video_list);
    }

    /** the view of the classify tab shown */
    private static View currentPage(ShortVideoListActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_video_list);
        // The adapter is null until the classify tabs have loaded.
        if (pager.getAdapter() == null) {
            return null;
        }
        // instantiateItem on the current position is used to fetch that page's fragment; the cast
        // requires every page to be a FragmentShortVideoList, and getView can still be null before
        // its view exists.
        return ((FragmentShortVideoList) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** clicks the view showing the text, or the clickable view around it */
    static void click(View root, String text) {
        for (View view : views(root)) {
            // EditText is a TextView subclass and is skipped, so a typed keyword equal to a
            // button's text cannot be clicked by mistake; contentEquals also matches styled
            // CharSequence text.
            if (view instanceof TextView && !(view instanceof android.widget.EditText)
                    && text.contentEquals(((TextView) view).getText())) {
                // The walk stops at the first view with a listener, or at the root, whose parent
                // is not a View; that root is then clicked.
                while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        // Reached only when no non-edit TextView in the tree shows exactly this text.
        throw new AssertionError("no view shows " + text);
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // The texts come in the breadth-first order of views, not in on-screen order; the hot and
        // history tag assertions rely on that order.
        for (View view : views(root)) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // The list grows while it is scanned, so index i also reaches the children appended in
        // earlier rounds, which gives a breadth-first walk without recursion.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) views.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    views.add(group.getChildAt(j));
                }
            }
        }
        return views;
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab without text into "null" instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        if (list == null) {
            return names;
        }
        // Robolectric does not lay out a detached list by itself; an exact 1080 by 20000 measure
        // gives enough height for the rows of these few videos to be bound as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // get(0) throws if a row holds no TextView, which fails the await's predicate.
            names.add(texts(list.getChildAt(i)).get(0));   // the item's first text is the video's name
        }
        return names;
    }
}
