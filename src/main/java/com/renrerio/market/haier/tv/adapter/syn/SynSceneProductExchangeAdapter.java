/*
 * Binds products in an exchange list, where each item shows a product and two click targets. A
 * click on the poster opens the product detail and a click on the confirm area starts the
 * exchange. Both go to SynSceneProductExchangeViewModel by adapter position. The bind step also
 * hands the position to the layout and sets margins that depend on whether the item is first or
 * last.
 */
package com.renrerio.market.haier.tv.adapter.syn;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.SynSceneProductExchangeItemBinding;
import com.renrerio.market.haier.tv.index.view.adapter.BaseAdapter;
import com.renrerio.market.haier.tv.index.view.adapter.BaseHolder;
import com.renrerio.market.haier.tv.view.syn.viewmodel.SynSceneProductExchangeViewModel;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

public class SynSceneProductExchangeAdapter extends BaseAdapter<SynSceneProductBean, BaseHolder<SynSceneProductExchangeItemBinding>> {

    /**
     * Receives both poster and confirm clicks as adapter positions.
     */
    private SynSceneProductExchangeViewModel viewModel;

    public SynSceneProductExchangeAdapter(SynSceneProductExchangeViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<SynSceneProductExchangeItemBinding> createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        SynSceneProductExchangeItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.syn_scene_product_exchange_item, parent, false);
        return new BaseHolder<>(binding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneProductExchangeItemBinding> holder, SynSceneProductBean item) {
        holder.itemBinding.setProduct(item);
        // Unlike the click handlers, this position is fixed at bind time and stays stale until the
        // item is bound again.
        holder.itemBinding.setAdapterPosition(holder.getAdapterPosition());
        //设置间距
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemBinding.getRoot().getLayoutParams();
        // Only the first item gets a 30dp top gap; every other item has none, so items are
        // separated by bottom margins alone.
        layoutParams.topMargin = holder.getAdapterPosition() == 0 ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30) : 0;
        // The last item gets a 30dp bottom gap and all others get 15dp. For three items that gives
        // 30/15, 0/15 and 0/30 top/bottom.
        layoutParams.bottomMargin = holder.getAdapterPosition() == getItemCount() - 1 ? mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30) : mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);


        //查看商品详情
        holder.itemBinding.ivProductPoster.setOnClickListener(v -> viewModel.gotoProductDetail(holder.getAdapterPosition()));
        //确认兑换
        holder.itemBinding.lvConfirmProduct.setOnClickListener(v -> viewModel.confirmExchangeProduct(holder.getAdapterPosition()));
    }
}
