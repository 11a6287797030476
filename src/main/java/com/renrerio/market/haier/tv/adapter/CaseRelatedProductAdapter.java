/*
 * Shows a list of related products as fixed-width recycler rows, each with a name, a poster, a
 * video marker and a price split into an integer part and a fractional part. onCreateViewHolder
 * inflates a row, and SearchResultHolder looks up the row's child views once. onBindViewHolder
 * then reads the product at the holder's adapter position and fills those views. It also resets
 * the row's width and bottom margin on every bind. The product list from the constructor is kept
 * by reference, so changes the caller makes to it show up in getItemCount and in later binds.
 */
package com.renrerio.market.haier.tv.adapter;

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

public class CaseRelatedProductAdapter extends BaseRecyclerViewAdapter {
    private BaseRecyclerView mRecyclerView;
    /**
     * Stored as passed in, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<RelatedProduct> mProductItems;

    public CaseRelatedProductAdapter(BaseRecyclerView recyclerView, ArrayList<RelatedProduct> productItems) {
        mRecyclerView = recyclerView;
        mProductItems = productItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_case_related_product, parent, false);
        return new SearchResultHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row index comes from the holder's adapter position, not the position argument. The
        // same value is also stored on the holder's position field from the base holder class.
        int adapterPosition = holder.getAdapterPosition();
        final RelatedProduct productItem = mProductItems.get(adapterPosition);
        SearchResultHolder searchResultHolder = (SearchResultHolder) holder;
        View itemView = searchResultHolder.itemView;
        searchResultHolder.position = adapterPosition;
        searchResultHolder.nameTv.setText(productItem.getProductName());

        // The promotional-price label is shown only when a positive promotional price exists.
        searchResultHolder.activityPriceTipTv.setVisibility(productItem.getPromotionalPrice() > 0 ? View.VISIBLE : View.GONE);
        // A positive promotional price wins over the show price. For example, promo 1599 and show
        // 1999 gives 1599, while promo 0 and show 1999 gives 1999.
        double showPrice = productItem.getPromotionalPrice() > 0 ? productItem.getPromotionalPrice() : productItem.getShowPrice();
        // When neither price is positive, the whole price block is hidden rather than showing a
        // zero.
        if (showPrice <= 0) {
            searchResultHolder.productPriceLl.setVisibility(View.GONE);
        } else {
            searchResultHolder.productPriceLl.setVisibility(View.VISIBLE);
            // The formatted price is split on a literal dot, so this branch relies on parsePrice
            // returning text that contains one. A formatted "1599.00" would put "1599" in priceTv1
            // and the text_dot string followed by "00" in priceTv2.
            String price = JSHUtils.parsePrice(showPrice);
            price = price.split("\\.")[0];
            searchResultHolder.priceTv1.setText(price);
            price = JSHUtils.parsePrice(showPrice);
            price = price.split("\\.")[1];
            searchResultHolder.priceTv2.setText(searchResultHolder.itemView.getResources().getString(R.string.text_dot) + price);
        }
        // The video marker is shown only for products with a non-empty video id.
        if (TextUtils.isEmpty(productItem.getVideoId())) {
            searchResultHolder.videoTipIv.setVisibility(View.GONE);
        } else {
            searchResultHolder.videoTipIv.setVisibility(View.VISIBLE);
        }
        // DiskCacheStrategy.RESOURCE caches the decoded result on disk. dontTransform stops Glide
        // from applying any scaling transformation of its own.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontTransform();
        // The poster URL is first passed through convertImgUrlZm with 240. The image is then
        // loaded as a bitmap using the recycler view's context.
        Glide.with(mRecyclerView.getContext()).asBitmap().load(JSHUtils.convertImgUrlZm(productItem.getImgPath(), 240)).apply(options).into(searchResultHolder.posterIv);
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        RecyclerView.LayoutParams params;
        // Rows are inflated with attachToRoot false, so they may have no layout params yet. In
        // that case MATCH_PARENT/WRAP_CONTENT params are created, and their width is overwritten
        // just below. Existing params are cast, which assumes they are RecyclerView.LayoutParams.
        if (layoutParams == null) {
            params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            params = (RecyclerView.LayoutParams) layoutParams;
        }
        // Width and bottom margin are reapplied on each bind, from the dp_128 and dp_6 dimension
        // resources.
        params.width = itemView.getResources().getDimensionPixelOffset(R.dimen.dp_128);
        params.bottomMargin = itemView.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        itemView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }

    /**
     * Child views are looked up once per inflated row and reused on every later bind of that
     * holder.
     */
    class SearchResultHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        LinearLayout productDetailLl;
        LinearLayout productPriceLl;
        TextView priceTv0;
        TextView priceTv1;
        TextView priceTv2;
        TextView nameTv;
        ImageView posterIv;
        ImageView videoTipIv;
        TextView activityPriceTipTv;

        SearchResultHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            productDetailLl = itemView.findViewById(R.id.ll_group_product_detail);
            productPriceLl = itemView.findViewById(R.id.ll_product_price);
            priceTv0 = itemView.findViewById(R.id.tv_price_0);
            priceTv1 = itemView.findViewById(R.id.tv_price_1);
            priceTv2 = itemView.findViewById(R.id.tv_price_2);
            nameTv = itemView.findViewById(R.id.tv_product_name);
            posterIv = itemView.findViewById(R.id.iv_product_poster);
            videoTipIv = itemView.findViewById(R.id.iv_video_tip);
            activityPriceTipTv = itemView.findViewById(R.id.tv_activity_price_tip);
        }
    }
}
