/*
 * Fills a grid of search-result products, showing each product's name and poster while hiding the
 * price row and the video tag. Margins depend on the row: the first row gets no top margin, later
 * rows get `dp_10`, and the last row also gets a `dp_10` bottom margin. Focus recolors the detail
 * background, the price texts and the name.
 */
package com.renrerio.market.haier.tv.adapter;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.ScenerySearchGoodsResultBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;

public class ScenerySearchGoodsAdapter extends BaseRecyclerViewAdapter {
    private BaseRecyclerView mRecyclerView;
    private ArrayList<ScenerySearchGoodsResultBean.ScenerySearchGoods> mProductItems;

    public ScenerySearchGoodsAdapter(BaseRecyclerView recyclerView, ArrayList<ScenerySearchGoodsResultBean.ScenerySearchGoods> mProductItems) {
        mRecyclerView = recyclerView;
        this.mProductItems = mProductItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultHolder(mRecyclerView, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_product, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        // The item is looked up by adapter position, and the same index drives the margin maths
        // below.
        ScenerySearchGoodsResultBean.ScenerySearchGoods productItem = mProductItems.get(pos);
        SearchResultHolder searchResultHolder = (SearchResultHolder) holder;
        View itemView = searchResultHolder.itemView;
        searchResultHolder.position = pos;
        searchResultHolder.nameTv.setText(productItem.getItemName());
        // 不展示价格信息
        searchResultHolder.productPriceLl.setVisibility(View.GONE);
        // 不展示视频标签
        searchResultHolder.videoTipIv.setVisibility(View.GONE);
        // The poster URL passes through `JSHUtils.convertImgUrlZm` with 240 before loading. It is
        // loaded as a bitmap with `dontTransform`, so Glide applies no scaling transformation of
        // its own.
        Glide.with(mRecyclerView.getContext())
                .asBitmap()
                .load(JSHUtils.convertImgUrlZm(productItem.getMajorPicture(), 240))
                .apply(new RequestOptions()
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(searchResultHolder.posterIv);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 顶部间距控制
        GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
        // With 5 spans, positions 0 to 4 form the first row and get a top margin of 0; position 5
        // onward gets `dp_10`.
        if (pos < layoutManager.getSpanCount()) {
            lp.topMargin = 0;
        } else {
            lp.topMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        }
        // 底部间距控制
        int maxRow = (getItemCount() - 1) / layoutManager.getSpanCount();
        int currentRow = pos / layoutManager.getSpanCount();
        if (currentRow == maxRow) {
            lp.bottomMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        }
        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }

    /**
     * Holds the views of one product card; `productDetailLl` and the three price texts are used
     * only for focus coloring.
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

        SearchResultHolder(BaseRecyclerView parent, View itemView, int viewType) {
            super(parent, itemView, viewType);
            productDetailLl = itemView.findViewById(R.id.ll_group_product_detail);
            productPriceLl = itemView.findViewById(R.id.ll_product_price);
            priceTv0 = itemView.findViewById(R.id.tv_price_0);
            priceTv1 = itemView.findViewById(R.id.tv_price_1);
            priceTv2 = itemView.findViewById(R.id.tv_price_2);
            nameTv = itemView.findViewById(R.id.tv_product_name);
            posterIv = itemView.findViewById(R.id.iv_product_poster);
            videoTipIv = itemView.findViewById(R.id.iv_video_tip);
        }

        /**
         * Each focus change picks the selected or normal color from resources for the detail
         * background, all three price texts and the name, including the prices inside the hidden
         * price row.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            productDetailLl.setBackgroundColor(ContextCompat.getColor(priceTv0.getContext(), hasFocus ? R.color.group_product_description_ll_bg_selected : R.color.group_product_description_ll_bg_normal));
            priceTv0.setTextColor(ContextCompat.getColor(priceTv0.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            priceTv1.setTextColor(ContextCompat.getColor(priceTv1.getContext(), hasFocus ? R.color.group_product_price_text_color_selected: R.color.group_product_price_text_color_normal));
            priceTv2.setTextColor(ContextCompat.getColor(priceTv2.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            nameTv.setTextColor(ContextCompat.getColor(nameTv.getContext(), hasFocus ? R.color.group_product_name_text_color_selected : R.color.group_product_name_text_color_normal));
        }
    }
}
