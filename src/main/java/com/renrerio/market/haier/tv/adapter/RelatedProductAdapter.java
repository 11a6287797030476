/*
 * Builds fixed-width product cards for a focus-driven recycler view. Each card shows the product
 * name, a price split across an integer view and a fraction view, a video marker, a poster loaded
 * through Glide, and subsidy and energy-efficiency labels. The recycler view passed to the
 * constructor is kept so each holder can be built with it and Glide can use its context. The
 * product list is held by reference, and getItemCount reads its size on every call, so the caller
 * must notify the adapter after changing that list.
 */
package com.renrerio.market.haier.tv.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.RelatedProduct;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;

public class RelatedProductAdapter extends BaseRecyclerViewAdapter {

    private BaseRecyclerView mRecyclerView;

    private ArrayList<RelatedProduct> mProductItems;

    public RelatedProductAdapter(BaseRecyclerView recyclerView, ArrayList<RelatedProduct> productItems) {
        mRecyclerView = recyclerView;
        mProductItems = productItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_product, parent, false);
        return new RelatedProductHolder(mRecyclerView, v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parameter is replaced with the holder's current adapter position, and that index is
        // used both for the lookup and as the holder's stored position.
        position = holder.getAdapterPosition();
        RelatedProduct item = mProductItems.get(position);
        RelatedProductHolder v = (RelatedProductHolder) holder;
        View itemView = v.itemView;
        v.position = position;
        v.nameTv.setText(item.getProductName());

        double promotionalPrice = item.getPromotionalPrice();
        // The activity-price tip depends only on the promotional price. It stays visible in the
        // promotional branch below and hidden in both fallback branches.
        v.activityPriceTipTv.setVisibility(item.getPromotionalPrice() > 0?View.VISIBLE:View.GONE);
        // A positive promotional price wins over the show price. For example, promotional 0 and
        // show 1999.5 takes the show-price branch, and promotional 1799 and show 1999 shows 1799.
        if (promotionalPrice > 0) {
            // These views are made visible again because a recycled holder may have had them
            // hidden by the no-price branch.
            v.productPriceLl.setVisibility(View.VISIBLE);
            v.priceTv0.setVisibility(View.VISIBLE);
            v.priceTv2.setVisibility(View.VISIBLE);
            String parsePrice = JSHUtils.parsePrice(promotionalPrice);
            // The split pattern is escaped because split takes a regular expression, in which a
            // bare dot matches any character. If parsePrice returned "1999.50", the integer view
            // would get "1999" and the fraction view the dot string resource followed by "50". The
            // code relies on the result containing a dot, since prices[1] is read without a check.
            String[] prices = parsePrice.split("\\.");
            v.priceTv1.setText(prices[0]);
            v.priceTv2.setText(v.itemView.getResources().getString(R.string.text_dot) + prices[1]);
        } else {
            double showPrice = item.getShowPrice();
            if (showPrice > 0) {
                v.productPriceLl.setVisibility(View.VISIBLE);
                v.priceTv0.setVisibility(View.VISIBLE);
                v.priceTv2.setVisibility(View.VISIBLE);
                String parsePrice = JSHUtils.parsePrice(showPrice);
                String[] prices = parsePrice.split("\\.");
                v.priceTv1.setText(prices[0]);
                v.priceTv2.setText(v.itemView.getResources().getString(R.string.text_dot) + prices[1]);
            } else {
                // When neither price is positive, the prefix and fraction views are hidden and the
                // integer view shows a fixed placeholder text instead of a number.
                v.priceTv0.setVisibility(View.GONE);
                v.priceTv1.setText("暂无价格");
                v.priceTv2.setVisibility(View.GONE);
            }
        }

        // Both branches set the visibility so that a recycled holder does not keep the previous
        // product's video marker.
        if (TextUtils.isEmpty(item.getVideoId())) {
            v.videoTipIv.setVisibility(View.GONE);
        }else {
            v.videoTipIv.setVisibility(View.VISIBLE);
        }

        // RESOURCE stores the decoded, transformed image on disk rather than the source data, and
        // dontTransform turns off Glide's default transformations for the poster.
        RequestOptions value = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontTransform();
        Glide.with(mRecyclerView.getContext())
                .asBitmap()
                .load(JSHUtils.convertImgUrlZm(item.getImgPath(),240))
                .apply(value)
                .into(v.posterIv);

        // The subsidy label appears only when the subsidy type is exactly 1.
        v.mGovSubsidyTv.setVisibility(item.getGovernmentSubsidyType() == 1 ? View.VISIBLE : View.GONE);
        v.mEnergyEfficiencyTv.setVisibility(!TextUtils.isEmpty(item.getEnergyEfficiencyLabel()) ? View.VISIBLE : View.GONE);
        // Energy codes 1 and 2 get a white text color and the first background, and every other
        // code, including 0, gets the other fixed color and background. The label's text and style
        // are only changed when it is shown.
        if (!TextUtils.isEmpty(item.getEnergyEfficiencyLabel())) {
            v.mEnergyEfficiencyTv.setText(item.getEnergyEfficiencyLabel());
            if (item.getEnergyEfficiencyCode() == 1 || item.getEnergyEfficiencyCode() == 2) {
                v.mEnergyEfficiencyTv.setTextColor(Color.parseColor("#FFFFFF"));
                v.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_1);
            } else {
                v.mEnergyEfficiencyTv.setTextColor(Color.parseColor("#303133"));
                v.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_3);
            }
        }

        // Existing layout params are reused when present. A new pair is created only when the view
        // has none, and its width is then overridden below.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The card width comes from the dp_138 dimension and the bottom margin from dp_6, so every
        // card has the same size whatever the inflated layout declared.
        params.width = v.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_138);
        params.bottomMargin = v.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_6);
        itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }

    /**
     * Looks up each child view once per holder, so binding only sets values and never searches the
     * view tree.
     */
    class RelatedProductHolder extends BaseRecyclerViewHolder {

        LinearLayout productDetailLl;
        LinearLayout productPriceLl;
        TextView priceTv0;
        TextView priceTv1;
        TextView priceTv2;
        TextView activityPriceTipTv;
        TextView nameTv;
        ImageView posterIv;
        ImageView videoTipIv;
        TextView mGovSubsidyTv;
        TextView mEnergyEfficiencyTv;

        /**
         * The recycler view and view type are handed to the base holder before the child lookups.
         */
        RelatedProductHolder(BaseRecyclerView baseRecyclerView, View itemView, int viewType) {
            super(baseRecyclerView, itemView, viewType);
            productDetailLl = itemView.findViewById(R.id.ll_group_product_detail);
            productPriceLl = itemView.findViewById(R.id.ll_product_price);
            priceTv0 = itemView.findViewById(R.id.tv_price_0);
            priceTv1 = itemView.findViewById(R.id.tv_price_1);
            priceTv2 = itemView.findViewById(R.id.tv_price_2);
            nameTv = itemView.findViewById(R.id.tv_product_name);
            posterIv = itemView.findViewById(R.id.iv_product_poster);
            videoTipIv = itemView.findViewById(R.id.iv_video_tip);
            mGovSubsidyTv = itemView.findViewById(R.id.tv_gov_subsidy);
            mEnergyEfficiencyTv = itemView.findViewById(R.id.tv_energy_efficiency);
            activityPriceTipTv = itemView.findViewById(R.id.tv_activity_price_tip);
        }

    }
}
