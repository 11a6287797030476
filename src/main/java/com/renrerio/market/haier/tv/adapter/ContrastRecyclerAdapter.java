/*
 * Shows commodities side by side for comparison. Each row has a name, a model, a main picture, a
 * horizontal strip of comment images and two attribute lists. A tap on a comment image opens
 * PhotoLookActivity at that image. Every bind builds new nested adapters for the image strip and
 * the attribute lists. An optional AdapterView.OnItemClickListener is reused to report row taps
 * with a null parent and id -1, and each tap then refreshes the whole adapter.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.PhotoLookActivity;
import com.renrerio.market.lib.bean.pad.bean.AttrBean;
import com.renrerio.market.lib.bean.pad.bean.CommodityDetailsBean;
import com.renrerio.market.lib.bean.pad.bean.CommodityDetailsPicBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class ContrastRecyclerAdapter extends RecyclerView.Adapter<ContrastRecyclerAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference; getItemCount and getItemData read it directly.
     */
    List<CommodityDetailsBean> list;

    private AdapterView.OnItemClickListener onItemClickListener;

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ContrastRecyclerAdapter(Context context, List<CommodityDetailsBean> list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_contrast, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CommodityDetailsBean commodityDetailsBean = list.get(position);
        holder.title.setText(commodityDetailsBean.getSellerItemEditDto().getItemName());
        holder.tvModel.setText(commodityDetailsBean.getSellerItemEditDto().getItemModel());
        // The loop stops at the first picture whose mainFlag is "Y". Each non-main picture before
        // it starts a load of picture 0. For flags [N, N, Y], picture 0 is requested twice and
        // then picture 2, and a later Glide request into the same ImageView replaces the earlier
        // ones. With no "Y", picture 0 is shown. With an empty list, no load is started for this
        // row.
        for (int i = 0; i < commodityDetailsBean.getSellerItemEditDto().getPictureDtoList().size(); i++) {
            if ("Y".equals(((CommodityDetailsPicBean) commodityDetailsBean.getSellerItemEditDto().getPictureDtoList().get(i)).getMainFlag())) {
                Glide.with(context).load(((CommodityDetailsPicBean) commodityDetailsBean.getSellerItemEditDto().getPictureDtoList().get(i)).getPictureUrl()).into(holder.ivImg);
                break;
            } else {
                Glide.with(context).load(((CommodityDetailsPicBean) commodityDetailsBean.getSellerItemEditDto().getPictureDtoList().get(0)).getPictureUrl()).into(holder.ivImg);
            }
        }
        //评论图片
        List<String> imgUrlList = commodityDetailsBean.getImgUrlList();
        // getImgUrlList must not be null here, since size() is called on it. Both branches set the
        // empty view's visibility, so a recycled row never keeps the previous row's state.
        if (imgUrlList.size() > 0) {
            BuyRecyclerAdapter buyRecyclerAdapter = new BuyRecyclerAdapter(context, imgUrlList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.evaluateRecyclerView.setLayoutManager(linearLayoutManager);
            holder.evaluateRecyclerView.setAdapter(buyRecyclerAdapter);
            holder.emptyView.setVisibility(View.GONE);
            buyRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Re-reads the comment images of the outer bind-time position, and the tapped
                    // index becomes photo_position. The cast below requires the list to be an
                    // ArrayList.
                    List<String> imgUrlList = list.get(position).getImgUrlList();
                    Intent intent = new Intent(context, PhotoLookActivity.class);
                    intent.putStringArrayListExtra("photo_url", (ArrayList<String>) imgUrlList);
                    intent.putExtra("photo_position", position1);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.evaluateRecyclerView.setAdapter(null);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
        //商品配置属性
        List<AttrBean> attr = commodityDetailsBean.getGoodsLabel() == null ? null : commodityDetailsBean.getGoodsLabel().getAttr();
        if (attr != null && attr.size() > 0) {
            // The title and content lists share the same attr list, one per adapter.
            // setListViewBasedOnChildren is called after each setAdapter so it works on the newly
            // set rows.
            AttributesTitleAdapter attributesTitleAdapter = new AttributesTitleAdapter(attr, context);
            holder.attributeTitleLv.setAdapter(attributesTitleAdapter);
            JSHUtils.setListViewBasedOnChildren(holder.attributeTitleLv);
            AttributesContentAdapter attributesContentAdapter = new AttributesContentAdapter(attr, context);
            holder.attributeContextLv.setAdapter(attributesContentAdapter);
            JSHUtils.setListViewBasedOnChildren(holder.attributeContextLv);

        }

        // The listener is checked at bind time. So it must be set before rows are bound, or those
        // rows get no click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time. The parent is null and the id is -1
                    // because this row is not inside an AdapterView. notifyDataSetChanged then
                    // rebinds every row.
                    final int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(null, holder.itemView, layoutPosition, -1);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the list entry directly; an out-of-range position throws just as List.get does.
     */
    public CommodityDetailsBean getItemData(int position) {
        return list.get(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView evaluateRecyclerView;
        TextView title, tvModel, buySize;
        ImageView ivImg;
        ListView attributeTitleLv, attributeContextLv;
        LinearLayout emptyView;

        public MyViewHolder(View view) {
            super(view);
            evaluateRecyclerView = view.findViewById(R.id.evaluate_recyclerview);
            title = view.findViewById(R.id.tv_name);
            tvModel = view.findViewById(R.id.tv_model);
            buySize = view.findViewById(R.id.tv_buy_size);
            ivImg = view.findViewById(R.id.iv_img);
            attributeTitleLv = view.findViewById(R.id.lv_parameter_title);
            attributeContextLv = view.findViewById(R.id.lv_parameter_content);
            emptyView = view.findViewById(R.id.ll_emptyView);
        }
    }
}
