/*
 * Opens the home, switches to the product-category tab through the navigation list, and waits for
 * that tab's channel list to fill from StandIn. The test checks the channel names the adapter
 * holds, in order, and that a click on a channel starts its detail screen with the channel's id,
 * type and name. Each test gets a freshly activated terminal, and the after-hook closes the home
 * and clears StandIn and sticky events.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ChannelDetailActivity;
import com.renrerio.market.haier.tv.index.view.TvMainActivity;
import com.renrerio.market.haier.tv.index.view.adapter.CategoriesAdapter;
import com.renrerio.market.lib.bean.ChannelInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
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

/** The product-category tab: the channels of the terminal (after the site check), each opening its channel. */
@RunWith(RobolectricTestRunner.class)
public class TabCategoriesFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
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

    @Test
    public void categoriesListTheTerminalsChannelsByTypeAndOrderAndOpenThem() {
        controller = Robolectric.buildActivity(TvMainActivity.class).setup();
        TvMainActivity home = controller.get();
        RecyclerView nav = home.findViewById(R.id.recycler_view_main);
        StandIn.await("the navigation", () -> nav.getAdapter().getItemCount() > 0);
        // The third navigation entry opens this tab; 300 ms of main-looper time lets the delayed
        // tab switch run before the fragment is read.
        nav.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_bg).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        View tab = TabCategoriesFragment.getInstance().getView();
        RecyclerView channels = tab.findViewById(R.id.rv_categories);
        StandIn.await("the channels", () -> channels.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // The adapter's own data is read, so the order checked is the order the tab bound, not the
        // order of the laid-out rows.
        for (ChannelInfo channel : ((CategoriesAdapter) channels.getAdapter()).getDatas()) {
            names.add(channel.getChannelName());
        }
        // a terminal without a site (its micro-mall is closed): the channels for every site
        assertEquals(Arrays.asList("冰箱", "洗衣机", "空调", "618大促", "卡萨帝"), names);

        // The list gets an exact 1600 by 900 size so layout binds the rows that the click below
        // needs.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        channels.layout(0, 0, 1600, 900);
        // Position 1 is the second channel, 洗衣机, which arrives as CHANNEL_ID 12 with TYPE 0 and
        // its name.
        channels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
        Intent channel = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(12, channel.getIntExtra("CHANNEL_ID", 0));
        assertEquals(0, channel.getIntExtra("TYPE", -1));
        assertEquals("洗衣机", channel.getStringExtra("CHANNEL_NAME"));
    }
}
