/*
 * Shows one list that mixes industry header rows with product cards. Each entry's industryType
 * picks the row kind: 1 (TYPE_GOODS) gives a focusable card with an image, price and name, and any
 * other value gives a plain header showing the industry name. onBindViewHolder fills a row only
 * when the entry is the matching bean class: a CuffingGoodsBean for cards and a
 * CuffingGoodsTypeBean for headers. Item ids equal positions.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.CuffingAllByCateBean;
import com.renrerio.market.lib.bean.CuffingGoodsBaseBean;
import com.renrerio.market.lib.bean.CuffingGoodsTypeBean;

import java.util.ArrayList;

public class CuffingallGoodAllNomalAdapter extends BaseRecyclerViewAdapter{
    /**
     * View types, matched against each entry's industryType field.
     */
    public static final int TYPE_INDUSTRY = 0;
    public static final int TYPE_GOODS = 1;
    BaseRecyclerView mRecycler;
    ArrayList<CuffingGoodsBaseBean> allGoodsList;
    public CuffingallGoodAllNomalAdapter(BaseRecyclerView mRecycler, ArrayList<CuffingGoodsBaseBean> allGoodsList) {
        this.mRecycler = mRecycler;
        this.allGoodsList = allGoodsList;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever industryType the entry carries, so it must be 1 for cards. For
        // example, an entry list of [industry 0, goods 1, goods 1] renders a header followed by
        // two cards.
        return allGoodsList.get(position).industryType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_GOODS, not only TYPE_INDUSTRY, is inflated as a header.
        if (viewType == TYPE_GOODS){
            View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_dialog_cuffing_goods, parent, false);
            return new CuffingAllGoodsHolder(mRecycler, view, viewType);
        }else{
            View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_type_industry_goods, parent, false);
            return new CuffingAllTypeHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type from the entry so the holder cast below matches what
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_GOODS){
            CuffingAllGoodsHolder cuffingShowGoodsHolder = (CuffingAllGoodsHolder) holder;
            cuffingShowGoodsHolder.position = position;
            // Card data is read at the adapter position, while the header branch uses the position
            // argument.
            int realP = cuffingShowGoodsHolder.getAdapterPosition();
            CuffingGoodsBaseBean cuffingGoodsBaseBean = allGoodsList.get(realP);
            // An entry typed as goods but of another class leaves the recycled card showing its
            // previous content.
            if (cuffingGoodsBaseBean instanceof CuffingAllByCateBean.CuffingGoodsBean){
                CuffingAllByCateBean.CuffingGoodsBean goodsBean = (CuffingAllByCateBean.CuffingGoodsBean)cuffingGoodsBaseBean;
                Glide.with(mRecycler.getContext()).load(goodsBean.getItemPicture())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_1))).skipMemoryCache(true))
                        .into(cuffingShowGoodsHolder.iv_goods);
                // Prints the parsed price with two decimals after a yuan sign; for example, 8
                // becomes ¥8.00.
                cuffingShowGoodsHolder.tv_price.setText("\u00A5"+String.format("%.2f", Double.valueOf(goodsBean.getTvShowPrice())));
                cuffingShowGoodsHolder.tv_name.setText(goodsBean.getItemName());
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cuffingShowGoodsHolder.itemView.getLayoutParams();
                if (layoutParams == null){
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Each card gets the dp_8 bottom margin, with wrap-content params created if none
                // are attached yet.
                layoutParams.bottomMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                cuffingShowGoodsHolder.itemView.setLayoutParams(layoutParams);
            }
        }else{
            CuffingAllTypeHolder cuffingAllTypeHolder = (CuffingAllTypeHolder) holder;
            CuffingGoodsBaseBean cuffingGoodsBaseBean = allGoodsList.get(position);
            // A header entry that is not a CuffingGoodsTypeBean keeps whatever name the recycled
            // header last showed.
            if (cuffingGoodsBaseBean instanceof CuffingGoodsTypeBean){
                CuffingGoodsTypeBean typeBean = (CuffingGoodsTypeBean)cuffingGoodsBaseBean;
                cuffingAllTypeHolder.tvIndustry.setText(typeBean.industryName);
            }
        }
    }

    @Override
    public int getItemCount() {
        return allGoodsList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The header holder is a plain ViewHolder, so header rows get none of the base holder's focus
     * handling.
     */
    public class CuffingAllTypeHolder extends RecyclerView.ViewHolder{
        TextView tvIndustry;
        public CuffingAllTypeHolder(View itemView) {
            super(itemView);
            tvIndustry = itemView.findViewById(R.id.tv_industry_name_type_goods);
        }
    }

    public class CuffingAllGoodsHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder{
        ImageView iv_goods;
        TextView tv_price;
        TextView tv_name;
        LinearLayout ll_bg;
        /**
         * The push badge view is looked up, but this adapter never changes its visibility.
         */
        ImageView iv_push;
        public CuffingAllGoodsHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            iv_goods = itemView. findViewById(R.id.iv_idac_goods);
            tv_name = itemView. findViewById(R.id.tv_idac_name);
            tv_price = itemView. findViewById(R.id.tv_idac_price);
            ll_bg = itemView.findViewById(R.id.ll_idcg_bg);
            iv_push = itemView.findViewById(R.id.iv_idac_push);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus){
                ll_bg.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.bg_duckblue_side_golden_round_10));
            }else{
                ll_bg.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.common_dialog_bg));
            }
        }
    }
}
