/*
 * Robolectric tests drive DownloadManageActivity over product 501, which setUp downloads through
 * ProductDetailNewActivity's download button while DownloadService runs. ProductDao reads the
 * local cache to check each result. One test rewrites the product's detail in the backend table,
 * so the manager's update check flags the row and the update replaces the cached picture. The
 * other opens the product from the list, then clears all entries and checks that the cache row and
 * the picture file are gone. openManager waits out the delayed update check before returning.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.db.ProductDao;
import com.renrerio.market.haier.tv.service.DownloadService;
import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.lib.bean.ProductDescrPicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.backend.StandIn;

/**
 * The download manager (the home header's UISwitch.toDownActivity) over a downloaded product: it checks the backend for
 * newer media, updates the product, opens it from the cache and clears it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManageActivityTest {

    /**
     * The backend's new detail references this picture URL; the update test expects the local
     * picture record to take it and to gain a local path.
     */
    private static final String NEW_PICTURE = "https://www.market-api.example/files/products/detail.png?item=501&v=2";

    private Application app;
    private ProductDao dao;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
        // The service is created and given a start command first, so the download the product
        // screen requests has a running service.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        dao = new ProductDao(app);
        // product 501 downloaded from its screen
        Intent intent = new Intent(app, ProductDetailNewActivity.class);
        intent.putExtra("PRODUCT_ID", 501);
        intent.putExtra("CHANNEL_NAME", "冰箱");
        intent.putExtra("PLATFORM", "1");
        ProductDetailNewActivity product = Robolectric.buildActivity(ProductDetailNewActivity.class, intent).setup().get();
        TextView name = product.findViewById(R.id.tv_product_name);
        // The product name is filled only after the detail loads, so clicking download earlier
        // would have nothing to save.
        StandIn.await("the product", () -> name.getText().length() > 0);
        Thread.sleep(350);   // xUtils drops a click within 300 ms of the last one
        product.findViewById(R.id.iv_download_desc).performClick();
        // The download is done when the cached row counts 3 pictures in total and 3 downloaded.
        StandIn.await("the download", () -> {
            CachedProductBean cached = dao.findCachedProductByIdAndPlatform(501, "1");
            return cached != null && cached.getTotalPicCount() == 3 && cached.getDownloadPicCount() == 3;
        });
        product.finish();
    }

    private DownloadManageActivity openManager() {
        DownloadManageActivity manager = Robolectric.buildActivity(DownloadManageActivity.class,
                new Intent(app, DownloadManageActivity.class)).setup().get();
        // the update check runs half a second after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return manager;
    }

    @Test
    public void aProductWhoseDetailChangedIsUpdatedFromTheBackend() throws InterruptedException {
        // The rows are changed in place, then written back with table(name, rows) so the backend
        // serves the new detail.
        List<Map<String, Object>> rows = StandIn.table("products");
        for (Map<String, Object> row : rows) {
            if (((Number) row.get("id")).intValue() == 501) {
                // The new detail holds a single img, so after the update exactly one picture
                // record is expected.
                row.put("descrContent", "<p>新版详情。</p><img src=\"" + NEW_PICTURE + "\"/>");
            }
        }
        StandIn.table("products", rows);
        DownloadManageActivity manager = openManager();
        RecyclerView list = manager.findViewById(R.id.brv_item_list);
        StandIn.await("the update check", () -> {
            // Measuring and laying out on each poll makes the RecyclerView create its rows;
            // without it findViewHolderForAdapterPosition returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1920, 1000);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && row.itemView.findViewById(R.id.tv_item_update).getVisibility() == View.VISIBLE;
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_update).performClick();
        StandIn.await("the new detail picture", () -> {
            List<ProductDescrPicBean> pics = dao.findProductLocal(501, "1").getProductDescrPics();
            // A non-null local path shows that the new picture was downloaded, not only recorded.
            return pics.size() == 1 && NEW_PICTURE.equals(pics.get(0).getPicUrl()) && pics.get(0).getPicUrlLocal() != null;
        });
        assertTrue(dao.findProductLocal(501, "1").getDescrContent().contains("新版详情"));
    }

    @Test
    public void aDownloadedProductOpensFromTheListAndIsClearedWithItsFiles() throws InterruptedException {
        // The local file of the picture downloaded in setUp, which clearing must delete.
        String picture = dao.findProductLocal(501, "1").getProductDescrPics().get(0).getPicUrlLocal();
        assertTrue(new File(picture).exists());
        DownloadManageActivity manager = openManager();
        RecyclerView list = manager.findViewById(R.id.brv_item_list);
        list.measure(0, 0);
        list.layout(0, 0, 1920, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(501, started.getIntExtra("PRODUCT_ID", 0));

        // A pause comes before each of the two clicks, so neither falls inside the drop window of
        // the click before it.
        Thread.sleep(350);
        manager.findViewById(R.id.ll_clear_all).performClick();
        Thread.sleep(350);
        // Confirm clear opens a ConfirmDialog; only its confirm button runs the clearing.
        manager.findViewById(R.id.tv_confirm_clear).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_no_data).getVisibility());
        assertNull(dao.findCachedProductByIdAndPlatform(501, "1"));
        // Clearing removes the files as well as the database rows.
        assertFalse(new File(picture).exists());
    }
}
