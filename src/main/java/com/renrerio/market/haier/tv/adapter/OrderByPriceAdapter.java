/*
 * Feeds a list widget with BrandBean options and shows each brand name. The name is coloured by
 * the bean's select flag: cuffing_text_golden when selected, color_time_text otherwise.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.bean.BrandBean;

import java.util.List;

/**
 * 排序弹窗（价格/品牌）的选项，选中项高亮
 */
public class OrderByPriceAdapter extends BaseAdapter {

    private List<BrandBean> list;
    private Context context;

    public OrderByPriceAdapter(List<BrandBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public BrandBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is; only a null one causes a new inflate.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_by_price, parent, false);
        }
        TextView text = convertView.findViewById(R.id.tv_content);
        BrandBean bean = list.get(position);
        text.setText(bean.getBrandName());
        // Text and colour are both set on every call, so a recycled row never keeps the previous
        // item's highlight.
        text.setTextColor(ContextCompat.getColor(context, bean.isSelect() ? R.color.cuffing_text_golden : R.color.color_time_text));
        return convertView;
    }
}
