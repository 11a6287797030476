/*
 * Binds a list of SceneryBean items to cards inflated from item_scenery_search_photo. The type
 * given to the constructor decides which bean fields fill the two secondary text rows.
 * onCreateViewHolder builds a holder that looks up every child view once, and onBindViewHolder
 * copies one bean's text, badges and picture into it. The holder's focus handler enlarges the
 * focused card and shows its detail panel in place of the short description row. Gaining focus
 * also sets the shared StaticMap.Foucs flag to true.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.SceneryBean;

import java.util.ArrayList;

public class SceneSearchTvDetailAdapter extends BaseRecyclerViewAdapter {
    /**
     * Recycler passed to every holder; its context supplies the drawable and colour for the focus
     * change.
     */
    BaseRecyclerView mBaseRecyclerView;
    /**
     * The constructor stores the caller's list reference, so getItemCount and binding read
     * whatever that list holds at the time.
     */
    ArrayList<SceneryBean> mSceneryBeans;

    /**
     * Selects the field mapping in onBindViewHolder: 1 puts house type on the layout row and item
     * name on the address rows, 2 puts community and item name there, and 3 puts community and
     * house type there; any other value leaves those three views as the layout or a previous bind
     * left them.
     */
    int mType = 0;

    public SceneSearchTvDetailAdapter(BaseRecyclerView mBaseRecyclerView,ArrayList<SceneryBean> mSceneryBeans,int type) {
        this.mBaseRecyclerView = mBaseRecyclerView;
        this.mSceneryBeans = mSceneryBeans;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and attachToRoot false gives the item RecyclerView layout
        // params without adding it to the parent, which RecyclerView does itself.
        View itemView1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_scenery_search_photo, viewGroup, false);
        return new SceneSearchTvDetailHolder(mBaseRecyclerView,itemView1,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The adapter position is stored on the holder, while every bean read below uses the bound
        // index i.
        int position = viewHolder.getAdapterPosition();
        SceneSearchTvDetailHolder weatherLocationHolder = (SceneSearchTvDetailHolder) viewHolder;
        // Set on every bind so that remote-control focus can land on each card, including recycled
        // ones.
        weatherLocationHolder.itemView.setFocusable(true);
        weatherLocationHolder.position = position;
        weatherLocationHolder.tvPlot.setText(mSceneryBeans.get(i).getDescription());
        // The video badge follows the bean's hasVideo flag and is removed from layout otherwise.
        weatherLocationHolder.fyVideoPlay.setVisibility(mSceneryBeans.get(i).isHasVideo() ? View.VISIBLE : View.GONE);

        switch (mType){
            case 1:
                // OrNull is true only for a non-null, non-empty string; the else branch hides the
                // row, so a recycled holder never shows the previous item's text.
                if (OrNull(mSceneryBeans.get(i).getHouseType())){
                    weatherLocationHolder.tvLayout.setText((mSceneryBeans.get(i).getHouseType()));
                    weatherLocationHolder.tvLayout.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvLayout.setVisibility(View.GONE);
                }
                if (OrNull(mSceneryBeans.get(i).getItemName())){
                    weatherLocationHolder.tvAddress.setText((mSceneryBeans.get(i).getItemName()));
                    // tvAddress and tvAttribute always receive the same text and share one
                    // visibility, so they appear and disappear together.
                    weatherLocationHolder.tvAttribute.setText((mSceneryBeans.get(i).getItemName()));
                    weatherLocationHolder.tvAddress.setVisibility(View.VISIBLE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvAddress.setVisibility(View.GONE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Type 2 shows community where type 1 shows house type; the item name handling is
                // identical to type 1.
                if (OrNull(mSceneryBeans.get(i).getCommunity())){
                    weatherLocationHolder.tvLayout.setText(mSceneryBeans.get(i).getCommunity());
                    weatherLocationHolder.tvLayout.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvLayout.setVisibility(View.GONE);
                }
                if (OrNull(mSceneryBeans.get(i).getItemName())){
                    weatherLocationHolder.tvAddress.setText(mSceneryBeans.get(i).getItemName());
                    weatherLocationHolder.tvAttribute.setText(mSceneryBeans.get(i).getItemName());
                    weatherLocationHolder.tvAddress.setVisibility(View.VISIBLE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvAddress.setVisibility(View.GONE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.GONE);
                }
                break;
            case 3:
                // Type 3 moves house type down to the address rows and shows community on the
                // layout row, so item name is not shown at all.
                if (OrNull(mSceneryBeans.get(i).getCommunity())){
                    weatherLocationHolder.tvLayout.setText(mSceneryBeans.get(i).getCommunity());
                    weatherLocationHolder.tvLayout.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvLayout.setVisibility(View.GONE);
                }
                if (OrNull(mSceneryBeans.get(i).getHouseType())){
                    weatherLocationHolder.tvAddress.setText((mSceneryBeans.get(i).getHouseType()));
                    weatherLocationHolder.tvAttribute.setText((mSceneryBeans.get(i).getHouseType()));
                    weatherLocationHolder.tvAddress.setVisibility(View.VISIBLE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.VISIBLE);
                }else {
                    weatherLocationHolder.tvAddress.setVisibility(View.GONE);
                    weatherLocationHolder.tvAttribute.setVisibility(View.GONE);
                }
                break;
        }

        // The multi-picture badge appears only when the relation list has two or more entries; for
        // example, sizes 0 and 1 hide it and 2 shows it. getRelationList must not return null
        // here.
        if (mSceneryBeans.get(i).getRelationList().size() <= 1) {
            weatherLocationHolder.ivPics.setVisibility(View.GONE);
        } else {
            weatherLocationHolder.ivPics.setVisibility(View.VISIBLE);
        }
        // The description fills both tvPlot and tvDescription; one of them sits in the panel that
        // focus hides and the other in the panel that focus shows.
        weatherLocationHolder.tvDescription.setText(mSceneryBeans.get(i).getDescription());
        // Loads the picture as a bitmap through JSHApplication.mApp rather than the item's
        // context. Corners are rounded by the dp_1 dimension, and RESOURCE disk caching stores the
        // transformed result rather than the source data.
        Glide.with(JSHApplication.mApp)
                .asBitmap()
                .load(mSceneryBeans.get(i).getImage())
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCorners(weatherLocationHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(weatherLocationHolder.ivPic);
    }

    /**
     * Returns false for null and for "", and true for anything else; for example, " " counts as
     * present and is displayed.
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

    @Override
    public int getItemCount() {
        // One card per bean in the shared list; an empty list shows nothing.
        return mSceneryBeans.size();
    }

    /**
     * Holds the card's child views so that binding and focus changes avoid repeated lookups.
     */
    public class SceneSearchTvDetailHolder extends BaseRecyclerViewHolder {
        ImageView ivPic;
        TextView tvPlot;
        TextView tvLayout;
        TextView tvAddress;
        FrameLayout flAll;
        TextView tvDescription;
        FrameLayout flDetail;
        LinearLayout llLine;
        LinearLayout llDescruption;
        TextView tvAttribute;
        ImageView ivPics;
        FrameLayout fyVideoPlay;


        /**
         * All lookups happen once per holder; every id must exist in item_scenery_search_photo, or
         * the later setText and setVisibility calls fail on null.
         */
        SceneSearchTvDetailHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            ivPic = itemView.findViewById(R.id.iv_isp_pic);
            tvPlot = itemView.findViewById(R.id.tv_isp_sceneryname);
            tvLayout = itemView.findViewById(R.id.tv_isp_scenerylayout);
            tvAddress = itemView.findViewById(R.id.tv_isp_sceneryaddress);
            flAll = itemView.findViewById(R.id.fl_all);
            tvDescription = itemView.findViewById(R.id.tv_isp_description);
            flDetail = itemView.findViewById(R.id.fl_isp_detail);
            llLine = itemView.findViewById(R.id.ll_white_line);
            llDescruption = itemView.findViewById(R.id.ll_isp_description);
            tvAttribute = itemView.findViewById(R.id.tv_isp_attribute);
            ivPics = itemView.findViewById(R.id.iv_isp_pics);
            fyVideoPlay = itemView.findViewById(R.id.fy_video_play_scenery_photo);
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            // The base handler runs first so that its focus behaviour happens before the card
            // restyles itself.
            super.onFocusChange(view, b);
            if (b) {
                llLine.setBackground(mBaseRecyclerView.getContext().getResources().getDrawable(R.drawable.side_white3));
                StaticMap.Foucs = true;
                flDetail.setVisibility(View.VISIBLE);
                // Scales the whole card to 110% around its pivot and raises it by 1 on the Z axis
                // so it draws over its neighbours.
                ViewCompat.animate(flAll)
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .translationZ(1)
                        .start();
                llDescruption.setVisibility(View.GONE);
            } else {
                llLine.setBackgroundColor(mBaseRecyclerView.getContext().getResources().getColor(R.color.transparency));
                flDetail.setVisibility(View.GONE);
                // Returns the card to its normal size; translationZ stays at 1 in both states.
                ViewCompat.animate(flAll)
                        .scaleX(1f)
                        .scaleY(1f)
                        .translationZ(1)
                        .start();
                llDescruption.setVisibility(View.VISIBLE);
            }
        }
    }
}
