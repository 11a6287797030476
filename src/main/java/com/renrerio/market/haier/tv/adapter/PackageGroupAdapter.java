/*
 * Lays out package group covers: the first two positions use a large layout and the rest use a
 * small one. Each bind loads the cover with rounded corners and then sets the cell's margins from
 * its position. Positions 0 and 1 have their own margin pair, and from position 2 on the margins
 * repeat in a cycle of four. When a cell gains focus it is scaled up and its frame background is
 * swapped; both are undone when focus is lost.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.CuffingCateBean;

import java.util.ArrayList;

public class PackageGroupAdapter extends BaseRecyclerViewAdapter {
    private BaseRecyclerView mRecyclerView;

    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    private ArrayList<CuffingCateBean> mPackageGroupItems;

    public PackageGroupAdapter(BaseRecyclerView recyclerView,
                               ArrayList<CuffingCateBean> packageGroupItems) {
        mRecyclerView = recyclerView;
        mPackageGroupItems = packageGroupItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. Type 0 inflates the large layout for the first two
        // positions; any other type inflates the small one.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_group, parent, false);
            return new PackageGroupHolder(mRecyclerView, view, viewType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_group_small, parent, false);
            return new PackageGroupHolder(mRecyclerView, view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int position2 = holder.getAdapterPosition();
        View itemView = holder.itemView;
        PackageGroupHolder itemHolder = (PackageGroupHolder) holder;
        itemHolder.position = position2;

        // The image is looked up by the position argument, while the margins below use the
        // holder's adapter position. The corner radius is dp_2 converted to pixels.
        Glide.with(mRecyclerView.getContext())
                .load(mPackageGroupItems.get(position).getMainImageUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(itemHolder.itemView.getResources()
                        .getDimensionPixelOffset(R.dimen.dp_2))).skipMemoryCache(true))
                .into(itemHolder.posterIv);


        // Reuses the params the inflater attached and only creates WRAP_CONTENT params when there
        // are none, so the margin writes below always have an object to change.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        // With D as dp_25 in pixels, positions from 2 on cycle by position % 4. Remainder 2 gives
        // left D and right D/4; 3 gives left 3D/4 and right D/2; 0 gives left D/2 and right 3D/4;
        // 1 gives left D/4 and right D. Position 6 leaves remainder 2, so it gets the same margins
        // as position 2. Integer division truncates: with D = 30, D*1/4 is 7.
        if (position2 != 0 && position2 != 1) {
            int item = position2 % 4;
            if (item == 2) {
                layoutParams.leftMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25);
                layoutParams.rightMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 1 / 4;
            } else if (item == 3) {
                layoutParams.leftMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 3 / 4;
                layoutParams.rightMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 1 / 2;
            } else if (item == 0) {
                layoutParams.rightMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 3 / 4;
                layoutParams.leftMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 1 / 2;
            } else {
                layoutParams.rightMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25);
                layoutParams.leftMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 1 / 4;
            }
        } else if (0 == position2) {
            layoutParams.leftMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25);
            layoutParams.rightMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 1 / 2;
        } else {
            layoutParams.leftMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) * 1 / 2;
            layoutParams.rightMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25);
        }
        // Top and bottom margins are D/2 at every position, whatever the horizontal pattern.
        layoutParams.bottomMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) / 2;
        layoutParams.topMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_25) / 2;

        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mPackageGroupItems.size();
    }


    /**
     * Positions 0 and 1 return 0 and all others return 1. onCreateViewHolder and the holder
     * constructor both branch on this value.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1)
            return 0;
        else
            return 1;
    }

    class PackageGroupHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        ImageView posterIv;
        FrameLayout ll_bg;
        TextView tv_name;

        PackageGroupHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            posterIv = itemView.findViewById(R.id.iv_package_group);
            ll_bg = itemView.findViewById(R.id.ll_ipg_bg);
            // tv_name is only looked up in the small layout, so it stays null in holders of view
            // type 0.
            if (viewType == 1)
                tv_name = itemView.findViewById(R.id.tv_ipf_catename);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus){
            super.onFocusChange(v, hasFocus);
            // On focus the cell grows by 7 percent and ll_bg switches to bg_side_golden_3_round10.
            // Losing focus returns the scale to 1 and restores common_dialog_bg. translationZ is 1
            // in both states, so only scale and background change.
            if (hasFocus) {
                ViewCompat.animate(v).scaleX(1.07f).scaleY(1.07f).translationZ(1.0f).start();
                ll_bg.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_side_golden_3_round10));
            } else {
                ViewCompat.animate(v).scaleX(1.0f).scaleY(1.0f).translationZ(1.0f).start();
                ll_bg.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.common_dialog_bg));
            }
        }
    }
}
