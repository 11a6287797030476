/*
 * Shows the intent orders of one community. Each row has the community name, house type and price
 * text, customer name, item count, group name, a star icon before the image comment, and an image
 * loaded through ImageUtil.bind2. setData swaps in a new list and redraws every row.
 * setOnItemClickListener is optional. A tapped row forwards its community id, intent id and source
 * to that listener.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.view.CenterAlignImageSpan;
import com.renrerio.market.lib.bean.pad.bean.CommunityBean.CommunityListBean.AreaIntentOrderListBean;

import java.util.List;

public class CommunityOrderDetailAdapter extends RecyclerView.Adapter<CommunityOrderDetailAdapter.MyViewHolder> {
    private Context context;
    /**
     * May be null; getItemCount treats null as an empty list.
     */
    private List<AreaIntentOrderListBean> areaBean;
    private String communityName;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new data.
     */
    public void setData(List<AreaIntentOrderListBean> communityOrderBean) {
        areaBean = communityOrderBean;
        notifyDataSetChanged();
    }

    public CommunityOrderDetailAdapter(Context context, List<AreaIntentOrderListBean> areaBean, String communityName) {
        this.context = context;
        this.areaBean = areaBean;
        this.communityName = communityName;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_order_detail_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final AreaIntentOrderListBean bean = areaBean.get(position);
        // The community name is fixed per adapter, so every row shows the same value.
        holder.tvCommunityUserName.setText(communityName);

        // The house line is built from an optional house type followed by "/". With house type "A"
        // and price "5000" it reads "A/5000元". With house type "A" and no price it reads "A/暂无价格".
        // With neither it reads just "暂无价格".
        StringBuilder houseInfoBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getHouseTypeName())) {
            houseInfoBuilder.append(bean.getHouseTypeName())
                    .append("/");
        }

        // Only an empty price or the exact string "0" counts as no price; text such as "0.00" is
        // still shown as a price.
        if (!TextUtils.isEmpty(bean.getRealPrice()) && !"0".equals(bean.getRealPrice())) {
            houseInfoBuilder.append(bean.getRealPrice())
                    .append("元");
            String contentBuild = houseInfoBuilder.toString();
            holder.tvHouseInfo.setText(contentBuild);
        } else {
            holder.tvHouseInfo.setText(houseInfoBuilder.toString() + "暂无价格");
        }

        holder.tvUserName.setText(bean.getCustomerName());
        // The item count is shown with the 件 suffix appended.
        holder.tvSoldCount.setText(bean.getItemCount() + "件");

        final String groupName = bean.getGroupName();
        // A missing or empty group name is replaced by the 暂无商品 text.
        String deviceType = TextUtils.isEmpty(groupName) ? "暂无商品" : groupName;
        holder.tvDeviceType.setText(deviceType);

        // The six-character "[icon]" prefix is always present, even when the image comment is null
        // and only the prefix and a space remain.
        String comment = "[icon] " + (bean.getImgComment() != null ? bean.getImgComment() : "");
        SpannableString spannableString = new SpannableString(comment);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_five_stares);
        // An image span draws its drawable within the drawable's bounds. Setting them to the
        // intrinsic size keeps the star from rendering at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, 1);

        // the "[icon]" placeholder (first 6 chars) is replaced by the star image
        spannableString.setSpan(imageSpan, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvDescription.setText(spannableString);


        // 使用现有的ImageUtil来加载图片
        ImageUtil.bind2(context, holder.ivCommunity, bean.getIntentImg());

        // The listener is checked when the row is tapped, not when it is bound. So a listener set
        // after binding still receives taps.
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Position is the one captured at bind time. The bean's source is passed as
                    // the interface's hdcode argument.
                    onItemClickListener.onItemClick(position, bean.getCommunityId(), bean.getIntentId(), bean.getSource());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return areaBean == null ? 0 : areaBean.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivCommunity;
        private TextView tvCommunityUserName;
        private TextView tvHouseInfo;
        private TextView tvSoldCount;
        private TextView tvDeviceType;
        private TextView tvDescription;
        private TextView tvUserName;
        private RelativeLayout llRootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivCommunity = itemView.findViewById(R.id.iv_community);
            tvCommunityUserName = itemView.findViewById(R.id.tv_communityUserName);
            tvHouseInfo = itemView.findViewById(R.id.tv_houseInfo);
            tvSoldCount = itemView.findViewById(R.id.tv_soldCount);
            tvDeviceType = itemView.findViewById(R.id.tv_deviceType);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvUserName = itemView.findViewById(R.id.tv_userName);
            llRootView = itemView.findViewById(R.id.ll_rootView);
        }
    }

    public interface OnItemClickListener {
        /**
         * hdcode receives the bean's source value.
         */
        void onItemClick(int position, int communityId, int intentId, String hdcode);
    }
}
