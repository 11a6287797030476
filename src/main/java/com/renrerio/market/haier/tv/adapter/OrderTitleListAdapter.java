/*
 * Shows a list of order titles as text rows and keeps one of them marked as selected. The selected
 * index lives in clickPos. onBindViewHolder gives that row the bg_order_title drawable and every
 * other row a flat color. A tap stores the new index, passes it to the registered
 * OnItemClickListener and rebinds the whole list so the highlight moves.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;

import java.util.List;

/**
 * 订单模块标题adapter
 */
public class OrderTitleListAdapter extends RecyclerView.Adapter<OrderTitleListAdapter.ViewHolder> {
    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    List<String> list;
    private Context context;
    /**
     * Starts at 0, so the first title is highlighted until another index is set or tapped.
     */
    private int clickPos;//选中的position

    /**
     * Only stores the index; rows already on screen keep their old background until they are
     * rebound, for example after the caller notifies the adapter of a change.
     */
    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    public OrderTitleListAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_oreder_title, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tvTitleName.setText(list.get(position));

        // Only the row equal to clickPos gets the drawable. An index outside the list, such as -1,
        // leaves every row with the flat color.
        if (position == clickPos) {
            viewHolder.tvTitleName.setBackgroundResource(R.drawable.bg_order_title);
        } else {
            // The flat color comes from the fixed hex literal and is applied to every row that is
            // not selected.
            viewHolder.tvTitleName.setBackgroundColor(Color.parseColor("#ff282387"));
        }
        //点击
        viewHolder.tvTitleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none registered, a tap still moves the selection.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
                // The notifyDataSetChanged below rebinds every row, so the background set on the
                // next line is replaced by the clickPos rule in onBindViewHolder.
                clickPos = position;
                viewHolder.tvTitleName.setBackgroundResource(R.drawable.normal_common_text_bg);
                notifyDataSetChanged();

            }
        });

    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitleName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitleName = itemView.findViewById(R.id.tv_title_name);
        }
    }

    // 标题对外的点击回调口
    public interface OnItemClickListener {
        void onClick(int pos);
    }
}
