/*
 * Lists tag values as single-choice items for CustomMatchActivity. mSelectPosition holds the
 * chosen index, or -1 for none. A tap calls the activity's updateButton(true), stores the index
 * and redraws every row, so only the tapped item gets the selected background and white text. The
 * activity reads the choice back through getSelectBean.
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

public class CustomMatchFamilyAdapter extends RecyclerView.Adapter<CustomMatchFamilyAdapter.ViewHolder> {
    private CustomMatchActivity mContext;
    private List<TagValueListBean> mApatrementList;
    /**
     * -1 means nothing is chosen; any other value is used directly as an index into the list.
     */
    private int mSelectPosition = -1;

    public CustomMatchFamilyAdapter(CustomMatchActivity context, List<TagValueListBean> apatrementList) {
        this.mApatrementList = apatrementList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public CustomMatchFamilyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_match, parent, false);
        return new CustomMatchFamilyAdapter.ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The listener is rebuilt on every bind and keeps the position the row was bound with.
        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is notified on every tap, even a repeat tap on the item already
                // chosen.
                mContext.updateButton(true);
                mSelectPosition = position;
                notifyDataSetChanged();
            }
        });

        holder.mTextView.setText(mApatrementList.get(position).getTagValueName());
        // Both branches reset the background and text colour, because holders are reused for other
        // rows.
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
     * Does not redraw; follow it with notifyDataSetChanged for the change to show.
     */
    public void setSelectPosition(int mSelectPosition) {
        this.mSelectPosition = mSelectPosition;
    }

    /**
     * Returns null while nothing is chosen; after a tap on the third row, for example, it returns
     * the bean at index 2.
     */
    public TagValueListBean getSelectBean(){
        if(mSelectPosition!=-1){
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
