/*
 * Shows short-video items in a list and routes taps back to a view model. createView inflates
 * short_video_item through data binding into a BaseHolder. bindHolder sets the bean on the
 * binding, sizes the poster from the window width and the image's own proportions, and installs
 * two click listeners. Each listener picks its target by the view model's runtime type, so one
 * adapter serves both view model classes checked below, and any other BaseViewModel gets no
 * callback.
 */
package com.renrerio.market.haier.tv.adapter.video;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoListFragmentViewModel;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoRelatedListActivityViewModel;
import com.renrerio.market.haier.tv.databinding.ShortVideoItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.utils.ScreenUtils;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;

public class ShortVideoAdapter extends BaseAdapter<ShortVideoItemBean, BaseHolder<ShortVideoItemBinding>> {

    private BaseViewModel viewModel;
    public ShortVideoAdapter(BaseViewModel viewModel){
        this.viewModel=viewModel;
    }

    @Override
    public BaseHolder<ShortVideoItemBinding> createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        ShortVideoItemBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.short_video_item, viewGroup, false);
        BaseHolder<ShortVideoItemBinding> baseHolder=new BaseHolder<>(itemBinding);
        return baseHolder;
    }

    @Override
    public void bindHolder(BaseHolder<ShortVideoItemBinding> holder, ShortVideoItemBean o) {
        holder.itemBinding.setVideoItem(o);
        // Each poster gets half of what is left after taking dp_p_40 off the window width, so a
        // 1920-pixel window with a 40-pixel dimension gives (1920 - 40) / 2 = 940.
        int width= (ScreenUtils.getWindowWidth(holder.itemView.getContext()) - holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_p_40))/2;
        // Height keeps the source image's aspect ratio at the new width: an image 800 high and 600
        // wide shown 940 wide gets 800 * 940 / 600 = 1253.
        int height= (int) (o.getImageHeight()*width/o.getImageWidth());
        // These are LinearLayout params, which only take effect as such when the poster's parent
        // is a LinearLayout.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,height);
        holder.itemBinding.ivVideoPoster.setLayoutParams(layoutParams);
        // The position is read when the click happens rather than captured at bind time, so it is
        // the holder's position at that moment even after items shift.
        holder.itemView.setOnClickListener(v -> {
            if(viewModel instanceof ShortVideoListFragmentViewModel) {
                ((ShortVideoListFragmentViewModel)viewModel).clickVideoItem(holder.getAdapterPosition());
            }else if(viewModel instanceof ShortVideoRelatedListActivityViewModel){
                ((ShortVideoRelatedListActivityViewModel)viewModel).clickVideoItem(holder.getAdapterPosition());
            }
        });

        // The share control sends the same position to clickShareBtn instead of clickVideoItem.
        holder.itemBinding.lcvShareVideo.setOnClickListener(v -> {
            if(viewModel instanceof ShortVideoListFragmentViewModel) {
                ((ShortVideoListFragmentViewModel)viewModel).clickShareBtn(holder.getAdapterPosition());
            }else if(viewModel instanceof ShortVideoRelatedListActivityViewModel){
                ((ShortVideoRelatedListActivityViewModel)viewModel).clickShareBtn(holder.getAdapterPosition());
            }
        });
    }
}
