package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandIn;

/** Browsing a channel's products: the home's channel tile (UISwitch.toChannelInfo) and the ylhmarket://channel link. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
    }

    @Test
    public void showsTheChannelGroupsWithTheirProductsAndOpensOne() {
        Intent intent = new Intent(app, ChannelDetailActivity.class);
        intent.putExtra("TYPE", 0);
        intent.putExtra("CHANNEL_ID", 11);
        intent.putExtra("CHANNEL_NAME", "冰箱");
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        RecyclerView products = activity.findViewById(R.id.hsv_group_products);
        StandIn.await("the channel's products", () -> products.getAdapter().getItemCount() > 0);
        products.measure(0, 0);
        products.layout(0, 0, 1920, 4000);
        // group 对开门 (501), group 多门 (502), in the groups' order
        assertEquals(4, products.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = products.findViewHolderForAdapterPosition(1);
        assertEquals("海尔 BCD-470WGHTD 十字对开门冰箱", ((TextView) first.itemView.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("4599", ((TextView) first.itemView.findViewById(R.id.tv_price_1)).getText().toString());

        first.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(501, started.getIntExtra("PRODUCT_ID", 0));
        assertEquals("1", started.getStringExtra("PLATFORM"));
    }

    @Test
    public void aLinkToAChannelThatIsGoneOpensNoSuchChannel() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ylhmarket://channel?channelId=99&channelType=0&selectedTagId=0"));
        intent.setClass(app, ChannelDetailActivity.class);
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        StandIn.await("the refused channel", activity::isFinishing);
        assertEquals(NoSuchChannelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkOnATerminalWithoutAuthCodeGoesToActivationWithTheLink() {
        Configurations.setSerialNumber(app, "");
        String link = "ylhmarket://channel?channelId=11&channelType=0&selectedTagId=1102";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(app, ChannelDetailActivity.class);
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(link, started.getStringExtra("to"));
    }
}
