/*
 * Lists industry categories by name in focusable rows. onBindViewHolder only sets each row's name,
 * read from the list at the holder's adapter position. All styling comes from the holder's
 * onFocusChange, which switches the row between a golden focused look and a brown unfocused one.
 * Item ids are the positions themselves.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.CuffingIndustryWithAniBean;

import java.util.ArrayList;

/**
 * 品类
 */
public class CuffingShowIndustryAdapter extends BaseRecyclerViewAdapter {
    BaseRecyclerView mRecycler;
    /**
     * Backing list; its size is the row count and each entry supplies one row's name.
     */
    ArrayList<CuffingIndustryWithAniBean> list;
    public CuffingShowIndustryAdapter(BaseRecyclerView mRecycler, ArrayList<CuffingIndustryWithAniBean> list) {
        this.mRecycler = mRecycler;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_cuffingshow_industrycate, parent, false);
        return new CuffingShowIndustryHolder(mRecycler, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CuffingShowIndustryHolder cuffingShowGoodsHolder = (CuffingShowIndustryHolder) holder;
        // The list index used below is the adapter position recorded here, not the position
        // argument.
        cuffingShowGoodsHolder.position = cuffingShowGoodsHolder.getAdapterPosition();
        cuffingShowGoodsHolder.tv_name.setText(list.get(cuffingShowGoodsHolder.position).getName());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id only identifies the same category while the list order
        // stays unchanged.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CuffingShowIndustryHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        LinearLayout ll_bg;
        TextView tv_name;
        ImageView iv_hint;
        public CuffingShowIndustryHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            ll_bg = itemView.findViewById(R.id.ll_icic_industry);
            tv_name = itemView.findViewById(R.id.tv_icic_industry);
            iv_hint = itemView.findViewById(R.id.iv_icic_hint);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus){
                ll_bg.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.bg_duckgolden_side_golden_round_54));
                tv_name.setTextColor(mRecycler.getContext().getResources().getColor(R.color.cuffing_text_golden));
            }else{
                ll_bg.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.bg_brown_trans_30_round_48));
                tv_name.setTextColor(mRecycler.getContext().getResources().getColor(R.color.cuffing_text_trans_golden));
                iv_hint.setVisibility(View.INVISIBLE);
            }
        }
    }
}
