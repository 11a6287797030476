/*
 * Binds ad list entries into image tiles. createView inflates the feature_item_ad layout through
 * data binding and wraps it in a BaseHolder. bindHolder loads the entry's adImageUrl into the tile
 * and sends a click to UISwitch.toFeatureAd with that same entry.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.FeatureItemAdBinding;
import com.renrerio.market.haier.tv.index.model.entity.ShopAdPagerEntity;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.view.UISwitch;

public class FeatureAdAdapter extends BaseAdapter<ShopAdPagerEntity.ListBean, BaseHolder<FeatureItemAdBinding>> {
    @Override
    public BaseHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the inflater returns the view without adding it to viewGroup
        // and the list adds it itself.
        FeatureItemAdBinding featureItemAdBinding = DataBindingUtil.inflate(layoutInflater, R.layout.feature_item_ad, viewGroup, false);
        return new BaseHolder<>(featureItemAdBinding);
    }

    @Override
    public void bindHolder(BaseHolder<FeatureItemAdBinding> baseHolder, final ShopAdPagerEntity.ListBean bean) {
        ImageUtil.bind3(mContext, baseHolder.itemBinding.rivAd, bean.adImageUrl);
        // KeyEventBus.clickAnim wraps the click callback for the same rivAd view. bean is final,
        // so the anonymous listener captures the entry bound at this moment. A recycled holder
        // gets a new listener on its next bind.
        baseHolder.itemBinding.rivAd.setOnClickListener(KeyEventBus.clickAnim(baseHolder.itemBinding.rivAd, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UISwitch.toFeatureAd(mContext, bean);
            }
        }));
    }
}
