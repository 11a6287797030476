/*
 * Binds GroupProduct search results to cards inflated from item_search_product and laid out in a
 * grid. Each bind sets the name, shows or hides the price block and video marker, and loads the
 * product image. It then sets margins from the card's row in the grid: no top gap in the first
 * row, a dimen-based top gap elsewhere, and a bottom gap only in the last row. The RecyclerView
 * passed in must use a GridLayoutManager, since binding reads its span count to find the row.
 */
package com.renrerio.market.haier.pad.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BasePadRecyclerViewAdapter;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class SearchProductAdapter extends BasePadRecyclerViewAdapter {

    /**
     * The caller's list; count and binds read it directly.
     */
    private ArrayList<GroupProduct> mProductItems;
    private BaseRecyclerView mRecyclerView;

    public SearchProductAdapter(BaseRecyclerView brv,ArrayList<GroupProduct> productItems){
        this.mRecyclerView = brv;
        this.mProductItems = productItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Cards come from item_search_product and are wrapped in SearchResultHolder.
        View contactView = inflater.inflate(R.layout.item_search_product, parent, false);
        SearchResultHolder holder = new SearchResultHolder(mRecyclerView,contactView,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GroupProduct groupProduct = mProductItems.get(position);
        SearchResultHolder searchResultHolder = (SearchResultHolder)holder;
        View itemView = searchResultHolder.itemView;

        // Rewritten on every bind because the same holder serves many positions.
        searchResultHolder.position = position;

        searchResultHolder.nameTv.setText(groupProduct.getProductName());

        // Zero or negative prices hide the price block; a positive price shows it again for
        // holders that were hidden before.
        if(groupProduct.getShowPrice() <= 0){
            searchResultHolder.productPriceLl.setVisibility(View.GONE);
        }else{
            searchResultHolder.productPriceLl.setVisibility(View.VISIBLE);
            // The price text is split at a literal dot: "8.99" puts "8" in priceTv1 and the
            // text_dot string plus "99" in priceTv2.
            String price = JSHUtils.parsePrice(groupProduct.getShowPrice());
            String[] priceInfo = price.split("\\.");
            searchResultHolder.priceTv1.setText(priceInfo[0]);
            searchResultHolder.priceTv2.setText(searchResultHolder.itemView.getResources().getString(R.string.text_dot)+priceInfo[1]);

        }

        // The video marker is shown only for a non-empty video id.
        if(TextUtils.isEmpty(groupProduct.getVideoId())){
            searchResultHolder.videoTipIv.setVisibility(View.GONE);
        }else{
            searchResultHolder.videoTipIv.setVisibility(View.VISIBLE);
        }

        // Loads the card image through the RecyclerView's context, with the default image as
        // placeholder, a cross-fade, and disk caching of the source data.
        Glide.with(mRecyclerView.getContext())
                .load(""+groupProduct.getImgPath())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_default_img)
                .into(searchResultHolder.posterIv);

        // Params are created with wrapped size only when the card has none; margins below are set
        // on both branches so recycled cards are reset.
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        if(layoutParams ==null){
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }


        // The cast throws a ClassCastException if the list uses any other layout manager.
        GridLayoutManager layoutManager = (GridLayoutManager)mRecyclerView.getLayoutManager();
        // Positions below the span count form the first row; with 4 spans, positions 0 to 3 get no
        // top gap and the rest get the scaled channel_product_margin_top gap.
        if(position < layoutManager.getSpanCount()){
            ((LayoutParams)layoutParams).topMargin = 0;
        }
        else{
            ((LayoutParams)layoutParams).topMargin = AutoUtils.getPercentHeightSize(mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.channel_product_margin_top));
        }


        // index of the last row
        int totalRow = (getItemCount() - 1) / layoutManager.getSpanCount();

        // Row index is position divided by span count: with 10 items and 4 spans the last row is 9
        // / 4 = 2, so only positions 8 and 9 get the bottom gap and all others get 0.
        if(position / layoutManager.getSpanCount() == totalRow){
            ((LayoutParams)layoutParams).bottomMargin = AutoUtils.getPercentHeightSize(mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.channel_product_margin_top));

        }
        else{
            ((LayoutParams)layoutParams).bottomMargin = 0;
        }

        // Reapplying the params makes the new margins take effect.
        itemView.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }


    /**
     * Looks up each card's child views once per holder.
     */
    class SearchResultHolder extends BaseRecyclerViewHolder{

        LinearLayout productDetailLl;
        LinearLayout productPriceLl;
        TextView priceTv0;
        TextView priceTv1;
        TextView priceTv2;
        TextView nameTv;
        ImageView posterIv;
        ImageView videoTipIv;

        public SearchResultHolder(BaseRecyclerView brv, View itemView,int viewType) {
            super(brv,itemView,viewType);

            productDetailLl = (LinearLayout)itemView.findViewById(R.id.ll_group_product_detail);
            productPriceLl = (LinearLayout)itemView.findViewById(R.id.ll_product_price);
            priceTv0 = (TextView)itemView.findViewById(R.id.tv_price_0);
            priceTv1 = (TextView)itemView.findViewById(R.id.tv_price_1);
            priceTv2 = (TextView)itemView.findViewById(R.id.tv_price_2);
            nameTv = (TextView)itemView.findViewById(R.id.tv_product_name);
            posterIv = (ImageView)itemView.findViewById(R.id.iv_product_poster);
            videoTipIv = (ImageView)itemView.findViewById(R.id.iv_video_tip);
        }
    }
}
