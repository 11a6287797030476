package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.db.ChannelDao;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.haier.tv.service.DownloadService;
import com.renrerio.market.haier.tv.view.dialog.ProductShareUrlDialog;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandIn;

/** Browsing a channel's products: the home's channel tile (UISwitch.toChannelInfo) and the ylhmarket://channel link. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    private Application app;
    /**
     * Filled by open(Intent) and by the download test's detail screen; the activation test builds
     * its own controller and destroys it itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Reset runs before activate in every test, because the download test replaces the
        // products table with an empty list.
        StandIn.reset();
        StandIn.activate(app);
    }

    /** the screens close as on a device, so a picture or reply that comes late reaches no window of the next test */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Each controller here went through setup(), so it is created, started and resumed,
            // and is taken down in reverse lifecycle order.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Channel 11 with TYPE 0 is the channel the tests expect to show four rows.
     */
    private ChannelDetailActivity open(int channelId) {
        Intent intent = new Intent(app, ChannelDetailActivity.class);
        intent.putExtra("TYPE", 0);
        intent.putExtra("CHANNEL_ID", channelId);
        intent.putExtra("CHANNEL_NAME", "冰箱");
        return open(intent);
    }

    private ChannelDetailActivity open(Intent intent) {
        ActivityController<ChannelDetailActivity> controller = Robolectric.buildActivity(ChannelDetailActivity.class, intent);
        opened.add(controller);
        // setup() runs create, start, postCreate, resume and visible, so requests started in
        // onCreate are already under way when this returns.
        return controller.setup().get();
    }

    @Test
    public void showsTheChannelGroupsWithTheirProductsAndOpensOne() {
        ChannelDetailActivity activity = open(11);
        RecyclerView products = activity.findViewById(R.id.hsv_group_products);
        StandIn.await("the channel's products", () -> products.getAdapter().getItemCount() > 0);
        // Measuring with unspecified specs and laying out into 1920x4000 makes the RecyclerView
        // create its view holders; without the layout, findViewHolderForAdapterPosition returns
        // null.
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
        // PLATFORM is passed as the String "1", not as an int, so it is read with getStringExtra.
        assertEquals("1", started.getStringExtra("PLATFORM"));
        // The share area inside the same item opens ProductShareUrlDialog instead of the detail
        // screen.
        first.itemView.findViewById(R.id.ll_product_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProductShareUrlDialog);

        // opened again: the channel and its banner come from memory (the banner's colour read from a copy of it)
        StandIn.await("the banner", () -> ((ImageView) activity.findViewById(R.id.iv_channel_theme_bg)).getDrawable() != null);
        ChannelDetailActivity again = open(11);
        // No await here: the count is checked right after setup(), so the four rows must already
        // be there when the activity is created.
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.hsv_group_products)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "television")
    public void onATvPromotionAndBrandChannelsShowTheirProducts() {
        // Each pair is {CHANNEL_ID, TYPE}: channel 31 opened as type 1 and channel 21 as type 3,
        // each expected to show three rows.
        for (int[] channel : new int[][]{{31, 1}, {21, 3}}) {
            Intent intent = new Intent(app, ChannelDetailActivity.class);
            intent.putExtra("TYPE", channel[1]);
            intent.putExtra("CHANNEL_ID", channel[0]);
            ChannelDetailActivity activity = open(intent);
            RecyclerView products = activity.findViewById(R.id.hsv_group_products);
            StandIn.await("channel " + channel[0], () -> products.getAdapter().getItemCount() > 0);
            assertEquals(3, products.getAdapter().getItemCount());
        }
    }

    @Test
    public void aLinkToAChannelThatIsGoneOpensNoSuchChannel() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ylhmarket://channel?channelId=99&channelType=0&selectedTagId=0"));
        intent.setClass(app, ChannelDetailActivity.class);
        ChannelDetailActivity activity = open(intent);
        // The refusal comes after the channel reply, so the test waits for the activity to finish
        // itself before reading the intent it started.
        StandIn.await("the refused channel", activity::isFinishing);
        assertEquals(NoSuchChannelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkWithoutAGroupOpensTheChannel() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ylhmarket://channel?channelId=11&channelType=0"));
        intent.setClass(app, ChannelDetailActivity.class);
        ChannelDetailActivity activity = open(intent);
        RecyclerView products = activity.findViewById(R.id.hsv_group_products);
        // The adapter may still be null before the reply arrives, hence the null check before
        // counting the four rows.
        StandIn.await("the channel's products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aLinkOnATerminalWithoutAuthCodeGoesToActivationWithTheLink() {
        Configurations.setSerialNumber(app, "");
        String link = "ylhmarket://channel?channelId=11&channelType=0&selectedTagId=1102";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setClass(app, ChannelDetailActivity.class);
        // Only create() runs: with an empty serial number the activity must already be finishing
        // at the end of onCreate, before it sends any request.
        ActivityController<ChannelDetailActivity> controller = Robolectric.buildActivity(ChannelDetailActivity.class, intent).create();
        ChannelDetailActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        // The whole link, query included, goes to AuthActivity under "to".
        assertEquals(link, started.getStringExtra("to"));
        // This controller is not in opened, so it is destroyed here.
        controller.destroy();
    }

    @Test
    public void aBatchDownloadOfTheChannelServesItAndItsProductsOffline() throws InterruptedException {
        // The service is created and given a start command (flags 0, startId 1) before any
        // download is chosen.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        // the channel as the home's category tab keeps it
        ChannelInfo fridges = new ChannelInfo();
        fridges.setChannelId(11);
        fridges.setChannelName("冰箱");
        fridges.setType(0);
        new ChannelDao(app).addChannel(fridges);
        ChannelDetailActivity online = open(11);
        RecyclerView products = online.findViewById(R.id.hsv_group_products);
        StandIn.await("the channel's products", () -> products.getAdapter().getItemCount() > 0);

        Thread.sleep(350);   // xUtils drops a click within 300 ms of the last one
        online.findViewById(R.id.ll_download_icon_container).performClick();
        // Both products of the channel start out selected, so the confirm button counts 2.
        assertEquals("确定下载(2)", ((TextView) online.findViewById(R.id.tv_selected_count)).getText().toString());
        Thread.sleep(350);
        // Clicking the count text confirms the selection and starts the batch download.
        online.findViewById(R.id.tv_selected_count).performClick();
        // each product's detail is fetched a few seconds later, then its poster and detail pictures
        ProductDao dao = new ProductDao(app);
        // At most 20 rounds. Each one advances the main looper one second for the delayed detail
        // fetch, lets pending StandIn replies land through an always-true await, and sleeps 200 ms
        // for background threads. The loop stops once both products are complete.
        for (int i = 0; i < 20 && !downloaded(dao.findAllCachedProducts()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            StandIn.await("the downloads", () -> true);
            Thread.sleep(200);
        }
        assertTrue(downloaded(dao.findAllCachedProducts()));

        // offline (the home's switch), with the backend's products gone: the screens read the database
        Configurations.setOfflineMode(app, true);
        // Clearing the details kept in memory by the online open, and emptying the products table,
        // leaves the database as the only source for the offline screen.
        JSHApplication.clearChannelDetails();
        StandIn.table("products", new ArrayList<>());
        ChannelDetailActivity offline = open(11);
        RecyclerView offlineProducts = offline.findViewById(R.id.hsv_group_products);
        // No await: offline, the four rows are present right after setup().
        assertEquals(4, offlineProducts.getAdapter().getItemCount());
        offlineProducts.measure(0, 0);
        offlineProducts.layout(0, 0, 1920, 4000);
        // Position 3 is the second group's product, 502.
        offlineProducts.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent started = shadowOf(offline).getNextStartedActivity();
        assertEquals(502, started.getIntExtra("PRODUCT_ID", 0));
        ActivityController<ProductDetailNewActivity> detail = Robolectric.buildActivity(ProductDetailNewActivity.class, started);
        // The detail controller joins opened so tearDown closes it too.
        opened.add(detail);
        ProductDetailNewActivity product = detail.setup().get();
        assertEquals("卡萨帝 BCD-650WGCTDM 多门冰箱", ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString());
        // The price is shown with a ¥ sign and two decimals: 15999 becomes ¥15999.00.
        assertEquals("¥15999.00", ((TextView) product.findViewById(R.id.tv_product_show_price)).getText().toString());
    }

    /** both products with their poster and detail pictures on file */
    private static boolean downloaded(List<CachedProductBean> cached) {
        // The count must be exactly 2. Each product needs at least two pictures, because a product
        // with zero pictures would otherwise pass with 0 == 0.
        return cached.size() == 2 && cached.stream().allMatch(p -> p.getTotalPicCount() >= 2
                && p.getDownloadPicCount() == p.getTotalPicCount());
    }
}
