/*
 * Shows product attributes as name and value rows in item_product_property. One list is kept;
 * clearData and setData empty and refill it in place, then trigger a full refresh.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.PackageGoodsDetail;

import java.util.List;

/**
 * 成套方案主推商品的规格参数（参数名：参数值）
 */
public class ProductPropertyAdapter extends RecyclerView.Adapter<ProductPropertyAdapter.MyViewHolder> {

    private Context context;
    /**
     * The list is stored as given and changed in place, so it must be non-null and must support
     * clear and addAll.
     */
    private List<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> list;

    public ProductPropertyAdapter(Context context, List<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> list) {
        this.context = context;
        this.list = list;
    }

    public void clearData() {
        list.clear();
        // notifyDataSetChanged rebinds every row because no finer change is reported.
        notifyDataSetChanged();
    }

    public void setData(List<PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean> data) {
        // The held list is cleared before data is copied in, so data must be a different list
        // object; null data leaves the adapter empty.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product_property, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PackageGoodsDetail.ItemWholeInfoResultDtosBean.AttrBean bean = list.get(position);
        holder.name.setText(bean.getName());
        holder.value.setText(bean.getValue());
    }

    @Override
    public int getItemCount() {
        // This relies on the non-null list required by the constructor.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView value;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            value = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }
}
