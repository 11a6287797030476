/*
 * Shows communities as vertical rows, each holding a horizontal inner list of orders driven by a
 * CommunityOrderDetailAdapter. Each bind builds a new inner adapter, forwards its item clicks to
 * this adapter's OnItemClickListener, and installs a scroll listener for paging. That listener
 * calls OnLoadNextPageListener when the user has scrolled right and the inner list settles with
 * its last item fully visible. The outer row index travels as the inner recycler view's tag, so
 * the paging callback gets both the community index and the inner adapter to fill. Tapping a row
 * sends a broadcast with the action "hide_slid_button".
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.pad.bean.CommunityBean;

import java.util.List;

public class RoundCommunityAdapter extends RecyclerView.Adapter<RoundCommunityAdapter.MyViewHolder> {

    private Context context;
    private List<CommunityBean.CommunityListBean> communityListBeanList;
    /**
     * Holds the bean of the row bound most recently. It is overwritten on every bind.
     */
    private CommunityBean.CommunityListBean communityBean;
    /**
     * Holds the inner adapter created for the row bound most recently. The paging callback instead
     * receives the adapter read from the scrolled view itself.
     */
    private CommunityOrderDetailAdapter communityOrderDetailAdapter;
    private OnItemClickListener onItemClickListener;
    OnLoadNextPageListener onLoadNextPageListener;

    public RoundCommunityAdapter(Context context, List<CommunityBean.CommunityListBean> communityListBeanList) {
        this.context = context;
        this.communityListBeanList = communityListBeanList;
    }
    public void setOnLoadNextPageListener(OnLoadNextPageListener onLoadNextPageListener) {
        this.onLoadNextPageListener = onLoadNextPageListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        /**
         * Receives the area id, two row indexes and an order id from the inner adapter's click.
         */
        void onItemClick(int areaId, int positionInner,int positionOuter,String communityOrderIntentBeanId);

    }
    public interface OnLoadNextPageListener {
        /**
         * Receives the outer row index taken from the inner view's tag and the inner adapter, so
         * the caller can append the next page to it.
         */
        void onLoadNextPage(int positionOuter,CommunityOrderDetailAdapter communityOrderDetailAdapter);
    }

    @NonNull
    @Override
    public RoundCommunityAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_round_community_layout,parent,false);

        return new RoundCommunityAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoundCommunityAdapter.MyViewHolder holder, int position) {
        communityBean = communityListBeanList.get(position);
        holder.tvCommunityName.setText(communityListBeanList.get(position).getCommunityName());
        //横向布局
        holder.rcOrder.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // A fresh inner adapter is created on each bind, so a recycled row never keeps another
        // community's orders.
        communityOrderDetailAdapter = new CommunityOrderDetailAdapter(context,communityBean.getAreaIntentOrderList(),communityBean.getCommunityName());

        holder.rcOrder.setAdapter(communityOrderDetailAdapter);
        // The inner click is forwarded with its four values unchanged, and only when an outer
        // listener is set.
        communityOrderDetailAdapter.setOnItemClickListener(new CommunityOrderDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int areaId, int positionOuter,int positionInner,String communityOrderIntentBeanId) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(areaId,positionOuter,positionInner,communityOrderIntentBeanId);
                }
            }

        });

        // The tag is stored as an Integer and cast back in the scroll listener. It is reset on
        // every bind so a recycled view reports its new row.
        holder.rcOrder.setTag(position);
        // Earlier listeners are removed first. Without this, a recycled view would gather one
        // listener per bind, and paging would fire several times per scroll.
        holder.rcOrder.clearOnScrollListeners();
        holder. rcOrder. addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Each listener keeps its own direction flag, updated on every scroll step.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Paging needs the scroll to have stopped with the last item fully shown. For
                // example, with 10 inner items, the last fully visible position must be 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    if (isSlidingToLast && onLoadNextPageListener != null) {
                        onLoadNextPageListener.onLoadNextPage((int)recyclerView.getTag(),(CommunityOrderDetailAdapter)recyclerView.getAdapter());
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 大于0表示正在向右滚动
                if (dx > 0) {
                    isSlidingToLast = true;
                } else {
                    // A leftward or zero step clears the flag, so only the direction of the last
                    // step before stopping counts.
                    isSlidingToLast = false;
                }


            }

        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The intent carries only an action, so any receiver registered for that action in
                // the app gets it.
                intent.setAction("hide_slid_button");
                context.sendBroadcast(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return communityListBeanList==null?0:communityListBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView tvCommunityName;
        private RecyclerView rcOrder;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCommunityName = itemView.findViewById(R.id.tv_communityName);
            rcOrder = itemView.findViewById(R.id.rc_order);
        }
    }
}
