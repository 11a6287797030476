/*
 * Shows each string in the list as one item_install_cost row, written into that row's tv_content
 * text view.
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
 * 安装费用说明列表（每个产品组一行）
 */
public class InstallCostAdapter extends RecyclerView.Adapter<InstallCostAdapter.MyViewHolder> {

    Context context;

    List<String> list;

    public InstallCostAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with parent to get its layout params but is not attached;
        // RecyclerView adds it.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_install_cost, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.text.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder and its list.get call are not
        // reached.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every later bind of that
            // holder.
            text = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
