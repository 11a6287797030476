/*
 * Stand-in for com.huantansheng.easyphotos.models.album.entity.Photo (EasyPhotos; not served): a picked photo or
 * video file.
 */
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;
    public int width;
    public int height;
}
