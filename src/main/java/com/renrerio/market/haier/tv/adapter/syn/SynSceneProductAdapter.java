/*
 * Binds scene products into item layouts through data binding and sends a click on a whole item to
 * SynSceneDetailViewModel.gotoProductDetail. The view model is given at construction and is shared
 * by every holder the adapter binds.
 */
package com.renrerio.market.haier.tv.adapter.syn;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneDetailViewModel;
import com.renrerio.market.haier.tv.databinding.SynSceneProductItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

public class SynSceneProductAdapter extends BaseAdapter<SynSceneProductBean, BaseHolder<SynSceneProductItemBinding>> {

    /**
     * Target of item clicks, reached only by adapter position.
     */
    private SynSceneDetailViewModel viewModel;

    public SynSceneProductAdapter(SynSceneDetailViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<SynSceneProductItemBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        SynSceneProductItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.syn_scene_product_item, parent, false);
        return new BaseHolder<>(binding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneProductItemBinding> holder, SynSceneProductBean item) {
        // All display comes from the layout's product variable; no view is set directly here.
        holder.itemBinding.setProduct(item);
        // The position is read at click time, so it stays correct if items move after binding.
        holder.itemView.setOnClickListener(v -> viewModel.gotoProductDetail(holder.getAdapterPosition()));
    }
}
