/*
 * Single image engine for the EasyPhotos album, created on the first getInstance call and returned
 * on every later one.
 */
package com.renrerio.market.haier.tv.utils.glide;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos 相册的 Glide 图片加载引擎（单例）
 */
public class GlideEnGine implements ImageEngine {
    private static GlideEnGine instance;

    private GlideEnGine() {
    }

    public static GlideEnGine getInstance() {
        if (instance == null) {
            instance = new GlideEnGine();
        }
        return instance;
    }
}
