/*
 * Renders a mixed list in which ChannelGroup entries become non-focusable title rows and every
 * other entry is cast to GroupProduct and shown as a product card. getItemViewType picks the row
 * type with an instanceof test, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills in the content and then sets margins by position. The adapter holds the
 * constructor's list by reference, so the caller's list is what gets indexed. Product holders
 * restyle their own views when D-pad focus moves, and each bind resets the original-price tip to
 * its unfocused style.
 */
package com.renrerio.market.haier.tv.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.TagInfo;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentChannelGridAdapter extends BaseRecyclerViewAdapter {

    /**
     * Passed to every product holder, and its context is used for Glide loads and tag inflation.
     */
    private BaseRecyclerView mRecyclerView;
    /**
     * Each entry is either a ChannelGroup (title row) or a GroupProduct; any other type takes the
     * product branch and fails the GroupProduct cast in onBindViewHolder.
     */
    private ArrayList<Object> mProductItems;


    private static final int ITEM_CHANNEL = 0;
    /**
     * Only these two view types exist: 0 for titles and 1 for products.
     */
    private static final int ITEM_PRODUCT = ITEM_CHANNEL + 1;

    public FragmentChannelGridAdapter(BaseRecyclerView recyclerView, ArrayList<Object> products) {
        mRecyclerView = recyclerView;
        mProductItems = products;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_CHANNEL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_title, parent, false);
            return new GroupProductTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_product_new, parent, false);
            // The view type is passed as the holder's third constructor argument, which the holder
            // calls orientation; only ITEM_PRODUCT (1) reaches this branch.
            return new GroupProductGridViewHolder(mRecyclerView, view, viewType);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (mProductItems.get(position) instanceof ChannelGroup) {
            return ITEM_CHANNEL;
        } else {
            return ITEM_PRODUCT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are read at the holder's adapter position rather than the position argument, and
        // the same index decides the first-row margin rule below.
        int layoutPosition = holder.getAdapterPosition();


        View itemview;
        if (holder instanceof GroupProductTitleViewHolder) {
            GroupProductTitleViewHolder groupProductTitleViewHolder = (GroupProductTitleViewHolder) holder;
            itemview = groupProductTitleViewHolder.itemView;

            ChannelGroup channelGroup = (ChannelGroup) mProductItems.get(layoutPosition);

            // TextUtils.isEmpty treats a null alias as empty, so the group name is used unless a
            // non-empty alias exists, and either value is formatted through the group_alias string
            // resource.
            groupProductTitleViewHolder.groupNameTv.setText(groupProductTitleViewHolder.itemView.getResources().getString(R.string.group_alias, TextUtils.isEmpty(channelGroup.getGroupAlias()) ? channelGroup.getGroupName() : channelGroup.getGroupAlias()));
        } else {
            GroupProduct product = (GroupProduct) mProductItems.get(layoutPosition);

            final GroupProductGridViewHolder groupProductGridViewHolder = (GroupProductGridViewHolder) holder;
            itemview = groupProductGridViewHolder.itemView;
            // Stores the bound index in the base holder's position field.
            groupProductGridViewHolder.position = layoutPosition;

            groupProductGridViewHolder.nameTv.setText(product.getProductName());

            // without a promotional price, fall back to the regular price
            double showPrice = product.getPromotionalPrice();
            // With a promotional price of 0 the regular price is shown and the original-price tip
            // is hidden; with 59.9 the promotional price is shown and the tip is visible.
            if (showPrice <= 0) {
                showPrice = product.getShowPrice();
                groupProductGridViewHolder.originalPriceTv.setVisibility(View.GONE);
            } else {
                groupProductGridViewHolder.originalPriceTv.setVisibility(View.VISIBLE);
            }

            // If the regular price is also 0 or less, the whole price row is hidden and no text is
            // set.
            if (showPrice <= 0) {
                groupProductGridViewHolder.productPriceLl.setVisibility(View.GONE);
            } else {
                groupProductGridViewHolder.productPriceLl.setVisibility(View.VISIBLE);

                String showPriceStr = JSHUtils.parsePrice(showPrice);
                // split takes a regex, so the dot is escaped; index 1 is read next, so this relies
                // on parsePrice returning a string that contains a decimal point, e.g. "59.90"
                // gives "59" and a dot plus "90".
                String[] priceStrArr = showPriceStr.split("\\.");

                groupProductGridViewHolder.priceTv1.setText(priceStrArr[0]);
                groupProductGridViewHolder.priceTv2.setText(groupProductGridViewHolder.itemView.getResources().getString(R.string.text_dot) + priceStrArr[1]);
            }
            // Recycled holders may still carry focused styling from onFocusChange, so the tip is
            // reset to its normal color and background on every bind.
            groupProductGridViewHolder.originalPriceTv.setTextColor(ContextCompat.getColor(groupProductGridViewHolder.originalPriceTv.getContext(), R.color.group_product_description_ll_bg_normal));
            groupProductGridViewHolder.originalPriceTv.setBackgroundResource(R.drawable.group_product_price_bg_normal);

            if (TextUtils.isEmpty(product.getVideoId())) {
                groupProductGridViewHolder.videoTipIv.setVisibility(View.GONE);
            } else {
                groupProductGridViewHolder.videoTipIv.setVisibility(View.VISIBLE);
            }

            // RESOURCE caches only the decoded result on disk, and dontTransform skips Glide's
            // default transformations of the bitmap.
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontTransform();
            // Concatenating "" turns a null image path into the string "null", not a null model.
            Glide.with(mRecyclerView.getContext()).asBitmap().load(product.getImgPath() + "").apply(options).into(groupProductGridViewHolder.posterIv);

            // All three group-name labels are hidden on every bind and never shown by this
            // adapter.
            groupProductGridViewHolder.groupName0.setVisibility(View.GONE);
            groupProductGridViewHolder.groupName1.setVisibility(View.GONE);
            groupProductGridViewHolder.groupName2.setVisibility(View.GONE);

            List<TagInfo> tagsList = product.getTagsInfoDtoList();
            // A null or empty tag list hides the flow layout; otherwise tags are limited to one
            // line.
            if (tagsList != null && tagsList.size() > 0) {
                groupProductGridViewHolder.mProductTagTfl.setVisibility(View.VISIBLE);
                groupProductGridViewHolder.mProductTagTfl.setMaxLine(1);
                // A new TagAdapter is created on each bind, so a recycled holder shows only the
                // current product's tags.
                groupProductGridViewHolder.mProductTagTfl.setAdapter(new TagAdapter<TagInfo>(tagsList) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagInfo tagInfo) {
                        // Inflating with a null parent means the tag layout's root layout_*
                        // attributes are not applied.
                        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_product_tag, null, false);
                        TextView tagNameTv = view.findViewById(R.id.tv_tag_name);
                        tagNameTv.setText(tagInfo.getTagName());
                        return view;
                    }
                });
            } else {
                groupProductGridViewHolder.mProductTagTfl.setVisibility(View.GONE);
            }
        }

        // The first row gets no top margin, later title rows get a dp_9 top margin, and product
        // rows get dp_9 on top and dp_1 at the bottom; title rows keep whatever bottom margin the
        // params already had.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemview.getLayoutParams();
        if (layoutParams == null) {
            // Used only when the item view has no layout params yet.
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        if (layoutPosition == 0) {
            layoutParams.topMargin = 0;
        } else if (holder instanceof GroupProductTitleViewHolder) {
            layoutParams.topMargin = itemview.getResources().getDimensionPixelOffset(R.dimen.dp_9);
        } else {
            layoutParams.topMargin = itemview.getResources().getDimensionPixelOffset(R.dimen.dp_9);
            layoutParams.bottomMargin = itemview.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        }
        itemview.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }

    /**
     * Title rows are made non-focusable so D-pad focus skips them and lands only on product cards.
     */
    class GroupProductTitleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view as the inherited itemView field.
         */
        View itemView;
        TextView groupNameTv;

        GroupProductTitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setFocusableInTouchMode(false);
            itemView.setFocusable(false);

            groupNameTv = (TextView) itemView.findViewById(R.id.tv_group_name);
        }
    }

    class GroupProductGridViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {

        LinearLayout productDetailLl;

        TextView groupName0;
        TextView groupName1;
        TextView groupName2;

        ImageView posterIv;
        ImageView videoTipIv;

        TextView nameTv;

        LinearLayout productPriceLl;
        /**
         * Only recolored on focus change; this adapter never sets its text.
         */
        TextView priceTv0;
        TextView priceTv1;
        TextView priceTv2;
        TextView originalPriceTv;

        TagFlowLayout mProductTagTfl;

        public GroupProductGridViewHolder(BaseRecyclerView recyclerView, View itemView, final int orientation) {
            super(recyclerView, itemView, orientation);

            productDetailLl = (LinearLayout) itemView.findViewById(R.id.ll_group_product_detail);

            productPriceLl = (LinearLayout) itemView.findViewById(R.id.ll_product_price);
            priceTv0 = (TextView) itemView.findViewById(R.id.tv_price_0);
            priceTv1 = (TextView) itemView.findViewById(R.id.tv_price_1);
            priceTv2 = (TextView) itemView.findViewById(R.id.tv_price_2);
            originalPriceTv = (TextView) itemView.findViewById(R.id.tv_activity_price_tip);

            videoTipIv = (ImageView) itemView.findViewById(R.id.iv_video_tip);

            nameTv = (TextView) itemView.findViewById(R.id.tv_product_name);

            posterIv = (ImageView) itemView.findViewById(R.id.iv_product_poster);

            groupName0 = (TextView) itemView.findViewById(R.id.tv_product_group_0);
            groupName1 = (TextView) itemView.findViewById(R.id.tv_product_group_1);
            groupName2 = (TextView) itemView.findViewById(R.id.tv_product_group_2);

            mProductTagTfl = (TagFlowLayout) itemView.findViewById(R.id.tfl_product_tag);
        }

        /**
         * The base handler runs first; then every styled view switches between its selected and
         * normal background or text color according to hasFocus.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            productDetailLl.setBackgroundResource(hasFocus ? R.drawable.group_product_desp_bg_selected_new : R.drawable.group_product_desp_bg_normal_new);
            priceTv0.setTextColor(ContextCompat.getColor(priceTv0.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            priceTv1.setTextColor(ContextCompat.getColor(priceTv1.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            priceTv2.setTextColor(ContextCompat.getColor(priceTv2.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            nameTv.setTextColor(ContextCompat.getColor(nameTv.getContext(), hasFocus ? R.color.group_product_name_text_color_selected : R.color.group_product_name_text_color_normal));
            originalPriceTv.setBackgroundResource(hasFocus ? R.drawable.group_product_price_bg_selected : R.drawable.group_product_price_bg_normal);
            originalPriceTv.setTextColor(ContextCompat.getColor(originalPriceTv.getContext(), hasFocus ? R.color.group_product_description_ll_bg_selected : R.color.group_product_description_ll_bg_normal));
        }
    }

}
