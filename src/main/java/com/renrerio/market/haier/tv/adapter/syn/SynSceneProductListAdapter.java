/*
 * Binds products in a selectable list, where each item has four click targets. The targets are the
 * standard choice, exchange, poster detail and selection. Each sends the item's adapter position
 * to a different method of SynSceneProductListViewModel. Item content comes from the product
 * binding variable, and the adapter holds no selection state of its own.
 */
package com.renrerio.market.haier.tv.adapter.syn;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel;
import com.renrerio.market.haier.tv.databinding.SynSceneProductListItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

public class SynSceneProductListAdapter extends BaseAdapter<SynSceneProductBean, BaseHolder<SynSceneProductListItemBinding>> {

    /**
     * Shared target of all four per-item clicks.
     */
    private SynSceneProductListViewModel viewModel;

    public SynSceneProductListAdapter(SynSceneProductListViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<SynSceneProductListItemBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        SynSceneProductListItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.syn_scene_product_list_item, parent, false);
        return new BaseHolder<>(binding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneProductListItemBinding> holder, SynSceneProductBean item) {
        // Every listener below reads the adapter position at click time. That keeps each one
        // pointed at the right product after the list changes, though a holder in mid-removal
        // could report RecyclerView's no-position value.
        holder.itemBinding.setProduct(item);
        //标准选择
        holder.itemBinding.flProductModule.setOnClickListener(v -> viewModel.productStandardClick(holder.getAdapterPosition()));
        //兑换商品
        holder.itemBinding.flExchangeProduct.setOnClickListener(v -> viewModel.exchangeProductClick(holder.getAdapterPosition()));
        //查看商品详情
        holder.itemBinding.ivProductPoster.setOnClickListener(v -> viewModel.gotoProductDetail(holder.getAdapterPosition()));
        //选中商品
        holder.itemBinding.llSelectProduct.setOnClickListener(v -> viewModel.selectProduct(holder.getAdapterPosition()));
    }
}
