/*
 * Shows the line items of a wish order in five text columns: product code and model joined by "/",
 * unit, quantity, price and total amount. It extends RecyclerView.Adapter directly and inflates
 * rows with the Context given to its constructor.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.bean.WishOrderListBean;

import java.util.List;

public class OrderDetialsListAdapter extends RecyclerView.Adapter<OrderDetialsListAdapter.ViewHolder> {
    List<WishOrderListBean.ListBean.ItemListBean> list;
    private Context context;

    public OrderDetialsListAdapter(Context context, List<WishOrderListBean.ListBean.ItemListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context, not the parent's.
        View viewHolder = LayoutInflater.from(context).inflate(R.layout.item_order_detials_list, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // For example, code "A1" with model "X2" shows as "A1/X2".
        holder.tvTypeOrNo.setText(list.get(position).getProductCode() + "/" + list.get(position).getItemModel());
        holder.tvCompany.setText(list.get(position).getItemUnit());
        // Concatenation turns the quantity into text; an int passed straight to setText would be
        // read as a resource id.
        holder.tvNum.setText("" + list.get(position).getItemQty());
        holder.tvPrice.setText(list.get(position).getItemPrice());
        holder.tvTotlePrice.setText(list.get(position).getItemTotalAmt());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeOrNo;
        TextView tvCompany;
        TextView tvNum;
        TextView tvPrice;
        TextView tvTotlePrice;

        public ViewHolder(View viewHolder) {
            super(viewHolder);
            tvTypeOrNo = viewHolder.findViewById(R.id.tv_type_or_no);
            tvCompany = viewHolder.findViewById(R.id.tv_company);
            tvNum = viewHolder.findViewById(R.id.tv_num);
            tvPrice = viewHolder.findViewById(R.id.tv_price);
            tvTotlePrice = viewHolder.findViewById(R.id.tv_totle_price);
        }
    }
}
