/*
 * Lists village names from CityBean.ListBean items and shows a check icon on each row whose name
 * equals the plot string given at construction. setData swaps the list and rebinds all rows;
 * getData returns the current list.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.CityBean;

import java.util.ArrayList;

public class OffenPlotAdapter extends BaseRecyclerViewAdapter {
    ArrayList<CityBean.ListBean> housetypelist;
    BaseRecyclerView recyclerview;
    /**
     * Name of the selected village; set only in the constructor.
     */
    String plot;

    public ArrayList<CityBean.ListBean> getData() {
        return housetypelist;
    }

    public OffenPlotAdapter(BaseRecyclerView recyclerview, ArrayList<CityBean.ListBean> housetypelist,String plot) {
        this.recyclerview = recyclerview;
        this.housetypelist = housetypelist;
        this.plot=plot;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_basicsetup_bottom, parent, false);
        ChoiceButtonHolder choiceButtonHolder = new ChoiceButtonHolder(recyclerview, view, viewType);
        // Set once when the holder is created, so recycled rows keep it.
        choiceButtonHolder.itemView.setClickable(true);
        return choiceButtonHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChoiceButtonHolder choiceButtonHolder = (ChoiceButtonHolder) holder;
        choiceButtonHolder.position = holder.getAdapterPosition();

        // equals is called on the village name, so a null name throws, while a null plot simply
        // marks no row.
        if(housetypelist.get(position).getVillageName().equals(plot)){
            choiceButtonHolder.ivSelect.setVisibility(View.VISIBLE);
        }else {
            // The icon is hidden explicitly so a recycled row does not keep an old check.
            choiceButtonHolder.ivSelect.setVisibility(View.GONE);
        }

        choiceButtonHolder.tvMain.setText(housetypelist.get(position).getVillageName());
    }

    @Override
    public int getItemCount() {
        return housetypelist.size();
    }

    class ChoiceButtonHolder extends BaseRecyclerViewHolder {
        TextView tvMain;
        ImageView ivSelect;

        public ChoiceButtonHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            tvMain = itemView.findViewById(R.id.tv_item_add_distributor_bottom);
            ivSelect = itemView.findViewById(R.id.iv_item_select);
        }
    }

    /**
     * Replaces the list reference and rebinds every row; the selected plot does not change.
     */
    public void setData(ArrayList<CityBean.ListBean> list) {
        this.housetypelist = list;
        this.notifyDataSetChanged();
    }
}
