/*
 * Stand-in for com.youth.banner.loader.ImageLoaderInterface (youth5201314 banner 1.x, the maker's variant that passes
 * the image to createImageView; not served): makes the view for one banner image and loads the image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context, Object path);
}
