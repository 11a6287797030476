/*
 * Lists SiteBean entries by site name for a site-picking dialog and reports the tapped entry to
 * the OnSiteClickListener given at construction. The row layout depends on the isPadMode boolean
 * resource. The holder makes rows focusable only when the isTVMode resource is true.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.site.SiteBean;

import java.util.List;

public class ChooseSiteDialogAdapter extends BaseRecyclerViewAdapter {

    private BaseRecyclerView recyclerView;

    private List<SiteBean> dataList;
    /**
     * Called with no null check when a row is tapped, so the constructor must receive a non-null
     * listener.
     */
    OnSiteClickListener onSiteClickListener;

    public ChooseSiteDialogAdapter(BaseRecyclerView recyclerView, List<SiteBean> dataList,OnSiteClickListener onSiteClickListener) {
        this.recyclerView = recyclerView;
        this.dataList = dataList;
        this.onSiteClickListener = onSiteClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Pad mode uses item_choose_site_dialog; every other mode uses item_choose_site_tv_dialog.
        if (recyclerView.getContext().getResources().getBoolean(R.bool.isPadMode)) {
            view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_choose_site_dialog, recyclerView, false);
        } else {
            view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_choose_site_tv_dialog, recyclerView, false);
        }
        return new ChooseSiteDialogHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChooseSiteDialogHolder holder1 = ((ChooseSiteDialogHolder) holder);
        holder1.tvName.setText(dataList.get(position).getSiteName());
        // A new listener is set on fl_item at each bind. It captures the bind-time position, so a
        // tap reports dataList.get(position) as the list stands at tap time for that index.
        holder1.flItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSiteClickListener.onClick(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class ChooseSiteDialogHolder extends BaseRecyclerViewHolder {
        TextView tvName;
        FrameLayout flItem;

        public ChooseSiteDialogHolder(BaseRecyclerView recyclerView, View itemView, int itemViewType) {
            super(recyclerView, itemView, itemViewType);
            // Rows take focus only when isTVMode is true. Otherwise they are neither focusable nor
            // focusable in touch mode.
            itemView.setFocusable(recyclerView.getResources().getBoolean(R.bool.isTVMode));
            itemView.setFocusableInTouchMode(recyclerView.getResources().getBoolean(R.bool.isTVMode));
            tvName = itemView.findViewById(R.id.tv_name);
            flItem = itemView.findViewById(R.id.fl_item);
        }
    }

    /**
     * Receives the SiteBean of the tapped row.
     */
    public interface OnSiteClickListener {
        void onClick(SiteBean siteBean);
    }
}
