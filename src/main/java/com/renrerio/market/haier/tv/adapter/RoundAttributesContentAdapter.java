/*
 * Keeps all list handling of AttributesContentAdapter and changes only the layout id reported by
 * getItemLayout, giving attribute value rows the bordered round-attributes layout.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.bean.AttrBean;

import java.util.List;

/**
 * 周边小区商品列表的参数值（带边框的表格样式）
 */
public class RoundAttributesContentAdapter extends AttributesContentAdapter {

    public RoundAttributesContentAdapter(List<AttrBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_round_attributes;
    }
}
