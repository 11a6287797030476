/*
 * Shows a ranked list of top-selling products in a focus-driven TV list. onBindViewHolder fills
 * each row with a product image loaded through Glide, the model name, a yen-prefixed price and a
 * rank badge chosen by position. The inner ViewHolder reacts to focus by scaling the row up and
 * swapping its backgrounds and text colours, and it reverses these when focus leaves.
 * Data-dependent content is set on bind, while focus-dependent appearance is set only in
 * onFocusChange.
 */
package com.renrerio.market.haier.tv.topsell;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;

import java.util.List;

public class TopSellingItemAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference and read on every getItemCount and bind, so the caller's later edits show
     * only after a notify call.
     */
    private List<TopSellBean.SellWellsBean> list;
    /**
     * Passed to every ViewHolder and used as the Context for Glide and for resource lookups in the
     * focus handler.
     */
    private BaseRecyclerView mRecyclerView;

    public TopSellingItemAdapter(BaseRecyclerView recyclerView, List<TopSellBean.SellWellsBean> list){
        this.mRecyclerView = recyclerView;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_sell, parent, false);
        return new ViewHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopSellBean.SellWellsBean bean = list.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Holders are reused across rows, so the bound position is written on every bind rather
        // than once at creation.
        viewHolder.position = position;
        Glide.with(mRecyclerView.getContext()).load(bean.getImgUrl()).into(viewHolder.ivPic);
        viewHolder.tvModel.setText(bean.getProductModel());
        // Price text is set in both branches so a recycled row never keeps the previous product's
        // price; for example, "1999" becomes "¥1999", and null or "" clears the field.
        if (!TextUtils.isEmpty(bean.getTvSalesPrice())) {
            viewHolder.tvMoney.setText("¥" + bean.getTvSalesPrice());
        }else {
            viewHolder.tvMoney.setText("");
        }
        // Only positions 0 to 5 get their own rank badge, and position 6 onward falls to the
        // default background; in a list of 8, rows 6 and 7 show no badge.
        switch (position){
            case 0:
                viewHolder.tvTop.setBackgroundResource(R.drawable.ico_top_one);
                break;
            case 1:
                viewHolder.tvTop.setBackgroundResource(R.drawable.ico_top_two);
                break;
            case 2:
                viewHolder.tvTop.setBackgroundResource(R.drawable.ico_top_three);
                break;
            case 3:
                viewHolder.tvTop.setBackgroundResource(R.drawable.ico_top_four);
                break;
            case 4:
                viewHolder.tvTop.setBackgroundResource(R.drawable.ico_top_five);
                break;
            case 5:
                viewHolder.tvTop.setBackgroundResource(R.drawable.ico_top_six);
                break;
            default:
                viewHolder.tvTop.setBackgroundResource(R.drawable.common_dialog_bg);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {

        View mItemView;

        TextView tvTop;

        ImageView ivPic;

        LinearLayout llContent;

        TextView tvModel,tvMoney;

        public ViewHolder(BaseRecyclerView recyclerView, View itemView, int position) {
            super(recyclerView, itemView, position);
            mItemView = itemView;
            tvTop = itemView.findViewById(R.id.tv_ico_top_sell_item);
            ivPic = itemView.findViewById(R.id.iv_top_sell_item);
            llContent = itemView.findViewById(R.id.ll_top_sell_item);
            tvModel = itemView.findViewById(R.id.tv_model_top_sell_item);
            tvMoney = itemView.findViewById(R.id.tv_money_top_sell_item);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
            if (hasFocus){
                // Focused rows grow to 1.07 times their size with translationZ 1, drawing them
                // above their neighbours.
                ViewCompat.animate(view).scaleX(1.07f).scaleY(1.07f).translationZ(1f).start();
                mItemView.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_side_golden_3));
                llContent.setBackgroundColor(Color.parseColor("#FFFFD88C"));
                tvModel.setTextColor(Color.parseColor("#ff97412c"));
                tvMoney.setTextColor(Color.parseColor("#FFFF7301"));
                tvModel.setSelected(true);
            }else {
                // Scale returns to 1, but translationZ stays at 1, so only the size animates back
                // when focus leaves.
                ViewCompat.animate(view).scaleX(1f).scaleY(1f).translationZ(1f).start();
                mItemView.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.common_dialog_bg));
                llContent.setBackgroundColor(Color.parseColor("#46478a"));
                tvModel.setTextColor(Color.parseColor("#FFFFFFFF"));
                tvMoney.setTextColor(Color.parseColor("#FFFFAA00"));
                tvModel.setSelected(false);
            }
        }
    }
}
