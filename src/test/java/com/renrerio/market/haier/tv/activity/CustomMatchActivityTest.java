/*
 * Robolectric tests at 1280x800 landscape drive CustomMatchActivity, where a customer picks house
 * type, style, family and village, and MatchActivity, which shows the matched suites. open waits
 * until the condition lists are filled, choose clicks the text of an item in one list, and slot
 * and name read MatchActivity's three suite views by their position in the layout. The match
 * button starts MatchActivity for a result. The test builds that activity from the captured
 * intent, and the chosen village is left in UserManager. The last test sets UserManager's ids
 * itself and builds MatchActivity with no intent.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** Matching suites to a customer (house type, style, family, village), as the suite home opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CustomMatchActivityTest {

    /**
     * start, reset and activate give each test fresh backend tables, so pad_probes and pad_suites
     * edits never carry across tests.
     */
    @Before
    public void activate() {
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    private static CustomMatchActivity open() {
        CustomMatchActivity activity = Robolectric.buildActivity(CustomMatchActivity.class).setup().get();
        RecyclerView villages = activity.findViewById(R.id.rv_activity_custom_match_village);
        // The village and house type lists load separately, so both are awaited; choose would get
        // a null child if a list were still empty.
        StandIn.await("the conditions", () -> villages.getChildCount() == 4
                && ((RecyclerView) activity.findViewById(R.id.rv_activity_custom_match_house_type)).getChildCount() == 2);
        return activity;
    }

    /**
     * Village rows use their own text view id, so the ternary picks tv_item_custom_match_village
     * for that list and tv_item_custom_match for all others; the click goes to that text view, not
     * to the row.
     */
    private static void choose(CustomMatchActivity activity, int list, int index) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(index).findViewById(
                list == R.id.rv_activity_custom_match_village ? R.id.tv_item_custom_match_village : R.id.tv_item_custom_match)
                .performClick();
    }

    @Test
    public void theChosenConditionsMatchSuitesBestFirst() {
        CustomMatchActivity activity = open();
        choose(activity, R.id.rv_activity_custom_match_house_type, 1);   // 三室两厅
        choose(activity, R.id.rv_activity_custom_match_fix_type, 0);     // 现代简约
        choose(activity, R.id.rv_activity_custom_match_village, 0);      // 海尔世纪公馆
        activity.findViewById(R.id.tv_activity_custom_match_match).performClick();
        // The match screen is started for a result, so the intent comes from
        // getNextStartedActivityForResult and its intent field.
        Intent match = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        // Matching posts two probes; their order is not fixed, so the next line picks the row
        // whose "probe" is "customer".
        StandIn.await("the probes", () -> StandIn.table("pad_probes").size() == 2);
        Map<String, Object> customer = StandIn.table("pad_probes").get(0).get("probe").equals("customer")
                ? StandIn.table("pad_probes").get(0) : StandIn.table("pad_probes").get(1);
        // Three conditions were chosen (house type, style and village), giving three tag params in
        // the customer probe.
        assertEquals(3, ((List<?>) customer.get("tagParamsDtos")).size());

        // Robolectric does not launch started activities, so the test builds MatchActivity from
        // the captured intent itself.
        MatchActivity result = Robolectric.buildActivity(MatchActivity.class, match).setup().get();
        View centre = slot(result, 1);
        // Slot 1, the centre, holds the best match and turns visible once the suites arrive.
        StandIn.await("the matched suites", () -> centre.getVisibility() == View.VISIBLE);
        assertEquals("现代简约三口之家套系", name(centre));
        assertEquals("新中式三代同堂套系", name(slot(result, 0)));
        assertEquals("二人世界小户型套系", name(slot(result, 2)));
        // A suite without a price shows 暂无价格 in its total field.
        assertEquals("暂无价格", ((TextView) slot(result, 2).findViewById(R.id.tv_total)).getText().toString());
        RecyclerView impressions = result.findViewById(R.id.recylerview_lable);
        // The impressions adapter may be null until the answer arrives, so it is checked for null
        // before its count is read.
        StandIn.await("the customer's impressions", () -> impressions.getAdapter() != null && impressions.getAdapter().getItemCount() == 2);

        centre.performClick();
        Intent details = shadowOf(result).getNextStartedActivity();
        assertEquals(ProgrammeDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9001", details.getStringExtra("setId"));
        // The default of true would also pass if the extra were missing.
        assertTrue(details.getBooleanExtra("show", true));
    }

    @Test
    public void nothingChosenMatchesNothing() {
        CustomMatchActivity activity = open();
        activity.findViewById(R.id.tv_activity_custom_match_match).performClick();
        assertEquals("请选择一个匹配条件", ShadowToast.getTextOfLatestToast());
        // With no condition chosen, only the toast appears and no match screen is started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void moreVillagesAreSortedByPinyinAndTheChosenOneComesFirst() {
        CustomMatchActivity activity = open();
        activity.findViewById(R.id.tv_activity_custom_match_search_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        RecyclerView all = more.findViewById(R.id.rv_dialog_more_village);
        StandIn.await("all villages", () -> all.getChildCount() == 4);
        // The dialog sorts villages by pinyin under letter headers: 保利百合 comes first under "B" and
        // 万科城 last, of the four rows.
        assertEquals("B", ((TextView) all.getChildAt(0).findViewById(R.id.tv_item_more_village_title)).getText().toString());
        assertEquals("保利百合", ((TextView) all.getChildAt(0).findViewById(R.id.tv_item_more_village_name)).getText().toString());
        assertEquals("万科城", ((TextView) all.getChildAt(3).findViewById(R.id.tv_item_more_village_name)).getText().toString());
        all.getChildAt(0).findViewById(R.id.rl_item_more_village_name).performClick();
        // Confirming the dialog moves the chosen village to the front of the main village list, as
        // the wait below checks.
        more.findViewById(R.id.tv_dialog_more_village_sure).performClick();

        RecyclerView villages = activity.findViewById(R.id.rv_activity_custom_match_village);
        StandIn.await("the chosen village first", () -> "保利百合".contentEquals(
                ((TextView) villages.getChildAt(0).findViewById(R.id.tv_item_custom_match_village)).getText()));
        activity.findViewById(R.id.tv_activity_custom_match_match).performClick();
        shadowOf(activity).getNextStartedActivityForResult();
        // After matching, UserManager holds the chosen village's id, "504" for 保利百合.
        assertEquals("504", UserManager.getInstance(activity).getVillageId());
    }

    @Test
    public void noSuiteForTheConditionsSaysSo() {
        // table(name, rows) replaces the suites with the single row at index 1, so no 现代简约 suite
        // is left to match style 201.
        StandIn.table("pad_suites", List.of(StandIn.table("pad_suites").get(1)));   // only the 新中式 suite
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setSystleId("201");   // 现代简约
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setApartmentId("");
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setHomeId("");
        // Built without an intent, MatchActivity reads its conditions from the UserManager values
        // set above.
        MatchActivity result = Robolectric.buildActivity(MatchActivity.class).setup().get();
        // The loading dialog turns to error mode on an empty answer, and the centre slot stays
        // INVISIBLE.
        StandIn.await("the empty answer", () -> result.mLoadingDialog.isErrorMode());
        assertEquals(View.INVISIBLE, slot(result, 1).getVisibility());
    }

    /** the suites' places in activity_match: 0 left, 1 centre (the best match), 2 right */
    private static View slot(MatchActivity activity, int index) {
        // Content's first child is the layout root, and the root's second child holds the three
        // suite views; changing that nesting in activity_match breaks slot.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return ((ViewGroup) root.getChildAt(1)).getChildAt(index);
    }

    private static String name(View matchView) {
        // Line breaks are dropped because suite names can be split over lines.
        return ((TextView) matchView.findViewById(R.id.tv_name)).getText().toString().replace("\n", "");
    }
}
