/*
 * Lists feature videos as cards, each with a cover image and a title. Each bind loads the cover
 * through ImageUtil and wires the play button to open AliVideoPlayActivity for that video. Only if
 * an item click listener is already set does the whole card report its click through an
 * AdapterView.OnItemClickListener and then refresh every row.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.lib.bean.pad.bean.ItemFeatureVideoListBean;

import java.util.List;

public class ShopVideoRecyclerAdapter extends RecyclerView.Adapter<ShopVideoRecyclerAdapter.MyViewHolder> {

    Context context;
    List<ItemFeatureVideoListBean> list;

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Checked at bind time, so setting it affects only rows bound afterwards.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public ShopVideoRecyclerAdapter(Context context, List<ItemFeatureVideoListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_video, parent, false));
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        ItemFeatureVideoListBean bean = list.get(position);
        // Loads the cover with the static helper, then sets FIT_CENTER on the shared ImageUtil
        // instance.
        ImageUtil.bindBitmap(context, holder.imageView, bean.getVideoPictureUrl());
        ImageUtil.getInstance().setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.tvVideoName.setText(bean.getVideoTitle());


        holder.btnPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the video code as VIDEO_ID and the title as VIDEO_NAME, and starts the
                // activity from the adapter's context.
                Intent intent = new Intent(context, AliVideoPlayActivity.class);
                intent.putExtra("VIDEO_ID", bean.getVideoCode());
                intent.putExtra("VIDEO_NAME", bean.getVideoTitle());
                context.startActivity(intent);
            }
        });

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the layout position when the click happens, not at bind time. The
                    // listener receives a null AdapterView and id -1, then notifyDataSetChanged
                    // rebinds every row.
                    int clickPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(null, holder.itemView, clickPosition, -1);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Direct list lookup; an index outside the list throws.
     */
    public ItemFeatureVideoListBean getItemData(int position) {
        return list.get(position);
    }


    /**
     * Holds the cover, play button and title views, found once per row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView btnPlayVideo;
        TextView tvVideoName;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_bg);
            btnPlayVideo = itemView.findViewById(R.id.btn_play_video);
            tvVideoName = itemView.findViewById(R.id.tv_video_name);
        }

    }


}
