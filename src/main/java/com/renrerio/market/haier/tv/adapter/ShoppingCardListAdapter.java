/*
 * Backs an expandable list in which groupList holds product groups and childList holds, at the
 * same index, the commodities of each group. Group rows show the group name; child rows show the
 * item name, formatted price, count and image. Both kinds of row reuse convertView and rewrite
 * every field on each call.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;

/**
 * 商品清单：按产品组分组的已选商品
 */
public class ShoppingCardListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CommodityGroupBean> groupList;
    /**
     * childList runs parallel to groupList: entry i lists the children of group i.
     */
    private List<List<CommodityBean>> childList;

    public ShoppingCardListAdapter(Context context, List<CommodityGroupBean> groupList, List<List<CommodityBean>> childList) {
        this.context = context;
        this.groupList = groupList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when childList is null, is shorter than the group index, or holds null for
        // that group; for example, with two child lists, group 2 has no children.
        if (childList == null || childList.size() <= groupPosition || childList.get(groupPosition) == null) {
            return 0;
        }
        return childList.get(groupPosition).size();
    }

    @Override
    public CommodityGroupBean getGroup(int groupPosition) {
        // Unlike getChildrenCount, getGroup and getChild do no checks, so positions must be in
        // range.
        return groupList.get(groupPosition);
    }

    @Override
    public CommodityBean getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and hasStableIds is false, so the list does not rely on ids surviving
        // data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_card_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getGroup(groupPosition).getPadProductGroupName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_card_child, parent, false);
        }
        // Name, price formatted by JSHUtils.getPadPrice, and count are written on each call; the
        // count gets an x prefix, so a count of 3 reads x3.
        CommodityBean bean = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getItemName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(JSHUtils.getPadPrice(bean.getPadProductPrice()));
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("x" + bean.getPadProductCount());
        // Glide loads into the reused image view, replacing any earlier request on that view.
        Glide.with(context).load(bean.getPadProductUrl()).into((ImageView) convertView.findViewById(R.id.iv_img));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and clicked.
        return true;
    }
}
