/*
 * Lists product groups. Each row binds its SynSceneProductGroup through data binding and shows the
 * brand name in bold when group.isCurrent() is true, and in normal style otherwise. Clicks pass
 * the row's current adapter position to SynSceneProductListViewModel.goodsTypeClick.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel;
import com.renrerio.market.haier.tv.databinding.SynSceneTypeItemBinding;
import com.renrerio.market.lib.bean.syn.SynSceneProductGroup;

public class SynGoodsTypeAdapter extends BaseAdapter<SynSceneProductGroup, BaseHolder<SynSceneTypeItemBinding>> {

    private SynSceneProductListViewModel viewModel;

    public SynGoodsTypeAdapter(SynSceneProductListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        SynSceneTypeItemBinding synSceneTypeItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.syn_scene_type_item, viewGroup, false);
        return new BaseHolder<>(synSceneTypeItemBinding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSceneTypeItemBinding> baseHolder, SynSceneProductGroup group) {
        baseHolder.itemBinding.setGroup(group);
        // Both styles are set on each bind because holders are reused. A change in which group is
        // current shows only after the affected rows are rebound.
        baseHolder.itemBinding.tvSynBrandName.setTypeface(Typeface.defaultFromStyle(group.isCurrent() ? Typeface.BOLD : Typeface.NORMAL));
        // The position is read at click time, so it can be -1 for a row being removed. This row's
        // click has no clickAnim wrapper.
        baseHolder.itemView.setOnClickListener(view -> viewModel.goodsTypeClick(baseHolder.getAdapterPosition()));
    }
}
