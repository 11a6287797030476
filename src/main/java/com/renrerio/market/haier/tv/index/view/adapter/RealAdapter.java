/*
 * Shows scenery-class entries as image tiles and routes a click by the entry's type. Type "4"
 * opens a dedicated screen chosen by device mode. Every other type goes to UISwitch.toRealDetail
 * with the whole entry.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.casarte.CasarteRealisticListActivity;
import com.renrerio.market.haier.tv.databinding.RealItemBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.web.CommonLandscapeWebViewActivity;
import com.renrerio.market.lib.bean.SceneryClassbean;

public class RealAdapter extends BaseAdapter<SceneryClassbean, BaseHolder<RealItemBinding>> {
    @Override
    public BaseHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        RealItemBinding realItemBinding = DataBindingUtil.inflate(layoutInflater, R.layout.real_item, viewGroup, false);
        return new BaseHolder<>(realItemBinding);
    }

    @Override
    public void bindHolder(BaseHolder<RealItemBinding> baseHolder, final SceneryClassbean bean) {
        // The image is loaded into rivReal, but the click listener and its animation sit on
        // lcvReal, so clicks are taken on lcvReal rather than on the image view.
        ImageUtil.bind3(mContext, baseHolder.itemBinding.rivReal, bean.getBackdrop());
        baseHolder.itemBinding.lcvReal.setOnClickListener(KeyEventBus.clickAnim(baseHolder.itemBinding.lcvReal, new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //4 为卡萨帝的 单独处理下
                if("4".equals(bean.getType())){

                    // When the isPadMode resource is true, the landscape web view opens with a
                    // fixed url extra. Otherwise the native list activity opens with no extras.
                    if (mContext.getResources().getBoolean(R.bool.isPadMode)) {
                        Intent intent_pad = new Intent();
                        intent_pad.setClass(mContext, CommonLandscapeWebViewActivity.class);
                        intent_pad.putExtra("url", "https://m.shop.example/tv-marketing/casarte-realistic");
                        mContext.startActivity(intent_pad);
                    } else {
                        Intent intent = new Intent(mContext, CasarteRealisticListActivity.class);
                        mContext.startActivity(intent);
                    }
                } else {
                    // Any type other than "4" lands here. A null type does too, because the
                    // comparison above is written with the constant first and so cannot throw.
                    UISwitch.toRealDetail(mContext, bean);
                }

            }
        }));
    }
}
