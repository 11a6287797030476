/*
 * Lists the commodities of a set with name, model, price and picture, and lets the user check or
 * uncheck only items that are self-selected and have BuySameProductFlag 0. The checked
 * self-selected items are kept in selectList, which getSelectList builds once in the constructor.
 * Every toggle updates the item's own select flag, that list and the shared SoldChooseManager
 * instance together, then hands the list to the OnItemClickListener. Items that can't be toggled
 * only show a toast that says why.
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
import com.renrerio.market.haier.tv.manager.SoldChooseManager;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceDetailAdapter extends RecyclerView.Adapter<DeviceDetailAdapter.MyViewHolder> {
    private Context context;
    private List<CommodityBean> device;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the self-selected, checked items. The same list instance goes to the listener on every
     * toggle, so whoever keeps it sees later changes too.
     */
    List<CommodityBean> selectList;

    public DeviceDetailAdapter(Context context, List<CommodityBean> device) {
        this.context = context;
        this.device = device;
        // getSelectList loops over device, so the list passed in must not be null, even though
        // getItemCount accepts null.
        selectList = getSelectList();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device_detail_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        CommodityBean commodityBean = device.get(position);
        holder.tvDeviceName.setText(commodityBean.getItemName());
        holder.tvDeviceModel.setText(commodityBean.getItemModel());
        holder.tvPrice.setText(JSHUtils.getPadPrice(commodityBean.getTvSalesPrice()));

        Glide.with(context).load(device.get(position).getMajorPicture()).into(holder.ivDevice);
        // Checked rows show the select icon and the tv_brand_txt text colors. They take one
        // background when the item is not self-selected and another when it is. Unchecked rows use
        // white text on the item_made_major_bottom color.
        if (commodityBean.isSelect()) {
            holder.ivSelect.setImageResource(R.drawable.ic_device_detail_select);
            if (!commodityBean.isSelfSelect()) {
                holder.llDeviceDetail.setBackgroundColor(ContextCompat.getColor(context, R.color.item_device_detail_self_selected));
            } else {
                holder.llDeviceDetail.setBackgroundColor(ContextCompat.getColor(context, R.color.item_device_detail_selected));
            }
            holder.tvDeviceName.setTextColor(ContextCompat.getColor(context, R.color.tv_brand_txt));
            holder.tvDeviceModel.setTextColor(ContextCompat.getColor(context, R.color.tv_brand_txt_fade));
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_device_detail_unselect);
            holder.llDeviceDetail.setBackgroundColor(ContextCompat.getColor(context, R.color.item_made_major_bottom));
            holder.tvDeviceName.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.tvDeviceModel.setTextColor(ContextCompat.getColor(context, R.color.white_fade_50));
        }
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommodityBean commodityBean = device.get(position);

                /**
                 * BuySameProductFlag = 1 标识购买的商品，不允许删除
                 * 只有自选且 BuySameProductFlag = 0 的商品可切换勾选
                 */
                if (commodityBean.isSelfSelect() && commodityBean.getBuySameProductFlag() == 0) {
                    // Inside this branch the flag is already 0, so the toggle depends only on
                    // isSelect. A checked item is unchecked and removed from both lists, and an
                    // unchecked one is checked and added to both.
                    if (commodityBean.isSelect() && commodityBean.getBuySameProductFlag() == 0) {
                        commodityBean.setSelect(false);
                        selectList.remove(commodityBean);
                        // The same bean is removed from the SoldChooseManager instance as from
                        // selectList, which keeps the two in step; the add branch below mirrors
                        // this.
                        SoldChooseManager.getInstance().remove(commodityBean);
                    } else {
                        commodityBean.setSelect(true);
                        selectList.add(commodityBean);
                        SoldChooseManager.getInstance().add(commodityBean);
                    }
                    // The listener is told after the lists change. All rows are then rebound so
                    // that icons and colors match the new flags.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(selectList);
                    notifyDataSetChanged();
                } else {
                    // Flag 1 marks an item recorded as bought and gets the no-delete toast. Every
                    // other blocked case, such as an item that isn't self-selected with flag 0,
                    // gets the can't-uncheck toast for set items.
                    if (commodityBean.getBuySameProductFlag() == 1) {
                        JSHUtils.showToast("已标识购买的商品不允许删除");
                    } else {
                        JSHUtils.showToast("成套商品，不允许取消勾选");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return device == null ? 0 : device.size();
    }

    /**
     * Builds a new list on each call from the items that are both self-selected and checked. For
     * each of those it copies the major picture into padProductUrl and the TV sales price into
     * padProductPrice. Items that are checked but not self-selected are left out.
     */
    public ArrayList<CommodityBean> getSelectList() {
        ArrayList<CommodityBean> selectList = new ArrayList<>();
        for (CommodityBean sPCommodityBean : device) {
            if (sPCommodityBean.isSelfSelect() && sPCommodityBean.isSelect()) {
                //同步图片与价格字段
                sPCommodityBean.setPadProductUrl(sPCommodityBean.getMajorPicture());
                sPCommodityBean.setPadProductPrice(sPCommodityBean.getTvSalesPrice());
                selectList.add(sPCommodityBean);
            }
        }
        return selectList;
    }

    public interface OnItemClickListener {
        void onItemClick(List<CommodityBean> list);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRootView;
        private LinearLayout llDeviceDetail;
        private ImageView ivDevice;
        private ImageView ivSelect;
        private TextView tvDeviceName;
        private TextView tvDeviceModel;
        private TextView tvPrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llRootView = itemView.findViewById(R.id.ll_rootView);
            llDeviceDetail = itemView.findViewById(R.id.ll_deviceDetail);
            ivDevice = itemView.findViewById(R.id.iv_device);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvDeviceName = itemView.findViewById(R.id.tv_deviceName);
            tvDeviceModel = itemView.findViewById(R.id.tv_deviceModel);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
