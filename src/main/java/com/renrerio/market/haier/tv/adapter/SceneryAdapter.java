/*
 * Binds SceneryBean items to cards from item_scenery_photo, using the same type-driven mapping of
 * house type, community and item name onto the text rows. Binding also loads the picture without
 * the memory cache and sets the item's margins. The holder's focus handler enlarges the card,
 * changes the corner radius on two LighView parents and toggles the detail and description panels.
 * The holder also exposes addData, which appends to the adapter's list and refreshes every item.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.haier.tv.view.LighView;
import com.renrerio.market.lib.bean.SceneryBean;

import java.util.ArrayList;

public class SceneryAdapter extends BaseRecyclerViewAdapter {
    BaseRecyclerView mRecycler;
    /**
     * The constructor stores the caller's list reference; addData appends to that same list.
     */
    ArrayList<SceneryBean> list;
    /**
     * 1, 2 or 3 picks the field mapping in onBindViewHolder; other values leave the three text
     * views unchanged.
     */
    int type =0;



    public SceneryAdapter(BaseRecyclerView recycler, ArrayList<SceneryBean> data,int type) {
        mRecycler = recycler;
        list = data;
        this.type = type;
    }

    public class SceneryHolder extends BaseRecyclerViewHolder {
        ImageView ivPic;
        /**
         * llDetail and llAll get changeRadius(18) on focus and changeRadius(1) on blur.
         */
        LighView llDetail;
        TextView tvPlot;
        TextView tvLayout;
        TextView tvAddress;
        LighView llAll;
        FrameLayout flAll;
        TextView tvDescription;
        FrameLayout flDetail;
        LinearLayout llLine;
        LinearLayout llDescruption;
        TextView tvAttribute;
        ImageView ivPics;
        FrameLayout fyVideoPlay;


        SceneryHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            ivPic = itemView.findViewById(R.id.iv_isp_pic);
            llDetail = itemView.findViewById(R.id.ll_isp_detail);
            tvPlot = itemView.findViewById(R.id.tv_isp_sceneryname);
            tvLayout = itemView.findViewById(R.id.tv_isp_scenerylayout);
            tvAddress = itemView.findViewById(R.id.tv_isp_sceneryaddress);
            llAll = itemView.findViewById(R.id.ll_isp_all);
            flAll = itemView.findViewById(R.id.fl_all);
            tvDescription = itemView.findViewById(R.id.tv_isp_description);
            flDetail = itemView.findViewById(R.id.fl_isp_detail);
            llLine = itemView.findViewById(R.id.ll_white_line);
            llDescruption = itemView.findViewById(R.id.ll_isp_description);
            tvAttribute = itemView.findViewById(R.id.tv_isp_attribute);
            ivPics = itemView.findViewById(R.id.iv_isp_pics);
            // Every id must exist in item_scenery_photo, or the focus handler and binding fail on
            // a null view.
            fyVideoPlay = itemView.findViewById(R.id.fy_video_play_scenery_photo);

        }

        /**
         * Belongs to the holder, so callers need a holder instance. It appends to the outer list
         * and then asks for a full refresh, which rebinds every visible item instead of only the
         * new ones.
         */
        public void addData(ArrayList<SceneryBean> data){
            list.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            // The base handler runs before this card restyles itself.
            super.onFocusChange(view, b);
            if (b) {
                llLine.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.side_white3));
                llAll.changeRadius(18);
                llDetail.changeRadius(18);
                // Focus sets the shared StaticMap.Foucs flag; blur below does not clear it.
                StaticMap.Foucs = true;
                flDetail.setVisibility(View.VISIBLE);
                // Enlarges the card to 110% and raises it by 1 on the Z axis so it draws over its
                // neighbours.
                ViewCompat.animate(flAll)
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .translationZ(1)
                        .start();
                llDescruption.setVisibility(View.GONE);
            } else {
                // Losing focus restores the transparent line, radius 1, a hidden detail panel,
                // normal scale and a visible description.
                llLine.setBackgroundColor(mRecycler.getContext().getResources().getColor(R.color.transparency));
                llDetail.changeRadius(1);
                llAll.changeRadius(1);
                flDetail.setVisibility(View.GONE);
                ViewCompat.animate(flAll)
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationZ(1)
                        .start();
                llDescruption.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public SceneryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with mRecycler as parent but not attached, so the root receives RecyclerView
        // layout params.
        View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_scenery_photo, mRecycler, false);
        return new SceneryHolder(mRecycler, view, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int position = viewHolder.getAdapterPosition();
        SceneryHolder weatherLocationHolder = (SceneryHolder) viewHolder;
        // Set on every bind so that recycled cards stay reachable by remote-control focus.
        weatherLocationHolder.itemView.setFocusable(true);
        weatherLocationHolder.position = position;
        weatherLocationHolder.tvPlot.setText(list.get(i).getDescription());
        // Same mapping as the type field describes; each row is hidden when OrNull finds its value
        // null or empty, so recycled cards lose stale text.
        switch (type){
            case 1:
                if (OrNull(list.get(i).getHouseType())){
                    weatherLocationHolder.tvLayout.setText(list.get(i).getHouseType());
                    weatherLocationHolder.tvLayout.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvLayout.setVisibility(View.GONE);
                }
                if (OrNull(list.get(i).getItemName())){
                    weatherLocationHolder.tvAddress.setText(list.get(i).getItemName());
                    weatherLocationHolder.tvAttribute.setText(list.get(i).getItemName());
                    weatherLocationHolder.tvAddress.setVisibility(View.VISIBLE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvAddress.setVisibility(View.GONE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (OrNull(list.get(i).getCommunity())){
                    weatherLocationHolder.tvLayout.setText(list.get(i).getCommunity());
                    weatherLocationHolder.tvLayout.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvLayout.setVisibility(View.GONE);
                }
                if (OrNull(list.get(i).getItemName())){
                    weatherLocationHolder.tvAddress.setText(list.get(i).getItemName());
                    weatherLocationHolder.tvAttribute.setText(list.get(i).getItemName());
                    weatherLocationHolder.tvAddress.setVisibility(View.VISIBLE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvAddress.setVisibility(View.GONE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (OrNull(list.get(i).getCommunity())){
                    weatherLocationHolder.tvLayout.setText(list.get(i).getCommunity());
                    weatherLocationHolder.tvLayout.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvLayout.setVisibility(View.GONE);
                }
                if (OrNull(list.get(i).getHouseType())){
                    weatherLocationHolder.tvAddress.setText(list.get(i).getHouseType());
                    weatherLocationHolder.tvAttribute.setText(list.get(i).getHouseType());
                    weatherLocationHolder.tvAddress.setVisibility(View.VISIBLE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvAddress.setVisibility(View.GONE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.GONE);
                }
                break;
        }
        // The stacked-pictures badge shows only for two or more relation entries; the list must
        // not be null.
        if (list.get(i).getRelationList().size() <= 1) {
            weatherLocationHolder.ivPics.setVisibility(View.GONE);
        } else {
            weatherLocationHolder.ivPics.setVisibility(View.VISIBLE);
        }
        weatherLocationHolder.fyVideoPlay.setVisibility(list.get(i).isHasVideo() ? View.VISIBLE : View.GONE);
        weatherLocationHolder.tvDescription.setText(list.get(i).getDescription());
        // skipMemoryCache(true) makes every bind load again rather than reuse a decoded image held
        // in memory. The disk cache still uses Glide's default.
        Glide.with(mRecycler.getContext())
                .load(list.get(i).getImage())
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCorners(viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1)))
                        .skipMemoryCache(true))
                .into(weatherLocationHolder.ivPic);

        // 第一项加左边距，每一项都加右边距和上边距
        View view = weatherLocationHolder.itemView;
        // Inflation with a parent normally supplies params; the fallback gives a dp_180 wide,
        // wrap-content item. The casts below require RecyclerView.LayoutParams.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams==null){
            layoutParams = new RecyclerView.LayoutParams(viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_180), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Only the item bound at index 0 gets the dp_18 left margin, which insets the start of the
        // row; every item gets a dp_18 right margin and a dp_14 top margin.
        if (i==0){
            ((RecyclerView.LayoutParams) layoutParams).leftMargin = viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_18);
        }
        ((RecyclerView.LayoutParams) layoutParams).rightMargin = viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_18);
        ((RecyclerView.LayoutParams) layoutParams).topMargin = viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_14);
        // Reassigning the params makes the new margins take effect on the next layout pass.
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // One card per bean; an empty list shows nothing.
        return list.size();
    }

    /**
     * False for null or "", true otherwise; for example, "A" is shown, and whitespace-only strings
     * count as present.
     */
    public boolean OrNull(String value) {
        if (value==null) {
            return false;
        } else {
            if (value.equals("")) {
                return false;
            } else {
                return true;
            }
        }
    }
}
