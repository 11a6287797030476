/*
 * Lists child sections: each row binds its SynChildSectionBean to the layout through data binding.
 * Clicks go to the SynTabViewModel given in the constructor, and they pass only the row position,
 * not the bean.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.SynChildSectionItemBinding;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.viewModel.SynTabViewModel;
import com.renrerio.market.lib.bean.syn.SynChildSectionBean;

public class SynChildSectionAdapter extends BaseAdapter<SynChildSectionBean, BaseHolder<SynChildSectionItemBinding>> {

    private SynTabViewModel viewModel;

    public SynChildSectionAdapter(SynTabViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public BaseHolder<SynChildSectionItemBinding> createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        SynChildSectionItemBinding synChildSectionItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.syn_child_section_item, viewGroup, false);
        return new BaseHolder<>(synChildSectionItemBinding);
    }

    @Override
    public void bindHolder(BaseHolder<SynChildSectionItemBinding> baseHolder, SynChildSectionBean childSectionBean) {
        baseHolder.itemBinding.setChildSection(childSectionBean);
        // The listener sits on the whole row, while clickAnim is given the iv image. The position
        // is read when the click happens, so it follows rows that moved after binding, and it can
        // be -1 for a row being removed.
        baseHolder.itemView.setOnClickListener(KeyEventBus.clickAnim(baseHolder.itemBinding.iv,
                view -> viewModel.clickChildSectionItem(baseHolder.getAdapterPosition())));
    }
}
