/*
 * Lists sections, binding each SynSectionBean to its row through data binding. Clicks go to
 * SynTabViewModel.clickSectionItem with the row's current adapter position.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.SynSectionItemBinding;
import com.renrerio.market.haier.tv.index.viewModel.SynTabViewModel;
import com.renrerio.market.lib.bean.syn.SynSectionBean;

public class SynSectionAdapter extends BaseAdapter<SynSectionBean, BaseHolder<SynSectionItemBinding>> {

    private SynTabViewModel viewModel;

    public SynSectionAdapter(SynTabViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        SynSectionItemBinding synSectionItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.syn_section_item, viewGroup, false);
        return new BaseHolder<>(synSectionItemBinding);
    }

    @Override
    public void bindHolder(BaseHolder<SynSectionItemBinding> baseHolder, SynSectionBean sectionBean) {
        baseHolder.itemBinding.setSection(sectionBean);
        // The position is read when the click happens rather than captured at bind time, so it
        // stays correct if rows shift after binding. During a pending removal it can be -1.
        baseHolder.itemView.setOnClickListener(v -> viewModel.clickSectionItem(baseHolder.getAdapterPosition()));
    }
}
