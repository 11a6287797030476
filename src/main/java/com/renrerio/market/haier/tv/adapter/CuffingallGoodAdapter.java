/*
 * Shows product cards with a rounded image, a price and a name, plus a push badge whose visibility
 * depends on two adapter flags. onBindViewHolder loads the picture with Glide, formats the price
 * and decides the badge. Items with a mainPush value show the badge unless setMainGone(true) was
 * called. Items without one show it only on the first row, and only when setMain(1) was called.
 * Neither setter refreshes the list, so they must be called before rows are bound or be followed
 * by a notify call.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.CuffingAllByCateBean;

import java.util.ArrayList;

/**
 * 商品
 */
public class CuffingallGoodAdapter extends BaseRecyclerViewAdapter{
    BaseRecyclerView mRecycler;
    ArrayList<CuffingAllByCateBean.CuffingGoodsBean> allGoodsList;
    /**
     * Badge mode; 1 makes the first row show the badge even when its item has no mainPush value.
     */
    int type = 0;
    public CuffingallGoodAdapter(BaseRecyclerView mRecycler, ArrayList<CuffingAllByCateBean.CuffingGoodsBean> allGoodsList) {
        this.mRecycler = mRecycler;
        this.allGoodsList = allGoodsList;
    }

    public void setMain(int type){
        this.type = type;
    }

    /**
     * When true, hides the badge on items that do have a mainPush value.
     */
    private boolean mainGone;

    public void setMainGone(boolean mainGone) {
        this.mainGone = mainGone;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_dialog_cuffing_goods, parent, false);
        return new CuffingAllGoodsHolder(mRecycler, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CuffingAllGoodsHolder cuffingShowGoodsHolder = (CuffingAllGoodsHolder) holder;
        cuffingShowGoodsHolder.position = position;
        // Data is read at the adapter position, while the base holder's position field is given
        // the position argument.
        int realP = cuffingShowGoodsHolder.getAdapterPosition();
        // Corners are rounded by the dp_1 dimension, and skipping the memory cache means the image
        // is not served from Glide's in-memory cache.
        Glide.with(mRecycler.getContext()).load(allGoodsList.get(realP).getItemPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1))).skipMemoryCache(true))
                .into(cuffingShowGoodsHolder.ivGoods);
        // Parses the price into a double and prints it with two decimals after a yuan sign; for
        // example, 12.5 becomes ¥12.50.
        cuffingShowGoodsHolder.tvPrice.setText("\u00A5"+String.format("%.2f", Double.valueOf(allGoodsList.get(realP).getTvShowPrice())));
        cuffingShowGoodsHolder.tvName.setText(allGoodsList.get(realP).getItemName());

        // Example: with type 1 and mainGone false, row 0 without mainPush shows the badge, row 3
        // without mainPush hides it, and any row with mainPush shows it.
        if (allGoodsList.get(realP).getMainPush() == null){
            if (type == 1){
                if (realP == 0){
                    cuffingShowGoodsHolder.ivPush.setVisibility(View.VISIBLE);
                }else{
                    cuffingShowGoodsHolder.ivPush.setVisibility(View.GONE);
                }
            }else{
                cuffingShowGoodsHolder.ivPush.setVisibility(View.GONE);
            }
        }else{
            if (mainGone){
                cuffingShowGoodsHolder.ivPush.setVisibility(View.GONE);
            }else{
                cuffingShowGoodsHolder.ivPush.setVisibility(View.VISIBLE);
            }
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cuffingShowGoodsHolder.itemView.getLayoutParams();
        if (layoutParams == null){
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Gives every card the dp_8 bottom margin, using the wrap-content params created above if
        // the view had none.
        layoutParams.bottomMargin = mRecycler.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        cuffingShowGoodsHolder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return allGoodsList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class CuffingAllGoodsHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder{
        ImageView ivGoods;
        TextView tvPrice;
        TextView tvName;
        LinearLayout llBg;
        ImageView ivPush;
        public CuffingAllGoodsHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            ivGoods = itemView. findViewById(R.id.iv_idac_goods);
            tvName = itemView. findViewById(R.id.tv_idac_name);
            tvPrice = itemView. findViewById(R.id.tv_idac_price);
            llBg = itemView.findViewById(R.id.ll_idcg_bg);
            ivPush = itemView.findViewById(R.id.iv_idac_push);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
            if (hasFocus){
                llBg.setBackground(ContextCompat.getDrawable(mRecycler.getContext(), R.drawable.bg_duckblue_side_golden_round_10));
            }else{
                llBg.setBackground(ContextCompat.getDrawable(mRecycler.getContext(), R.drawable.common_dialog_bg));
            }
        }
    }
}
