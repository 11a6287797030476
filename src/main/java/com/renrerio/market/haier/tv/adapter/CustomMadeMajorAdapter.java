/*
 * Shows commodities as selectable cards. Each row binds an image through Glide, the name, the
 * formatted price and the model, and takes its selected or unselected style from the bean's
 * isMadeMajorSelect flag. Tapping a row whose buySameProductFlag is 0 toggles that flag, mirrors
 * the change into the MadeMajorManager instance with add or remove, hands the manager's
 * getSelectList to the OnSelectItemListener and redraws every row. Other rows only show a toast.
 * Selection is kept on the beans and in the manager, not in the adapter.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.manager.MadeMajorManager;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;

public class CustomMadeMajorAdapter extends RecyclerView.Adapter<CustomMadeMajorAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied; the same index into it is used at bind time and again when
     * the row is clicked.
     */
    private List<CommodityBean> majorList;
    private OnSelectItemListener onSelectItemListener;
    /**
     * When true, the self-select marker is hidden on every row even if the bean reports
     * isSelfSelect; it starts as false.
     */
    boolean noSelfSelect = false;

    /**
     * Only stores the flag; rows already on screen keep their current marker until they are bound
     * again, for example after setData.
     */
    public void setNoSelfSelect(boolean noSelfSelect) {
        this.noSelfSelect = noSelfSelect;
    }

    public CustomMadeMajorAdapter(Context context, List<CommodityBean> majorList) {
        this.context = context;
        this.majorList = majorList;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null gives an empty list because
     * getItemCount then returns 0.
     */
    public void setData(List<CommodityBean> majorList) {
        this.majorList = majorList;
        notifyDataSetChanged();
    }

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_made_major_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final CommodityBean commodityBean = majorList.get(position);
        Glide.with(context).load(commodityBean.getPadProductUrl()).into(holder.ivMajor);
        holder.tvMajorName.setText(commodityBean.getItemName());
        holder.tvPrice.setText(JSHUtils.getPadPrice(commodityBean.getPadProductPrice()));
        holder.tvMajorModel.setText(commodityBean.getItemModel());
        // The marker shows only when both conditions hold: noSelfSelect=false with
        // isSelfSelect()=true gives VISIBLE, and any other combination gives GONE. Both branches
        // set visibility because holders are recycled.
        if (!noSelfSelect && commodityBean.isSelfSelect()) {
            holder.ivChooseSelf.setVisibility(View.VISIBLE);
        } else {
            holder.ivChooseSelf.setVisibility(View.GONE);
        }
        // Every style property is set in both branches, so a recycled holder never keeps the
        // colours or icon of the row it showed before.
        if (commodityBean.isMadeMajorSelect()) {
            holder.llBottom.setBackgroundColor(ContextCompat.getColor(context,R.color.cuffing_text_golden));
            holder.ivSelected.setImageResource(R.drawable.icon_selected);
            holder.tvMajorName.setTextColor(ContextCompat.getColor(context,R.color.tv_brand_txt));
            holder.tvMajorModel.setTextColor(ContextCompat.getColor(context,R.color.tv_vicebrand_txt));
        } else {
            holder.llBottom.setBackgroundColor(ContextCompat.getColor(context,R.color.item_made_major_bottom));
            holder.ivSelected.setImageResource(R.drawable.icon_unselected);
            holder.tvMajorName.setTextColor(ContextCompat.getColor(context,R.color.white));
            holder.tvMajorModel.setTextColor(ContextCompat.getColor(context,R.color.white_fade));
        }
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the bean up again at click time, using the position captured when the row
                // was bound.
                CommodityBean commodityBean = majorList.get(position);
                // 不是标识购买
                if(commodityBean.getBuySameProductFlag()==0){
                    // A selected bean is removed from the manager and unflagged, and an unselected
                    // one is added and flagged; the listener below runs only after both changes.
                    if (commodityBean.isMadeMajorSelect()) {
                        MadeMajorManager.getInstance().remove(commodityBean);
                        commodityBean.setMadeMajorSelect(false);
                    } else {
                        MadeMajorManager.getInstance().add(commodityBean);
                        commodityBean.setMadeMajorSelect(true);
                    }
                    if (onSelectItemListener != null) {
                        onSelectItemListener.onSelect(MadeMajorManager.getInstance().getSelectList());
                    }
                    // All rows are redrawn because the toggled row's colours and icon come from
                    // the flag just changed.
                    notifyDataSetChanged();
                }else {
                    // A nonzero flag blocks the toggle; nothing is reported to the listener and no
                    // row is redrawn.
                    JSHUtils.showToast("已标识购买的商品不允许删除");
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return majorList == null ? 0 : majorList.size();
    }

    /**
     * Looks up the row's child views once per inflated layout; the casts require those ids to be a
     * LinearLayout, ImageView or TextView in item_custom_made_major_layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRootView;
        private ImageView ivMajor;
        private TextView tvMajorName;
        private TextView tvMajorModel;
        private TextView tvPrice;
        private ImageView ivSelected;
        private LinearLayout llBottom;
        private ImageView ivChooseSelf;

        public MyViewHolder(View view) {
            super(view);
            llRootView = (LinearLayout) view.findViewById(R.id.ll_rootView);
            llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
            ivChooseSelf = (ImageView) view.findViewById(R.id.iv_chooseSelf);
            tvMajorName = (TextView) view.findViewById(R.id.tv_majorName);
            tvMajorModel = (TextView) view.findViewById(R.id.tv_majorModel);
            ivMajor = (ImageView) view.findViewById(R.id.iv_major);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
        }
    }

    /**
     * Called after every successful toggle with the manager's current selection list.
     */
    public interface OnSelectItemListener {
        void onSelect(List<CommodityBean> selectList);
    }
}
