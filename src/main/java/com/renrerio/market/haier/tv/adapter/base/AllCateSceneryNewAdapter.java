/*
 * Shows each scenery list entry as one text row through BaseQuickAdapter, which inflates the given
 * layout and calls convert for every item.
 */
package com.renrerio.market.haier.tv.adapter.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.SceneryCateDetailNewBean;

import java.util.List;

public class AllCateSceneryNewAdapter extends BaseQuickAdapter<SceneryCateDetailNewBean.ListBean, BaseViewHolder> {
    public AllCateSceneryNewAdapter(int layoutResId, @Nullable List<SceneryCateDetailNewBean.ListBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SceneryCateDetailNewBean.ListBean item) {
        // The label is the communitys value followed by the count in parentheses, e.g. "A" and 12
        // give "A(12)".
        helper.setText(R.id.tv_scenerylist_list_name,item.getCommunitys()+"("+item.getTotalCount()+")");
    }
}
