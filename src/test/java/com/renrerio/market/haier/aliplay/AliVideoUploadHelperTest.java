/*
 * Uploads a video through AliVideoUploadHelper with the same SvideoInfo fields the real-scene
 * upload fills in. The callback's reports are recorded as lines in result, and every progress
 * value is kept in order. On success the helper reports the VOD video id and a cover taken from a
 * frame of the video. When vod_sts has no rows the upload fails before any progress is reported.
 */
package com.renrerio.market.haier.aliplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.renrerio.market.haier.aliplay.emums.AliVideoEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.StandIn;

/** A real-scene video uploaded to Aliyun VOD the way the real-scene upload (NewSceneryAddActivity) does it. */
@RunWith(RobolectricTestRunner.class)
public class AliVideoUploadHelperTest {
    private Application app;
    /**
     * Progress values in arrival order; result gets one line per outcome, either "success
     * id|cover" or "fail code".
     */
    private final List<Integer> progress = new ArrayList<>();
    private final List<String> result = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandIn.reset();
        StandIn.activate(app);
    }

    @Test
    public void aVideoUploadsReportingProgressThenItsVodIdAndCover() throws Exception {
        // The video is copied into the app's cache dir so the helper works on a real file of known
        // size.
        File video = new File(app.getCacheDir(), "scene.mp4");
        Files.copy(Paths.get("stubs/server/data/files/videos/landscape.mp4"), video.toPath());
        // the video's frame getFrameAtTime() gives (Robolectric looks it up at time 1), which becomes its cover
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1,
                Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));

        upload(video);
        StandIn.await("the upload", () -> !result.isEmpty());
        // The pattern needs an id without '|', then '|', then a non-empty cover URI.
        assertTrue(result.get(0).matches("success [^|]+\\|.+"));   // the video id VOD gave, then the cover
        // Everything after the first '|' is the cover, parsed as a URI to get its file path.
        File cover = new File(Uri.parse(result.get(0).substring(result.get(0).indexOf('|') + 1)).getPath());
        assertTrue(cover.isFile() && cover.getParent().endsWith("jsh/videoPrintScreen"));
        // The last progress reported must be 100, whatever came before it.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void withoutVodCredentialsNothingIsUploaded() {
        StandIn.table("vod_sts", new ArrayList<>());
        // The file is never created here, so the credentials failure has to come before the file
        // is read.
        upload(new File(app.getCacheDir(), "scene.mp4"));
        StandIn.await("the credentials error", () -> "获取点播凭证失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The failure code is null, and string concatenation writes it as "null".
        assertEquals(Arrays.asList("fail null"), result);
        assertTrue(progress.isEmpty());
    }

    private void upload(File video) {
        SvideoInfo info = new SvideoInfo();
        info.setTitle(video.getName());
        info.setDesc("实景上传" + video.getName());
        info.setCateId(AliVideoEnum.CLASSIFY_SCENERY.getCateId());
        // The callbacks only append to the lists, so assertions read what arrived and in which
        // order.
        AliVideoUploadHelper.getInstance().uploadAliVideo(app, info, video, new AliVideoUploadHelper.UploadVideoCallBack() {
            @Override
            public void onUploadSuccess(String videoId, String imageUrl) {
                result.add("success " + videoId + "|" + imageUrl);
            }

            @Override
            public void onUploadFail(String code, String message) {
                result.add("fail " + code);
            }

            @Override
            public void onUploadProgress(int uploadProgress) {
                progress.add(uploadProgress);
            }
        });
    }
}
