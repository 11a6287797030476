/*
 * Robolectric tests for SynSceneListActivity, opened with a childSectionId extra. They cover its
 * tag row, the tag options panel and the scene list, which sits inside a SmartRefreshLayout. Each
 * filter change starts a refresh and a new request. Every wait therefore combines refreshed(),
 * which advances the main looper clock, lays the list out and checks that the refresh layout is
 * idle again, with the expected row count. StandIn is reset both before and after each test
 * because the error test sets maintenance on it.
 */
package com.renrerio.market.haier.tv.activity.syn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandIn;

/** 三翼鸟 scene list of a child section (from the Syn tab): its tags filter the scenes; a scene opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class SynSceneListActivityTest {

    @Before
    public void activated() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
    }

    @After
    public void tearDown() {
        // Reset again after the test, so the maintenance set by the error test doesn't stay in
        // effect for the next one.
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theSectionShowsItsTagsAndScenesAndASceneOpensItsDetail() {
        SynSceneListActivity activity = start(11L);
        RecyclerView tags = activity.findViewById(R.id.rv_syn_tag_list);
        RecyclerView scenes = activity.findViewById(R.id.rv_scene_list);
        // Waiting for the refresh to finish as well as for rows keeps the assertions from reading
        // a list that is still being refreshed.
        StandIn.await("the scenes", () -> refreshed(scenes) && scenes.getAdapter().getItemCount() > 0);
        // the hidden tag is left out
        assertEquals(List.of("风格", "面积", "三口之家"), texts(tags));
        assertEquals(List.of("现代简约客厅", "新中式客厅", "小户型客厅"), sceneNames(scenes));

        // Position 1 is the second scene, so the detail intent carries that scene's plan code,
        // FK1002.
        scenes.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SynSceneDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("FK1002", detail.getStringExtra("planCode"));
    }

    @Test
    public void chosenTagOptionsFilterTheScenes() {
        SynSceneListActivity activity = start(11L);
        RecyclerView tags = activity.findViewById(R.id.rv_syn_tag_list);
        RecyclerView options = activity.findViewById(R.id.rv_syn_tag_option_list);
        RecyclerView scenes = activity.findViewById(R.id.rv_scene_list);
        StandIn.await("the scenes", () -> refreshed(scenes) && scenes.getAdapter().getItemCount() > 0);

        // a tag with several options opens them (the hidden one left out): choose one and confirm
        click(tags, 0);
        // Tapping a tag with several options shows the options panel instead of filtering at once.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_syn_tag_option).getVisibility());
        assertEquals(List.of("现代简约", "新中式"), texts(options));
        click(options, 0);
        // Idling lets the rebind after the choice run, so the option's text color can be read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView chosen = (TextView) ((ViewGroup) options.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        // The chosen option is shown by its first child's text color switching to the selected
        // filter color.
        assertEquals(activity.getColor(R.color.syn_category_filter_selected), chosen.getCurrentTextColor());
        // Confirm hides the panel and starts a new refresh with the chosen option; only then does
        // the list shrink to two scenes.
        activity.findViewById(R.id.tv_confirm_filter).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_syn_tag_option).getVisibility());
        StandIn.await("the modern scenes", () -> refreshed(scenes) && scenes.getAdapter().getItemCount() == 2);
        assertEquals(List.of("现代简约客厅", "小户型客厅"), sceneNames(scenes));

        // a tag with one option is chosen at once; no scene matches both: the empty note
        click(tags, 2);
        // The third tag is chosen and applied as soon as it is tapped. Together with the style
        // option, one scene remains.
        StandIn.await("the modern family scenes", () -> refreshed(scenes) && scenes.getAdapter().getItemCount() == 1);
        assertEquals(List.of("现代简约客厅"), sceneNames(scenes));
        // The first option of the second tag, added to the two filters already set, matches no
        // scene, so the list empties and the no-data note shows.
        click(tags, 1);
        click(options, 0);
        activity.findViewById(R.id.tv_confirm_filter).performClick();
        StandIn.await("no scene", () -> refreshed(scenes) && scenes.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sceneryplot_nodata).getVisibility());

        // reset in the options panel clears the choice of that tag
        click(tags, 1);
        // Reset in the panel clears only the second tag's choice. The other two filters stay, so
        // the list goes back to the single scene.
        activity.findViewById(R.id.tv_reset_filter).performClick();
        activity.findViewById(R.id.tv_confirm_filter).performClick();
        StandIn.await("the modern family scenes again", () -> refreshed(scenes) && scenes.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anErrorReplyForTheTagsShowsTheEmptyNote() {
        // Maintenance on "cloud-app" makes the tags request come back as an error. The activity
        // then shows the no-data note and leaves the scene list empty.
        StandIn.maintenance("cloud-app", "2030-01-01 00:00:00");
        SynSceneListActivity activity = start(11L);
        StandIn.await("the refused tags",
                () -> activity.findViewById(R.id.ll_sceneryplot_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_scene_list)).getAdapter().getItemCount());
    }

    private static SynSceneListActivity start(long childSectionId) {
        // The section id is put as a long extra under "childSectionId".
        Intent intent = new Intent(JSHApplication.mApp, SynSceneListActivity.class).putExtra("childSectionId", childSectionId);
        return Robolectric.buildActivity(SynSceneListActivity.class, intent).setup().get();
    }

    /** the pull-to-refresh runs its animation (delayed posts) and the request it starts has landed */
    private static boolean refreshed(RecyclerView scenes) {
        // idleFor advances the main looper clock by 500 ms, which also runs the refresh
        // animation's delayed posts; plain idle would leave them queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The scene list's direct parent is assumed to be the SmartRefreshLayout; another layout
        // parent would make this cast fail.
        SmartRefreshLayout refresh = (SmartRefreshLayout) scenes.getParent();
        layout(scenes);
        // RefreshState.None means no refresh is running, so the request started by the last change
        // has been handled.
        return refresh.getState() == RefreshState.None;
    }

    /**
     * Layout comes before the click so the holder exists, and again after it so the rows rebound
     * by the click are placed for the next lookup.
     */
    private static void click(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        layout(list);
    }

    /**
     * Reads each row's first text by adapter position. Every row must fit in the 3000-pixel
     * layout, or its holder is null and the lookup throws.
     */
    private static List<String> texts(RecyclerView list) {
        layout(list);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(firstText(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return texts;
    }

    private static List<String> sceneNames(RecyclerView scenes) {
        return texts(scenes);
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the detail test's layout, this neither idles the looper nor requests a layout;
     * texts() idles on its own after calling it.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 3000);
    }
}
