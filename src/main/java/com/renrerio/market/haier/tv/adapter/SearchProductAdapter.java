/*
 * Binds a list of GroupProduct search results into grid cards inside a BaseRecyclerView whose
 * layout manager must be a GridLayoutManager. onCreateViewHolder inflates item_search_product and
 * wraps it in a SearchResultHolder, which caches the card's child views. onBindViewHolder fills
 * the name, price, video, subsidy and energy-label views from the product at the holder's adapter
 * position. It then sets top and bottom margins according to the grid row the item falls in. When
 * a card gains or loses focus, the holder's onFocusChange recolors its detail panel, price and
 * name. The adapter stores the caller's list without copying it, so any edit to that list shows on
 * the next bind.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;

public class SearchProductAdapter extends BaseRecyclerViewAdapter {

    /**
     * Supplies the context for Glide and resources, and the GridLayoutManager whose span count
     * drives the margins; it is also handed to each holder.
     */
    private BaseRecyclerView mRecyclerView;
    /**
     * The caller's list, stored as given; getItemCount and every bind read it directly.
     */
    private ArrayList<GroupProduct> mProductItems;

    public SearchProductAdapter(BaseRecyclerView recyclerView, ArrayList<GroupProduct> productItems) {
        mRecyclerView = recyclerView;
        mProductItems = productItems;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // provides the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_product, parent, false);
        // viewType is forwarded as the holder's third constructor argument.
        return new SearchProductAdapter.SearchResultHolder(mRecyclerView, view, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position parameter; the same
        // value indexes mProductItems and drives the margin math below.
        int pos2 = holder.getAdapterPosition();
        final GroupProduct item = mProductItems.get(pos2);
        final SearchProductAdapter.SearchResultHolder groupProductHolder = (SearchProductAdapter.SearchResultHolder)holder;
        View itemView = groupProductHolder.itemView;
        // Keeps the holder's inherited position field in step with the bound item.
        groupProductHolder.position = pos2;
        groupProductHolder.nameTv.setText(item.getProductName());
        double price = item.getPromotionalPrice();
        // The activity-price tip depends only on the promotional price, so it stays hidden when
        // the shown price comes from the show-price fallback below.
        groupProductHolder.activityPriceTipTv.setVisibility(item.getPromotionalPrice() > 0 ? View.VISIBLE : View.GONE);
        // A zero or negative promotional price falls back to the show price; e.g. promo 0 and show
        // 2999 displays 2999 with no tip.
        if (price <= 0.0D) {
            price = item.getShowPrice();
        }
        String[] arrPrice;
        // If there is still no positive price, the currency and fraction views are hidden and
        // priceTv1 is reused for the no-price placeholder text.
        if (price <= 0.0D) {
            groupProductHolder.priceTv0.setVisibility(View.GONE);
            groupProductHolder.priceTv2.setVisibility(View.GONE);
            groupProductHolder.priceTv1.setVisibility(View.VISIBLE);
            groupProductHolder.priceTv1.setText("暂无价格");
        } else {
            groupProductHolder.priceTv0.setVisibility(View.VISIBLE);
            groupProductHolder.priceTv2.setVisibility(View.VISIBLE);
            // The formatted price is split on literal dots, since the regex escapes the dot. For
            // instance, if parsePrice gave "2999.00", priceTv1 would get "2999" and priceTv2 the
            // text_dot string followed by "00".
            arrPrice = JSHUtils.parsePrice(price).split("\\.");
            groupProductHolder.priceTv1.setText(arrPrice[0]);
            String dot = itemView.getResources().getString(R.string.text_dot);
            groupProductHolder.priceTv2.setText(dot + arrPrice[1]);
        }

        // The video badge shows only when the product has a non-empty video id.
        if (TextUtils.isEmpty(item.getVideoId())) {
            groupProductHolder.videoTipIv.setVisibility(View.GONE);
        } else {
            groupProductHolder.videoTipIv.setVisibility(View.VISIBLE);
        }

        // Loads the image as a bitmap from the URL that JSHUtils.convertImgUrlZm builds from the
        // image path and 240, using the recycler view's context.
        Glide.with(mRecyclerView.getContext()).asBitmap().load(JSHUtils.convertImgUrlZm(item.getImgPath(), 240)).into(groupProductHolder.posterIv);

        // Only subsidy type 1 shows the subsidy tag; any other value hides it.
        groupProductHolder.mGovSubsidyTv.setVisibility(item.getGovernmentSubsidyType() == 1 ? View.VISIBLE : View.GONE);

        // A null or empty label hides the tag. Otherwise codes 1 and 2 get white text on the first
        // energy background, and every other code gets the fixed text color on the third.
        groupProductHolder.mEnergyEfficiencyTv.setVisibility(TextUtils.isEmpty(item.getEnergyEfficiencyLabel()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getEnergyEfficiencyLabel())) {
            groupProductHolder.mEnergyEfficiencyTv.setText(item.getEnergyEfficiencyLabel());
            if (item.getEnergyEfficiencyCode() == 1 || item.getEnergyEfficiencyCode() == 2) {
                groupProductHolder.mEnergyEfficiencyTv.setTextColor(Color.WHITE);
                groupProductHolder.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_1);
            } else {
                groupProductHolder.mEnergyEfficiencyTv.setTextColor(Color.parseColor("#303133"));
                groupProductHolder.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_3);
            }
        }

        // Reuses the row's existing params when present and otherwise creates WRAP_CONTENT ones,
        // so the margins set here replace those from earlier binds.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        GridLayoutManager linearLayoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        // Items in the first row, with an index below the span count, get no top margin and later
        // rows get dp_10; e.g. with 4 spans, positions 0 to 3 get 0 and position 4 gets dp_10.
        if (pos2 < linearLayoutManager.getSpanCount()) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        }
        // index of the last row
        int rows = (getItemCount() - 1) / linearLayoutManager.getSpanCount();
        // Integer division puts item pos2 in row pos2 / span. With 10 items and 4 spans the last
        // row is 9 / 4 = 2, so positions 8 and 9 get the dp_10 bottom margin and all others get 0.
        if (pos2 / linearLayoutManager.getSpanCount() == rows) {
            layoutParams.bottomMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        } else {
            layoutParams.bottomMargin = 0;
        }
        // Reassigning the params is what applies the new margins to the row.
        itemView.setLayoutParams(layoutParams);
    }

    public int getItemCount() {
        return mProductItems.size();
    }

    /**
     * Caches the card's child views once per inflated row, so binds and focus changes don't search
     * the view tree again.
     */
    class SearchResultHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        LinearLayout productDetailLl, productPriceLl;
        TextView priceTv2, priceTv1, priceTv0;
        TextView nameTv, mGovSubsidyTv, mEnergyEfficiencyTv;
        ImageView posterIv, videoTipIv;
        TextView activityPriceTipTv;

        SearchResultHolder(BaseRecyclerView recyclerView, View itemView, int countPerRo) {
            super(recyclerView, itemView, countPerRo);
            this.productDetailLl = (LinearLayout)itemView.findViewById(R.id.ll_group_product_detail);
            this.productPriceLl = (LinearLayout)itemView.findViewById(R.id.ll_product_price);
            this.priceTv0 = (TextView)itemView.findViewById(R.id.tv_price_0);
            this.priceTv1 = (TextView)itemView.findViewById(R.id.tv_price_1);
            this.priceTv2 = (TextView)itemView.findViewById(R.id.tv_price_2);
            this.nameTv = (TextView)itemView.findViewById(R.id.tv_product_name);
            this.posterIv = (ImageView)itemView.findViewById(R.id.iv_product_poster);
            this.videoTipIv = (ImageView)itemView.findViewById(R.id.iv_video_tip);
            this.activityPriceTipTv = (TextView)itemView.findViewById(R.id.tv_activity_price_tip);
            this.mGovSubsidyTv = (TextView)itemView.findViewById(R.id.tv_gov_subsidy);
            this.mEnergyEfficiencyTv = (TextView) itemView.findViewById(R.id.tv_energy_efficiency);
        }

        /**
         * Calls the base handler first, then switches each colored element between its selected
         * and normal resource. The activity tip's text takes the detail panel's background color
         * for the same focus state.
         */
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            this.productDetailLl.setBackgroundColor(ContextCompat.getColor(this.priceTv0.getContext(), hasFocus ? R.color.group_product_description_ll_bg_selected : R.color.group_product_description_ll_bg_normal));
            this.priceTv0.setTextColor(ContextCompat.getColor(this.priceTv0.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            this.priceTv1.setTextColor(ContextCompat.getColor(this.priceTv1.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            this.priceTv2.setTextColor(ContextCompat.getColor(this.priceTv2.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            this.nameTv.setTextColor(ContextCompat.getColor(this.nameTv.getContext(), hasFocus ? R.color.group_product_name_text_color_selected : R.color.group_product_name_text_color_normal));
            this.activityPriceTipTv.setBackgroundResource(hasFocus ? R.drawable.group_product_price_bg_selected : R.drawable.group_product_price_bg_normal);
            this.activityPriceTipTv.setTextColor(ContextCompat.getColor(this.activityPriceTipTv.getContext(), !hasFocus ? R.color.group_product_description_ll_bg_normal : R.color.group_product_description_ll_bg_selected));
        }
    }
}
