/*
 * Value column of the parameter table; it reuses the title adapter's row layout and only changes
 * the text to each bean's value.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;

import com.renrerio.market.lib.bean.pad.bean.AttrBean;

import java.util.List;

/**
 * 商品参数表的右列：参数值
 */
public class AttributesContentAdapter extends AttributesTitleAdapter {

    public AttributesContentAdapter(List<AttrBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected String getText(AttrBean bean) {
        return bean.getValue();
    }
}
