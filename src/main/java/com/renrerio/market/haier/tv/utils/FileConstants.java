package com.renrerio.market.haier.tv.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录
 */
public class FileConstants {

    /**
     * 分享、H5 下载的图片存放目录（相册 yundian）
     */
    public static final String SHARE = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yundian";
}
