/*
 * Shows product cards from a list of CommodityBean. Each card loads its image with Glide and shows
 * the name, model and formatted price. Tapping the image opens the product detail screen with the
 * SKU id, the name and the platform value "1". setData swaps the whole list and rebinds every row,
 * and the purchase flag decides whether the bought sign shows.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;

public class MajorListAdapter extends RecyclerView.Adapter<MajorListAdapter.MyViewHolder> {
    List<CommodityBean> list;
    private Context context;

    public MajorListAdapter(Context context, List<CommodityBean> list) {
        this.context = context;
        this.list = list;


    }

    /**
     * Replaces the list reference and redraws every row; a null list would make getItemCount
     * throw.
     */
    public void setData(List<CommodityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the stored context; the parent is passed only for layout params and the
        // view is not attached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_major_detail_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommodityBean bean = list.get(position);
        Glide.with(context).load(bean.getPadProductUrl()).into(holder.ivDevice);
        holder.tvDeviceName.setText(bean.getItemName());
        holder.tvDeviceModel.setText(bean.getModel());
        holder.tvPrice.setText(JSHUtils.getPadPrice(bean.getPadProductPrice()));
        // The SKU id and name are copied into finals here, so the click listener keeps this row's
        // values.
        final int skuId =  bean.getItemSkuId();
        final String inItemName = bean.getItemName();
        // Only the image is clickable, and each bind replaces the listener, so a recycled card
        // opens its current product.
        holder.ivDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailNewActivity.class);
                intent.putExtra("PRODUCT_ID", skuId);
                intent.putExtra("PRODUCT_NAME", inItemName);
                intent.putExtra("PLATFORM", "1");
                context.startActivity(intent);
            }
        });
        // Flag 0 hides the sign and 1 shows it. Any other value leaves the visibility from the
        // row's earlier use.
        if (bean.getBuySameProductFlag() == 0) { // "0", "当前型号未购买"
            holder.tvBuySign.setVisibility(View.GONE);
        } else if (bean.getBuySameProductFlag() == 1) {  //”1“，  "当前型号购买过"
            holder.tvBuySign.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card's five views once, when the card is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivDevice;
        private TextView tvDeviceName;
        private TextView tvDeviceModel;
        private TextView tvPrice;
        private TextView tvBuySign;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivDevice = itemView.findViewById(R.id.iv_device);
            tvDeviceName = itemView.findViewById(R.id.tv_deviceName);
            tvDeviceModel = itemView.findViewById(R.id.tv_deviceModel);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvBuySign = itemView.findViewById(R.id.tv_buy_sign);
        }
    }
}
