/*
 * Renders a message's detail as one list: position 0 is a header with the HTML body, the read and
 * like counts and the praise controls, and every later position is a leave-word row. The header is
 * drawn from the list's first LeaveWordsBean, so the caller must put the entry that carries the
 * header data first. Tapping the like area posts a report with a trailing "2" argument. On success
 * the adapter increments the like count locally, marks the entry liked and redraws. The separate
 * praise button only forwards to an optional OnPriaseClickListener.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.utils.webview.WebViewHelp;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.CopyTextView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.MessageDetailBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageDetailWordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CONTENT = 1;

    private Context context;
    private List<MessageDetailBean.LeaveWordsBean> list;
    /**
     * adId and adType are fixed at construction and sent with every like request.
     */
    private String adId;
    private String adType;

    public MessageDetailWordsAdapter(Context context, String adType, String adId) {
        this.context = context;
        this.adType = adType;
        this.adId = adId;
        list = new ArrayList<>();
    }

    /**
     * Element 0 of the new list becomes the header row; every later element becomes a comment row.
     */
    public void setData(List<MessageDetailBean.LeaveWordsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header_message_detail, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_detail_words, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final MessageDetailBean.LeaveWordsBean messageDetailBean = list.get(position);
        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder holder = (HeaderViewHolder) holder1;
            // For example, a read count of 12 shows "阅读 12".
            holder.tvViews.setText("阅读 " + messageDetailBean.getReadCount());
            holder.tvPraise.setText("点赞 " + messageDetailBean.getLikeCount());
            // An isLike of 0 gives grey text and the plain icon; any other value gives blue text
            // and the pressed icon.
            holder.tvPraise.setTextColor(Color.parseColor(messageDetailBean.getIsLike() == 0 ? "#999999" : "#1390e6"));
            holder.ivPraise.setBackgroundResource(messageDetailBean.getIsLike() == 0 ? R.drawable.ico_suport : R.drawable.ico_suport_press);
            // Wraps the HTML fragment in a page whose CSS sets images to 100% width with auto
            // height, so pictures scale to the WebView's width.
            String descriptionHtmlHeader = "<html><header><style type=\"text/css\"> img {width:100%;height:auto;}</style></header><body>" + messageDetailBean.getAdContent() + "</body></html>";
            holder.webContent.loadDataWithBaseURL(null, descriptionHtmlHeader, "text/html", "utf-8", null);
            WebViewHelp.setJsOrLookPic(context, holder.webContent, descriptionHtmlHeader);
            ImageUtil.bindNodefault(context, holder.ivContent, messageDetailBean.getAdImageUrl());
            // The image is loaded and then hidden on every bind, so the header shows only the web
            // content.
            holder.ivContent.setVisibility(View.GONE);
            // A readType of 1 makes the view INVISIBLE, which keeps its space; a likeType of 1
            // uses GONE, which removes the count and the icon from the layout.
            holder.tvViews.setVisibility(messageDetailBean.getReadType() == 1 ? View.INVISIBLE : View.VISIBLE);
            holder.tvPraise.setVisibility(messageDetailBean.getLikeType() == 1 ? View.GONE : View.VISIBLE);
            holder.ivPraise.setVisibility(messageDetailBean.getLikeType() == 1 ? View.GONE : View.VISIBLE);
            holder.lllLeaveTitle.setVisibility(messageDetailBean.getLeaveWordType()==1?View.GONE:View.VISIBLE);
            // Only forwards the tap; the like request is sent from llPraise, not from this button.
            holder.btnPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPriaseClickListener != null) {
                        onPriaseClickListener.onClick();
                    }
                }
            });
            holder.llPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps after a like do nothing, because isLike is no longer 0.
                    if (messageDetailBean.getIsLike() == 0) {
                        // The dialog is shown before the request and dismissed first thing in the
                        // callback, whatever the result code.
                        final CommonLoadingDialog dialog = new CommonLoadingDialog(context);
                        dialog.show();
                        // Builds the request header from a fixed code plus this class and method
                        // name.
                        String jsonHeader = JSHUtils.toJson("0000947", "MessageDetailWordsAdapter", "onBindViewHolder");
                        JSHRequests.postClickDetail(context, jsonHeader, new HttpRequestCallBack() {
                            @Override
                            public void onLoadData(int action, int resultCode, BaseReply reply) {
                                dialog.dismiss();
                                // 1000: request succeeded, 1001: no network
                                if (1000 == resultCode) {
                                    if (reply.isSuccess()) {
                                        // The count is changed locally without refetching, for
                                        // example 5 becomes 6. notifyDataSetChanged then rebinds
                                        // the header with the liked colour and icon, and later
                                        // taps are ignored.
                                        messageDetailBean.setLikeCount(messageDetailBean.getLikeCount() + 1);
                                        messageDetailBean.setIsLike(1);
                                        notifyDataSetChanged();
                                    } else {
                                        JSHUtils.showToast("点赞失败");
                                    }
                                } else if (1001 == resultCode) {
                                    JSHUtils.showToast(context.getResources().getString(R.string.common_net_error));
                                }
                            }
                        }, 0, adId + "", adType, "2");
                    }
                }
            });
        } else {
            // Comment rows show the comment text, the member name and the member's image from the
            // same bean type as the header.
            ContentViewHolder holder = (ContentViewHolder) holder1;
            holder.tvContent.setText(messageDetailBean.getLeaveWord());
            holder.tvName.setText(messageDetailBean.getMemberName());
            ImageUtil.bindNodefault(context, holder.ivImage, messageDetailBean.getImgUrl());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the header.
        return list.size();
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.btn_message_detail_words_item_header)
        TextView btnPraise;
        @ViewInject(R.id.tv_views_message_detail_words_item_header)
        TextView tvViews;
        @ViewInject(R.id.tv_praise_message_detail_words_item_header)
        TextView tvPraise;
        @ViewInject(R.id.iv_message_detail_words_item_header)
        ImageView ivContent;
        @ViewInject(R.id.web_message_detail_words_item_header)
        WebView webContent;
        @ViewInject(R.id.iv_praise_message_detail_words_item_header)
        ImageView ivPraise;
        @ViewInject(R.id.ll_praise_message_detail_words_item_header)
        LinearLayout llPraise;
        @ViewInject(R.id.ll_leave_title_detail_words_item_header)
        LinearLayout lllLeaveTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_content_item_message_detail_words)
        CopyTextView tvContent;
        @ViewInject(R.id.iv_item_message_detail_words)
        ImageView ivImage;
        @ViewInject(R.id.tv_name_item_message_detail_words)
        TextView tvName;

        public ContentViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every other position is a comment row, whatever the data
        // says.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    public interface OnPriaseClickListener {
        void onClick();
    }

    /**
     * May stay null; the praise button checks it before calling.
     */
    private OnPriaseClickListener onPriaseClickListener;

    public void setOnPriaseClickListener(OnPriaseClickListener onPriaseClickListener) {
        this.onPriaseClickListener = onPriaseClickListener;
    }
}
