/*
 * Shows one focusable label per group in a list of goods groups, taking the label text from the
 * first item of each group, and swaps the label's backgrounds and text color as focus moves.
 */
package com.renrerio.market.haier.tv.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.CuffingAllByCateBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CuffingallGoodsofIndustryCateAdapter extends BaseRecyclerViewAdapter {

    /**
     * Each inner list is one group; binding reads element 0, so every group must hold at least one
     * item or get throws IndexOutOfBoundsException.
     */
    ArrayList<ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> list;
    BaseRecyclerView mRecycler;
    /**
     * Keeps the caller's list reference, so later changes to that list show after a notify call.
     */
    public CuffingallGoodsofIndustryCateAdapter(BaseRecyclerView mRecycler,ArrayList<ArrayList<CuffingAllByCateBean.CuffingGoodsBean>> list) {
        this.list=list;
        this.mRecycler =mRecycler;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.itme_dialog_allgoods_cate, parent, false);
        CuffingallGoodsofIndustryCateHolder holder = new CuffingallGoodsofIndustryCateHolder(mRecycler,view,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CuffingallGoodsofIndustryCateHolder cholder = (CuffingallGoodsofIndustryCateHolder) holder;

        // The index comes from getAdapterPosition rather than the position parameter and is also
        // stored on the holder.
        cholder.position = cholder.getAdapterPosition();
        int i = cholder.position;
        cholder.tv_name.setText(list.get(i).get(0).getIndustryName());

        View view = cholder.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // A view not yet laid out may have no layout params; wrap-content params are made so the
        // margin can still be set.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        // The right margin is the common_radius dimension in pixels, passed again through
        // AutoUtils width scaling, and spaces the labels apart.
        layoutParams.rightMargin = AutoUtils.getPercentWidthSize(mRecycler.getResources().getDimensionPixelOffset(R.dimen.common_radius));
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CuffingallGoodsofIndustryCateHolder extends BaseRecyclerViewHolder{

        TextView tv_name;
        LinearLayout ll_bg;
        public CuffingallGoodsofIndustryCateHolder(BaseRecyclerView t, View view, int position) {
            super(t, view, position);
            tv_name = view.findViewById(R.id.tv_idac_text);
            ll_bg = view.findViewById(R.id.ll_idac_bg);
        }

        @Override
        @Instrumented
        public void onFocusChange(View view, boolean hasFocus) {
            VdsAgent.onFocusChange(this, view, hasFocus);
            super.onFocusChange(view, hasFocus);
            // Focus sets the outer frame, the label background and the text color to their focused
            // resources; losing focus resets the frame to the dialog background.
            if(hasFocus){
                ll_bg.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.bg_side_goden_2_round_10));
                tv_name.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.bg_duckblue_round_10));
                tv_name.setTextColor(mRecycler.getContext().getResources().getColor(R.color.cuffing_text_golden));
            }else{
                ll_bg.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.common_dialog_bg));
            }
        }
    }
}
