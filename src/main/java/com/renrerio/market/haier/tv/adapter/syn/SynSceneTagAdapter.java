/*
 * Binds scene tags through data binding and reports a tag click to
 * SynSceneListViewModel.clickTagItem. It uses the same view model type as the scene and tag option
 * adapters.
 */
package com.renrerio.market.haier.tv.adapter.syn;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel;
import com.renrerio.market.haier.tv.databinding.SynSceneTagItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.lib.bean.syn.SynSceneTagBean;

public class SynSceneTagAdapter extends BaseAdapter<SynSceneTagBean, BaseHolder<SynSceneTagItemBinding>> {

    /**
     * Receives tag clicks as adapter positions.
     */
    private SynSceneListViewModel viewModel;

    public SynSceneTagAdapter(SynSceneListViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<SynSceneTagItemBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        SynSceneTagItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.syn_scene_tag_item, parent, false);
        return new BaseHolder<>(binding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneTagItemBinding> holder, SynSceneTagBean item) {
        // The tag's look is driven only by the layout's sceneTag variable.
        holder.itemBinding.setSceneTag(item);
        // The position is taken when the click happens, not at bind time.
        holder.itemView.setOnClickListener(v -> viewModel.clickTagItem(holder.getAdapterPosition()));
    }
}
