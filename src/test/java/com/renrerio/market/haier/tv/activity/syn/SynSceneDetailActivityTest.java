/*
 * Robolectric tests for SynSceneDetailActivity, each started with a planCode extra. They wait
 * until the goods list has rows, then check the header texts, the list counts and the intents
 * started by clicks on the head banner, the VR button, the show-all row, a goods row and the share
 * button. Every test resets and activates StandIn on the application before starting, and clears
 * sticky EventBus events afterwards. The package-private helpers walk the view tree depth-first to
 * find a TextView by its text or a row's first text. They also force a fixed-size measure and
 * layout so a RecyclerView binds its holders; the goods list test reuses them.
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
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.index.view.WebActivity;
import com.renrerio.market.lib.bean.pad.bean.LiveActionImageInfo;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import standin.backend.StandIn;

/** 三翼鸟 scene detail (from the scene list, by plan code): pictures, the plan's goods, detail images and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class SynSceneDetailActivityTest {

    @Before
    public void activated() {
        // Reset comes before activate so that state set by an earlier test in the same process
        // isn't carried into this one.
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
    }

    @After
    public void tearDown() {
        // The default EventBus keeps sticky events for the whole process, so a later activity
        // registering with it would otherwise receive events posted here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void theSceneShowsItsPlanAndOpensItsPicturesVrAndGoodsList() {
        SynSceneDetailActivity activity = start("FK1001");
        RecyclerView goods = activity.findViewById(R.id.rv_product_list);
        // The goods adapter stays empty until the plan's reply is bound, so every assertion below
        // depends on this wait.
        StandIn.await("the plan", () -> goods.getAdapter().getItemCount() > 0);
        // Running the main looper's pending tasks settles the header texts and visibilities that
        // are set after the adapter is filled.
        shadowOf(Looper.getMainLooper()).idle();
        // the plan's name and highlights, with the VR button beside them
        View name = withText(activity.getWindow().getDecorView(), "现代简约客厅");
        // The lookups below rely on the layout's structure: name and highlights share a parent
        // with the highlights at child index 1, and the VR button is the next sibling of that
        // parent in the header.
        ViewGroup nameBox = (ViewGroup) name.getParent();
        assertEquals("一屏掌控全屋 影音空气一体", ((TextView) nameBox.getChildAt(1)).getText().toString());
        ViewGroup header = (ViewGroup) nameBox.getParent();
        View vrButton = header.getChildAt(header.indexOfChild(nameBox) + 1);
        assertEquals(View.VISIBLE, vrButton.getVisibility());
        // one goods of each class of the first group: the fridge in stock stands for its class
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_detail_images)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_play_video).getVisibility());

        // the head pictures open full screen
        ViewGroup pages = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.banner_scene_head)).getChildAt(0);
        // The banner's first child holds its pages. Clicking page 0 starts the photo viewer with
        // the whole picture list, two entries here, not only the clicked picture.
        pages.getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded intent, so each click below is followed by
        // exactly one read of its own intent.
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(SynPhotoLookActivity.class.getName(), photos.getComponent().getClassName());
        ArrayList<LiveActionImageInfo> urls = photos.getParcelableArrayListExtra("photo_bean_url");
        assertEquals(2, urls.size());
        assertEquals("https://www.market-api.example/files/syn/scene_tall.png", urls.get(1).getImageUrl());

        // The VR button opens the web page for the plan, with the plan code at the end of the URL
        // extra.
        vrButton.performClick();
        Intent vr = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), vr.getComponent().getClassName());
        assertEquals("https://m.market.example/tv-marketing/vr/FK1001", vr.getStringExtra("URL"));

        // the whole goods list, which hands back the plan with what was chosen there
        activity.findViewById(R.id.rl_show_all_product).performClick();
        // The goods list is started for a result with request code 1000 and receives the whole
        // plan, including nested goods data such as store id 88, as a Serializable under
        // "sceneDetail".
        ShadowActivity.IntentForResult list = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SynSceneProductListActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(1000, list.requestCode);
        SynSceneDetailBean plan = (SynSceneDetailBean) list.intent.getSerializableExtra("sceneDetail");
        assertEquals("FK1001", plan.getPlanCode());
        assertEquals(88, plan.getGoods().get(0).getGoods().get(0).getStoreId());
    }

    @Test
    public void aGoodsOpensItsDetailAndTheShareOpensWechatThroughTheHome() {
        // The home activity is built first because the goods click's start is recorded on it (read
        // below), not on the detail activity.
        ActivityController<TvMainActivity> home = Robolectric.buildActivity(TvMainActivity.class).setup();
        SynSceneDetailActivity activity = start("FK1001");
        RecyclerView goods = activity.findViewById(R.id.rv_product_list);
        StandIn.await("the plan", () -> goods.getAdapter().getItemCount() > 0);
        // Without a layout, findViewHolderForAdapterPosition returns null because no holder has
        // been bound yet.
        layout(goods);
        String name = firstText(goods.findViewHolderForAdapterPosition(0).itemView);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SynProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Which goods sits at row 0 isn't fixed by this test, so the expected SKU is picked from
        // the row's first text.
        assertEquals(name.contains("冰箱") ? "SYN501" : "SYN701", detail.getStringExtra("SKU"));
        assertEquals("S0532001", detail.getStringExtra("MD_CODE"));
        assertEquals("88", detail.getStringExtra("STORE_ID"));

        // the share goes to the plan's mini program page in WeChat, which isn't installed here
        activity.findViewById(R.id.iv_share).performClick();
        // With no client present under Robolectric, the share ends in a toast, so the wait checks
        // the latest toast text.
        StandIn.await("the share", () -> "您还未安装微信客户端".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The home activity is taken through pause, stop and destroy so that it doesn't outlive
        // this test.
        home.pause().stop().destroy();
    }

    @Test
    public void anUnknownPlanIsAnErrorToast() {
        SynSceneDetailActivity activity = start("FK9999");
        // Plan code FK9999 gets an error reply: the activity shows the error toast, and the goods
        // list stays empty.
        StandIn.await("the refused plan", () -> "请求出错".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_product_list)).getAdapter().getItemCount());
    }

    private static SynSceneDetailActivity start(String planCode) {
        Intent intent = new Intent(JSHApplication.mApp, SynSceneDetailActivity.class).putExtra("planCode", planCode);
        return Robolectric.buildActivity(SynSceneDetailActivity.class, intent).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * one exactly, or null when none does.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the text of the first TextView met depth-first, even an empty one, or null when the
     * subtree has no TextView.
     */
    static String firstText(View view) {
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
     * The looper is idled first so pending adapter changes land. Then an exact 1920 by 3000
     * measure and layout binds the rows that fit; a row placed below 3000 pixels gets no holder.
     */
    static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1920, 3000);
    }
}
