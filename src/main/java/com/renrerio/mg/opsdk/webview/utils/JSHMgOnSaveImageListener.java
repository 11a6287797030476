/*
 * Listener for JSHMgSaveImageUtil, which calls it with the save's start, its URL and file lists,
 * and its completion.
 */
package com.renrerio.mg.opsdk.webview.utils;

import java.util.List;

/**
 * 保存图片的回调
 */
public interface JSHMgOnSaveImageListener {

    void onSaveStart();

    /**
     * JSHMgSaveImageUtil calls this only after a successful save, right after onSaveUrls.
     */
    void onSaveComplete();

    // 保存的图片链接和保存后的文件，保存失败时为空
    void onSaveUrls(List<String> savedUriList, List<String> fileUriList);
}
