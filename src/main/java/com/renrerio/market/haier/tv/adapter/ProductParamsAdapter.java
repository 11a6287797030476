/*
 * Shows product parameters as display-only text rows. Each row is built as a title and description
 * pair in HTML with two font colors, then turned into styled text with Html.fromHtml. Rows cannot
 * take focus or clicks, and on bind each gets a fixed top gap and no bottom gap.
 */
package com.renrerio.market.haier.tv.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.ProductParamBean;

import java.util.ArrayList;

     public class ProductParamsAdapter extends BaseRecyclerViewAdapter {
            /**
             * Parameters shown one per row, read by position and sized by getItemCount.
             */
            private ArrayList<ProductParamBean> mProductDetails;
            private BaseRecyclerView baseRecyclerView;

            public ProductParamsAdapter(BaseRecyclerView baseRecyclerView, ArrayList<ProductParamBean> mProductDetails) {
            this.mProductDetails = mProductDetails;
            this.baseRecyclerView = baseRecyclerView;
            }

            @Override
            public ProductParamsAdapter.ProductDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_param_detail, parent, false);
            ProductParamsAdapter.ProductDetailViewHolder viewHolder = new ProductParamsAdapter.ProductDetailViewHolder(baseRecyclerView, itemView2, viewType);
            return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ProductParamsAdapter.ProductDetailViewHolder productDetailViewHolder = (ProductParamsAdapter.ProductDetailViewHolder) holder;
            ProductParamBean detailDescriptionBean = mProductDetails.get(position);
            // For a title Size and a description 55, the markup holds the title in the first
            // color, then ": ", then the description in white, so the row reads Size: 55.
            StringBuilder builder = new StringBuilder();
            builder.append("<font color=\"#8F91AA\">")
            .append(detailDescriptionBean.getTitle())
            .append(": ")
            .append("</font>")
            .append("<font color=\"#ffffff\">")
            .append(detailDescriptionBean.getDescription())
            .append("</font>");
            // Html.fromHtml turns the two font tags into color spans on a single line of text.
            Spanned fromHtml = Html.fromHtml(builder.toString());
            productDetailViewHolder.productParamDetailTv.setText(fromHtml);
            // A new row lacking params gets match-parent by wrap-content; the bottom margin is
            // then zeroed and the top margin set from the dp_7 dimension.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) productDetailViewHolder.itemView.getLayoutParams();
            if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_7);
            productDetailViewHolder.itemView.setLayoutParams(layoutParams);
            }

            @Override
            public int getItemCount
            () {
            return mProductDetails.size();
            }

            class ProductDetailViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
            TextView productParamDetailTv;
            /**
             * Same view as the inherited itemView, kept in its own field.
             */
            View itemView;

            ProductDetailViewHolder(BaseRecyclerView mRecyclerView, View itemView, int viewType) {
            super(mRecyclerView, itemView, viewType);
            this.itemView = itemView;
            productParamDetailTv = itemView.findViewById(R.id.tv_product_param_detail);
            // The row takes no focus, touch focus or clicks, which keeps the list display-only.
            itemView.setFocusable(false);
            itemView.setFocusableInTouchMode(false);
            itemView.setClickable(false);
            }
            }
            }
