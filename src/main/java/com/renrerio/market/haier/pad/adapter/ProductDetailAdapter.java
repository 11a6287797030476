/*
 * Shows product description lines as a list that takes no focus or clicks, where each
 * ProductDetailDescriptionBean is either a heading or a body line. onBindViewHolder sets the text,
 * then picks margins, text size and opacity from isTitle(): headings get larger, partly
 * transparent text with space above and below, body lines get smaller, opaque text with space only
 * below. The holder turns off focus and clicks on every row it creates.
 */
package com.renrerio.market.haier.pad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrerio.market.haier.pad.R;
import com.renrerio.market.lib.bean.ProductDetailDescriptionBean;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.renrerio.market.lib.view.BaseRecyclerViewAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class ProductDetailAdapter extends BaseRecyclerViewAdapter {

    /**
     * The caller's list itself; its size is the item count.
     */
    private ArrayList<ProductDetailDescriptionBean> mProductDetails;
    private BaseRecyclerView baseRecyclerView;

    public ProductDetailAdapter(BaseRecyclerView baseRecyclerView,ArrayList<ProductDetailDescriptionBean> productDetailDescriptionBeens){
        mProductDetails = productDetailDescriptionBeens;
        this.baseRecyclerView = baseRecyclerView;
    }


    @Override
    public ProductDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Rows use the item_product_detail layout; attaching is left to RecyclerView.
        View contactView = inflater.inflate(R.layout.item_product_detail, parent, false);
        ProductDetailViewHolder holder = new ProductDetailViewHolder(baseRecyclerView,contactView,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProductDetailDescriptionBean bean = mProductDetails.get(position);
        ProductDetailViewHolder productDetailViewHolder = (ProductDetailViewHolder)holder;

        productDetailViewHolder.productDetailTv.setText(bean.getDescription());

        // New params are made only when the row has none; width matches the parent so the
        // description can use the full row width.
        LayoutParams layoutParams = (LayoutParams) productDetailViewHolder.itemView.getLayoutParams();
        if(layoutParams ==null){
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        }

        // Each dimen's pixel offset is passed through AutoUtils height scaling. Every property set
        // in one branch is also set in the other, because a recycled holder may last have shown
        // the other kind of row.
        if(bean.isTitle()){

            ((LayoutParams)layoutParams).topMargin = AutoUtils.getPercentHeightSize(productDetailViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.picture_detail_title_margin_top));

            // The first row gets no top gap, so a list that opens with a heading sits flush with
            // the top.
            if(position == 0){
                ((LayoutParams)layoutParams).topMargin = 0;
            }

            ((LayoutParams)layoutParams).bottomMargin = AutoUtils.getPercentHeightSize(productDetailViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.picture_detail_title_margin_bottom));
            // Heading text is 33 design units scaled to screen width, given in raw pixels so the
            // TextView applies no further scaling.
            productDetailViewHolder.productDetailTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoUtils.getPercentWidthSize(33));

            // Headings are drawn at 75% opacity.
            productDetailViewHolder.productDetailTv.setAlpha(0.75f);
        }else{
            ((LayoutParams)layoutParams).topMargin = 0;
            ((LayoutParams)layoutParams).bottomMargin = AutoUtils.getPercentHeightSize(productDetailViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.picture_detail_margin_bottom));

            // Body text is 28 units and fully opaque, undoing the 0.75 alpha a reused heading
            // holder would otherwise keep.
            productDetailViewHolder.productDetailTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,AutoUtils.getPercentWidthSize(28));
            productDetailViewHolder.productDetailTv.setAlpha(1.0f);
        }


        // Reapplying the params makes the changed margins take effect on this bind.
        productDetailViewHolder.itemView.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return mProductDetails.size();
    }


    class ProductDetailViewHolder extends BaseRecyclerViewHolder{

        /**
         * Holds the same row view that is passed to the base holder.
         */
        View itemView;
        TextView productDetailTv;

        public ProductDetailViewHolder(BaseRecyclerView brv, View itemView,int viewType) {
            super(brv,itemView,viewType);
            this.itemView = itemView;
            productDetailTv = (TextView)itemView.findViewById(R.id.tv_product_detail);

            // With focus and clicks off, focus navigation and taps pass over these rows.
            itemView.setFocusable(false);
            itemView.setFocusableInTouchMode(false);
            itemView.setClickable(false);

        }
    }
}
