/*
 * Stand-in for com.youth.banner.loader.ImageLoader (youth5201314 banner 1.x, the maker's variant; not served): an
 * image loader showing each image in a plain ImageView; the app supplies displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context, Object path) {
        return new ImageView(context);
    }
}
