/*
 * Stand-in for com.huantansheng.easyphotos.callback.SelectCallback (EasyPhotos, the variant with a single callback;
 * not served): receives what the user picked.
 */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public interface SelectCallback {
    void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
