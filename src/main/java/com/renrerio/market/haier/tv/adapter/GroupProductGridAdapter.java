/*
 * Binds a mixed list of group title rows and product cards into a RecyclerView grid. The shared
 * list mProductItems holds ChannelGroup entries, which become title rows, and GroupProduct
 * entries, which become product cards; getItemViewType and onBindViewHolder both pick the branch
 * by the item's runtime type. On pad layouts, the first title row shows ascending and descending
 * sort toggles whose state lives in sortStatus and is reported through OnSelectChangedListener.
 * Product cards combine the product's own fields with two outside sources: the cache list given
 * through setCachedProducts, which drives the download badge and selectability, and the global
 * member distribution settings, which drive the estimated commission badge and the card height.
 */
package com.renrerio.market.haier.tv.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.aliplay.download.database.AliDatabaseManager;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.bean.CachedProductBean;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.utils.PriceUtil;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.haier.tv.view.dialog.ProductShareUrlDialog;
import com.renrerio.market.haier.tv.view.tagflowlayout.FlowLayout;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagAdapter;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;
import com.renrerio.market.lib.GlobalUtils;
import com.renrerio.market.lib.bean.ChannelGroup;
import com.renrerio.market.lib.bean.GetMemberDistSettingAndItemResult;
import com.renrerio.market.lib.bean.GetSharePlaybillRequest;
import com.renrerio.market.lib.bean.GroupProduct;
import com.renrerio.market.lib.bean.TagInfo;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import www.linwg.org.lib.LCardView;

/**
 * The OnCheckedChangeListener callback has an empty body, so registering this adapter as a
 * checked-change listener has no effect.
 */
public class GroupProductGridAdapter extends BaseRecyclerViewAdapter
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * View type returned for ChannelGroup items; every other item gets ITEM_PRODUCT and is later
     * cast to GroupProduct.
     */
    private static final int ITEM_CHANNEL = 0;
    private static final int ITEM_PRODUCT = 1;
    /**
     * Passed to each product holder and used as the Context for image loading and tag inflation.
     */
    private BaseRecyclerView mRecyclerView;
    /**
     * Held by reference from the constructor, so changes the caller makes to this list show up on
     * the next bind; each entry must be a ChannelGroup or a GroupProduct, or the casts in
     * onBindViewHolder throw.
     */
    private ArrayList<Object> mProductItems;
    /**
     * Controls checkbox visibility and whether downloaded or downloading products are disabled;
     * setChoiceMode changes it and rebinds every row.
     */
    private boolean isChoiceMode;
    /**
     * Used only as the owner of the share dialog.
     */
    private Activity mActivity;
    /**
     * null means no sort, 0 means ascending and 1 means descending; it persists across rebinds so
     * a recycled title row can restore the toggle state.
     */
    private Integer sortStatus;

    public interface OnSelectChangedListener {
        void onSelectChanged(String value);
    }

    /**
     * Called from changeTextView without a null check, so it must be non-null whenever the pad
     * sort toggles can be clicked.
     */
    private OnSelectChangedListener mOnSelectChangedListener;

    /**
     * Download state per product; when null or empty, the cache check in onBindViewHolder is
     * skipped entirely.
     */
    private ArrayList<CachedProductBean> cachedProducts;
    private boolean isPadMode;

    public GroupProductGridAdapter(Activity activity, BaseRecyclerView recyclerView, ArrayList<Object> products, boolean isChoiceMode, OnSelectChangedListener listener) {
        mActivity = activity;
        mRecyclerView = recyclerView;
        mProductItems = products;
        this.isChoiceMode = isChoiceMode;
        mOnSelectChangedListener = listener;
        // Read once from a boolean resource, so the layout variant is fixed for the adapter's
        // lifetime.
        isPadMode = recyclerView.getResources().getBoolean(R.bool.isPadMode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_CHANNEL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_title, parent, false);
            return new GroupProductTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_product, parent, false);
            return new GroupProductGridViewHolder(mRecyclerView,view, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List lookups use the holder's adapter position, while the sort-toggle check below uses
        // the bound position argument.
        int viewPosition = holder.getAdapterPosition();
        // Set in both branches and then used at the end to apply margins and padding for the row
        // kind and position.
        View itemView = null;
        if (holder instanceof GroupProductTitleViewHolder) {
            GroupProductTitleViewHolder groupTitleViewHolder = (GroupProductTitleViewHolder) holder;
            itemView = groupTitleViewHolder.itemView;

            ChannelGroup channelGroup = (ChannelGroup) mProductItems.get(viewPosition);
            // Falls back to the group alias when the group name is empty, and formats the result
            // through the group_alias string resource.
            groupTitleViewHolder.groupNameTv.setText(groupTitleViewHolder.itemView.getResources().getString(R.string.group_alias,
                    TextUtils.isEmpty(channelGroup.getGroupName()) ? channelGroup.getGroupAlias() : channelGroup.getGroupName()));
            // Outside pad mode, the sort container's visibility is never touched here, so it keeps
            // whatever the layout defines.
            if(isPadMode){
                // Only the row at position 0 gets sort toggles; holders are recycled, so every
                // other title row must hide the container explicitly.
                if(position == 0){
                    groupTitleViewHolder.rgGroupAscendingDescending.setVisibility(View.VISIBLE);
                    // Restores the toggles from sortStatus; for example, sortStatus 1 leaves only
                    // descending selected.
                    if(sortStatus == null){
                        groupTitleViewHolder.rbGroupAscending.setSelected(false);
                        groupTitleViewHolder.rbGroupDescending.setSelected(false);
                    }else if(sortStatus == 0){
                        groupTitleViewHolder.rbGroupAscending.setSelected(true);
                        groupTitleViewHolder.rbGroupDescending.setSelected(false);
                    }else {
                        groupTitleViewHolder.rbGroupAscending.setSelected(false);
                        groupTitleViewHolder.rbGroupDescending.setSelected(true);
                    }

                    // Each click flips ascending, clears descending, then lets changeTextView
                    // derive the new state: an unselected ascending becomes selected and reports
                    // "0", and a second click clears it and reports "".
                    groupTitleViewHolder.rbGroupAscending.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            groupTitleViewHolder.rbGroupAscending.setSelected(!groupTitleViewHolder.rbGroupAscending.isSelected());
                            groupTitleViewHolder.rbGroupDescending.setSelected(false);
                            changeTextView(groupTitleViewHolder.rbGroupAscending,groupTitleViewHolder.rbGroupDescending);
                        }
                    });
                    // Mirror of the ascending handler; a first click on descending selects it and
                    // reports "1".
                    groupTitleViewHolder.rbGroupDescending.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            groupTitleViewHolder.rbGroupDescending.setSelected(!groupTitleViewHolder.rbGroupDescending.isSelected());
                            groupTitleViewHolder.rbGroupAscending.setSelected(false);
                            changeTextView(groupTitleViewHolder.rbGroupAscending,groupTitleViewHolder.rbGroupDescending);
                        }
                    });
                }else {
                    groupTitleViewHolder.rgGroupAscendingDescending.setVisibility(View.GONE);
                }
            }
        } else {
            // Any item that is not a ChannelGroup reaches this cast, so it must be a GroupProduct.
            GroupProduct product = (GroupProduct) mProductItems.get(viewPosition);
            GroupProductGridViewHolder productViewHolder = (GroupProductGridViewHolder) holder;
            itemView = productViewHolder.itemView;

            // The base holder keeps the bound adapter position in this field.
            productViewHolder.position = viewPosition;
            productViewHolder.nameTv.setText(product.getProductName());
            // The shown price is the promotional price when it is positive, otherwise the show
            // price; for example, promotional 0 and show 1299 gives 1299, and both at or below 0
            // gives the placeholder text.
            double minPromotionalPrice = product.getPromotionalPrice();
            if (minPromotionalPrice <= 0) {
                minPromotionalPrice = product.getShowPrice();
            }

            if (minPromotionalPrice <= 0) {
                // With no usable price, the two decoration views are hidden and priceTv1 alone
                // carries the placeholder text.
                productViewHolder.priceTv0.setVisibility(View.GONE);
                productViewHolder.priceTv2.setVisibility(View.GONE);
                productViewHolder.priceTv1.setVisibility(View.VISIBLE);
                productViewHolder.priceTv1.setText("暂无价格");
            } else {
                productViewHolder.priceTv0.setVisibility(View.VISIBLE);
                productViewHolder.priceTv2.setVisibility(View.VISIBLE);
                // The formatted price is split at the dot, so it must contain one or parts[1]
                // throws; if parsePrice returned "1299.00", priceTv1 would show "1299" and
                // priceTv2 the dot resource followed by "00".
                String price = JSHUtils.parsePrice(minPromotionalPrice);
                String[] parts = price.split("\\.");
                productViewHolder.priceTv1.setText(parts[0]);
                productViewHolder.priceTv2.setText(productViewHolder.itemView.getResources().getString(R.string.text_dot) + parts[1]);
            }
            // The original-price tag appears only when a real promotional price exists, and its
            // colour and background are reset to the unfocused look because onFocusChange may have
            // left a recycled holder styled as focused.
            productViewHolder.originalPriceTv.setVisibility(product.getPromotionalPrice() > 0 ? View.VISIBLE : View.GONE);
            productViewHolder.originalPriceTv.setTextColor(ContextCompat.getColor(productViewHolder.originalPriceTv.getContext(), R.color.group_product_description_ll_bg_normal));
            productViewHolder.originalPriceTv.setBackgroundResource(R.drawable.group_product_price_bg_normal);

            if (TextUtils.isEmpty(product.getVideoId())) {
                productViewHolder.videoTipIv.setVisibility(View.GONE);
            } else {
                productViewHolder.videoTipIv.setVisibility(View.VISIBLE);
            }

            // When the image path is empty, the poster view is not rebound and keeps whatever it
            // last displayed.
            if (!TextUtils.isEmpty(product.getImgPath())) {
                if(isPadMode) {
                    // In offline mode, pad cards load the locally stored image path; every other
                    // case loads the remote path through convertImgUrlZm with 400.
                    if (Configurations.isOfflineMode(mRecyclerView.getContext())) {
                        ImageUtil.bind3(mRecyclerView.getContext(), productViewHolder.posterIv, product.getImgPathLocal());
                    } else {
                        ImageUtil.bind3(mRecyclerView.getContext(), productViewHolder.posterIv, JSHUtils.convertImgUrlZm(product.getImgPath(), 400));
                    }
                }else{
                    ImageUtil.bind3(mRecyclerView.getContext(), productViewHolder.posterIv, JSHUtils.convertImgUrlZm(product.getImgPath(), 400));
                }
            }

            // Tags are limited to a single line, and a new TagAdapter is created on every bind.
            List<TagInfo> tagList = product.getTagsInfoDtoList();
            if(tagList != null && tagList.size() > 0){
                productViewHolder.mProductTagTfl.setVisibility(View.VISIBLE);
                productViewHolder.mProductTagTfl.setMaxLine(1);
                productViewHolder.mProductTagTfl.setAdapter(new TagAdapter<TagInfo>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagInfo tagInfo) {
                        // Each tag view is inflated without a parent and handed back to the flow
                        // layout.
                        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_product_tag, null, false);
                        TextView textView = view.findViewById(R.id.tv_tag_name);
                        textView.setText(tagInfo.getTagName());
                        return view;
                    }
                });
            }else{
                productViewHolder.mProductTagTfl.setVisibility(View.GONE);
            }

            // The checkbox appears only in choice mode, showing checked or unchecked from the
            // product's selected flag.
            productViewHolder.choiceIv.setVisibility(isChoiceMode ? View.VISIBLE : View.GONE);
            if (isChoiceMode) {
                productViewHolder.choiceIv.setImageResource(product.isSelected() ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox_normal);
            }

            // Off pad, the checkbox is always hidden, overriding the choice-mode visibility just
            // set.
            if (!isPadMode) {
                productViewHolder.choiceIv.setVisibility(View.GONE);
            }

            // Re-enables the row before the cache check, which may disable it again; without this,
            // a recycled disabled holder would stay disabled.
            productViewHolder.itemView.setEnabled(true);

            //商品分享(平板)
            productViewHolder.mProductShareLl.setVisibility(isPadMode ? View.VISIBLE : View.GONE);
            // The click listener is attached in every mode, but the share container is visible
            // only on pad.
            productViewHolder.mProductShareLl.setOnClickListener(view -> {
                shareProduct(product);
            });
            // Matches the product to cache entries by both id and platform; the loop does not stop
            // at a match, so a later matching entry overrides the badge set by an earlier one.
            if (isPadMode && cachedProducts != null && cachedProducts.size() > 0) {
                for (int i = 0; i < cachedProducts.size(); i++) {
                    CachedProductBean cachedProductBean = cachedProducts.get(i);
                    if ((product.getId() == cachedProductBean.getProductDetail().getId()) && (product.getPlatform().equals(cachedProductBean.getProductDetail().getPlatform()))) {
                        // A state of 2 on either the video or the image is treated as downloading:
                        // the downloading icon is shown, the product is deselected, and the row is
                        // disabled while choice mode is on.
                        if (cachedProductBean.getVideoDownloadState() == 2 || cachedProductBean.getImgDownloadState() == 2) {
                            //下载中
                            productViewHolder.choiceIv.setVisibility(View.VISIBLE);
                            productViewHolder.choiceIv.setImageResource(R.drawable.icon_downloading);
                            //下载中的商品不可选中
                            product.setSelected(false);
                            productViewHolder.itemView.setEnabled(!isChoiceMode);
                        } else {
                            // Pictures count as complete when the downloaded count equals the
                            // total and either the total is nonzero or there is no description
                            // content; for example 5 of 5 passes, while 0 of 0 with description
                            // content fails and leaves the row as set earlier.
                            if (cachedProductBean.getDownloadPicCount() == cachedProductBean.getTotalPicCount() && (cachedProductBean.getTotalPicCount() != 0 || TextUtils.isEmpty(cachedProductBean.getProductDetail().getDescrContent()))) {
                                // A product whose video id is set but not yet found by
                                // AliDatabaseManager stays selectable with the normal checkbox;
                                // otherwise everything is downloaded and it gets the success
                                // badge.
                                if (!TextUtils.isEmpty(cachedProductBean.getProductDetail().getVideoId()) && !AliDatabaseManager.getInstance().isVideoDownloaded(cachedProductBean.getProductDetail().getVideoId())) {
                                    productViewHolder.choiceIv.setVisibility(isChoiceMode ? View.VISIBLE : View.GONE);
                                    productViewHolder.itemView.setEnabled(true);
                                    if (isChoiceMode) {
                                        productViewHolder.choiceIv.setImageResource(product.isSelected() ? R.drawable.icon_checkbox_checked : R.drawable.icon_checkbox_normal);
                                    }
                                } else {
                                    productViewHolder.choiceIv.setVisibility(View.VISIBLE);
                                    productViewHolder.choiceIv.setImageResource(R.drawable.icon_download_success);
                                    //下载完成的商品不可选中
                                    product.setSelected(false);
                                    // As with downloading items, a finished product is disabled
                                    // only while choice mode is on.
                                    productViewHolder.itemView.setEnabled(!isChoiceMode);
                                }
                            }
                        }
                    }
                }
            }

            //政府补贴
            productViewHolder.mGovSubsidyTv.setVisibility(product.getGovernmentSubsidyType() == 1 ? View.VISIBLE : View.GONE);
            //能效
            productViewHolder.mEnergyEfficiencyTv.setVisibility(TextUtils.isEmpty(product.getEnergyEfficiencyLabel()) ? View.GONE : View.VISIBLE);
            if(!TextUtils.isEmpty(product.getEnergyEfficiencyLabel())){
                productViewHolder.mEnergyEfficiencyTv.setText(product.getEnergyEfficiencyLabel());
                // Energy codes 1 and 2 get white text on the first background; any other code gets
                // dark text on the third background.
                if(product.getEnergyEfficiencyCode() == 1 || product.getEnergyEfficiencyCode() == 2){
                    productViewHolder.mEnergyEfficiencyTv.setTextColor(Color.WHITE);
                    productViewHolder.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_1);
                }else {
                    productViewHolder.mEnergyEfficiencyTv.setTextColor(Color.parseColor("#303133"));
                    productViewHolder.mEnergyEfficiencyTv.setBackgroundResource(R.drawable.bg_product_list_energy_efficiency_3);
                }
            }

            //预计收益
            productViewHolder.brokeragePriceLcv.setVisibility(View.GONE);
            // Requires a positive displayed price and loaded global distribution settings;
            // otherwise the badge stays hidden.
            if (minPromotionalPrice > 0 && GlobalUtils.memberDistSettingAndItemResult != null) {
                // Without the special-item flag, the commission is the price times the rate
                // divided by 100, and a rate at or below 0 leaves the badge hidden.
                if (!GlobalUtils.memberDistSettingAndItemResult.isSpecialItemFlag() &&
                        GlobalUtils.memberDistSettingAndItemResult.getMemberPromtionRate() > 0) {
                    // For example, a price of 1000 with a rate of 5 gives 1000 * 5 / 100 = 50,
                    // which is formatted with parsePrice.
                    double brokeragePrice = minPromotionalPrice * GlobalUtils.memberDistSettingAndItemResult.getMemberPromtionRate() / 100.0;

                    //预计收益
                    productViewHolder.brokeragePriceLcv.setVisibility(brokeragePrice > 0 ? View.VISIBLE : View.GONE);
                    productViewHolder.brokeragePriceTv.setText(String.format(Locale.getDefault(), "预计￥%s", JSHUtils.parsePrice(brokeragePrice)));

                } else if (GlobalUtils.memberDistSettingAndItemResult.isSpecialItemFlag()) {
                    double brokeragePrice = minPromotionalPrice * GlobalUtils.memberDistSettingAndItemResult.getMemberPromtionRate() / 100.0;

                    //搜索特殊列表
                    if (GlobalUtils.memberDistSettingAndItemResult.getSpecialItemList() != null) {
                        for (int i = 0; i < GlobalUtils.memberDistSettingAndItemResult.getSpecialItemList().size(); i++) {
                            GetMemberDistSettingAndItemResult.SpecialItem specialItem = (GetMemberDistSettingAndItemResult.SpecialItem) GlobalUtils.memberDistSettingAndItemResult.getSpecialItemList().get(i);
                            if (specialItem.getItemId() == product.getId()) {
                                brokeragePrice = specialItem.getBrokeragePrice();
                                break;
                            }
                        }
                    }

                    //预计收益
                    productViewHolder.brokeragePriceLcv.setVisibility(brokeragePrice > 0 ? View.VISIBLE : View.GONE);
                    productViewHolder.brokeragePriceTv.setText(String.format(Locale.getDefault(), "预计￥%s", JSHUtils.parsePrice(brokeragePrice)));
                }
            }

            // Cards are taller (dp_330 instead of dp_300) whenever distribution settings are
            // loaded, whether or not this card's commission badge is visible.
            LinearLayout.LayoutParams painamest = (LinearLayout.LayoutParams) productViewHolder.productItemLl.getLayoutParams();
            painamest.height = productViewHolder.productItemLl.getResources().getDimensionPixelOffset(GlobalUtils.memberDistSettingAndItemResult != null ? R.dimen.dp_330 : R.dimen.dp_300);
            productViewHolder.productItemLl.setLayoutParams(painamest);
        }

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // A row not yet attached may have no layout params, so wrap-content params are created for
        // it.
        if(lp == null){
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        // The first row gets no top margin and dp_102 of top padding; title rows get a dp_8 top
        // margin; product rows get dp_10 top and dp_25 bottom margins; padding is cleared for
        // recycled rows.
        if (viewPosition == 0) {
            lp.topMargin = 0;
            itemView.setPadding(0, holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_102), 0, 0);
        } else if (holder instanceof GroupProductTitleViewHolder) {
            lp.topMargin = holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_8);
            itemView.setPadding(0, 0, 0, 0);
        } else {
            lp.topMargin = holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10);
            lp.bottomMargin = holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_25);
            itemView.setPadding(0, 0, 0, 0);
        }
        itemView.setLayoutParams(lp);
    }

    /**
     * Descending wins when it is selected; otherwise the ascending selection decides between
     * sortStatus 0 with "0" and null with "", and the listener fires before the final selection
     * states are set.
     */
    private void changeTextView(TextView tvAscending,TextView tvDescending){
        boolean isSelectedAscending = tvAscending.isSelected();
        if(tvDescending.isSelected()){
            sortStatus = 1;
            mOnSelectChangedListener.onSelectChanged("1");
            tvAscending.setSelected(false);
            tvDescending.setSelected(true);
        }else {
            if(isSelectedAscending){
                sortStatus = 0;
                mOnSelectChangedListener.onSelectChanged("0");
                tvAscending.setSelected(true);
                tvDescending.setSelected(false);
            }else {
                sortStatus = null;
                mOnSelectChangedListener.onSelectChanged("");
                tvAscending.setSelected(false);
                tvDescending.setSelected(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Rebinds every row so checkboxes and disabled states follow the new mode.
     */
    public void setChoiceMode(boolean isChoiceMode) {
        this.isChoiceMode = isChoiceMode;
        notifyDataSetChanged();
    }

    public boolean isChoiceMode() {
        return isChoiceMode;
    }

    /**
     * The view type comes only from the runtime type of the list entry, never from its position.
     */
    @Override
    public int getItemViewType(int position) {
        if (mProductItems.get(position) instanceof ChannelGroup) {
            return ITEM_CHANNEL;
        } else {
            return ITEM_PRODUCT;
        }
    }

    @Override
    public int getItemCount() {
        return mProductItems.size();
    }

    class GroupProductGridViewHolder extends BaseRecyclerViewHolder {

        LinearLayout productItemLl;
        LinearLayout productDetailLl;
        LinearLayout productPriceLl;
        TextView priceTv0;
        TextView priceTv1;
        TextView priceTv2;
        TextView originalPriceTv;
        ImageView videoTipIv;
        TextView nameTv;
        ImageView posterIv;
        ImageView choiceIv;
        TagFlowLayout mProductTagTfl;
        LinearLayout mProductShareLl;
        TextView mGovSubsidyTv;//政府补贴
        TextView mEnergyEfficiencyTv;//能效
        LCardView brokeragePriceLcv;//预计收益
        TextView brokeragePriceTv;//预计收益

        /**
         * Looks up every child view once; the recycler view and viewType are passed on to the base
         * holder.
         */
        GroupProductGridViewHolder(BaseRecyclerView recyclerView,View itemView, int viewType) {
            super(recyclerView,itemView, viewType);
            productItemLl = itemView.findViewById(R.id.ll_product_item);
            productDetailLl = itemView.findViewById(R.id.ll_group_product_detail);
            productPriceLl = itemView.findViewById(R.id.ll_product_price);
            priceTv0 = itemView.findViewById(R.id.tv_price_0);
            priceTv1 = itemView.findViewById(R.id.tv_price_1);
            priceTv2 = itemView.findViewById(R.id.tv_price_2);
            originalPriceTv = itemView.findViewById(R.id.tv_activity_price_tip);
            videoTipIv = itemView.findViewById(R.id.iv_video_tip);
            nameTv = itemView.findViewById(R.id.tv_product_name);
            posterIv = itemView.findViewById(R.id.iv_product_poster);
            choiceIv = itemView.findViewById(R.id.iv_choice);
            mProductTagTfl = itemView.findViewById(R.id.tfl_product_tag);
            mProductShareLl = itemView.findViewById(R.id.ll_product_share);
            mGovSubsidyTv = itemView.findViewById(R.id.tv_gov_subsidy);
            mEnergyEfficiencyTv = itemView.findViewById(R.id.tv_energy_efficiency);
            brokeragePriceLcv = itemView.findViewById(R.id.lcv_brokerage_price);
            brokeragePriceTv = itemView.findViewById(R.id.tv_brokerage_price);
        }


        /**
         * Calls the base handler first, then swaps the detail background, the price and name
         * colours and the original-price styling between the focused and normal resources.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            productDetailLl.setBackgroundResource(hasFocus ? R.drawable.group_product_desp_bg_selected : R.drawable.group_product_desp_bg_normal);
            priceTv0.setTextColor(ContextCompat.getColor(priceTv0.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            priceTv1.setTextColor(ContextCompat.getColor(priceTv1.getContext(), hasFocus ? R.color.group_product_price_text_color_selected : R.color.group_product_price_text_color_normal));
            priceTv2.setTextColor(ContextCompat.getColor(priceTv2.getContext(), !hasFocus ? R.color.group_product_price_text_color_normal : R.color.group_product_price_text_color_selected));
            nameTv.setTextColor(ContextCompat.getColor(nameTv.getContext(), hasFocus ? R.color.group_product_name_text_color_selected : R.color.group_product_name_text_color_normal));
            originalPriceTv.setBackgroundResource(hasFocus ? R.drawable.group_product_price_bg_selected : R.drawable.group_product_price_bg_normal);
            originalPriceTv.setTextColor(ContextCompat.getColor(originalPriceTv.getContext(), hasFocus ? R.color.group_product_description_ll_bg_selected : R.color.group_product_description_ll_bg_normal));
        }

    }

    class GroupProductTitleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the same view that the inherited itemView field holds.
         */
        View itemView;
        TextView groupNameTv;
        LinearLayout rgGroupAscendingDescending;
        TextView rbGroupAscending;// 升序
        TextView rbGroupDescending;// 降序

        GroupProductTitleViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Title rows cannot take focus, so focus moves only between product cards and the sort
            // toggles.
            itemView.setFocusableInTouchMode(false);
            itemView.setFocusable(false);
            groupNameTv = itemView.findViewById(R.id.tv_group_name);
            rgGroupAscendingDescending = itemView.findViewById(R.id.rg_group_ascending_descending);
            rbGroupAscending = itemView.findViewById(R.id.rb_group_ascending);
            rbGroupDescending = itemView.findViewById(R.id.rb_group_descending);
        }
    }

    /**
     * Stores the list by reference without notifying the adapter, so the new download state
     * appears only on the next bind.
     */
    public void setCachedProducts(ArrayList<CachedProductBean> cachedProducts) {
        this.cachedProducts = cachedProducts;
    }

    /**
     * 分享商品
     * @param productItem  商品信息
     */
    private void shareProduct(GroupProduct productItem){
        GetSharePlaybillRequest getSharePlaybillRequest = new GetSharePlaybillRequest();
        getSharePlaybillRequest.setItemName(productItem.getProductName());
        getSharePlaybillRequest.setPrice(PriceUtil.formatPriceDecimalTwo(productItem.getShowPrice()));
        getSharePlaybillRequest.setPictureUrl(productItem.getImgPath());
        getSharePlaybillRequest.setItemId(String.valueOf(productItem.getId()));
        StringBuilder attribute = new StringBuilder();
        // Attribute values are joined in map iteration order, each followed by a space, so "Red"
        // and "1.5L" become "Red 1.5L "; when the map is null, the attribute is left unset.
        Map<String, String> firstAttribute = productItem.getFirstAttribute();
        if(firstAttribute != null){
            for (Map.Entry<String, String> attributes : firstAttribute.entrySet()) {
                attribute.append(attributes.getValue()).append(" ");
            }
            getSharePlaybillRequest.setAttribute(attribute.toString());
        }

        getSharePlaybillRequest.setProductCode(productItem.getProduCode());
        getSharePlaybillRequest.setProductGroup(productItem.getProductGroupCode());
        getSharePlaybillRequest.setType(productItem.getPlatform());
        ProductShareUrlDialog dialog = new ProductShareUrlDialog(mActivity,getSharePlaybillRequest, "8");
        dialog.show();
    }
}
