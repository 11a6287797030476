/*
 * Shows rooms as a single-selection list. Each RoomBean carries its own selected flag, and
 * prePosition records which index holds that flag so only that bean needs clearing when another is
 * chosen. Selection moves either through a row tap, which also calls the registered listener, or
 * through setSelectForPosition. Both paths redraw every row with notifyDataSetChanged.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.RoomBean;

import java.util.List;

public class RoomRecyclerAdapter extends RecyclerView.Adapter<RoomRecyclerAdapter.MyViewHolder> {

    Context context;

    List<RoomBean> list;

    /**
     * Index of the one bean currently flagged as selected. It starts at 0 to match the
     * constructor, and it stays correct only while selection changes go through this adapter.
     */
    int prePosition = 0;

    public RoomRecyclerAdapter(Context context, List<RoomBean> list) {
        this.context = context;
        this.list   = list;
        // The list must not be empty, since get(0) on an empty list throws. This call also sets
        // the flag on the caller's own bean.
        this.list.get(0).setSelect(true);
    }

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

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_room,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,final int position) {
        RoomBean bean = list.get(position);
        holder.text.setText(bean.getSpaceName());
        // Both images are set on each bind so a recycled row never shows a stale selection state.
        if(bean.isSelect()){
            holder.selectIv.setVisibility(View.VISIBLE);
            holder.unSelectIv.setVisibility(View.GONE);
        }else{
            holder.selectIv.setVisibility(View.GONE);
            holder.unSelectIv.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(list.get(position).getSpaceImageUrl()).into(holder.icon);

        // The click handler is attached only if a listener exists at bind time. A listener set
        // later reaches only rows bound after that.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time rather than the captured bind
                    // position, so the index is current even if rows moved.
                    int layoutPosition = holder.getLayoutPosition();
                    // The old flag is cleared before the new one is set, so tapping the already
                    // selected row leaves it selected. For example, with prePosition 0, tapping
                    // row 2 clears bean 0, flags bean 2 and stores 2.
                    list.get(prePosition).setSelect(false);
                    list.get(layoutPosition).setSelect(true);
                    prePosition = layoutPosition;

                    // A null parent and an id of -1 are passed because only the view and the
                    // position are meaningful here.
                    onItemClickListener.onItemClick(null,((MyViewHolder) holder).itemView,layoutPosition,-1);
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Makes the same selection change as a tap but without calling the listener. The position must
     * be within the list.
     */
    public void setSelectForPosition(int position){
        list.get(prePosition).setSelect(false);
        list.get(position).setSelect(true);
        prePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the list's own bean, so changes to it affect what this adapter shows.
     */
    public RoomBean getItemData(int position){
        return list.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView text;

        ImageView icon;

        ImageView selectIv;

        ImageView unSelectIv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            text    = (TextView)itemView.findViewById(R.id.tv_content);
            selectIv = (ImageView) itemView.findViewById(R.id.iv_bg_select);
            unSelectIv = (ImageView) itemView.findViewById(R.id.iv_bg_unselect);
            icon    = (ImageView)itemView.findViewById(R.id.icon);
        }
    }
}
