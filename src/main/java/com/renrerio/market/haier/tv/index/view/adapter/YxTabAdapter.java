/*
 * Shows tab label strings and highlights the tab whose position equals the hosting activity's
 * getTabPosition(). mContext must be a YxSelectionActivity, or the casts throw. At bind time, the
 * selected tab requests focus. Gaining focus enlarges the label and reports that tab to the
 * listener, so moving focus selects a tab.
 */
package com.renrerio.market.haier.tv.index.view.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.databinding.ItemYxTabBinding;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionActivity;

public class YxTabAdapter extends BaseAdapter<String, BaseHolder<ItemYxTabBinding>> {
    @Override
    public BaseHolder createView(LayoutInflater from, ViewGroup parent, int viewType) {
        ItemYxTabBinding binding = DataBindingUtil.inflate(from, R.layout.item_yx_tab, parent, false);
        BaseHolder<ItemYxTabBinding> holder = new BaseHolder<>(binding);
        return holder;
    }

    /**
     * Package-private and may be null; it is checked before use.
     */
    OnItemClickListener onItemClickListener;

    public void setListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void bindHolder(BaseHolder<ItemYxTabBinding> holder, String tab) {
        holder.itemBinding.tvTab.setText(tab);
        // Focus is requested when the selected tab is bound, so the current tab takes focus as
        // soon as the list draws it; this also triggers the focus listener if that listener is
        // already attached from an earlier bind.
        if (holder.getLayoutPosition() == ((YxSelectionActivity) mContext).getTabPosition()) {
            holder.itemView.requestFocus();
            holder.itemView.requestFocusFromTouch();
            // Sizes are read as pixel dimensions and applied in px units, sp_20 for the
            // highlighted tab and sp_18 for the others.
            holder.itemBinding.tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_20));
            holder.itemBinding.lineView.setVisibility(View.VISIBLE);
            holder.itemBinding.tvTab.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.itemBinding.tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_18));
            holder.itemBinding.lineView.setVisibility(View.INVISIBLE);
            holder.itemBinding.tvTab.setTypeface(Typeface.DEFAULT);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.itemBinding.tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_20));
                    holder.itemBinding.lineView.setVisibility(View.VISIBLE);
                    holder.itemBinding.tvTab.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    // When a tab loses focus, it keeps the large bold label if it is still the
                    // activity's selected tab, and only the underline is hidden. If focus moves
                    // from selected tab 2 to tab 3, tab 2 stays 20 and bold without a line, and
                    // tab 3 gets 20, bold and the line.
                    if (((YxSelectionActivity) mContext).getTabPosition() == holder.getLayoutPosition()) {
                        holder.itemBinding.tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_20));
                        holder.itemBinding.tvTab.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        holder.itemBinding.tvTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.sp_18));
                        holder.itemBinding.tvTab.setTypeface(Typeface.DEFAULT);
                    }
                    holder.itemBinding.lineView.setVisibility(View.INVISIBLE);
                }
                // Selection is reported on focus gain, not on click, so arrow-key navigation alone
                // switches tabs.
                if (hasFocus) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.getLayoutPosition());
                    }
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
