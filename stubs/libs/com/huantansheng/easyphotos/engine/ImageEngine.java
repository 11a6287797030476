/*
 * Stand-in for com.huantansheng.easyphotos.engine.ImageEngine (EasyPhotos; not served): the image loader the album
 * screen draws its thumbnails with. There is no album screen here, so nothing is asked of it.
 */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
