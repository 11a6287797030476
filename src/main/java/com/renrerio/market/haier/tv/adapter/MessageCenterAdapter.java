/*
 * Shows one row per message group in a RecyclerView, with the group name, an unread-count prefix,
 * the time and title of the group's first ad entry, a circular icon and an unread marker. setData
 * swaps in a new list and redraws every row. Views are filled by xUtils annotation injection in
 * ViewHolder. Row clicks hand the row's bean to an optional OnItemClickListener.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.utils.DateUtil;
import com.renrerio.market.lib.bean.MessageCenterBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced by reference in setData, not copied; getItemCount treats a null list as empty.
     */
    private List<MessageCenterBean> list;
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still
     * receives clicks.
     */
    private OnItemClickListener onItemClickListener;

    public MessageCenterAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setData(List<MessageCenterBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_center, parent, false);
        return new MessageCenterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MessageCenterBean messageCenterBean = list.get(position);
        holder.tvTitleMesageCenterItem.setText(messageCenterBean.getGroupName());
        String content = "";
        //未读消息数
        content = messageCenterBean.getUnRead() <= 0 ? "" : "[" + messageCenterBean.getUnRead() + "条]";
        try {
            // Only the first TvAdInfoDtos entry feeds the time and the content text.
            if (messageCenterBean.getTvAdInfoDtos() != null && messageCenterBean.getTvAdInfoDtos().size() > 0) {
                long createTime = messageCenterBean.getTvAdInfoDtos().get(0).getCreateTime();
                // A time from today shows as "HH:mm", such as 14:05; any other day shows the full
                // "yyyy-MM-dd HH:mm".
                if (DateUtil.isToday(createTime)) {
                    holder.tvTimeMessageCenterItem.setText(DateUtil.formatUnixTime(createTime, "HH:mm"));
                } else {
                    holder.tvTimeMessageCenterItem.setText(DateUtil.formatUnixTime(createTime, "yyyy-MM-dd HH:mm"));
                }
                // Appended after any unread prefix, so the row reads "[3条]" followed by the ad
                // title.
                content += messageCenterBean.getTvAdInfoDtos().get(0).getAdTitle();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } finally {
            holder.tvContentMessageCenterItem.setText(content);
            ImageUtil.bindCircleNodefault(context, holder.ivMessageCenterItem, messageCenterBean.getIconUrl());
            holder.ivIndexMessageCenterItem.setVisibility(messageCenterBean.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            // A new listener is attached on every bind, capturing this position's bean, so a
            // recycled holder reports the row it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClic(messageCenterBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_title_mesage_center_item)
        TextView tvTitleMesageCenterItem;
        @ViewInject(R.id.tv_time_message_center_item)
        TextView tvTimeMessageCenterItem;
        @ViewInject(R.id.tv_content_message_center_item)
        TextView tvContentMessageCenterItem;
        @ViewInject(R.id.iv_message_center_item)
        ImageView ivMessageCenterItem;
        @ViewInject(R.id.iv_index_message_center_item)
        ImageView ivIndexMessageCenterItem;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView; it must run before onBindViewHolder
            // reads those fields.
            x.view().inject(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClic(MessageCenterBean messageCenterBean);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
