/*
 * Robolectric tests drive NewSceneryAddActivity: a photo is picked for an item, described, typed
 * and saved, and the result is checked as a new row in the live_actions table. pickPhoto hands a
 * photo made by photo to EasyPhotos.pickNext before opening the add menu's album, and pick clicks
 * a row in the dialog on top. One test follows a saved scene into AllSceneryActivity, one checks
 * the save checks, and one opens the form for product 501 through UISwitch.toLiveActionEdit.
 */
package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.UpLoadSceneryBean;
import com.renrerio.market.haier.tv.index.view.UISwitch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandIn;

/** Uploading a scene (the hub's 实景上传, the product detail's upload) and seeing it again in "my scenes". */
@RunWith(RobolectricTestRunner.class)
public class NewSceneryAddActivityTest {

    @Before
    public void setUp() {
        StandIn.reset();
        StandIn.activate(JSHApplication.mApp);
    }

    @Test
    public void anUploadedSceneIsSeenAgainInMyScenes() throws Exception {
        NewSceneryAddActivity form = Robolectric.setupActivity(NewSceneryAddActivity.class);
        TextView photoType = form.findViewById(R.id.tv_photo_type_selection);
        // The photo types load first; the type shown is later compared with the saved
        // photoTypeName.
        StandIn.await("the photo types", () -> photoType.getText().length() > 0);
        LinearLayout pictures = form.findViewById(R.id.ll_sceneryadd_piclist);
        pickPhoto(form, 800, 600);
        // A picture row appears once the upload finishes.
        StandIn.await("the picture uploaded", () -> pictures.getChildCount() == 1);
        ((EditText) pictures.getChildAt(0).findViewById(R.id.et_sceneryadd_description)).setText("客厅的嵌入式冰箱");
        ((EditText) form.findViewById(R.id.et_sceneryadd_story)).setText("新家落成");
        // The count before saving makes the check exact: one save adds one row.
        int before = StandIn.table("live_actions").size();
        XUtilsClick.click(form.findViewById(R.id.btn_sceneryadd_save));
        // The form finishes only after a successful save.
        StandIn.await("the scene saved", form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> rows = StandIn.table("live_actions");
        assertEquals(before + 1, rows.size());
        Map<String, Object> saved = rows.get(rows.size() - 1);
        assertEquals("客厅的嵌入式冰箱", saved.get("description"));
        assertEquals(photoType.getText().toString(), saved.get("photoTypeName"));

        // the stand-in serves the uploaded picture back
        AllSceneryActivity all = Robolectric.setupActivity(AllSceneryActivity.class);
        RecyclerView mine = all.findViewById(R.id.rv_my_scenery);
        StandIn.await("my scenes", () -> mine.getAdapter().getItemCount() > 0);
        mine.measure(0, 0);
        mine.layout(0, 0, 1920, 1080);
        // The newest scene sits at position 0 of my scenes.
        RecyclerView.ViewHolder newest = mine.findViewHolderForAdapterPosition(0);
        newest.itemView.performClick();
        // The saved id is an Object from the table, so both sides are compared as strings.
        assertEquals(String.valueOf(saved.get("id")),
                String.valueOf(shadowOf(all).getNextStartedActivity().getIntExtra("sceneryId", 0)));
    }

    @Test
    public void aPictureWithoutDescriptionIsNotSaved() throws Exception {
        NewSceneryAddActivity form = Robolectric.setupActivity(NewSceneryAddActivity.class);
        XUtilsClick.click(form.findViewById(R.id.btn_sceneryadd_save));
        // With no picture, saving stops at the first check.
        assertEquals("请添加照片/视频", ShadowToast.getTextOfLatestToast());

        LinearLayout pictures = form.findViewById(R.id.ll_sceneryadd_piclist);
        pickPhoto(form, 600, 800);
        StandIn.await("the picture uploaded", () -> pictures.getChildCount() == 1);
        int before = StandIn.table("live_actions").size();
        XUtilsClick.click(form.findViewById(R.id.btn_sceneryadd_save));
        assertEquals("请添加实景描述", ShadowToast.getTextOfLatestToast());
        // A missing description keeps the form open and writes no row.
        assertTrue(!form.isFinishing());
        assertEquals(before, StandIn.table("live_actions").size());
    }

    @Test
    public void aProductsSceneNamesItsGoodAndNeedsTheChildTypeOfItsPhotoType() throws Exception {
        Activity product = Robolectric.setupActivity(Activity.class);
        // A plain Activity acts as the product screen, and the intent UISwitch starts from it
        // opens the form.
        UISwitch.toLiveActionEdit(product, "501");
        NewSceneryAddActivity form = Robolectric.buildActivity(NewSceneryAddActivity.class,
                shadowOf(product).getNextStartedActivity()).setup().get();
        LinearLayout pictures = form.findViewById(R.id.ll_sceneryadd_piclist);
        // The form opens with one item already naming the product's good.
        StandIn.await("the product's good", () -> pictures.getChildCount() == 1);
        View item = pictures.getChildAt(0);
        assertEquals("海尔 BCD-470WGHTD 十字对开门冰箱",
                ((TextView) item.findViewById(R.id.et_sceneryadd_good)).getText().toString());
        EasyPhotos.pickNext(Collections.singletonList(photo(form, 800, 600)));
        item.findViewById(R.id.rl_replace_pic_video_scenery).performClick();
        shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo)
                .performClick();
        // The upload has finished when the item's UpLoadSceneryBean tag has an image.
        StandIn.await("the picture uploaded", () -> ((UpLoadSceneryBean) item.getTag()).getImage() != null);
        ((EditText) item.findViewById(R.id.et_sceneryadd_description)).setText("嵌入橱柜的冰箱");
        XUtilsClick.click(form.findViewById(R.id.cl_mandatory_photo));
        pick(R.id.rv_photo_type, 1); // 门店实景: 门头, 展厅
        XUtilsClick.click(form.findViewById(R.id.btn_sceneryadd_save));
        // Once a photo type with child types is chosen, saving needs a child type.
        assertEquals("请选择子分类", ShadowToast.getTextOfLatestToast());
        XUtilsClick.click(form.findViewById(R.id.cl_mandatory_child_photo));
        // Position 1 of the child types is 展厅, which the saved row checks.
        pick(R.id.rv_photo_type, 1);
        XUtilsClick.click(form.findViewById(R.id.cl_mandatory_sceneryadd_housetype));
        pick(R.id.rv_industrydialog_list, 0);
        XUtilsClick.click(form.findViewById(R.id.btn_seneryadd_often));
        RecyclerView villages = ShadowDialog.getLatestDialog().findViewById(R.id.rv_often_city);
        // The village dialog fills from the backend, so it is awaited before a row is picked.
        StandIn.await("the store's villages", () -> villages.getAdapter().getItemCount() > 0);
        pick(R.id.rv_often_city, 0);
        XUtilsClick.click(form.findViewById(R.id.btn_sceneryadd_save));
        StandIn.await("the scene saved", form::isFinishing);

        List<Map<String, Object>> rows = StandIn.table("live_actions");
        Map<String, Object> saved = rows.get(rows.size() - 1);
        // The row carries the product's id, 501, and its industry, 冰箱, from the form's prefilled
        // good.
        assertEquals(501, ((Number) saved.get("itemId")).intValue());
        assertEquals("冰箱", saved.get("industry"));
        assertEquals("展厅", saved.get("childPhotoTypeName"));
        assertEquals(((TextView) form.findViewById(R.id.et_sceneryadd_housetype)).getText().toString(),
                saved.get("houseType"));
        assertEquals(((TextView) form.findViewById(R.id.et_sceneryadd_plot)).getText().toString(),
                saved.get("community"));
    }

    /** picks the item at a position of the list in the dialog on top */
    private static void pick(int listId, int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        // Exact measure specs of 1920x1080, then a layout, make the dialog list create its rows,
        // so the holder at the position exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1920, 1080);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** the person picks one photo of the given size in the album the add button's menu opens */
    private static void pickPhoto(NewSceneryAddActivity form, int width, int height) throws Exception {
        // The photo must be handed to pickNext before the menu opens the album, so the album
        // returns it.
        EasyPhotos.pickNext(Collections.singletonList(photo(form, width, height)));
        XUtilsClick.click(form.findViewById(R.id.btn_sceneryadd_picadd));
        PopupWindow menu = shadowOf(form.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
    }

    /** a photo of the given size in the album */
    private static Photo photo(NewSceneryAddActivity form, int width, int height) throws IOException {
        // The size in the file name keeps photos of different sizes from overwriting each other in
        // the cache dir.
        File file = new File(form.getCacheDir(), "picked-" + width + "x" + height + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The Photo carries the file path and the size, as an album entry would.
        Photo photo = new Photo();
        photo.path = file.getAbsolutePath();
        photo.width = width;
        photo.height = height;
        return photo;
    }
}
