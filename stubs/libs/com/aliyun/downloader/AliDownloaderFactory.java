/*
 * Stand-in for com.aliyun.downloader.AliDownloaderFactory (Aliyun player SDK 5.x downloader; not served).
 */
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {

    private AliDownloaderFactory() {
    }

    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
