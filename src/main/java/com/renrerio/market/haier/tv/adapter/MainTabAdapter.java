/*
 * Shows channel names as a focusable tab bar. A tab counts as selected when its bound position
 * equals the recycler's getSelectedPosition(). The selected tab gets the selected text color, is
 * scrolled to the center and is kept in selectedItemView. Each row stores its position in its view
 * tag, and the holder's focus handler reads that tag back later to recolor and recenter.
 */
package com.renrerio.market.haier.tv.adapter;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.ChannelInfo;

import java.util.ArrayList;

public class MainTabAdapter extends BaseRecyclerViewAdapter {

    private BaseRecyclerView mRecyclerView;

    private ArrayList<ChannelInfo> mMainChannels;

    /**
     * Last view found to be selected, either while binding or on a focus change. It stays null
     * until that happens, and since views are recycled it may later show another tab.
     */
    private View selectedItemView;

    public MainTabAdapter(BaseRecyclerView mRecyclerView, ArrayList<ChannelInfo> mainChannels) {
        this.mRecyclerView = mRecyclerView;
        mMainChannels = mainChannels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_tab, parent, false);
        MainTabViewHolder holder = new MainTabViewHolder(mRecyclerView, view, viewType);
        holder.itemView.setFocusable(true);
        holder.itemView.setFocusableInTouchMode(true);
        holder.itemView.setClickable(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MainTabViewHolder mainTabViewHolder = (MainTabViewHolder) holder;
        final int adapterPosition = mainTabViewHolder.getAdapterPosition();
        mainTabViewHolder.position = adapterPosition;
        // The tag holds the bound position. onFocusChange casts it back to int, so every row must
        // be bound before it can receive focus.
        mainTabViewHolder.itemView.setTag(adapterPosition);
        mainTabViewHolder.tabNameTv.setText(mMainChannels.get(adapterPosition).getChannelName());
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) mainTabViewHolder.itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        mainTabViewHolder.itemView.setLayoutParams(lp);
        if (adapterPosition == mRecyclerView.getSelectedPosition()) {
            // Centering waits 250 ms and checks the selection again, because the selection may
            // have moved to another tab in the meantime.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapterPosition == mRecyclerView.getSelectedPosition()) {
                        scrollParent(mainTabViewHolder.itemView);
                    }
                }
            }, 250);
            // Both branches set the color, so a recycled view never keeps the color from its
            // previous tab.
            mainTabViewHolder.tabNameTv.setTextColor(mRecyclerView.getResources().getColor(R.color.main_tab_text_color_selected));
            selectedItemView = mainTabViewHolder.itemView;
        } else {
            mainTabViewHolder.tabNameTv.setTextColor(mRecyclerView.getResources().getColor(R.color.main_tab_text_color_normal));
        }
    }


    @Override
    public int getItemCount() {
        return mMainChannels.size();
    }

    /**
     * Scrolls at once, not smoothly, so the item's visible center meets the list's visible center.
     * An item from 800 to 1000 (center 900) in a list from 0 to 1200 (center 600) scrolls by 300.
     */
    private void scrollParent(View itemView) {
        Rect itemViewRect = new Rect();
        itemView.getGlobalVisibleRect(itemViewRect);
        Rect parentRect = new Rect();
        mRecyclerView.getGlobalVisibleRect(parentRect);
        int itemCenterX = (itemViewRect.left + itemViewRect.right) / 2;
        int parentCenterX = (parentRect.left + parentRect.right) / 2;

        mRecyclerView.scrollBy(itemCenterX - parentCenterX, 0);
    }

    class MainTabViewHolder extends BaseRecyclerViewHolder {

        TextView tabNameTv;

        MainTabViewHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            tabNameTv = (TextView) itemView.findViewById(R.id.tv_tab_name);
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // Runs 50 ms after focus is gained or lost and compares the tag with the selected
            // position at that moment. The selected tab is recolored and centered, and every other
            // tab returns to the normal color.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((int) itemView.getTag() == recyclerView.getSelectedPosition()) {
                        selectedItemView = itemView;
                        scrollParent(itemView);
                        tabNameTv.setTextColor(mRecyclerView.getResources().getColor(R.color.main_tab_text_color_selected));
                    } else {
                        tabNameTv.setTextColor(mRecyclerView.getResources().getColor(R.color.main_tab_text_color_normal));
                    }
                }
            }, 50);
        }
    }

    /**
     * Returns the view last marked as selected; it may be null or stale, so callers should check
     * it.
     */
    public View getSelectedItemView() {
        return selectedItemView;
    }
}
