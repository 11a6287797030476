/*
 * Shows a list of images from LiveActionImageInfo entries, loading each one through Glide into the
 * row's image view. Row taps are reported to an AdapterView.OnItemClickListener with a null parent
 * and an id of -1, when such a listener is set.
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
import com.renrerio.market.lib.bean.pad.bean.LiveActionImageInfo;

import java.util.List;

public class RoundComunityDetailAdapter extends RecyclerView.Adapter<RoundComunityDetailAdapter.MyViewHolder> {

    /**
     * item点击的监听器
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(
            AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;
    private List<LiveActionImageInfo> userPicList;

    public RoundComunityDetailAdapter(Context context, List<LiveActionImageInfo> userPicList) {
        this.context = context;
        this.userPicList = userPicList;
    }

    @NonNull
    @Override
    public RoundComunityDetailAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_detail_layout,parent,false);
        return new RoundComunityDetailAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoundComunityDetailAdapter.MyViewHolder holder, int position) {
        Glide.with(context).load(userPicList.get(position).getImageUrl()).into(holder.ivHouse);
        // The click handler is attached only if a listener exists at bind time, so a listener set
        // later reaches only rows bound afterwards.
        if (null!=onItemClickListener){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position sent is the one captured when the row was bound, not one read
                    // again at click time.
                    onItemClickListener.onItemClick(null, ((RoundComunityDetailAdapter.MyViewHolder) holder).itemView, position, -1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are created.
        return userPicList==null?0:userPicList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivHouse;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHouse = itemView.findViewById(R.id.iv_house);
        }
    }

}
