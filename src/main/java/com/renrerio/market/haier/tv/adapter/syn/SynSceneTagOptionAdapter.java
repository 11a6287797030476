/*
 * Binds the options of a scene tag through data binding and reports an option click to
 * SynSceneListViewModel.clickTagOptionItem, which turns the position into an option choice.
 */
package com.renrerio.market.haier.tv.adapter.syn;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel;
import com.renrerio.market.haier.tv.databinding.SynSceneTagOptionItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.lib.bean.syn.SynSceneTagOptionBean;

public class SynSceneTagOptionAdapter extends BaseAdapter<SynSceneTagOptionBean, BaseHolder<SynSceneTagOptionItemBinding>> {

    /**
     * Receives option clicks as adapter positions; it is of the same type the scene and tag
     * adapters use.
     */
    private SynSceneListViewModel viewModel;

    public SynSceneTagOptionAdapter(SynSceneListViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<SynSceneTagOptionItemBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        SynSceneTagOptionItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.syn_scene_tag_option_item, parent, false);
        return new BaseHolder<>(binding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneTagOptionItemBinding> holder, SynSceneTagOptionBean item) {
        // All option display goes through the layout's tagOption variable.
        holder.itemBinding.setTagOption(item);
        // Reading the position inside the listener keeps it current if options are inserted or
        // removed after binding.
        holder.itemView.setOnClickListener(v -> viewModel.clickTagOptionItem(holder.getAdapterPosition()));
    }
}
