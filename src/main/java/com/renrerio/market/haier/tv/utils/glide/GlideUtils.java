/*
 * Loads an image into an ImageView through Glide with a cross-fade transition, bound to the given
 * Activity. Both load methods first check whether that Activity is destroyed and skip the load if
 * so.
 */
package com.renrerio.market.haier.tv.utils.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;

/**
 * Glide工具类
 */
public class GlideUtils {

    /**
     * 加载File图，渐变过度动画
     */
    public static void loadImageFileWithCrossFadeAnim(Activity activity, File file, ImageView imageView) {
        if (isActivityDestroyed(activity)) {
            return;
        }
        Glide.with(activity)
                .load(file)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    /**
     * 加载图片，渐变过度动画
     */
    public static void loadImageWithCrossFadeAnim(Activity activity, Object object, ImageView imageView) {
        if (isActivityDestroyed(activity)) {
            return;
        }
        Glide.with(activity)
                .load(object)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    //Activity销毁了，不要再去做加载比较好，不然可能会报错
    private static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as not destroyed, so the load still goes ahead; only a non-null
        // activity that reports isDestroyed stops it.
        if (activity != null && activity.isDestroyed()) {
            return true;
        }
        return false;
    }

}
