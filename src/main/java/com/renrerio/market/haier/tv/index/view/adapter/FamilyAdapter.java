/*
 * Binds family-category entries as image tiles: each loads the entry's main image URL through
 * ImageUtil and, on click, opens that entry's detail page through UISwitch.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.FamilyItemBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.lib.bean.CuffingCateBean;

public class FamilyAdapter extends BaseAdapter<CuffingCateBean, BaseHolder<FamilyItemBinding>> {

    @Override
    public BaseHolder createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Every view type inflates family_item; viewType is not used.
        FamilyItemBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.family_item, parent, false);
        return new BaseHolder<>(viewDataBinding);
    }

    @Override
    public void bindHolder(BaseHolder<FamilyItemBinding> holder, final CuffingCateBean entity) {
        ImageUtil.bind3(mContext, holder.itemBinding.rivFamily, entity.getMainImageUrl());
        // The click listener, wrapped by KeyEventBus.clickAnim, captures the entity of this bind,
        // so a recycled holder opens whichever entry it was last bound to.
        holder.itemBinding.rivFamily.setOnClickListener(KeyEventBus.clickAnim(holder.itemBinding.rivFamily, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISwitch.toIntelligenFamilyDetail(mContext, entity);
            }
        }));
    }
}
