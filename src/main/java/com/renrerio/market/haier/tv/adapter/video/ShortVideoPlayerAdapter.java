/*
 * Binds short-video beans into player items. createView inflates short_video_player_item through
 * data binding and wraps it in a BaseHolder. bindHolder hands the same bean both to the binding
 * and directly to the vPlayer view.
 */
package com.renrerio.market.haier.tv.adapter.video;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoPlayerActivityViewModel;
import com.renrerio.market.haier.tv.databinding.ShortVideoPlayerItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;

public class ShortVideoPlayerAdapter extends BaseAdapter<ShortVideoItemBean, BaseHolder<ShortVideoPlayerItemBinding>> {

    private ShortVideoPlayerActivityViewModel viewModel;

    public ShortVideoPlayerAdapter(ShortVideoPlayerActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<ShortVideoPlayerItemBinding> createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        ShortVideoPlayerItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.short_video_player_item, viewGroup, false);
        BaseHolder<ShortVideoPlayerItemBinding> baseHolder = new BaseHolder<>(binding);
        return baseHolder;
    }

    @Override
    public void bindHolder(BaseHolder<ShortVideoPlayerItemBinding> holder, ShortVideoItemBean o) {
        holder.itemBinding.setVideoItem(o);
        // The player gets the bean by a direct call as well, so it has the item as soon as the
        // holder is bound rather than waiting for the binding to run its pending updates.
        holder.itemBinding.vPlayer.setVideoInfo(o);
    }
}
