/*
 * Binds GroupProduct search results into tablet cards in a BaseRecyclerView, following the same
 * inflate, hold and bind flow as the grid search adapter. The cards differ in having a single
 * price line, color and size rows, and a share button. onBindViewHolder reads the product at the
 * holder's absolute adapter position and fills every view from it. It also installs a click
 * listener that builds a GetSharePlaybillRequest from that product and opens a
 * ProductShareUrlDialog. No row margins or focus coloring are set; the layout params are only
 * ensured to exist.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.PriceUtil;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.haier.tv.view.dialog.ProductShareUrlDialog;
import com.renrerio.market.lib.bean.GetSharePlaybillRequest;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.Map;

public class SearchProductPadAdapter extends BaseRecyclerViewAdapter {

    /**
     * Supplies the Glide context and is passed to each holder's base class.
     */
    private final BaseRecyclerView mRecyclerView;
    /**
     * Stored without copying, and final, so the adapter always reads this one list instance and
     * edits to it appear on the next bind.
     */
    private final ArrayList<GroupProduct> mProductItems;

    public SearchProductPadAdapter(BaseRecyclerView recyclerView, ArrayList<GroupProduct> productItems) {
        this.mRecyclerView = recyclerView;
        this.mProductItems = productItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the pad card layout with attachToRoot false so RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_product_pad, parent, false);
        return new SearchResultHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Indexes mProductItems with the holder's absolute adapter position, which is its position
        // in the adapter set on the RecyclerView.
        int pos = holder.getAbsoluteAdapterPosition();
        final GroupProduct product = mProductItems.get(pos);
        final SearchResultHolder groupProductHolder = (SearchResultHolder) holder;
        View itemView = groupProductHolder.itemView;
        groupProductHolder.position = pos;
        groupProductHolder.nameTv.setText(product.getProductName());

        // 价格
        double price = product.getPromotionalPrice();
        // The tip reflects the promotional price alone, even after the show-price fallback below.
        groupProductHolder.mActivityPriceTipTv.setVisibility(product.getPromotionalPrice() > 0 ? View.VISIBLE : View.GONE);
        // A non-positive promotional price falls back to the show price; e.g. promo 0 and show
        // 1599 displays the text_rmb string followed by parsePrice(1599).
        if (price <= 0.0D) {
            price = product.getShowPrice();
        }

        // When neither price is positive, the single price view shows the no-price placeholder
        // instead of an amount.
        if (price <= 0.0D) {
            groupProductHolder.priceTv.setText("暂无价格");
        } else {
            groupProductHolder.priceTv.setVisibility(View.VISIBLE);
            groupProductHolder.priceTv.setText(groupProductHolder.itemView.getResources().getString(R.string.text_rmb) + JSHUtils.parsePrice(price));
        }

        //是否有视频详情
        if (TextUtils.isEmpty(product.getVideoId())) {
            groupProductHolder.videoTipIv.setVisibility(View.GONE);
        } else {
            groupProductHolder.videoTipIv.setVisibility(View.VISIBLE);
        }

        //加载图片
        Glide.with(mRecyclerView.getContext()).asBitmap().load(JSHUtils.convertImgUrlZm(product.getImgPath(), 240)).into(groupProductHolder.posterIv);

        //颜色
        String colorName = product.getColorName();
        String colorValue = product.getColorValue();
        // The color row, and the size row below by the same rule, appears only when both name and
        // value are non-empty, shown as name, a full-width colon, then value. Otherwise INVISIBLE
        // keeps the view's space, so the card height does not change.
        if (!TextUtils.isEmpty(colorName) && !TextUtils.isEmpty(colorValue)) {
            groupProductHolder.colorTv.setText(product.getColorName() + "：" + product.getColorValue());
            groupProductHolder.colorTv.setVisibility(View.VISIBLE);
        } else {
            groupProductHolder.colorTv.setVisibility(View.INVISIBLE);
        }
        String sizeName = product.getSizeName();
        String sizeValue = product.getSizeValue();
        if (!TextUtils.isEmpty(sizeName) && !TextUtils.isEmpty(sizeValue)) {
            groupProductHolder.sizeTv.setText(product.getSizeName() + "：" + product.getSizeValue());
            groupProductHolder.sizeTv.setVisibility(View.VISIBLE);
        } else {
            groupProductHolder.sizeTv.setVisibility(View.INVISIBLE);
        }

        //政府补贴
        groupProductHolder.mGovSubsidyTv.setVisibility(product.getGovernmentSubsidyType() == 1 ? View.VISIBLE : View.GONE);

        //能效信息
        groupProductHolder.mEnergyEfficiencyTv.setVisibility(TextUtils.isEmpty(product.getEnergyEfficiencyLabel()) ? View.GONE : View.VISIBLE);
        // Same energy rule as the grid adapter: codes 1 and 2 get white text on the first
        // background, and any other code gets the fixed text color on the third. An empty label
        // leaves the tag hidden.
        if (!TextUtils.isEmpty(product.getEnergyEfficiencyLabel())) {
            groupProductHolder.mEnergyEfficiencyTv.setText(product.getEnergyEfficiencyLabel());
            if (product.getEnergyEfficiencyCode() == 1 || product.getEnergyEfficiencyCode() == 2) {
                groupProductHolder.mEnergyEfficiencyTv.setTextColor(Color.WHITE);
                groupProductHolder.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_1);
            } else {
                groupProductHolder.mEnergyEfficiencyTv.setTextColor(Color.parseColor("#303133"));
                groupProductHolder.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_3);
            }
        }

        // The listener is replaced on every bind, so it always captures the product currently
        // bound to this row, even after recycling.
        groupProductHolder.shareBtn.setOnClickListener(v -> {
            GetSharePlaybillRequest mSharePlaybillRequest =  new GetSharePlaybillRequest();
            mSharePlaybillRequest.setItemName(product.getProductName());
            // The share price is the show price formatted by PriceUtil.formatPriceDecimalTwo, not
            // the promotional price that may be displayed on the card.
            mSharePlaybillRequest.setPrice(PriceUtil.formatPriceDecimalTwo(product.getShowPrice()));
            mSharePlaybillRequest.setPictureUrl(product.getImgPath());
            mSharePlaybillRequest.setItemId(String.valueOf(product.getId()));
            StringBuilder stringBuilder = new StringBuilder();
            Map<String, String> firstAttributeMap = product.getFirstAttribute();
            // Joins the first-attribute values in the map's iteration order, each followed by a
            // space; e.g. values "Red" and "Large" give "Red Large ". A null or empty map leaves
            // the attribute unset.
            if (firstAttributeMap != null && !firstAttributeMap.isEmpty()) {
                for (Map.Entry<String, String> entry : firstAttributeMap.entrySet()) {
                    stringBuilder.append(entry.getValue());
                    stringBuilder.append(" ");
                }
                mSharePlaybillRequest.setAttribute(stringBuilder.toString());
            }
            mSharePlaybillRequest.setProductCode(product.getProduCode());
            mSharePlaybillRequest.setProductGroup(product.getProductGroupCode());
            mSharePlaybillRequest.setType(product.getPlatform());
            // The dialog is built from the row's own context, with the fixed string "1" as its
            // third argument.
            ProductShareUrlDialog mShareDialog = new ProductShareUrlDialog(itemView.getContext(), mSharePlaybillRequest, "1");
            mShareDialog.show();
        });

        // 适配布局
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Only ensures the row has params, creating WRAP_CONTENT ones if none exist; no margins
        // are changed here.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }

    /**
     * Caches the pad card's child views once per inflated row.
     */
    class SearchResultHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        LinearLayout productDetailLl;
        LinearLayout productPriceLl;
        TextView priceTv;
        TextView nameTv;
        ImageView posterIv;
        ImageView videoTipIv;
        TextView colorTv;
        TextView sizeTv;
        TextView mGovSubsidyTv;
        TextView mEnergyEfficiencyTv;
        TextView shareBtn;
        TextView mActivityPriceTipTv;

        /**
         * viewType arrives as the countPerRo argument and goes straight to the base holder.
         */
        SearchResultHolder(BaseRecyclerView recyclerView, View itemView, int countPerRo) {
            super(recyclerView, itemView, countPerRo);
            this.productDetailLl = itemView.findViewById(R.id.ll_group_product_detail);
            this.productPriceLl = itemView.findViewById(R.id.ll_product_price);
            this.priceTv = itemView.findViewById(R.id.tv_product_price);
            this.nameTv = itemView.findViewById(R.id.tv_product_name);
            this.posterIv = itemView.findViewById(R.id.iv_product_poster);
            this.videoTipIv = itemView.findViewById(R.id.iv_video_tip);
            this.colorTv = itemView.findViewById(R.id.tv_product_color);
            this.sizeTv = itemView.findViewById(R.id.tv_product_size);
            this.mGovSubsidyTv = itemView.findViewById(R.id.tv_gov_subsidy);
            this.mEnergyEfficiencyTv = itemView.findViewById(R.id.tv_energy_efficiency);
            this.shareBtn = itemView.findViewById(R.id.btn_share);
            this.mActivityPriceTipTv = itemView.findViewById(R.id.tv_activity_price_tip);
        }
    }
}
