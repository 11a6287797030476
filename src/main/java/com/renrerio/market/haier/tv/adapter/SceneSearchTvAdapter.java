/*
 * Lists scenery category entries as text labels of the form name(count) for a focus-driven
 * recycler view. The name comes from the communities field or the item model, depending on the
 * flag given to the constructor. The holder swaps the label's background drawable whenever a row
 * gains or loses focus.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.SceneryCateDetailNewBean;

import java.text.MessageFormat;
import java.util.List;

public class SceneSearchTvAdapter extends BaseRecyclerViewAdapter {

    private BaseRecyclerView mRecyclerView;

    private List<SceneryCateDetailNewBean.ListBean> mListBeans;
    private int mFromFlag;  //区分来自社区还是户型

    public SceneSearchTvAdapter(BaseRecyclerView recyclerView, List<SceneryCateDetailNewBean.ListBean> listBeans, int fromFlag) {
        mRecyclerView = recyclerView;
        mFromFlag     = fromFlag;
        mListBeans    = listBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plot_list, parent, false);
        return new ViewHolder(mRecyclerView, v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder v = (ViewHolder) holder;
        v.position = position;
        SceneryCateDetailNewBean.ListBean bean = mListBeans.get(position);
        // Only the value 1 selects the communities text, and any other flag uses the item model.
        // For example, communities "A" with a total count of 12 gives "A(12)". If the count is
        // numeric, MessageFormat applies locale number formatting, so large values may gain
        // grouping separators.
        if (mFromFlag == 1) {
            v.featureNameTv.setText(MessageFormat.format("{0}({1})", bean.getCommunitys(),bean.getTotalCount()));
        }  else {
            v.featureNameTv.setText(MessageFormat.format("{0}({1})", bean.getItemModel(),bean.getTotalCount()));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mListBeans == null?0:mListBeans.size();
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        TextView featureNameTv;

        ViewHolder(BaseRecyclerView baseRecyclerView,View itemView,int viewType) {
            super(baseRecyclerView,itemView, viewType);
            featureNameTv = itemView.findViewById(R.id.tv_scenerylist_list_name);
        }

        @Override
        public void onFocusChange(View viewHolder, boolean hasFocus) {
            // The base focus handling runs first, and the background is then chosen from the new
            // focus state.
            super.onFocusChange(viewHolder, hasFocus);
            if (hasFocus) {
                // The focused and unfocused drawables are both set explicitly, so a recycled row
                // never keeps the other state's background.
                featureNameTv.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.grad_munebth_focus_plot));
            } else {
                featureNameTv.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.common_bth_normal5));
            }

        }
    }
}
