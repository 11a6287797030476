/*
 * Binds a list of commodity detail beans into comparison cards. For each position, the adapter
 * fills in the name, model and main picture. It then builds a horizontal strip of picture URLs
 * from the listPic entry at the same index. It also assembles an attribute list with a price row
 * first and size and selling-point rows after the commodity's own attributes. That one list feeds
 * two ListViews, one for names and one for values. A click listener set before binding is attached
 * to every card and reports the card's layout position.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.PhotoLookActivity;
import com.renrerio.market.lib.bean.pad.bean.AttrBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityDetailPlcturesBean;
import com.renrerio.market.lib.bean.pad.bean.SingleCommodityDetailsBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class ContrastRecyclerNewAdapter extends RecyclerView.Adapter<ContrastRecyclerNewAdapter.MyViewHolder> {

    List<SingleCommodityDetailsBean> list;
    /**
     * Read by the same index as list, so entry n holds the pictures of commodity n. When it is
     * empty, binding skips the picture section entirely.
     */
    List<CommunityDetailPlcturesBean> listPic = new ArrayList<>();
    Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Keeps references to the caller's lists rather than copies, so later edits by the caller show
     * up after a notify call.
     */
    public ContrastRecyclerNewAdapter(Context context, List<SingleCommodityDetailsBean> list, List<CommunityDetailPlcturesBean> listPic) {
        this.context = context;
        this.list = list;
        this.listPic = listPic;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * Must be set before cards are bound, because onBindViewHolder attaches the card click handler
     * only when this is non-null at bind time.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_contrast, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SingleCommodityDetailsBean singleCommodityDetailsBean = list.get(position);

        holder.title.setText(singleCommodityDetailsBean.getItemName());
        holder.tvModel.setText(singleCommodityDetailsBean.getItemModel());
        Glide.with(context).load((String) singleCommodityDetailsBean.getMajorPicture()).into(holder.ivImg);

        if (listPic.size() > 0) {
            List<String> lists = listPic.get(position).getImgUrlList();
            // With pictures, a fresh BuyRecyclerAdapter and layout manager replace whatever a
            // recycled holder last showed. With a null or empty URL list, the adapter is cleared
            // and the empty view is shown instead.
            if (lists != null && lists.size() > 0) {
                BuyRecyclerAdapter buyRecyclerAdapter = new BuyRecyclerAdapter(context, lists);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.evaluateRecyclerView.setLayoutManager(layoutManager);
                holder.evaluateRecyclerView.setAdapter(buyRecyclerAdapter);
                holder.emptyView.setVisibility(View.GONE);
                buyRecyclerAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                        // putStringArrayListExtra needs an ArrayList, so this cast throws
                        // ClassCastException if getImgUrlList returns another List type. The
                        // viewer receives the whole URL list of this card plus the tapped index p.
                        ArrayList<String> commentImgs = (ArrayList<String>) listPic.get(position).getImgUrlList();
                        Intent intent = new Intent(context, PhotoLookActivity.class);
                        intent.putStringArrayListExtra("photo_url", commentImgs);
                        intent.putExtra("photo_position", p);
                        context.startActivity(intent);

                    }
                });
            } else {
                holder.evaluateRecyclerView.setAdapter(null);
                holder.emptyView.setVisibility(View.VISIBLE);
            }
        }

        List<AttrBean> attr = singleCommodityDetailsBean.getAttr();
        // These three rows are created anew on every bind. For price, "2999" becomes "¥2999", and
        // a null or empty price becomes "-".
        AttrBean attrBeanPrice = new AttrBean();
        AttrBean attrBeanSize = new AttrBean();
        AttrBean attrBeanAd = new AttrBean();
        attrBeanPrice.setName("价格");
        if (!TextUtils.isEmpty(singleCommodityDetailsBean.getTvSalesPrice())) {
            attrBeanPrice.setValue("¥" + singleCommodityDetailsBean.getTvSalesPrice());
        }else {
            attrBeanPrice.setValue("-");
        }



        attrBeanSize.setName("尺寸(mm)");
        // Size appears only when all three dimensions are non-null. For example, 600, 700 and 1800
        // give "600*700*1800"; if any one is missing, the value is "-".
        if (singleCommodityDetailsBean.getItemLength()!=null&&singleCommodityDetailsBean.getItemWidth()!=null&&singleCommodityDetailsBean.getItemHeight()!=null){
            attrBeanSize.setValue(singleCommodityDetailsBean.getItemLength()+"*"+singleCommodityDetailsBean.getItemWidth()+"*"+singleCommodityDetailsBean.getItemHeight());
        }else {
            attrBeanSize.setValue("-");
        }

        attrBeanAd.setName("卖点");
        // The selling point is copied as is, so a null ad gives a row with a null value.
        attrBeanAd.setValue(singleCommodityDetailsBean.getAd());
        if (attr != null) {
            // 复制一份，避免每次绑定都向商品自身的属性列表重复追加
            attr = new ArrayList<>(attr);
            // Row order is price, then the commodity's own attributes, then size, then selling
            // point. For example, two attributes yield five rows.
            attr.add(0, attrBeanPrice);
            attr.add(attrBeanSize);
            attr.add(attrBeanAd);
        } else {
            // A commodity without attributes still gets the three synthetic rows.
            attr = new ArrayList<>();
            attr.add(attrBeanPrice);
            attr.add(attrBeanSize);
            attr.add(attrBeanAd);
        }

        // Both branches above leave at least three rows, so this block runs on every bind. Titles
        // and contents share one list, so row n of each column describes the same attribute.
        if (attr != null && attr.size() > 0) {
            AttributesTitleAdapter titleAdapter = new AttributesTitleAdapter(attr, context);
            holder.attributeTitleLv.setAdapter(titleAdapter);
            JSHUtils.setListViewBasedOnChildren(holder.attributeTitleLv);
            AttributesContentAdapter contentAdapter = new AttributesContentAdapter(attr, context);
            holder.attributeContextLv.setAdapter(contentAdapter);
            JSHUtils.setListViewBasedOnChildren(holder.attributeContextLv);
        }

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at click time, not captured at bind time, so it
                    // reflects moves made since binding. After the callback, notifyDataSetChanged
                    // rebinds every card.
                    final int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(null, holder.itemView, layoutPosition, -1);
                    notifyDataSetChanged();


                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        if (list == null)
            return 0;
        return list.size();
    }


    /**
     * Caches each card's views once per inflated layout, so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, tvModel,buySize;
        LinearLayout emptyView;
        RecyclerView evaluateRecyclerView;
        ImageView ivImg;
        ListView attributeTitleLv;
        ListView attributeContextLv;


        public MyViewHolder(View itemView) {
            super(itemView);

            evaluateRecyclerView = itemView.findViewById(R.id.evaluate_recyclerview);
            title = itemView.findViewById(R.id.tv_name);
            tvModel = itemView.findViewById(R.id.tv_model);
            buySize = itemView.findViewById(R.id.tv_buy_size);
            ivImg = itemView.findViewById(R.id.iv_img);
            attributeTitleLv = itemView.findViewById(R.id.lv_parameter_title);
            attributeContextLv = itemView.findViewById(R.id.lv_parameter_content);
            emptyView = itemView.findViewById(R.id.ll_emptyView);

        }
    }

    /**
     * Returns the bean itself, not a copy. It throws IndexOutOfBoundsException for positions
     * outside list.
     */
    public SingleCommodityDetailsBean getItemData(int position) {
        return list.get(position);
    }
}
