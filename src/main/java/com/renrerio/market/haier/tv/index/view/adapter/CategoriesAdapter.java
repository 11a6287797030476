/*
 * Binds channel entries as poster tiles that open the channel page on click and record a
 * product-classification entry behavior under the channel name. The first three positions show an
 * extra spacer view, and every other position hides it.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.CategoriesItemBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.lib.bean.ChannelInfo;
import com.renrerio.market.lib.utils.BehaviorUtil;

public class CategoriesAdapter extends BaseAdapter<ChannelInfo, BaseHolder<CategoriesItemBinding>> {
    @Override
    public BaseHolder createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        CategoriesItemBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.categories_item, parent, false);
        return new BaseHolder<CategoriesItemBinding>(viewDataBinding);
    }
    @Override
    public void bindHolder(BaseHolder<CategoriesItemBinding> holder, final ChannelInfo entity) {
        // Position is read from the holder on each bind, and both branches set the spacer's
        // visibility, so a recycled holder never keeps the spacer state of its previous position.
        final int position = holder.getAdapterPosition();
        if (position == 0 || position == 1 || position == 2) {
            holder.itemBinding.vSpace.setVisibility(View.VISIBLE);
        } else {
            holder.itemBinding.vSpace.setVisibility(View.GONE);
        }
        ImageUtil.bind3(mContext, holder.itemBinding.iv, entity.getPosterImgPath());
        // The click is wrapped by KeyEventBus.clickAnim and captures this bind's channel: it
        // navigates first, then logs the channel name.
        holder.itemBinding.iv.setOnClickListener(KeyEventBus.clickAnim(holder.itemBinding.iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISwitch.toChannelInfo(mContext, entity);
                BehaviorUtil.addEntryBehaviorProductClassify(entity.getChannelName());
            }
        }));
    }
}
