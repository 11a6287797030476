/*
 * Shows scene entries as image tiles, and the first three adapter positions show an extra spacer
 * view. An entry with type id -1000 shows a bundled drawable instead of its image URL, and its
 * click callback does nothing. Clicks on other entries open the scene by its type code through
 * UISwitch.toYxScene.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.ItemSceneBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.lib.bean.SceneInfoBean;

public class SceneAdapter extends BaseAdapter<SceneInfoBean, BaseHolder<ItemSceneBinding>> {
    @Override
    public BaseHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        ItemSceneBinding itemSceneBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_scene, viewGroup, false);
        return new BaseHolder<>(itemSceneBinding);
    }

    @Override
    public void bindHolder(BaseHolder<ItemSceneBinding> baseHolder, final SceneInfoBean bean) {
        // getAdapterPosition can be -1 while an update is pending, and then the spacer is hidden.
        // Positions 0, 1 and 2 show vSpace and position 3 onward hides it. Both branches set
        // visibility because holders are reused.
        int pos = baseHolder.getAdapterPosition();
        if (pos == 0 || pos == 1 || pos == 2) {
            baseHolder.itemBinding.vSpace.setVisibility(View.VISIBLE);
        } else {
            baseHolder.itemBinding.vSpace.setVisibility(View.GONE);
        }
        // type id -1000 marks the "more" entry
        if (bean.getTypeId() != -1000) {
            ImageUtil.bind3(mContext, baseHolder.itemBinding.iv, bean.getBackImageUrl());
        } else {
            ImageUtil.bind3(mContext, baseHolder.itemBinding.iv, R.drawable.img_scene_item_more);
        }
        baseHolder.itemBinding.iv.setOnClickListener(KeyEventBus.clickAnim(baseHolder.itemBinding.iv, view1 -> {
            // The type id is checked again at click time against the captured bean, so the -1000
            // entry still runs the clickAnim wrapper but never navigates.
            if (bean.getTypeId() != -1000) {
                UISwitch.toYxScene(mContext, bean.getTypeCode());
            }
        }));
    }
}
