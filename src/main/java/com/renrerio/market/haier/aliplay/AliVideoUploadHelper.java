/*
 * Uploads a local video together with a cover image through the VOD short-video upload SDK. A
 * singleton wraps one upload client, created with the application context and initialised once.
 * pause, resume and cancel act on that shared client, so they affect whatever upload it is
 * running. uploadAliVideo first fetches an STS credential asynchronously. uploadVideo then takes a
 * frame from the video, compresses it to JPEG under the size limit, writes it to the cache and
 * starts a session with both files. SDK events are passed to the caller's UploadVideoCallBack,
 * which may be null.
 */
package com.renrerio.market.haier.aliplay;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.StsTokenBean;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class AliVideoUploadHelper {
    /**
     * Created lazily under the class lock in getInstance, so there is one client per process.
     */
    private static AliVideoUploadHelper INSTANCE;
    private static final String TAG = "AliVideoUploadHelper";

    private VODSVideoUploadClient vodsVideoUploadClient;

    private AliVideoUploadHelper() {
        // The application context is used, so the long-lived singleton does not keep any activity
        // alive.
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(GlobalUtils.getApplication());
        vodsVideoUploadClient.init();
    }

    public static synchronized AliVideoUploadHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AliVideoUploadHelper();
        }
        return INSTANCE;
    }

    /**
     * 阿里云视频上传
     *
     * @param svideoInfo 保存视频的基本信息
     */
    public void uploadAliVideo(Context context, SvideoInfo svideoInfo, File file, UploadVideoCallBack uploadVideoCallBack) {

        // On token failure the caller gets onUploadFail with a null code, which tells this case
        // apart from SDK failures that carry a code.
        STSTokenManager.getInstance().getStsTokenDto(context, new STSTokenManager.StsTokenCallBack() {
            @Override
            public void onSuccess(StsTokenBean stsTokenBean) {
                uploadVideo(context, svideoInfo, file, stsTokenBean, uploadVideoCallBack);
            }

            @Override
            public void onFail(Exception e) {
                ToastUtil.showToast(context, e.getMessage());
                if (uploadVideoCallBack != null) {
                    uploadVideoCallBack.onUploadFail(null, e.getMessage());
                }
            }
        });

    }

    /**
     * The credential captured here is reused for the whole session, including the token-expiry
     * callback below.
     */
    private void uploadVideo(Context context, SvideoInfo svideoInfo, File file, StsTokenBean stsTokenBean, UploadVideoCallBack uploadVideoCallBack) {
        VODSVideoUploadCallback vodsVideoUploadCallback = new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(String videoId, String imageUrl) {
                LogUtils.d("onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imageUrl);
                if (uploadVideoCallBack != null) {
                    uploadVideoCallBack.onUploadSuccess(videoId, imageUrl);
                }
            }

            @Override
            public void onUploadFailed(String code, String message) {
                LogUtils.d("onUploadFailed" + "code" + code + "message" + message);
                if (uploadVideoCallBack != null) {
                    uploadVideoCallBack.onUploadFail(code, message);
                }
            }

            /**
             *
             * @param uploadedSize 已上传的字节
             * @param totalSize 总字节
             */
            @Override
            public void onUploadProgress(long uploadedSize, long totalSize) {
                // Multiplying before dividing keeps the percentage exact in integer math. For
                // example, 3,500,000 of 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35.
                // Using long keeps the product from overflowing on large files.
                long uploadProgress = uploadedSize * 100 / totalSize;
                LogUtils.d("onUploadProgress" + uploadProgress + "----" + ((int) uploadProgress));
                if (uploadVideoCallBack != null) {
                    uploadVideoCallBack.onUploadProgress((int) uploadProgress);
                }
            }

            @Override
            public void onSTSTokenExpried() {
                // The refresh passes the same credential fields that were fetched when this upload
                // started.
                vodsVideoUploadClient.refreshSTSToken(stsTokenBean.getAccessKeyId(), stsTokenBean.getAccessKeySecret(), stsTokenBean.getSecurityToken(), stsTokenBean.getExpiration());
            }

            @Override
            public void onUploadRetry(String code, String message){
                LogUtils.d("onUploadRetry ------------- " + code + "------" + message);
            }

            @Override
            public void onUploadRetryResume(){
                LogUtils.d("onUploadRetryResume ------------- ");
            }
        };
        //设置重试次数
        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(5)
                .setConnectionTimeout(15 * 1000)//创建/获取httpClient的超时时间
                .setSocketTimeout(15 * 1000)
                .build();


        //截取本地视频一帧作为封面
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(file.getPath());
        // The no-argument form returns a frame the retriever chooses, not necessarily the first
        // one.
        Bitmap videoFirstBitmap = mmr.getFrameAtTime();
        String cacheFilePath = context.getExternalCacheDir().getAbsolutePath() + "/jsh/videoPrintScreen";
        File filedir = new File(cacheFilePath);
        if (!filedir.exists()) {
            filedir.mkdirs();
        }

        String savePath = filedir.getPath();
        // Names come from the current time in milliseconds; the bytes written are JPEG even though
        // the name ends in .png.
        String name = System.currentTimeMillis() + ".png";
        File img = new File(savePath, name);
        // A file with the same name exists only if two covers were made in the same millisecond,
        // and the older one is replaced.
        if (img.exists()) {
            img.delete();
        }
        ByteArrayOutputStream baos = compressBitmap(videoFirstBitmap);

        // Any exception while writing the cover or building the session is only printed, and the
        // caller's callback is never notified.
        try {
            FileOutputStream fos = new FileOutputStream(img);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

            String imgPath = img.getPath();
            //创建上传会话信息
            VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                    .setImagePath(imgPath)//视频封面地址
                    .setVideoPath(file.getPath())//视频本地地址
                    .setAccessKeyId(stsTokenBean.getAccessKeyId())
                    .setAccessKeySecret(stsTokenBean.getAccessKeySecret())
                    .setSecurityToken(stsTokenBean.getSecurityToken())
                    .setExpriedTime(stsTokenBean.getExpiration())
                    .setRequestID(stsTokenBean.getRequestId())
                    .setIsTranscode(true)
                    .setSvideoInfo(svideoInfo)
                    .setVodHttpClientConfig(config)
                    .build();

            // This returns immediately; the outcome and progress arrive through
            // vodsVideoUploadCallback.
            vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, vodsVideoUploadCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * @Description 压缩图片至IMG_SIZE(kb)以下
     */
    private ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
        // Quality starts at 100 and drops by 10 on each pass until the size in whole KB is at most
        // 500. For example, 700 KB at 100, then 520 KB at 90, then 480 KB at 80 returns the
        // quality-80 result. Because of the integer division, up to 513,023 bytes still passes.
        final long IMG_SIZE = 500; //图片大小(kb)
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //压缩比率(100表示不压缩)
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > IMG_SIZE) {
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos;
    }


    /**
     * 停止
     */
    public void pause() {
        // These controls go to the shared client, so they act on any upload the singleton started.
        if (vodsVideoUploadClient != null) {
            vodsVideoUploadClient.pause();
        }
    }

    /**
     * 继续
     */
    public void resume() {
        if (vodsVideoUploadClient != null) {
            vodsVideoUploadClient.resume();
        }
    }

    /**
     * 取消上传
     */
    public void cancel() {
        if (vodsVideoUploadClient != null) {
            vodsVideoUploadClient.cancel();
        }
    }

    /**
     * Results arrive on whatever thread the SDK or token request calls back on; onUploadFail has a
     * null code when the token fetch failed.
     */
    public interface UploadVideoCallBack {
        void onUploadSuccess(String videoId, String imageUrl);

        void onUploadFail(String code, String message);

        void onUploadProgress(int progress);
    }
}
