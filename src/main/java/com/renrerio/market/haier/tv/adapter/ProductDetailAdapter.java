/*
 * Binds a list of product description beans to plain text rows, one inflated item_product_detail
 * view per entry. Each bind reads the bean's description, paints it in the adapter's single text
 * color and resets the row's margins. Rows are made non-focusable and non-clickable, so D-pad
 * focus passes over them.
 */
package com.renrerio.market.haier.tv.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.ProductDetailDescriptionBean;

import java.util.ArrayList;

            public class ProductDetailAdapter extends BaseRecyclerViewAdapter {
            /**
             * Backing list, read by position in onBindViewHolder and sized by getItemCount; a null
             * list throws there, and later changes show only after the adapter is notified.
             */
            private ArrayList<ProductDetailDescriptionBean> mProductDetails;
            /**
             * Handed to every view holder's super constructor.
             */
            private BaseRecyclerView baseRecyclerView;
            /**
             * Default row text color, replaced only by the three-argument constructor and applied
             * to every row on bind.
             */
            private int textColor = Color.parseColor("#666666");

            public ProductDetailAdapter(BaseRecyclerView baseRecyclerView, ArrayList<ProductDetailDescriptionBean> mProductDetails) {
            this.mProductDetails = mProductDetails;
            this.baseRecyclerView = baseRecyclerView;
            }

            public ProductDetailAdapter(BaseRecyclerView baseRecyclerView, ArrayList<ProductDetailDescriptionBean> mProductDetails, int textColor) {
            this.mProductDetails = mProductDetails;
            this.baseRecyclerView = baseRecyclerView;
            this.textColor = textColor;
            }

            @Override
            public ProductDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail, parent, false);
            ProductDetailViewHolder viewHolder = new ProductDetailViewHolder(baseRecyclerView, itemView2, viewType);
            return viewHolder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever creates this holder type.
            ProductDetailViewHolder productDetailViewHolder = (ProductDetailViewHolder) holder;
            ProductDetailDescriptionBean detailDescriptionBean = mProductDetails.get(position);
            productDetailViewHolder.productDetailTv.setText(detailDescriptionBean.getDescription());
            // The color is set on every bind rather than once in the holder, so each reused row
            // gets the adapter's color.
            productDetailViewHolder.productDetailTv.setTextColor(textColor);

            // Reused rows already carry RecyclerView.LayoutParams; a freshly inflated row with
            // none gets match-parent width and wrap-content height before its margins are set.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) productDetailViewHolder.itemView.getLayoutParams();
            if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            // The bottom margin is zeroed and the top margin comes from the dp_7 dimension, so
            // rows are spaced by their top gap alone.
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = productDetailViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_7);
            productDetailViewHolder.itemView.setLayoutParams(layoutParams);
            }

            @Override
            public int getItemCount
            () {
            return mProductDetails.size();
            }

            class ProductDetailViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
            TextView productDetailTv;
            /**
             * Holds the same view as the inherited itemView; the bind code reads it through this
             * field.
             */
            View itemView;

            ProductDetailViewHolder(BaseRecyclerView mRecyclerView, View itemView, int viewType) {
        super(mRecyclerView, itemView, viewType);
        this.itemView = itemView;
        productDetailTv = itemView.findViewById(R.id.tv_product_detail);
        // The row takes no focus, touch focus or clicks, which makes the list display-only.
        itemView.setFocusable(false);
        itemView.setFocusableInTouchMode(false);
        itemView.setClickable(false);
    }
}
}
