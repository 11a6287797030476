/*
 * Lists villages grouped under letter headings, with single selection. A row shows its letter
 * title only when it is the first row whose uppercased first letter matches its own section value,
 * so the rows of one letter must be adjacent for each group to get one heading. While selectName
 * is the empty string, the row at mSelectPosition is highlighted; otherwise every row whose
 * village name equals selectName is highlighted. The first tap clears selectName, which switches
 * to position-based highlighting for good, and getSelectBean reports only that position-based
 * choice.
 */
package com.renrerio.market.haier.tv.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.VillageBean;

import java.util.List;

public class CustomMatchMoreVillageAdapter extends RecyclerView.Adapter<CustomMatchMoreVillageAdapter.ViewHolder> {
    private List<VillageBean.ListBean> mVillages;
    /**
     * Stays -1 until a row is tapped; only taps change it.
     */
    private int mSelectPosition = -1;
    /**
     * Name chosen by the caller. When it is null, the name comparison below matches no row, so
     * nothing is highlighted until a tap.
     */
    String selectName;

    public CustomMatchMoreVillageAdapter(List<VillageBean.ListBean> villages, String name) {
        this.mVillages = villages;
        this.selectName = name;
    }

    @NonNull
    @Override
    public CustomMatchMoreVillageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_village, parent, false);
        return new CustomMatchMoreVillageAdapter.ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Example with letters "B", "B", "C": row 0 has section 66 and the scan finds 0, so the
        // title shows; row 1 also finds 0, so its title is hidden; row 2 has section 67, finds 2,
        // and shows "C".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.mTvItemMoreVillageTitle.setVisibility(View.VISIBLE);
            holder.mTvItemMoreVillageTitle.setText(mVillages.get(position).getLetter());
        } else {
            holder.mTvItemMoreVillageTitle.setVisibility(View.GONE);
        }
        holder.mTvItemMoreVillageName.setText(mVillages.get(position).getVillageName());
        // The two modes never mix: an empty name highlights by index, otherwise rows are
        // highlighted by equal village name, so duplicate names are all highlighted.
        if ("".equals(selectName)) {
            if (mSelectPosition == position) {
                holder.mIvItemMoreVillageSelect.setVisibility(View.VISIBLE);
                holder.mRlItemMoreVillageName.setBackgroundColor(Color.parseColor("#1AED3D4E"));
                holder.mTvItemMoreVillageName.setTextColor(Color.parseColor("#ED3D4E"));
            } else {
                holder.mRlItemMoreVillageName.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.mIvItemMoreVillageSelect.setVisibility(View.GONE);
                holder.mTvItemMoreVillageName.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            if (mVillages.get(position).getVillageName().equals(selectName)) {
                holder.mIvItemMoreVillageSelect.setVisibility(View.VISIBLE);
                holder.mRlItemMoreVillageName.setBackgroundColor(Color.parseColor("#1AED3D4E"));
                holder.mTvItemMoreVillageName.setTextColor(Color.parseColor("#ED3D4E"));
            } else {
                holder.mRlItemMoreVillageName.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.mIvItemMoreVillageSelect.setVisibility(View.GONE);
                holder.mTvItemMoreVillageName.setTextColor(Color.parseColor("#333333"));
            }
        }
        holder.mRlItemMoreVillageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing selectName makes every later bind highlight by mSelectPosition, and the
                // full redraw removes the old name-based highlight.
                mSelectPosition = position;
                selectName = "";
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVillages == null ? 0 : mVillages.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemMoreVillageTitle;
        RelativeLayout mRlItemMoreVillageName;
        TextView mTvItemMoreVillageName;
        ImageView mIvItemMoreVillageSelect;

        public ViewHolder(View itemview) {
            super(itemview);
            mTvItemMoreVillageTitle = itemview.findViewById(R.id.tv_item_more_village_title);
            mRlItemMoreVillageName = itemview.findViewById(R.id.rl_item_more_village_name);
            mTvItemMoreVillageName = itemview.findViewById(R.id.tv_item_more_village_name);
            mIvItemMoreVillageSelect = itemview.findViewById(R.id.iv_item_more_village_select);
        }

    }

    /**
     * Returns the character code of the row's first letter as an int, for example 66 for "B". An
     * empty letter string throws here.
     */
    public int getSectionForPosition(int position) {
        return mVillages.get(position).getLetter().charAt(0);
    }

    /**
     * Scans from the top on every bound row and returns the first match. It returns -1 when
     * nothing matches, and since -1 never equals a position, no heading is shown then.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mVillages.get(i).getLetter().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null while the highlight comes only from the preselected name, because
     * mSelectPosition stays -1 until a tap.
     */
    public VillageBean.ListBean getSelectBean() {
        if (mSelectPosition != -1) {
            return mVillages.get(mSelectPosition);
        }
        return null;
    }

}
