/*
 * Loads images into ImageViews with Glide through one shared builder instance. The static bind
 * helpers set a view and a source and may set one option, then call build. build snapshots the
 * settings, resets them to their defaults and only then starts the load. Because the instance is
 * shared, a sequence of setters and build must not be interleaved with another caller. The file
 * can also convert a drawable to a bitmap and insert a bitmap into the media store.
 */
package com.renrerio.market.haier.tv.index.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.utils.JSHUtils;

/**
 * 图片加载（Glide），默认带占位图
 * 用法：ImageUtil.getInstance().setView(imageView).setUrl(url).clearDefaultImg().build();
 */
public class ImageUtil {

    /**
     * Created lazily on first use and never replaced, so every caller shares the same view, source
     * and option fields.
     */
    private static ImageUtil instance;

    private ImageView view;
    private Object url;
    /**
     * Defaults to true; build sets it back to true after each load, so clearDefaultImg affects
     * only the next build.
     */
    private boolean defaultImg = true;
    private boolean circle;
    private boolean bitmap;
    private boolean fitCenter;

    public static ImageUtil getInstance() {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    public ImageUtil setView(ImageView view) {
        this.view = view;
        return this;
    }

    public ImageUtil setUrl(Object url) {
        this.url = url;
        return this;
    }

    /**
     * 不使用默认占位图
     */
    public ImageUtil clearDefaultImg() {
        defaultImg = false;
        return this;
    }

    /**
     * 设置最近一次加载的图片控件的缩放方式
     */
    public ImageUtil setImageScaleType(ImageView.ScaleType scaleType) {
        // Acts on whatever view was last passed to setView, which may belong to an earlier build,
        // because build does not clear view.
        if (view != null) {
            view.setScaleType(scaleType);
        }
        return this;
    }

    public void build() {
        // The settings are copied into locals and reset before any early return, so a skipped load
        // still leaves the builder clean for the next caller.
        ImageView imageView = view;
        Object model = url;
        RequestOptions options = new RequestOptions();
        if (defaultImg) {
            options = options.placeholder(R.drawable.bg_default_img).error(R.drawable.bg_default_img);
        }
        // circle takes precedence: if circle and fitCenter were both set, only circleCrop is
        // applied.
        if (circle) {
            options = options.circleCrop();
        } else if (fitCenter) {
            options = options.fitCenter();
        }
        boolean asBitmap = bitmap;
        url = null;
        defaultImg = true;
        circle = false;
        bitmap = false;
        fitCenter = false;
        // With no view the load is dropped after the reset.
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        // Glide is not called for a destroyed Activity; the check is skipped on API levels where
        // isDestroyed is unavailable only if the context is not an Activity.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // asBitmap forces a static Bitmap decode, so animated sources show one frame; otherwise
        // Glide picks the resource type itself.
        RequestBuilder<?> builder = asBitmap ? Glide.with(imageView).asBitmap().load(model) : Glide.with(imageView).load(model);
        builder.apply(options).into(imageView);
    }

    public static void bind(Context context, ImageView imageView, String url) {
        bind3(context, imageView, url);
    }

    public static void bind2(Context context, ImageView imageView, Object url) {
        bind3(context, imageView, url);
    }

    /**
     * @param url 网络地址、本地文件路径或图片资源 id
     */
    public static void bind3(Context context, ImageView imageView, Object url) {
        getInstance().setView(imageView).setUrl(url).build();
    }

    /**
     * 颐选图片：完整显示，不裁剪
     */
    public static void bindYx(Context context, ImageView imageView, String url) {
        // fitCenter has no setter, so the field is set directly on the shared instance before
        // build.
        ImageUtil util = getInstance().setView(imageView).setUrl(url);
        util.fitCenter = true;
        util.build();
    }

    public static void bindNodefault(Context context, ImageView imageView, String url) {
        getInstance().setView(imageView).setUrl(url).clearDefaultImg().build();
    }

    public static void bindBitmap(Context context, ImageView imageView, String url) {
        ImageUtil util = getInstance().setView(imageView).setUrl(url);
        util.bitmap = true;
        util.build();
    }

    public static void bindCircleNodefault(Context context, ImageView imageView, String url) {
        ImageUtil util = getInstance().setView(imageView).setUrl(url).clearDefaultImg();
        util.circle = true;
        util.build();
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return JSHUtils.drawableToBitmap(drawable);
    }

    /** 图片存入相册 */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // The title is built from the current time in milliseconds, for example IMG_1700000000000;
        // no description is passed.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
    }
}
