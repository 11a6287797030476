/*
 * Supplies the pages of a product banner from ProductBannerDto items, each page being one inflated
 * item_product_img_bannner view. getView only inflates. initView fills the page: it loads the
 * picture with Glide, shows the video frame for video items and, on pad layouts, wires a click
 * that hands playable videos to the video listener. destroyView clears the Glide load that
 * initView started for the same item.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.base.BaseBannerAdapter;
import com.renrerio.market.haier.tv.bean.ProductBannerDto;
import com.renrerio.market.haier.tv.view.ProductBannerView;
import com.youth.banner.view.BannerViewPager;

import java.util.List;

public class ProductDetailBannerAdapter extends BaseBannerAdapter<ProductBannerDto> {
    /**
     * Receives startVideo for clicked video pages; it may be null, in which case clicks do
     * nothing.
     */
    private ProductBannerView.OnVideoClickListener onVideoClickListener;

    public ProductDetailBannerAdapter(Context context, List<ProductBannerDto> data, BannerViewPager bannerViewPager, ProductBannerView.OnVideoClickListener onVideoClickListener) {
        super(context, data, bannerViewPager);
        this.onVideoClickListener = onVideoClickListener;
    }


    @Override
    public View getView(final ProductBannerDto bannerDto, int position) {
        // Inflated with no parent, so the page comes back unattached and unbound; initView does
        // the binding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_product_img_bannner, null);
        return view;
    }

    @Override
    public void initView(ProductBannerDto bannerDto, View view) {
        ImageView productDetailVideoPoster = view.findViewById(R.id.iv_product_poster_banner);

        // The click is wired only when the isPadMode resource is true; otherwise the page gets no
        // click listener here.
        if (getContext().getResources().getBoolean(R.bool.isPadMode))
            view.findViewById(R.id.fy_product_banner_item).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A page starts playback only if a listener exists, the item is a
                            // video and it has a video id or a video URL; for example, a video
                            // item with an id but no URL still starts.
                            if (onVideoClickListener != null && bannerDto.isVideo() && (bannerDto.getVideoId() != null || bannerDto.getVideoUrl() != null)) {
                                onVideoClickListener.startVideo(bannerDto);
                            }
                        }
                    });

        if (bannerDto.isVideo()) {
            // A video with no poster URL gets a plain black background and no Glide load, which is
            // why destroyView skips clearing in that case.
            if (TextUtils.isEmpty(bannerDto.getPicUrl())) {
                productDetailVideoPoster.setBackgroundColor(Color.parseColor("#000000"));
            } else {
                // Video posters load without a placeholder; RESOURCE keeps the decoded result in
                // the disk cache, and dontTransform applies no Glide transformation.
                RequestOptions mRequestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontTransform();
                Glide.with(getContext())
                        .asBitmap()
                        .load(bannerDto.getPicUrl())
                        .apply(mRequestOptions)
                        .into(productDetailVideoPoster);
            }
        } else {
            // Plain images show bg_default_img while loading; otherwise they are cached and left
            // untransformed like video posters.
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.drawable.bg_default_img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontTransform();
            Glide.with(getContext())
                    .asBitmap()
                    .load(bannerDto.getPicUrl())
                    .apply(mRequestOptions)
                    .into(productDetailVideoPoster);
        }
        FrameLayout fyProductVideo = view.findViewById(R.id.fy_product_video);
        // The video frame is visible for video items and gone for pictures, set on both paths.
        fyProductVideo.setVisibility(bannerDto.isVideo() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void destroyView(ProductBannerDto bannerDto, View view) {
        ImageView productDetailVideoPoster = view.findViewById(R.id.iv_product_poster_banner);
        // Clears exactly the targets initView loaded: every picture item, and video items that
        // have a poster URL.
        if (bannerDto.isVideo()) {
            if (!TextUtils.isEmpty(bannerDto.getPicUrl())) {
                Glide.with(mContext).clear(productDetailVideoPoster);
            }
        } else {
            Glide.with(mContext).clear(productDetailVideoPoster);
        }

    }
}
