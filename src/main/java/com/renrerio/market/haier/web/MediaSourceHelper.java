/*
 * Downloads a queue of images and videos strictly one at a time. downloadMediaSource appends new
 * entries and calls download, which takes the head entry. Type "1" loads through Glide, is saved
 * under FileConstants.SHARE and is announced to the media scanner; type "2" goes to
 * AliDownloadHelper. Each finish or failure clears isDownloading and sends DOWNLOAD_COMPLETE to
 * mHandler. The handler drops the entry, reports video paths to the callback and calls download
 * again, so the queue drains in order and ends with a toast.
 */
package com.renrerio.market.haier.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.bean.ErrorCode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renrerio.market.haier.aliplay.download.AliDownloadHelper;
import com.renrerio.market.haier.aliplay.download.AliyunDownloadInfoListener;
import com.renrerio.market.haier.aliplay.download.AliyunDownloadMediaInfo;
import com.renrerio.market.haier.tv.utils.FileConstants;
import com.renrerio.market.haier.tv.utils.SDCardUtil;
import com.renrerio.market.haier.web.bean.MediaSourceDto;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaSourceHelper {

    /**
     * One instance for the process, created on the first getInstance call.
     */
    private static MediaSourceHelper INSTANCE;

    /**
     * Pending entries in arrival order; the head stays in the list while it downloads and is
     * removed only by the handler.
     */
    private List<MediaSourceDto> mediaSourceDtoList;

    private Context context;

    private final static String TAG = "MediaSourceHelper";

    /**
     * Set while an image loads or once a video download has started; download returns early while
     * it is true.
     */
    private boolean isDownloading;

    /**
     * Entry in progress; the handler clears it after handling its completion.
     */
    private MediaSourceDto currentMediaSourceDto = null;

    public static final int DOWNLOAD_COMPLETE=100;

    private OnMediaSourceDownloadCompleteCallBack callBack;

    /**
     * A Handler built with no Looper binds to the thread that creates the helper, so completion
     * handling and the next download run on that thread, whichever thread the callback fired on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    if (currentMediaSourceDto != null) {
                        mediaSourceDtoList.remove(currentMediaSourceDto);
                        // Only videos are reported, and the callback gets the path from the
                        // request, not a local file path.
                        if (callBack!=null&&"2".equals(currentMediaSourceDto.getType()))callBack.videoDownloadComplete(currentMediaSourceDto.getPath());
                        currentMediaSourceDto = null;
                    }
                    download();
                    break;
            }

        }
    };

    public MediaSourceHelper(Context context) {
        this.context = context;
        mediaSourceDtoList = new ArrayList<>();
    }


    /**
     * Each call replaces the stored context with the caller's, so later Glide loads use the newest
     * one.
     */
    public static synchronized MediaSourceHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MediaSourceHelper(context);
        } else {
            INSTANCE.context = context;
        }
        return INSTANCE;
    }

    public void setCallBack(OnMediaSourceDownloadCompleteCallBack callBack) {
        this.callBack = callBack;
    }

    //下载图片和视频
    public void downloadMediaSource(List<MediaSourceDto> mediaSourceDto) {
        // The download listener is set again on every call; entries already queued, judged by
        // MediaSourceDto equals, are skipped.
        AliDownloadHelper.getInstance().setAliDownloadInfoCall(new AliDownloadInfoCall());
        for (MediaSourceDto dto : mediaSourceDto) {
            if (!mediaSourceDtoList.contains(dto)){
                mediaSourceDtoList.add(dto);
            }
        }
        download();
    }

    //开始下载
    private void download() {
        if (isDownloading) return;
        // An empty queue shows the toast; this happens after the last item finishes and also when
        // the page sends an empty list.
        if (mediaSourceDtoList.size()==0){
           showMsg("已下载到本地相册yundian");
           return;
        }
        currentMediaSourceDto = mediaSourceDtoList.get(0);
        if ("1".equals(currentMediaSourceDto.getType())) {
            downImage(currentMediaSourceDto.getPath());
        } else if ("2".equals(currentMediaSourceDto.getType())) {
            downloadVideo(currentMediaSourceDto.getPath());
        }
    }

    private void downImage(String imageUrl) {
        // Set before the load starts, so calls made while the image is in flight do not start a
        // second download.
        isDownloading = true;
        Glide.with(context).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The same generated name is used for the saved file and for the scan broadcast,
                // so both point at one file.
                String fileName = JSHUtils.generalFileName(imageUrl);
                SDCardUtil.saveImageToSDcard(FileConstants.SHARE,context, resource,fileName);
                isDownloading = false;
                mHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
                //保存后文件到相册
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(FileConstants.SHARE, fileName)));
                // The media scan broadcast makes the saved image appear in the gallery.
                GlobalUtils.getApplication().sendBroadcast(intent);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                //图片下载失败
                isDownloading = false;
                mHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
            }
        });
    }

    private void downloadVideo(String videoUrl) {
        // isDownloading is not set here; onStart sets it once the video download begins.
        AliDownloadHelper.getInstance().prepareDownload(videoUrl);
    }

    /**
     * 提示语
     * @param msg  文本信息
     */
    private void showMsg(String msg) {
        Toast.makeText(GlobalUtils.getApplication(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Of these callbacks only onStart, onCompletion, onError and onStsError act.
     */
    class AliDownloadInfoCall implements AliyunDownloadInfoListener {

        @Override
        public void onPrepared(List<AliyunDownloadMediaInfo> list) {

        }

        @Override
        public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
            isDownloading = true;
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {

        }

        @Override
        public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
            isDownloading = false;
            mHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
        }

        @Override
        public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, ErrorCode errorCode, String s, String s1) {
            // The handler treats an error like a completion: it drops the entry and still reports
            // the video path to the callback.
            isDownloading = false;
            mHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onFileProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onAdd(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {

        }

        @Override
        public void onDeleteAll() {

        }

        @Override
        public void onStsError(String s) {
            // Shows the raw error text as a toast; the queue is not advanced here.
            showMsg(s);
        }
    }


    public interface OnMediaSourceDownloadCompleteCallBack{
        /**
         * Receives the video's path exactly as given in the download request.
         */
        void videoDownloadComplete(String videoUrl);
    }
}
