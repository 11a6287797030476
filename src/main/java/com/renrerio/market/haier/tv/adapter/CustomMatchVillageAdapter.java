/*
 * Shows a list of villages as text rows where at most one row can be selected. Tapping a row
 * stores its index in mSelectPosition, calls the owning CustomMatchActivity's updateButton(true)
 * and redraws every row so that only that row gets the selected style. The activity can preset or
 * clear the choice with setSelectPosition and read it back with getSelectBean.
 */
package com.renrerio.market.haier.tv.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.CustomMatchActivity;
import com.renrerio.market.lib.bean.pad.VillageBean;

import java.util.List;

public class CustomMatchVillageAdapter extends RecyclerView.Adapter<CustomMatchVillageAdapter.ViewHolder> {

    private List<VillageBean.ListBean> mVillages;
    /**
     * Index of the selected village, or -1 when none is selected; getSelectBean relies on -1 as
     * the empty marker.
     */
    private int mSelectPosition = -1;
    private CustomMatchActivity mContext;


    public CustomMatchVillageAdapter(CustomMatchActivity context, List<VillageBean.ListBean> list) {
        mVillages = list;
        mContext = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_match_village, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomMatchVillageAdapter.ViewHolder holder, int position) {


        // The listener captures this bind's position. notifyDataSetChanged then rebinds all rows,
        // so the row selected before (say row 0, after tapping row 2) repaints with the unselected
        // background and text color.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.updateButton(true);
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.mTextView.setText(mVillages.get(position).getVillageName());

        // Every bind sets both the background and the text color, so a recycled view never keeps
        // the previous row's highlight.
        if (position == mSelectPosition) {
            holder.mTextView.setBackgroundResource(R.drawable.bg_custom_match_item_select);
            holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.mTextView.setBackgroundResource(R.drawable.bg_custom_match_item_unselect);
            holder.mTextView.setTextColor(Color.parseColor("#483A82"));
        }

    }

    @Override
    public int getItemCount() {
        return mVillages == null ? 0 : mVillages.size();
    }


    /**
     * Only stores the index and does not refresh the rows, so the caller must notify the adapter
     * for them to repaint; passing -1 clears the selection.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
    }


    /**
     * Returns the village at the selected index, or null when nothing is selected.
     */
    public VillageBean.ListBean getSelectBean() {
        if (mSelectPosition != -1) {
            return mVillages.get(mSelectPosition);
        }

        return null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextView = itemView.findViewById(R.id.tv_item_custom_match_village);
        }
    }
}
