/*
 * Binds scene cards for a list whose tag and option adapters take the same SynSceneListViewModel
 * type, and forwards clicks to that view model. Each bind sizes the card to the picture's aspect
 * ratio, then loads the picture with Glide. When the bitmap arrives, the bottom strip under the
 * title is cut out, blurred and shown as the title background. The full bitmap still goes into the
 * card background.
 */
package com.renrerio.market.haier.tv.adapter.syn;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel;
import com.renrerio.market.haier.tv.databinding.SynSceneItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.lib.bean.syn.SynSceneBean;
import com.renrerio.market.lib.utils.Blur;

public class SynSceneAdapter extends BaseAdapter<SynSceneBean, BaseHolder<SynSceneItemBinding>> {

    /**
     * Receives card clicks as adapter positions through clickScene.
     */
    private SynSceneListViewModel viewModel;

    public SynSceneAdapter(SynSceneListViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<SynSceneItemBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        SynSceneItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.syn_scene_item, parent, false);
        return new BaseHolder<>(binding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneItemBinding> holder, SynSceneBean item) {
        holder.itemBinding.setScene(item);
        // Clears the background first, so a reused holder does not keep showing the previous
        // scene's picture while the new one loads.
        holder.itemBinding.ivSceneBg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_transparent));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemBinding.cvSceneItem.getLayoutParams();
        // Scales the card height from its layout width by the picture's height-to-width ratio. For
        // example, width 436 and a picture of 800 by 1200 give 436 * 1200 / 800 = 654. This only
        // works when the layout width is a fixed pixel size, not a negative MATCH_PARENT or
        // WRAP_CONTENT constant.
        layoutParams.height = (int) (layoutParams.width * 1.0f * item.getPictureHight() / item.getPictureWidth());
        Glide.with(mContext).asBitmap().load(item.getSceneUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        int h = resource.getHeight();
                        // Converts the 30dp title strip into bitmap rows by scaling with bitmap
                        // width over the 218dp card width. If both dimens resolve to 218 and 30
                        // pixels, an 872-pixel-wide bitmap gives 4 * 30 = 120 rows.
                        int fenMu = (int) ((resource.getWidth() * 1.f / mContext.getResources().getDimensionPixelOffset(R.dimen.dp_218)) * mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30));
                        // Crops the full-width bottom strip; createBitmap needs fenMu to be at
                        // least 1 and no more than h.
                        Bitmap bitmap = Bitmap.createBitmap(resource, 0, h - fenMu, resource.getWidth(), fenMu);
                        holder.itemBinding.vSceneTitleBg.setImageBitmap(Blur.doBlur(bitmap, 12,true));
                        // Returning false lets Glide go on and set the full bitmap into ivSceneBg.
                        return false;
                    }
                }).into(holder.itemBinding.ivSceneBg);
        // The position is read when the click happens, not when the holder is bound, so it follows
        // later moves of the item.
        holder.itemView.setOnClickListener(v -> viewModel.clickScene(holder.getAdapterPosition()));
    }
}
