package com.renrerio.market.haier.tv.utils.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ChannelDetailActivity;
import com.renrerio.market.haier.tv.dialog.ChooseSiteDialog;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/**
 * The store site of the auth code, settled before a channel's products load: a terminal of a member whose micro mall is
 * open and whose auth code is bound to no site picks one, which is bound to the code and filters the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class EmpowerSelectRelatedHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
        // the second test terminal: member 1002 (济南), micro mall open, its auth code not yet bound to a site
        Configurations.setSerialNumber(app, "60000000002");
        Configurations.setMemberId(app, "1002");
    }

    /**
     * Each test builds a new activity, so the site check runs again on every open.
     */
    private ChannelDetailActivity openStoreChannel() {
        Intent intent = new Intent(app, ChannelDetailActivity.class);
        intent.putExtra("TYPE", 0);
        intent.putExtra("CHANNEL_ID", 41);
        return Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theChosenSiteIsBoundToTheAuthCodeAndFiltersTheChannel() {
        ChannelDetailActivity activity = openStoreChannel();
        // The dialog appears only after a reply, so the test waits instead of reading
        // getLatestDialog() straight away.
        StandIn.await("the site choice", () -> ShadowDialog.getLatestDialog() instanceof ChooseSiteDialog);
        ChooseSiteDialog dialog = (ChooseSiteDialog) ShadowDialog.getLatestDialog();
        RecyclerView sites = dialog.findViewById(R.id.recycler);
        // measure(0, 0) passes UNSPECIFIED specs. The layout pass then creates the row views;
        // without it findViewHolderForAdapterPosition(0) returns null.
        sites.measure(0, 0);
        sites.layout(0, 0, 800, 600);
        // the member's sites in service (the closed one is left out)
        assertEquals(2, sites.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = sites.findViewHolderForAdapterPosition(0);
        assertEquals("济南历下店", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
        // The click goes to fl_item inside the row, not to the row's itemView.
        first.itemView.findViewById(R.id.fl_item).performClick();

        RecyclerView products = activity.findViewById(R.id.hsv_group_products);
        StandIn.await("the store channel", () -> products.getAdapter().getItemCount() > 0);
        assertEquals(3, products.getAdapter().getItemCount());   // 门店精选: 501, 701
        assertEquals("S0531", Configurations.getSiteId(app));
        assertEquals("3", Configurations.getIsSite(app));
        List<Map<String, Object>> bindings = StandIn.table("site_bindings");
        // The first binding row now holds the chosen site's id, the same value that is kept in
        // Configurations.
        assertEquals("S0531", bindings.get(0).get("siteId"));
    }

    @Test
    public void aCodeWhoseSiteIsDisabledIsToldSoAndTheChannelCloses() {
        // authCodeOwner "1" is set on the first binding and written back before the activity is
        // built, so the first lookup already sees it.
        List<Map<String, Object>> bindings = new ArrayList<>(StandIn.table("site_bindings"));
        bindings.get(0).put("authCodeOwner", "1");
        StandIn.table("site_bindings", bindings);
        ChannelDetailActivity activity = openStoreChannel();
        // The activity finishes only after an asynchronous reply, so the test waits for
        // isFinishing and checks the toast afterwards.
        StandIn.await("the refusal", activity::isFinishing);
        assertEquals("门店已被禁用，请切换授权码或联系管理员解禁。", ShadowToast.getTextOfLatestToast());
    }
}
