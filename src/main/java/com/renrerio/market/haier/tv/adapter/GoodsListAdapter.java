/*
 * Shows product-list entries as cards with an image, name, model, price and a two-column attribute
 * table, and opens ProductDetailNewActivity when a card is clicked. onBindViewHolder fills in the
 * fields and decides whether attributes are shown. When a goods label exists, initView builds a
 * title ListView and a content ListView from the same attribute list; otherwise an empty-state
 * text replaces both lists.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.lib.bean.pad.bean.AttrBean;
import com.renrerio.market.lib.bean.pad.bean.GoodsListBean;
import com.renrerio.market.lib.bean.pad.bean.ListPriceLabelAttrBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount then reports 0 items.
     */
    private List<GoodsListBean.ProductListBean> productListBeanList;
    private Context context;

    public GoodsListAdapter(Context context,List<GoodsListBean.ProductListBean> productListBeanList){
        this.context = context;
        this.productListBeanList = productListBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_list_layout,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        GoodsListBean.ProductListBean productListBean = productListBeanList.get(position);
        Glide.with(context).load(productListBean.getPadProductUrl()).into(holder.iv_goods);
        // Concatenating "" makes a null name or model display as the text "null" instead of
        // passing null to setText.
        holder.tv_goodsName.setText("" + productListBean.getItemName());
        holder.tv_model.setText("" + productListBean.getItemModel());
        holder.tv_price.setText(JSHUtils.getPadPrice(productListBean.getPadProductPrice()));
        //属性列表
        ListPriceLabelAttrBean goodsLabel = productListBean.getGoodsLabel();
        // With no goods label, the empty-state text replaces both attribute lists.
        if(goodsLabel != null){
            initView(holder,goodsLabel.getAttr());
        }else {
            holder.tv_empty_text.setVisibility(View.VISIBLE);
            holder.attributeTitleLv.setVisibility(View.GONE);
            holder.attributeContextLv.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and reads the list at the bind-time position when
        // the click happens.
        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转详情
                Intent intent = new Intent(context, ProductDetailNewActivity.class);
                // The detail screen receives the SKU id, the item name, and the fixed platform
                // value "1" under these extra keys.
                intent.putExtra("PRODUCT_ID", productListBeanList.get(position)
                        .getItemCommonInfo().getItemSkuId());
                intent.putExtra("PRODUCT_NAME", (String) productListBeanList.get(position)
                        .getItemName());
                intent.putExtra("PLATFORM", "1");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return productListBeanList==null?0:productListBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv_goods;
        /**
         * The click target is this inner LinearLayout with the id itemview, not the holder's root
         * view.
         */
        private LinearLayout itemview;
        private TextView tv_goodsName;
        private TextView tv_model;
        private TextView tv_price;
        private ListView attributeTitleLv;
        private ListView attributeContextLv;
        private TextView tv_empty_text;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_goods = itemView.findViewById(R.id.iv_goods);
            itemview = itemView.findViewById(R.id.itemview);
            tv_goodsName = itemView.findViewById(R.id.tv_goodsName);
            tv_model = itemView.findViewById(R.id.tv_model);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_empty_text = itemView.findViewById(R.id.tv_empty_text);
            attributeTitleLv = itemView.findViewById(R.id.lv_parameter_title);
            attributeContextLv = itemView.findViewById(R.id.lv_parameter_content);
        }
    }

    /**
     * The list must be non-null because size() is called on it; both adapters are built from the
     * same list, and setListViewBasedOnChildren runs after each adapter is attached so it sees the
     * filled list.
     */
    private void initView(MyViewHolder holder, List<AttrBean> attributesBeanList) {
        if(attributesBeanList.size() > 0){
            holder.tv_empty_text.setVisibility(View.GONE);
            holder.attributeTitleLv.setVisibility(View.VISIBLE);
            holder.attributeContextLv.setVisibility(View.VISIBLE);
            RoundAttributesTitleAdapter attributesTitleAdapter = new RoundAttributesTitleAdapter(attributesBeanList, context);
            holder.attributeTitleLv.setAdapter(attributesTitleAdapter);
            JSHUtils.setListViewBasedOnChildren(holder.attributeTitleLv);
            RoundAttributesContentAdapter attributesContentAdapter = new RoundAttributesContentAdapter(attributesBeanList, context);
            holder.attributeContextLv.setAdapter(attributesContentAdapter);
            JSHUtils.setListViewBasedOnChildren(holder.attributeContextLv);
        }else {
            holder.tv_empty_text.setVisibility(View.VISIBLE);
            holder.attributeTitleLv.setVisibility(View.GONE);
            holder.attributeContextLv.setVisibility(View.GONE);
        }
    }
}
