/*
 * Builds the details screen's intent the way the router does, from the scene_experiences rows
 * StandIn serves. The test then steps the activity lifecycle by hand so the picture countdown can
 * be held and released through mPlayTimes. It checks the pager's current page, the description
 * each page fragment shows, and the view rows recorded in browse_history.
 */
package com.renrerio.market.haier.tv.index.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/** 颐选 details: the chosen content full screen, a picture moves on to the next by itself; each view is reported. */
@RunWith(RobolectricTestRunner.class)
public class YxSelectionDetailsActivityTest {

    @Test
    public void thePictureSlideshowMovesOnAndReportsEachPicture() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
        // as UISwitch.toYxDetails starts it: the part's first content and all contents of the type
        Intent intent = new Intent(JSHApplication.mApp, YxSelectionDetailsActivity.class)
                .putExtra("position", 2).putExtra("dataList", contentsOf("YX_LIVING"));
        // Only create() runs here, so mPlayTimes can be raised before start and resume set the
        // countdown going.
        ActivityController<YxSelectionDetailsActivity> controller =
                Robolectric.buildActivity(YxSelectionDetailsActivity.class, intent).create();
        YxSelectionDetailsActivity activity = controller.get();
        // the picture's countdown (5 s, a timer thread) is held while the pages are built, then let run out below
        activity.mPlayTimes = Long.MAX_VALUE;
        controller.start().postCreate(null).resume().visible();
        ViewPager pages = activity.findViewById(R.id.vp_list);
        // the list is wrapped for endless paging: [last, 1..4, first]
        assertEquals(6, pages.getAdapter().getCount());
        // List position 2 is page 3, because page 0 holds the copy of the last content.
        assertEquals(3, pages.getCurrentItem());
        assertEquals("一键净化", description(activity, 3));
        StandIn.await("the view of 新风系统 reported", () -> reported(3111) == 1);

        // the picture's countdown runs out: the next content, and its view reported
        activity.mPlayTimes = 0;
        StandIn.await("the next picture", () -> pages.getCurrentItem() == 4);
        StandIn.await("the view of 场景灯光 reported", () -> reported(3121) == 1);
        assertEquals("观影模式", description(activity, 4));
        controller.pause().stop().destroy();
    }

    private static String description(YxSelectionDetailsActivity activity, int page) {
        // FragmentPagerAdapter tags its fragments as "android:switcher:" + pager id + ":" +
        // position, so page is the adapter position, wrap pages included.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_list + ":" + page);
        return ((TextView) fragment.getView().findViewById(R.id.tv_describe)).getText().toString();
    }

    /**
     * Counts the browse_history rows for this base id that carry the activated terminal's SID, so
     * a second report of the same view makes the == 1 awaits fail.
     */
    private static int reported(int baseId) {
        int n = 0;
        for (Map<String, Object> row : StandIn.table("browse_history")) {
            // The null check skips rows without an access type id; Number is used because the
            // stored value may be of any numeric type.
            if (row.get("accessTypeId") != null && ((Number) row.get("accessTypeId")).intValue() == baseId
                    && StandIn.SID.equals(row.get("authCode"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * For each part of the type, its own contents come first and then each lower part's contents,
     * in list order. The header's contents therefore precede the grid parts', which is the order
     * the list screen hands over.
     */
    private static ArrayList<YxSelectionInfoBean> contentsOf(String typeCode) {
        ArrayList<YxSelectionInfoBean> contents = new ArrayList<>();
        for (Map<String, Object> part : StandIn.table("scene_experiences")) {
            if (typeCode.equals(part.get("typeCode"))) {
                contents.addAll(beans(part.get("contentList")));
                for (Object lower : (List<?>) part.get("lowerList")) {
                    contents.addAll(beans(((Map<?, ?>) lower).get("contentList")));
                }
            }
        }
        return contents;
    }

    /**
     * Serialising the table's maps to JSON and reading them back turns them into beans without
     * copying field by field.
     */
    private static List<YxSelectionInfoBean> beans(Object json) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(json), new TypeToken<List<YxSelectionInfoBean>>() { }.getType());
    }
}
