/*
 * Callbacks for the lifecycle of a video download, each keyed by its AliyunDownloadMediaInfo so
 * several downloads can share one listener. AliDownloadHelper fires onPrepared, onAdd, onStart and
 * progress calls, then onCompletion or onError.
 */
package com.renrerio.market.haier.aliplay.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

/**
 * 阿里云视频下载过程的回调
 */
public interface AliyunDownloadInfoListener {

    void onPrepared(List<AliyunDownloadMediaInfo> infos);

    void onAdd(AliyunDownloadMediaInfo info);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int percent);

    /**
     * Carries no percentage; read the state from info.
     */
    void onFileProgress(AliyunDownloadMediaInfo info);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    /**
     * requestId may be null.
     */
    void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    void onDelete(AliyunDownloadMediaInfo info);

    void onDeleteAll();

    void onStsError(String msg);
}
