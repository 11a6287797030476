/*
 * Before each test, setUp resets and activates StandIn and creates and starts DownloadService. The
 * first test opens a product and a news item and clicks each download button. It waits until
 * ProductDao and InformationDao record the files, then checks the manager's counts for both tabs
 * and reopens the news offline after emptying the news table. The second test adds a description
 * image to one product that cannot be fetched and checks that one of two pictures is counted, that
 * the product stays downloadable and that the download-all row shows.
 */
package com.renrerio.market.haier.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.DownloadManageActivity;
import com.renrerio.market.haier.tv.activity.NewsDetailActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.db.InformationDao;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.utils.Configurations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/**
 * Offline downloads on a pad: the service TvMainActivity starts fetches what the product and news screens ask for from
 * the stand-in into files and the local database, and the download manager lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Set in setUp from RuntimeEnvironment; it is the context for StandIn, the DAOs and every
     * intent.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
        // The service is created and sent a start command once per test, before any screen asks
        // for a download.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
    }

    @Test
    public void aProductAndANewsItemAreDownloadedAndListedInTheManager() throws InterruptedException {
        Intent productIntent = new Intent(app, ProductDetailNewActivity.class);
        productIntent.putExtra("PRODUCT_ID", 501);
        productIntent.putExtra("CHANNEL_NAME", "冰箱");
        // PLATFORM 1, with id 501, is the key the DAO lookups below use.
        productIntent.putExtra("PLATFORM", "1");
        ProductDetailNewActivity product = Robolectric.buildActivity(ProductDetailNewActivity.class, productIntent).setup().get();
        TextView name = product.findViewById(R.id.tv_product_name);
        StandIn.await("the product", () -> name.getText().length() > 0);
        product.findViewById(R.id.iv_download_desc).performClick();

        ProductDao products = new ProductDao(app);
        // Passes only when the cached product has a nonzero picture total, all of those pictures
        // counted as downloaded, and a local image path; the nonzero check stops a total of 0 from
        // passing the equality.
        StandIn.await("the product's pictures", () -> {
            CachedProductBean cached = products.findCachedProductByIdAndPlatform(501, "1");
            return cached != null && cached.getTotalPicCount() > 0 && cached.getDownloadPicCount() == cached.getTotalPicCount()
                    && products.findProductLocal(501, "1").getImgPathLocal() != null;
        });
        // A non-empty file shows that bytes were written, not only that a path was recorded.
        assertTrue(new File(products.findProductLocal(501, "1").getImgPathLocal()).length() > 0);

        Thread.sleep(350);   // xUtils drops a click within 300 ms of the last one
        InformationInfo info = new InformationInfo();
        info.setId(803);
        info.setTitle("卡萨帝新品冰箱上市");
        info.setPosterImg("https://www.market-api.example/files/products/news3.png");
        Intent newsIntent = new Intent(app, NewsDetailActivity.class);
        newsIntent.putExtra("id", 803);
        // The INFO extra carries the news object, with its title and poster URL, alongside the id.
        newsIntent.putExtra("INFO", info);
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, newsIntent).setup().get();
        // Waits until the download button is enabled and the related-news adapter is set before
        // clicking.
        StandIn.await("the news", () -> news.findViewById(R.id.iv_download_content).isEnabled()
                && ((RecyclerView) news.findViewById(R.id.rv_related_news)).getAdapter() != null);
        news.findViewById(R.id.iv_download_content).performClick();
        InformationDao newsDao = new InformationDao(app);
        // Waits until the cached row exists and its image download state reads 4; the row is
        // fetched twice, so a null row is caught before the state call.
        StandIn.await("the news poster", () -> newsDao.findCachedInformationById(803) != null
                && newsDao.findCachedInformationById(803).getImgDownloadState() == 4);

        assertTrue(new File(newsDao.findCachedInformationById(803).getInformation().getPosterImgLocal()).length() > 1024);

        // the home header's download entry (UISwitch.toDownActivity)
        DownloadManageActivity manager = Robolectric.buildActivity(DownloadManageActivity.class,
                new Intent(app, DownloadManageActivity.class)).setup().get();
        RecyclerView list = manager.findViewById(R.id.brv_item_list);
        TextView total = manager.findViewById(R.id.tv_total_count);
        // The manager opens on products and shows one row, the product downloaded above.
        assertEquals(1, list.getAdapter().getItemCount());
        // the product's poster, its detail picture and its feature picture
        assertEquals("已下载：图片3张，视频0个", total.getText().toString());
        Thread.sleep(350);
        // The pause lets this click pass the same click throttle as before.
        manager.findViewById(R.id.tv_download_news).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // After switching to news there is still one row, and it holds the one poster picture.
        assertEquals("已下载：图片1张，视频0个", total.getText().toString());

        // offline, with the backend's news gone, the news opens from the database with its downloaded text
        Configurations.setOfflineMode(app, true);
        // Emptying the news table leaves nothing to fetch, so the text checked below must come
        // from the database.
        StandIn.table("news", new ArrayList<>());
        list.measure(0, 0);
        // Laid out so that a holder exists for the first row's click.
        list.layout(0, 0, 1920, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(manager).getNextStartedActivity();
        assertEquals(803, opened.getIntExtra("id", 0));
        NewsDetailActivity offline = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        // getView on the content view gives the platform WebView, whose shadow records
        // loadDataWithBaseURL.
        WebView content = (WebView) ((com.tencent.smtt.sdk.WebView) offline.findViewById(R.id.wv_news_content)).getView();
        // The expected text differs from the title in the INFO extra, so it comes from the
        // downloaded content.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("卡萨帝多门冰箱上市"));
    }

    @Test
    public void aPictureThatCannotBeFetchedLeavesTheProductToDownloadAgain() throws InterruptedException {
        List<Map<String, Object>> rows = StandIn.table("products");
        for (Map<String, Object> row : rows) {
            // Ids are compared through Number.intValue, so the test does not depend on which
            // numeric type the table stores.
            if (((Number) row.get("id")).intValue() == 701) {
                row.put("descrContent", "<p>自清洁。</p><img src=\"https://www.market-api.example/files/products/gone.png\"/>");
            }
        }
        // Written back so the changed row replaces the stored one before the product screen loads.
        StandIn.table("products", rows);
        Intent intent = new Intent(app, ProductDetailNewActivity.class);
        intent.putExtra("PRODUCT_ID", 701);
        intent.putExtra("PLATFORM", "1");
        ProductDetailNewActivity product = Robolectric.buildActivity(ProductDetailNewActivity.class, intent).setup().get();
        TextView name = product.findViewById(R.id.tv_product_name);
        StandIn.await("the product", () -> name.getText().length() > 0);
        Thread.sleep(350);   // xUtils drops a click within 300 ms of the last one
        product.findViewById(R.id.iv_download_desc).performClick();

        ProductDao products = new ProductDao(app);
        StandIn.await("the poster", () -> products.findProductLocal(701, "1").getImgPathLocal() != null);
        CachedProductBean cached = products.findCachedProductByIdAndPlatform(701, "1");
        // Two pictures in all, the poster and the one description image; only the poster is
        // counted as downloaded.
        assertEquals(2, cached.getTotalPicCount());
        assertEquals(1, cached.getDownloadPicCount());
        // canDownload stays true, so the incomplete product can be fetched again.
        assertTrue(cached.canDownload());

        DownloadManageActivity manager = Robolectric.buildActivity(DownloadManageActivity.class,
                new Intent(app, DownloadManageActivity.class)).setup().get();
        assertEquals("已下载：图片1张，视频0个", ((TextView) manager.findViewById(R.id.tv_total_count)).getText().toString());
        // The download-all row is shown while a product is left incomplete.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.ll_download_all).getVisibility());
    }
}
