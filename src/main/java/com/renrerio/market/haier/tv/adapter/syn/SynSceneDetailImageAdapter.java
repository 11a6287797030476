/*
 * Shows scene detail images one per row, each loaded at its source resolution with the row height
 * fitted to the image's aspect ratio. The adapter has no view model and sets no click handling; it
 * only loads and sizes images.
 */
package com.renrerio.market.haier.tv.adapter.syn;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.SynSceneDetailImgBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;

public class SynSceneDetailImageAdapter extends BaseAdapter<SynSceneDetailBean.DetailUrl, BaseHolder<SynSceneDetailImgBinding>> {
    @Override
    public BaseHolder<SynSceneDetailImgBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        SynSceneDetailImgBinding binding = DataBindingUtil.inflate(inflater, R.layout.syn_scene_detail_img, parent, false);
        return new BaseHolder<>(binding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneDetailImgBinding> holder, SynSceneDetailBean.DetailUrl item) {
        // Loads at the original size so the ready bitmap's width and height are the source
        // dimensions the height calculation relies on. The disk cache is skipped.
        RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).asBitmap().apply(options).load(item.getDetailUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Sets a transparent drawable on failure so a reused row does not keep the
                        // previous image. Returning false leaves the rest of the failure handling
                        // to Glide.
                        holder.itemBinding.ivSceneDetail.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_transparent));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        int h = resource.getHeight();
                        int w = resource.getWidth();
                        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemBinding.ivSceneDetail.getLayoutParams();
                        // Keeps the aspect ratio against the layout width. For example, width 1000
                        // and a 1920 by 3000 image give 1000 * 3000 / 1920 = 1562. The layout
                        // width must be a fixed pixel value, since MATCH_PARENT and WRAP_CONTENT
                        // are negative constants.
                        layoutParams.height = (int)(1.f * layoutParams.width * h / w);
                        // Returning false lets Glide still place the bitmap into ivSceneDetail.
                        return false;
                    }
                }).into(holder.itemBinding.ivSceneDetail);
    }
}
