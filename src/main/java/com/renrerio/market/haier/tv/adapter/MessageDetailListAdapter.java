/*
 * RecyclerView adapter that shows message-center ad entries as rows, each with a title, optional
 * text and image, a button label taken from the link type, and a creation time. setData swaps in a
 * new list and redraws, and onBindViewHolder fills each row and sets a click handler. The handler
 * picks a destination by ad type first, then by link type, starts it if one was built, and then
 * posts a click report in every case. ViewHolder fields are filled by xUtils annotation injection.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.MessageDetailActivity;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.view.WebActivity;
import com.renrerio.market.haier.tv.utils.DateUtil;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.MessageCenterBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageDetailListAdapter extends RecyclerView.Adapter<MessageDetailListAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount works before setData is called; any list passed in
     * later must not be null, since getItemCount calls size() on it.
     */
    private List<MessageCenterBean.TvAdInfo> list;
    private Context context;

    public MessageDetailListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setData(List<MessageCenterBean.TvAdInfo> list) {
        // The caller's list reference is kept as given and the whole list is redrawn, not just the
        // changed rows.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MessageCenterBean.TvAdInfo bean = list.get(position);
        holder.tvTitleMessageDetailListItem.setText(bean.getAdTitle());
        holder.tvContentMessageDetailListItem.setText(bean.getMessageContent());
        // TextUtils.isEmpty is true for both null and "", so either hides the content line instead
        // of leaving a blank gap.
        holder.tvContentMessageDetailListItem.setVisibility(TextUtils.isEmpty(bean.getMessageContent()) ? View.GONE : View.VISIBLE);
        ImageUtil.bindNodefault(context, holder.ivPicMessageDetailListItem, bean.getAdImageUrl());
        holder.ivPicMessageDetailListItem.setVisibility(TextUtils.isEmpty(bean.getAdImageUrl()) ? View.GONE : View.VISIBLE);
        // The model line is hidden on every bind, so recycled rows never show it.
        holder.tvModelMessageDetailListItem.setVisibility(View.GONE);
        // The link type is compared ignoring case, so "p" gives the product label, "l" the news
        // label, and "A" or "C" the details label; null or any other value gives an empty label.
        String btnContent = "P".equalsIgnoreCase(bean.getLinkType()) ? "查看商品" : "L".equalsIgnoreCase(bean.getLinkType()) ? "查看资讯" : (("A".equalsIgnoreCase(bean.getLinkType()) || "C".equalsIgnoreCase(bean.getLinkType())) ? "查看详情" : "");
        holder.tvType.setText(btnContent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Ad type is checked before link type, so an entry with ad type "0" opens the web
                // page even when its link type is "P".
                if ("0".equals(bean.getAdType())) {//H5
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("URL", bean.getAdContent());
                } else if ("1".equals(bean.getAdType())) {//商品
                    intent = new Intent(context, ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", bean.getInfoId());
                    intent.putExtra("PRODUCT_NAME", bean.getInfoTitle());
                    intent.putExtra("CHANNEL_NAME", "广告");
                    intent.putExtra("POSTER", bean.getAdImageUrl());
                    intent.putExtra("PLATFORM", "");
                } else if ("P".equalsIgnoreCase(bean.getLinkType())) {//商品详情
                    intent = new Intent(context, ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", bean.getInfoId());
                    intent.putExtra("PRODUCT_NAME", bean.getInfoTitle());
                    intent.putExtra("CHANNEL_NAME", "广告");
                    intent.putExtra("POSTER", bean.getAdImageUrl());
                    intent.putExtra("PLATFORM", "");
                } else if ("L".equalsIgnoreCase(bean.getLinkType())) {//资讯详情
                    // This branch opens its screen directly and leaves intent null, so the
                    // startActivity call below is skipped; appending "" turns the id into a
                    // string.
                    UISwitch.toVideoView(context, bean.getInfoId() + "");
                } else if ("A".equalsIgnoreCase(bean.getLinkType())) {//推文详情
                    intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("adId", bean.getId());
                    intent.putExtra("adType", bean.getAdType());
                    intent.putExtra("title", bean.getAdTitle());
                } else if ("C".equalsIgnoreCase(bean.getLinkType()) && !TextUtils.isEmpty(bean.getOutLinkUrl())) {//外链
                    intent = new Intent();
                    // The generic VIEW action with the parsed URI lets the system pick an app to
                    // open the external link.
                    intent.setAction("android.intent.action.VIEW");
                    if (!TextUtils.isEmpty(bean.getOutLinkUrl())) {
                        Uri content_url = Uri.parse(bean.getOutLinkUrl());
                        intent.setData(content_url);
                    }
                }
                // Intent stays null when no branch matched or the "L" branch already navigated.
                if (null != intent) {
                    context.startActivity(intent);
                }
                // The click is reported after any navigation, and the empty callback ignores the
                // reply.
                JSHRequests.postClickDetail(context, new HttpRequestCallBack() {
                    @Override
                    public void onLoadData(int action, int resultCode, BaseReply reply) {
                    }
                }, 0, bean.getId(), bean.getAdType(), "1");
            }
        });
        try {
            // A message from today shows only its clock time, for example "14:05", while an older
            // one shows the full date and time, such as "2023-05-01 14:05".
            boolean isToday = DateUtil.isToday(bean.getCreateTime());
            if (isToday) {
                holder.tvTimeMessageDetailListItem.setText(DateUtil.formatUnixTime(bean.getCreateTime(), "HH:mm"));
            } else {
                holder.tvTimeMessageDetailListItem.setText(DateUtil.formatUnixTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }
        } catch (ParseException e) {
            // If the time can't be parsed, the stack trace is printed and the time view keeps
            // whatever text it already had.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_title_message_detail_list_item)
        TextView tvTitleMessageDetailListItem;
        @ViewInject(R.id.tv_content_message_detail_list_item)
        TextView tvContentMessageDetailListItem;
        @ViewInject(R.id.iv_pic_message_detail_list_item)
        ImageView ivPicMessageDetailListItem;
        @ViewInject(R.id.tv_model_message_detail_list_item)
        TextView tvModelMessageDetailListItem;
        @ViewInject(R.id.tv_time_message_detail_list_item)
        TextView tvTimeMessageDetailListItem;
        @ViewInject(R.id.ll_btn_message_detail_list_item)
        LinearLayout llBtnMessageDetailListItem;
        @ViewInject(R.id.tv_type_message_detail_list_item)
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            // Injection must run in the constructor so the annotated views are set before
            // onBindViewHolder uses them.
            x.view().inject(this, itemView);
        }
    }
}
