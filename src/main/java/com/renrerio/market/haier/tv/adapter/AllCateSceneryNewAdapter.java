/*
 * Binds category rows through BaseQuickAdapter, setting only each row's title. The flag given at
 * construction chooses the title source: 1 uses the community name, and any other value uses the
 * item model, each followed by the total count in parentheses.
 */
package com.renrerio.market.haier.tv.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.SceneryCateDetailNewBean;

import java.util.List;

public class AllCateSceneryNewAdapter extends BaseQuickAdapter<SceneryCateDetailNewBean.ListBean, BaseViewHolder> {


    private int mFromFlag;

    public AllCateSceneryNewAdapter(int layoutResId, @Nullable List<SceneryCateDetailNewBean.ListBean> data, int fromFlag) {
        super(layoutResId, data);
        mFromFlag = fromFlag;
    }

    @Override
    protected void convert(BaseViewHolder holder, SceneryCateDetailNewBean.ListBean listBean) {

        //栏目标头
        if(mFromFlag==1){
            holder.setText(R.id.tv_scenerylist_list_name,listBean.getCommunitys()+"("+listBean.getTotalCount()+")");
        }else{
            holder.setText(R.id.tv_scenerylist_list_name,listBean.getItemModel()+"("+listBean.getTotalCount()+")");
        }
    }
}
