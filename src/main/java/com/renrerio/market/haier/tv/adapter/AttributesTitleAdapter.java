/*
 * List adapter for the name column of the parameter table. getView inflates or reuses a row and
 * shows the text chosen by getText, using "-" when that text is null. Subclasses change the column
 * by overriding getText, and the row layout through getItemLayout.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.bean.AttrBean;

import java.util.List;

/**
 * 商品参数表的左列：参数名
 */
public class AttributesTitleAdapter extends BaseAdapter {

    protected List<AttrBean> list;
    protected Context context;

    public AttributesTitleAdapter(List<AttrBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public AttrBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row layout hook; it must contain a TextView with id tv_content, which getView writes into.
     */
    protected int getItemLayout() {
        return R.layout.item_attributes;
    }

    protected String getText(AttrBean bean) {
        return bean.getName();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        }
        // The row view is reused when one is passed in, so the text is reset on every call and no
        // stale value remains.
        String text = getText(list.get(position));
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(text == null ? "-" : text);
        return convertView;
    }
}
