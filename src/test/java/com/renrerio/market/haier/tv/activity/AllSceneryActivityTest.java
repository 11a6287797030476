/*
 * Exercises the member's own scenery list against the live_actions table in StandIn. It covers
 * opening a scene, editing and saving it, deleting one, and saving an edit after the scene was
 * removed elsewhere. Each test gets its list through myScenes, which waits for rows and lays the
 * list out so its view holders exist. Robolectric does not follow started intents, so each next
 * activity is built from the captured intent by hand. Saved or deleted state is then checked by
 * reading rows back with row(id).
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandIn;

/** My scenes (全部实景): a scene of mine looked at and edited, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class AllSceneryActivityTest {

    /**
     * Runs before every test, so each one starts from freshly reset tables and an activated
     * terminal.
     */
    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
    }

    @Test
    public void aSceneOfMineIsShownAndItsEditIsSaved() {
        RecyclerView mine = myScenes();
        // member 1001's scenes, newest first: 8, 5 (refused) and 1
        assertEquals(3, mine.getAdapter().getItemCount());
        // Position 2 is the oldest of the three scenes, scene 1. Clicking it starts the viewer
        // with sceneryId 1 and edidAble 1.
        mine.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent toLook = shadowOf((android.app.Activity) mine.getContext()).getNextStartedActivity();
        assertEquals(1, toLook.getIntExtra("sceneryId", 0));
        assertEquals(1, toLook.getIntExtra("edidAble", 0));

        // The viewer is built from the captured intent. Its fields fill only once the scene's
        // details arrive, hence the wait on the house type.
        NewSceneryLookingActivity look = Robolectric.buildActivity(NewSceneryLookingActivity.class, toLook).setup().get();
        TextView layout = look.findViewById(R.id.tv_scenerylook_layout);
        StandIn.await("the scene's house type", () -> layout.getText().length() > 0);
        assertEquals("三室两厅", layout.getText().toString());
        assertEquals("海尔世纪公馆", ((TextView) look.findViewById(R.id.et_scenerylook_plot)).getText().toString());
        assertEquals(1, ((LinearLayout) look.findViewById(R.id.ll_scenerylook_piclist)).getChildCount());

        // The right-hand title button opens the editor. Its intent carries intentType 1 and is
        // passed on to the editor unchanged.
        XUtilsClick.click(look.findViewById(R.id.tv_right_title_portrait));
        Intent toEdit = shadowOf(look).getNextStartedActivity();
        assertEquals(1, toEdit.getIntExtra("intentType", 0));
        NewSceneryAddActivity edit = Robolectric.buildActivity(NewSceneryAddActivity.class, toEdit).setup().get();
        LinearLayout pictures = edit.findViewById(R.id.ll_sceneryadd_piclist);
        EditText description = pictures.getChildAt(0).findViewById(R.id.et_sceneryadd_description);
        assertEquals("开放式厨房嵌入冰箱", description.getText().toString());
        // One picture description is changed. Saving goes to the backend asynchronously, so the
        // editor finishing is the signal awaited before the 保存成功 toast is checked.
        description.setText("开放式厨房，嵌入冰箱");
        XUtilsClick.click(edit.findViewById(R.id.btn_sceneryadd_save));
        StandIn.await("the edit saved", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Row 1 in live_actions holds the first picture's description together with the scene's
        // community and house type, so all three saved values are read from it.
        Map<String, Object> row = row(1);
        assertEquals("开放式厨房，嵌入冰箱", row.get("description"));
        assertEquals("海尔世纪公馆", row.get("community"));
        assertEquals("三室两厅", row.get("houseType"));
        // an edited scene is reviewed again
        assertEquals(0.0, ((Number) row.get("status")).doubleValue(), 0);
    }

    @Test
    public void deletingASceneRemovesAllItsPictures() {
        RecyclerView mine = myScenes();
        // The cancel button on the oldest item (scene 1) only opens a confirmation dialog. The
        // delete is sent by btn_confirm inside that dialog.
        mine.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_ims_cencle).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        // The count drops from 3 to 2 once the delete has been answered.
        StandIn.await("the scene deleted", () -> mine.getAdapter().getItemCount() == 2);
        // scene 1 held pictures 1 and 2
        assertNull(row(1));
        // Both picture rows of scene 1 must be gone, not only the first one.
        assertNull(row(2));
    }

    @Test
    public void anEditOfASceneDeletedMeanwhileIsRefused() {
        RecyclerView mine = myScenes();
        // Position 0 is the newest item, scene 8. Its edit button starts the editor later rather
        // than at once, so the started intent is polled for.
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_ims_edit).performClick();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] toEdit = new Intent[1];
        StandIn.await("the scene to edit", () ->
                (toEdit[0] = shadowOf((android.app.Activity) mine.getContext()).getNextStartedActivity()) != null);
        NewSceneryAddActivity edit = Robolectric.buildActivity(NewSceneryAddActivity.class, toEdit[0]).setup().get();
        // scene 8 goes away on another terminal
        List<Map<String, Object>> rows = StandIn.table("live_actions");
        // Scene 8 is removed after the editor has loaded it, so the save reaches a backend where
        // the scene no longer exists.
        rows.removeIf(row -> ((Number) row.get("id")).intValue() == 8);
        StandIn.table("live_actions", rows);
        XUtilsClick.click(edit.findViewById(R.id.btn_sceneryadd_save));
        // String.valueOf turns a missing toast into "null" instead of a null, so the comparison
        // can run before any toast appears.
        StandIn.await("the refusal", () -> "实景不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A refused save must leave the editor open.
        assertEquals(false, edit.isFinishing());
    }

    /**
     * Waits until the list has items, then measures and lays it out at 1920x1080. Without a
     * layout, findViewHolderForAdapterPosition finds no attached holder and returns null.
     */
    private static RecyclerView myScenes() {
        AllSceneryActivity all = Robolectric.setupActivity(AllSceneryActivity.class);
        RecyclerView mine = all.findViewById(R.id.rv_my_scenery);
        StandIn.await("my scenes", () -> mine.getAdapter().getItemCount() > 0);
        mine.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        mine.layout(0, 0, 1920, 1080);
        return mine;
    }

    /**
     * Scans live_actions for the row whose numeric id matches and returns null when none does,
     * which the delete test relies on. The cast to Number accepts an id stored as any numeric
     * type.
     */
    private static Map<String, Object> row(int id) {
        for (Map<String, Object> row : StandIn.table("live_actions")) {
            if (((Number) row.get("id")).intValue() == id) {
                return row;
            }
        }
        return null;
    }
}
