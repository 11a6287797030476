/*
 * Shows common-tool entries as image tiles, and a click opens the tool through
 * UISwitch.toCommTool. The adapter keeps the RecyclerView passed to its constructor. When focus
 * lands on the first or last tile, a focus listener scrolls that list to the matching end.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.FeatureItemToolBinding;
import com.renrerio.market.haier.tv.index.model.entity.TerminalStyleEntity;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.view.UISwitch;

public class FeatureToolAdapter extends BaseAdapter<TerminalStyleEntity.TvCommonToolsDtosBean, BaseHolder<FeatureItemToolBinding>> {
    /**
     * Set once in the constructor and read only by the focus listener. It must be the list this
     * adapter is attached to, or the edge scrolling acts on another view.
     */
    RecyclerView mRecyclerView;

    public FeatureToolAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public BaseHolder createView(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        FeatureItemToolBinding featureItemToolBinding = DataBindingUtil.inflate(layoutInflater, R.layout.feature_item_tool, viewGroup, false);
        return new BaseHolder<>(featureItemToolBinding);
    }

    @Override
    public void bindHolder(BaseHolder<FeatureItemToolBinding> baseHolder, final TerminalStyleEntity.TvCommonToolsDtosBean bean) {
        ImageUtil.bind3(mContext, baseHolder.itemBinding.rivTool, bean.imgUrl);
        baseHolder.itemBinding.rivTool.setOnClickListener(KeyEventBus.clickAnim(baseHolder.itemBinding.rivTool, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UISwitch.toCommTool(mContext, bean);
            }
        }, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only focus gain matters here; losing focus (b false) does nothing.
                if (b) {
                    // indexOf returns the first entry equal to bean. With five entries, focus on
                    // index 0 scrolls to 0 and focus on index 4 scrolls to 4, while indices 1 to 3
                    // cause no scroll.
                    if (getDatas().indexOf(bean) == 0) {
                        mRecyclerView.scrollToPosition(0);
                    } else if (getDatas().indexOf(bean) == getDatas().size() - 1) {
                        mRecyclerView.scrollToPosition(getDatas().size() - 1);
                    }
                }
            }
        }));
    }
}
