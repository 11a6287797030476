package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.StandIn;

/** Scenes by community (deep link) or by house type (the hub's store display): the groups and their pictures. */
@RunWith(RobolectricTestRunner.class)
public class SceneryPicListActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        // Reset comes before activation, so each test starts from the state reset leaves.
        StandIn.activate(JSHApplication.mApp);
    }

    @Test
    public void theDeepLinkListsTheCommunitiesWithTheirApprovedPictures() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ylhmarket://scenery?cateId=1&communityName=万科城"));
        SceneryPicListActivity list = Robolectric.buildActivity(SceneryPicListActivity.class, link).setup().get();
        RecyclerView groups = list.findViewById(R.id.rv_scenerylist_main);
        StandIn.await("the communities", () -> groups.getAdapter().getItemCount() > 0);
        // Three communities; 万科城 is the second row.
        assertEquals(3, groups.getAdapter().getItemCount());
        groups.measure(0, 0);
        // Every group row must be laid out within these bounds, since awaitEveryGroupsScenes looks
        // up each holder by position and a row not laid out has none.
        groups.layout(0, 0, 1920, 1080);
        RecyclerView.ViewHolder second = groups.findViewHolderForAdapterPosition(1);
        // 万科城 has two approved pictures and one refused
        assertEquals("万科城(2)", ((TextView) second.itemView.findViewById(R.id.tv_scenerylist_list_name)).getText());
        RecyclerView pictures = second.itemView.findViewById(R.id.rv_scenerylist_photolist);
        // its scenes: 3 and 7 (one picture each)
        StandIn.await("the community's scenes", () -> pictures.getAdapter().getItemCount() == 2);
        awaitEveryGroupsScenes(groups);
    }

    @Test
    public void theStoreDisplayGroupsByHouseType() {
        // The extra key is "cateid" in lower case, unlike cateId in the link.
        Intent intent = new Intent(JSHApplication.mApp, SceneryPicListActivity.class).putExtra("cateid", 2);
        ActivityController<SceneryPicListActivity> screen = Robolectric.buildActivity(SceneryPicListActivity.class, intent).setup();
        SceneryPicListActivity list = screen.get();
        RecyclerView groups = list.findViewById(R.id.rv_scenerylist_main);
        StandIn.await("the house types", () -> groups.getAdapter().getItemCount() > 0);
        groups.measure(0, 0);
        groups.layout(0, 0, 1920, 1080);
        RecyclerView.ViewHolder first = groups.findViewHolderForAdapterPosition(0);
        // Five pictures of this house type, counted in the group's title.
        assertEquals("三室两厅(5)", ((TextView) first.itemView.findViewById(R.id.tv_scenerylist_list_name)).getText());
        RecyclerView pictures = first.itemView.findViewById(R.id.rv_scenerylist_photolist);
        // five pictures in four scenes (1 holds two)
        StandIn.await("the house type's scenes", () -> pictures.getAdapter().getItemCount() == 4);
        awaitEveryGroupsScenes(groups);

        // the closed screen's list no longer listens on the app's event bus
        screen.pause().stop().destroy();
        // Once destroyed, the adapter must no longer be registered, so events posted to the
        // default bus no longer reach the closed screen's list.
        assertFalse(EventBus.getDefault().isRegistered(list.mainAdapter));
    }

    /** every group asks for its scenes: all their answers are in before the test ends */
    private static void awaitEveryGroupsScenes(RecyclerView groups) {
        // A row whose scenes are still loading keeps the await going, so no reply arrives after
        // the test has finished.
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            RecyclerView pictures = groups.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.rv_scenerylist_photolist);
            StandIn.await("the scenes of group " + i, () -> pictures.getAdapter().getItemCount() > 0);
        }
    }
}
