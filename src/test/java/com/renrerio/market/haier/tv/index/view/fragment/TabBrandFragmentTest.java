/*
 * Opens the home, switches to the brand tab through the navigation list, and waits until the brand
 * list shows head pictures and two news categories. Separate tests then click a head picture or a
 * news item in normal, download and share modes. Each mode is checked through the intents started,
 * the item's status text, the stored download record, or the share-link row StandIn receives.
 * Every test gets a freshly activated terminal, and the after-hook closes the home and clears
 * StandIn and sticky events.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.NewsDetailActivity;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.view.dialog.ShareActivityForWX;
import com.renrerio.market.lib.bean.InformationInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import standin.backend.StandIn;

/** The brand window: head pictures (videos) and the news by category; in share mode a news item is shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class TabBrandFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until startBrandTab runs, so the after-hook only closes a home that was built.
     */
    private ActivityController<TvMainActivity> controller;

    @Before
    public void activatedTerminal() {
        StandIn.reset();
        StandIn.activate(app);
    }

    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Every test begins here. It waits for the navigation, clicks its fifth entry, and gives the
     * main looper 300 ms of fake time to run the delayed tab switch. It then polls until the brand
     * list has its 3 rows and the head row's second title is bound.
     */
    private RecyclerView startBrandTab() {
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        RecyclerView nav = controller.get().findViewById(R.id.recycler_view_main);
        StandIn.await("the navigation", () -> nav.getAdapter().getItemCount() > 0);
        nav.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_bg).performClick();
        // idleFor moves the paused main looper's clock forward and runs the posts that fall due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        RecyclerView brand = TabBrandFragment.getInstance().getView().findViewById(R.id.rv_brand);
        // the head pictures and the two news categories
        StandIn.await("the brand window", () -> brand.getAdapter().getItemCount() == 3
                && ((TextView) layout(brand).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_two))
                .getText().length() > 0);
        return brand;
    }

    /**
     * Exact 1600 by 2000 specs give the list a real size, so layout creates and binds the rows;
     * the helpers lay out again on each call so rows exist after data changes.
     */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1600, 2000);
        return list;
    }

    private static View row(RecyclerView brand, int position) {
        return layout(brand).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The row picks a news category (1 or 2) and the position picks an item in that category's own
     * nested list; the click target is the item's ll_iv view.
     */
    private static View newsItem(RecyclerView brand, int row, int position) {
        RecyclerView news = row(brand, row).findViewById(R.id.rv_brand_item);
        return layout(news).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_iv);
    }

    /**
     * Each call removes the intent it returns, so each click is checked against its own intent.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void brandWindowShowsHeadVideosAndNewsByCategoryAndOpensThem() {
        RecyclerView brand = startBrandTab();

        View head = row(brand, 0);
        assertEquals("海尔品牌故事", ((TextView) head.findViewById(R.id.tv_one)).getText().toString());
        assertEquals("智慧家庭体验", ((TextView) head.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("品牌资讯", ((TextView) row(brand, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新品发布", ((TextView) row(brand, 2).findViewById(R.id.tv_title)).getText().toString());

        // a head picture plays its video: a link by URL, anything else as a VOD id
        head.findViewById(R.id.ll_one).performClick();
        // The first head picture is a link, so it arrives as VIDEO_URL; the second arrives as a
        // VOD id under VIDEO_ID instead.
        assertEquals("https://media.example/files/home/brand.mp4", nextStarted().getStringExtra(AliVideoPlayActivity.VIDEO_URL));
        head.findViewById(R.id.ll_two).performClick();
        assertEquals("vid-brand-0502", nextStarted().getStringExtra(AliVideoPlayActivity.VIDEO_ID));

        // The second item of the first category opens news 802, and the whole info object travels
        // as the serializable extra INFO.
        newsItem(brand, 1, 1).performClick();
        Intent news = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(802, news.getIntExtra("id", 0));
        assertEquals("以旧换新补贴说明", ((InformationInfo) news.getSerializableExtra("INFO")).getTitle());
    }

    @Test
    public void inDownloadModeANewsItemIsKeptForOfflineUse() {
        RecyclerView brand = startBrandTab();

        // This button turns on download mode, in which a news click changes the item's status and
        // stores it instead of opening it.
        TabBrandFragment.getInstance().getView().findViewById(R.id.rel_download_all).performClick();
        View item = newsItem(brand, 1, 0);
        assertEquals("下载", ((TextView) item.findViewById(R.id.tv_status)).getText().toString());
        item.performClick();

        assertEquals("下载中", ((TextView) item.findViewById(R.id.tv_status)).getText().toString());
        // The item's id 801 must now have a download record, and no screen may have been started.
        assertNotNull(new InformationDao(app).findInformationDownloadStatusById(801));
        assertNull(nextStarted());
    }

    @Test
    public void inShareModeANewsItemIsSharedThroughTheMicroMall() {
        RecyclerView brand = startBrandTab();

        // Share mode shows the mode's text bar; from then on a news click opens the share dialog
        // instead of the news.
        TabBrandFragment.getInstance().getView().findViewById(R.id.rel_share).performClick();
        assertEquals(View.VISIBLE, TabBrandFragment.getInstance().getView()
                .findViewById(R.id.ll_donwload_or_share_text).getVisibility());
        newsItem(brand, 2, 0).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareActivityForWX);

        // The friend entry asks the backend for a share link; the row records the item as access
        // type "2" and id "803", both strings.
        share.findViewById(R.id.share_ll_friend).performClick();
        StandIn.await("the share link", () -> !StandIn.table("share_links").isEmpty());
        Map<String, Object> link = StandIn.table("share_links").get(0);
        assertEquals("2", link.get("accessType"));
        assertEquals("803", link.get("accessTypeId"));
        assertEquals("wechat", link.get("shareWay"));
        // no WeChat on this device: the share stops at the app check
        StandIn.await("the WeChat check", () -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }
}
