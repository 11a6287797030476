package com.renrerio.market.haier.tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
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
        StandIn.await("the photo types", () -> photoType.getText().length() > 0);
        LinearLayout pictures = form.findViewById(R.id.ll_sceneryadd_piclist);
        pickPhoto(form, 800, 600);
        StandIn.await("the picture uploaded", () -> pictures.getChildCount() == 1);
        ((EditText) pictures.getChildAt(0).findViewById(R.id.et_sceneryadd_description)).setText("客厅的嵌入式冰箱");
        ((EditText) form.findViewById(R.id.et_sceneryadd_story)).setText("新家落成");
        int before = StandIn.table("live_actions").size();

        form.findViewById(R.id.btn_sceneryadd_save).performClick();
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
        RecyclerView.ViewHolder newest = mine.findViewHolderForAdapterPosition(0);
        newest.itemView.performClick();
        assertEquals(String.valueOf(saved.get("id")),
                String.valueOf(shadowOf(all).getNextStartedActivity().getIntExtra("sceneryId", 0)));
    }

    @Test
    public void aPictureWithoutDescriptionIsNotSaved() throws Exception {
        NewSceneryAddActivity form = Robolectric.setupActivity(NewSceneryAddActivity.class);
        form.findViewById(R.id.btn_sceneryadd_save).performClick();
        assertEquals("请添加照片/视频", ShadowToast.getTextOfLatestToast());

        LinearLayout pictures = form.findViewById(R.id.ll_sceneryadd_piclist);
        pickPhoto(form, 600, 800);
        StandIn.await("the picture uploaded", () -> pictures.getChildCount() == 1);
        int before = StandIn.table("live_actions").size();
        pause();
        form.findViewById(R.id.btn_sceneryadd_save).performClick();
        assertEquals("请添加实景描述", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        assertEquals(before, StandIn.table("live_actions").size());
    }

    /** xUtils drops a click that comes within 300 ms (of the wall clock) of the one before */
    private static void pause() throws InterruptedException {
        Thread.sleep(350);
    }

    /** the person picks one photo of the given size in the album the add button's menu opens */
    private static void pickPhoto(NewSceneryAddActivity form, int width, int height) throws Exception {
        File file = new File(form.getCacheDir(), "picked-" + width + "x" + height + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photo photo = new Photo();
        photo.path = file.getAbsolutePath();
        photo.width = width;
        photo.height = height;
        EasyPhotos.pickNext(Collections.singletonList(photo));
        pause();
        form.findViewById(R.id.btn_sceneryadd_picadd).performClick();
        PopupWindow menu = shadowOf(form.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_pick_photo).performClick();
    }
}
