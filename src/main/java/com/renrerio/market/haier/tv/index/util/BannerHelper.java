/*
 * Wraps a youth Banner view in a chained setup helper. inject stores the banner and applies
 * defaults: style, a Glide-based image loader, depth-page animation, auto-play, a delay of 5000
 * and indicator gravity. The chained setters then override single settings, and build starts
 * playback. The inner loader reads the helper's scaleType each time it shows an image, so
 * setScaleType affects images displayed after the call. It creates rounded image views when inject
 * was given a nonzero corner radius.
 */
package com.renrerio.market.haier.tv.index.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.List;

public class BannerHelper {
    private static final String TAG = BannerHelper.class.getSimpleName();
    private Banner banner;
    /**
     * Null means displayImage leaves each ImageView's own scale type untouched.
     */
    private ImageView.ScaleType scaleType;

    /**
     * The corner varargs is optional and only its first value becomes the radius, so
     * inject(banner) gives square corners and inject(banner, 12, 30) gives radius 12.
     */
    public BannerHelper inject(Banner banner, int... corner) {
        this.banner = banner;
        setDefault(banner, new GlideImageLoader(corner));
        return this;
    }

    private void setDefault(Banner banner, ImageLoaderInterface loader) {
//        设置样式
        banner.setBannerStyle(1);
//        图片加载器
        banner.setImageLoader(loader);
//        动画转换方式设置
        banner.setBannerAnimation(Transformer.DepthPage);
//        设置为自动
        banner.isAutoPlay(true);
//        间隔设置
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
    }

    /**
     * 设置Banner点击事件
     *
     * @param listener
     */
    public BannerHelper setOnBannerClickListener(OnBannerListener listener) {
        // Only the two listener setters tolerate a missing banner; called before inject they do
        // nothing and still return this.
        if (banner != null) {
            banner.setOnBannerListener(listener);
        }

        return this;
    }

    /**
     * 设置Banner滚动事件
     *
     * @param listener
     */
    public BannerHelper setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (banner != null) {
            banner.setOnPageChangeListener(listener);
        }

        return this;
    }

    /**
     * 标题设置
     *
     * @param titles
     * @return
     */
    public BannerHelper setBannerTitles(List<String> titles) {
        banner.setBannerTitles(titles);
        return this;
    }

    /**
     * 自动播放设置
     *
     * @param isAuto
     * @return
     */
    public BannerHelper setAutoPlay(boolean isAuto) {
        banner.isAutoPlay(isAuto);
        return this;
    }

    /**
     * 图片缩放
     *
     * @param scaleType
     * @return
     */
    public BannerHelper setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * 图片设置
     *
     * @param images
     * @return
     */
    public BannerHelper setImages(List<?> images) {
        banner.setImages(images);
        return this;
    }

    /**
     * 动画设置
     *
     * @param transformer
     * @return
     */
    public BannerHelper setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        banner.setBannerAnimation(transformer);
        return this;
    }

    /**
     * 样式选择
     *
     * @param style
     * @return
     */
    public BannerHelper setBannerStyle(int style) {
        banner.setBannerStyle(style);
        return this;
    }

    /**
     * Ends the chain without returning the helper, and needs inject to have set the banner first.
     */
    public void build() {
        banner.start();
    }

    public class GlideImageLoader extends ImageLoader {

        private int cornerRadius;

        /**
         * Receives the varargs array from inject; when it is empty the radius stays 0 and
         * createImageView falls back to the library's default view.
         */
        public GlideImageLoader(int[] corner) {
            if (corner != null && corner.length > 0) {
                this.cornerRadius = corner[0];
            }
        }

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
//            Glide 加载图片简单用法
            if (scaleType != null) {
                imageView.setScaleType(scaleType);
            }
            // path is passed to Glide untyped, so setImages entries may be anything Glide can
            // load, such as URL strings or resource ids.
            Glide.with(context).load(path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context, Object path) {
            if (cornerRadius != 0) {
                RoundedImageView imageView = new RoundedImageView(context);
//            设置圆角大小
                imageView.setCornerRadius(cornerRadius);
                return imageView;
            } else {
                return super.createImageView(context, path);
            }
        }
    }
}
