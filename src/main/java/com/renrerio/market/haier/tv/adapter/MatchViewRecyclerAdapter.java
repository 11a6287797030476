/*
 * Shows ProgrammeBean.TagListBean entries as tags, one item_match_tag row each, with the entry's
 * tag value name in tv_tag.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.ProgrammeBean;

import java.util.List;

/**
 * 匹配结果卡片上的套系标签
 */
public class MatchViewRecyclerAdapter extends RecyclerView.Adapter<MatchViewRecyclerAdapter.MyViewHolder> {

    Context context;

    List<ProgrammeBean.TagListBean> list;

    public MatchViewRecyclerAdapter(Context context, List<ProgrammeBean.TagListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the tag value name is shown; no other field of the bean is read here.
        holder.text.setText(list.get(position).getTagValueName());
    }

    @Override
    public int getItemCount() {
        // With a null list the count is zero and no row is bound.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The tv_tag lookup runs once, when the holder is created, not on every bind.
            text = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
