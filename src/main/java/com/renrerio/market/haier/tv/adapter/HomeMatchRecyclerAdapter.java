/*
 * Shows a list of strings as tags, one item_match_tag row per string, with each string written
 * into that row's tv_tag text view.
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

import java.util.List;

/**
 * 定制首页套系卡片上的标签
 */
public class HomeMatchRecyclerAdapter extends RecyclerView.Adapter<HomeMatchRecyclerAdapter.MyViewHolder> {

    Context context;

    List<String> list;

    public HomeMatchRecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves the attaching to RecyclerView.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no row is bound and list.get is never reached.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
