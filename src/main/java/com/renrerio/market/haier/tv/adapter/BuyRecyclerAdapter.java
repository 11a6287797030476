/*
 * Horizontal list of buyer photo URLs loaded into image views with Glide. Taps are passed to an
 * optional AdapterView.OnItemClickListener, reusing that interface outside an AdapterView. Each
 * bind loads one URL from the list and attaches a click handler that reads the listener and
 * position only when the tap happens.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;

import java.util.List;

/**
 * 对比商品的买家实拍图列表
 */
public class BuyRecyclerAdapter extends RecyclerView.Adapter<BuyRecyclerAdapter.MyViewHolder> {

    Context context;

    List<String> list;

    /**
     * May be set or replaced after binding, since each click reads it at tap time; when null, taps
     * do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public BuyRecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_buy_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(context).load(list.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The parent is passed as null and the id as -1; the position is taken from
                    // the holder at tap time, so it stays correct after items move.
                    onItemClickListener.onItemClick(null, holder.itemView, holder.getLayoutPosition(), -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }
}
