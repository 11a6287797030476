/*
 * Offers decoration-style tag values as single-choice items inside CustomMatchActivity. Tapping an
 * item calls updateButton(true) on the activity, records the index in mSelectPosition and
 * refreshes every row, so only that item is drawn with the selected background and white text.
 * Until a tap, or a call to setSelectPosition, the index stays -1, and getSelectBean returns null.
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
import com.renrerio.market.lib.bean.pad.TagValueListBean;

import java.util.List;

/**
 * 定装修风格
 */
public class CustomMatchFixStyleAdapter extends RecyclerView.Adapter<CustomMatchFixStyleAdapter.ViewHolder> {
    private CustomMatchActivity mContext;
    private List<TagValueListBean> mApatrementList;
    /**
     * Chosen index, or -1 when there is no choice; nothing here checks it against the list size.
     */
    private int mSelectPosition = -1;

    public CustomMatchFixStyleAdapter(CustomMatchActivity context, List<TagValueListBean> beans) {
        this.mApatrementList = beans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public CustomMatchFixStyleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_match, parent, false);
        return new CustomMatchFixStyleAdapter.ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Created anew on each bind, so the click uses the position of the row's latest binding.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is told on each tap, including a repeated tap on the same item.
                mContext.updateButton(true);
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.mTextView.setText(mApatrementList.get(position).getTagValueName());
        // Both looks are applied explicitly, so recycled holders do not carry over the previous
        // row's style.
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
        return mApatrementList == null ? 0 : mApatrementList.size();
    }

    /**
     * Sets the index without refreshing; notifyDataSetChanged is needed afterwards.
     */
    public void setSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
    }

    /**
     * Null means no choice yet; otherwise this is the bean at the stored index, e.g. index 0 gives
     * the first style.
     */
    public TagValueListBean getSelectBean() {
        if (mSelectPosition != -1) {
            return mApatrementList.get(mSelectPosition);
        }
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        public ViewHolder(View itemview) {
            super(itemview);
            mTextView = itemview.findViewById(R.id.tv_item_custom_match);
        }

    }

}
