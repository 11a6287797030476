/*
 * Stand-in for com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback (Aliyun VOD upload SDK 1.x; not served):
 * what becomes of an upload of a video with its cover image.
 */
package com.alibaba.sdk.android.vod.upload;

public interface VODSVideoUploadCallback {

    void onUploadSucceed(String videoId, String imageUrl);

    void onUploadFailed(String code, String message);

    void onUploadProgress(long uploadedSize, long totalSize);

    void onSTSTokenExpried();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();
}
