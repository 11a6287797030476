/*
 * Opens the scenery list for a package's goods from a serialized ArrayList of
 * CuffingSceneryGoodsBean stored under goodsId. Each goods row shows its name with the scene count
 * in brackets, plus an inner photo list. Tapping a photo starts LookPhotoActivity with the tapped
 * position and all of that row's pictures. Runs in a 1280x800dp landscape configuration.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.CuffingSceneryGoodsBean;
import com.renrerio.market.lib.bean.SceneryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import standin.backend.StandIn;

/** The real scenes (实景) of a package's goods, as the package detail opens it with the goods that have scenes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CuffingGoodsSceneryActivityTest {

    @Before
    public void activate() {
        // StandIn is started here before it is reset and activated.
        StandIn.start();
        StandIn.reset();
        StandIn.activate(RuntimeEnvironment.getApplication());
    }

    /**
     * count is a String, as setCountLiveAction takes it, and appears in the row title: a count of
     * "2" appends (2) to the item name.
     */
    private static CuffingSceneryGoodsBean good(int itemId, String name, String count) {
        CuffingSceneryGoodsBean good = new CuffingSceneryGoodsBean();
        good.setItemId(itemId);
        good.setItemName(name);
        good.setCountLiveAction(count);
        return good;
    }

    @Test
    public void showsEachGoodsScenesAndOpensAPhoto() {
        ArrayList<CuffingSceneryGoodsBean> goods = new ArrayList<>();
        goods.add(good(3001, "海尔 85 英寸智慧屏", "2"));
        goods.add(good(3003, "海尔 1.5 匹挂机", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CuffingGoodsSceneryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsId", goods);
        intent.putExtras(bundle);
        CuffingGoodsSceneryActivity activity = Robolectric.buildActivity(CuffingGoodsSceneryActivity.class, intent).setup().get();

        RecyclerView main = activity.findViewById(R.id.rv_scenerylist_main);
        // getChildCount counts attached views only, so waiting for 2 waits until both rows are
        // laid out, not merely bound.
        StandIn.await("the goods", () -> main.getChildCount() == 2);
        assertEquals("海尔 85 英寸智慧屏(2)",
                ((TextView) main.getChildAt(0).findViewById(R.id.tv_scenerylist_list_name)).getText().toString());
        RecyclerView photos = main.getChildAt(0).findViewById(R.id.rv_scenerylist_photolist);
        // The inner photo list fills after its row does, with two scenes for item 3001.
        StandIn.await("the TV's scenes", () -> photos.getChildCount() == 2);
        RecyclerView cate = activity.findViewById(R.id.rv_scenerylist_cate);
        // The category list holds one entry per goods item.
        assertEquals(2, cate.getAdapter().getItemCount());

        // Tapping the second photo sends position 1. picDate holds every picture of that row, so
        // index 1 is the tapped one.
        photos.getChildAt(1).performClick();
        Intent look = shadowOf(activity).getNextStartedActivity();
        assertEquals(LookPhotoActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(1, look.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        ArrayList<SceneryBean> pictures = (ArrayList<SceneryBean>) look.getSerializableExtra("picDate");
        assertEquals("复式客厅", pictures.get(1).getDescription());
    }
}
