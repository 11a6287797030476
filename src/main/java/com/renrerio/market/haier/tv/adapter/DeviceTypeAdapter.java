/*
 * Shows product group names as a row of single-choice tabs. clickPos holds the highlighted index.
 * A click first reports its position to the OnItemClickListener, then moves the highlight and
 * rebinds every tab.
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
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;

import java.util.List;

public class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.MyViewHolder> {
    private Context context;
    private List<CommodityGroupBean> strings;
    private OnItemClickListener onItemClickListener;

    /**
     * Defaults to 0, so the first group is highlighted before any click.
     */
    private int clickPos;

    public DeviceTypeAdapter(Context context, List<CommodityGroupBean> strings) {
        this.context = context;
        this.strings = strings;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rc_device_type_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tv_deviceType.setText(strings.get(position).getPadProductGroupName());
        // Every bind sets one of the two backgrounds, so a recycled view never keeps the previous
        // tab's highlight.
        if (position == clickPos) {
            holder.tv_deviceType.setBackgroundResource(R.drawable.selecetd_common_text_bg);
        } else {
            holder.tv_deviceType.setBackgroundResource(R.drawable.normal_common_text_bg);
        }
        holder.tv_deviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before clickPos changes, so during the callback the adapter
                // still highlights the old tab.
                if (onItemClickListener != null) onItemClickListener.onClick(position);
                clickPos = position;
                // notifyDataSetChanged rebinds all tabs right after this, and the bind step gives
                // the selected background to the tab whose position equals clickPos, including
                // this one.
                holder.tv_deviceType.setBackgroundResource(R.drawable.normal_common_text_bg);

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings == null ? 0 : strings.size();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_deviceType;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_deviceType = itemView.findViewById(R.id.tv_deviceType);
        }
    }
}
