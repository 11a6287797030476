/*
 * Binds RelatedProduct entries to cards inflated from item_related_product. Each bind sets the
 * name, shows or hides the price block and the video marker, loads the product image with Glide,
 * and gives the card small top and bottom gaps, with a larger gap under the last card. The holder
 * class looks up the card's child views once and is reused for each bind. Price text is split at a
 * literal dot into an integer part and a part after the dot, shown in two text views.
 */
package com.renrerio.market.haier.pad.adapter;

import android.content.Context;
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
import com.renrerio.market.lib.bean.RelatedProduct;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.BasePadRecyclerViewAdapter;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class RelatedProductAdapter extends BasePadRecyclerViewAdapter {

    /**
     * The caller's list; getItemCount returns its current size.
     */
    private ArrayList<RelatedProduct> mProductItems;
    private BaseRecyclerView mRecyclerView;

    public RelatedProductAdapter(BaseRecyclerView brv, ArrayList<RelatedProduct> productItems){
        this.mRecyclerView = brv;
        this.mProductItems = productItems;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Cards are inflated from item_related_product and wrapped in SearchResultHolder.
        View contactView = inflater.inflate(R.layout.item_related_product, parent, false);
        SearchResultHolder holder = new SearchResultHolder(mRecyclerView,contactView,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RelatedProduct productItem = mProductItems.get(position);
        SearchResultHolder searchResultHolder = (SearchResultHolder)holder;
        View itemView = searchResultHolder.itemView;

        // The bound index is stored on the holder again each time because holders are recycled
        // across positions.
        searchResultHolder.position = position;

        searchResultHolder.nameTv.setText(productItem.getProductName());

        // A price of zero or less hides the whole price block; otherwise it is shown again, since
        // a recycled card may have been hidden.
        if(productItem.getShowPrice() <= 0){
            searchResultHolder.productPriceLl.setVisibility(View.GONE);
        }else{
            searchResultHolder.productPriceLl.setVisibility(View.VISIBLE);
            // JSHUtils.parsePrice gives the price text, which is split at a literal dot: for
            // "12.50", priceTv1 shows "12" and priceTv2 shows the text_dot string followed by
            // "50".
            String price = JSHUtils.parsePrice(productItem.getShowPrice());
            String[] priceInfo = price.split("\\.");
            searchResultHolder.priceTv1.setText(priceInfo[0]);
            searchResultHolder.priceTv2.setText(searchResultHolder.itemView.getResources().getString(R.string.text_dot)+priceInfo[1]);

        }

        // The video marker shows only when the product has a non-empty video id.
        if(TextUtils.isEmpty(productItem.getVideoId())){
            searchResultHolder.videoTipIv.setVisibility(View.GONE);
        }else{
            searchResultHolder.videoTipIv.setVisibility(View.VISIBLE);
        }

        // The image loads with the RecyclerView's context, shows the default image until ready,
        // cross-fades in, and caches the source data on disk.
        Glide.with(mRecyclerView.getContext())
                .load(""+productItem.getImgPath())
                .crossFade()
                .placeholder(R.drawable.ic_default_img)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(searchResultHolder.posterIv);

        // Params are created with wrapped size only if the card has none yet.
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        if(layoutParams ==null){
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }

        ((LayoutParams)layoutParams).topMargin = AutoUtils.getPercentHeightSize(6);
        ((LayoutParams)layoutParams).bottomMargin = AutoUtils.getPercentHeightSize(6);

        // With 5 items, positions 0 to 3 keep the 6-unit bottom gap and position 4 gets 30, both
        // scaled to screen height; the gap is reset to 6 first so a reused last card does not keep
        // 30.
        if(position == getItemCount() -1){
            ((LayoutParams)layoutParams).bottomMargin  = AutoUtils.getPercentHeightSize(30);
        }

        itemView.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }


    /**
     * Looks up the card's child views once per holder.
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
