/*
 * Renders commodity group names as tabs and highlights one of them: the row at clickPos gets
 * larger white text, and every other row gets smaller faded text. A tap stores the tapped
 * position, redraws all rows and then passes the position to the OnItemClickListener, so the
 * highlight has already moved when the caller reacts.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;

import java.util.List;

public class CustomMadeMajorTypeAdapter extends RecyclerView.Adapter<CustomMadeMajorTypeAdapter.MyViewHolder> {

    private Context context;
    private List<CommodityGroupBean> groupBeanList;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted tab; being an int field it starts at 0, so the first group is
     * highlighted before any tap.
     */
    private int clickPos;

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the new highlight to
     * appear.
     */
    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CustomMadeMajorTypeAdapter(Context context, List<CommodityGroupBean> groupBeanList) {
        this.context = context;
        this.groupBeanList = groupBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_made_majortype_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.tv_majorType.setText(groupBeanList.get(position).getPadProductGroupName());
        if (clickPos == position) {
            // Sizes are raw pixels rather than sp, so they ignore the font scale: 36 px for the
            // highlighted tab, 32 px for the rest.
            holder.tv_majorType.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
            holder.tv_majorType.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv_majorType.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
            holder.tv_majorType.setTextColor(context.getResources().getColor(R.color.white_fade));
        }
        holder.tv_majorType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is moved and the rows redrawn before the listener is told, so the
                // listener sees the updated state.
                clickPos = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tabs.
        return groupBeanList == null ? 0 : groupBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_majorType;

        public MyViewHolder(View view) {
            super(view);
            tv_majorType = (TextView) view.findViewById(R.id.tv_majorType);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
