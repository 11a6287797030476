/*
 * Feeds a horizontal list of match sets that scrolls without end: the adapter reports
 * Integer.MAX_VALUE items and maps each adapter position back onto the data with a modulo. Each
 * row shows the set's picture through Glide, its item count, its price and a nested horizontal
 * RecyclerView of tags, and that tag list gets a new HomeMatchRecyclerAdapter on every bind. A
 * click reports the wrapped data index to the OnRecyclerCoverFlowItemClickListener, which can pass
 * it to getItemData to get the set id.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.listeners.OnRecyclerCoverFlowItemClickListener;
import com.renrerio.market.lib.bean.pad.bean.HomeMatchListBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomPadMainAdapter extends RecyclerView.Adapter<CustomPadMainAdapter.ViewHolder> {

    private List<HomeMatchListBean> mData;
    private Context mContext;
    private OnRecyclerCoverFlowItemClickListener mOnRecyclerCoverFlowItemClickListener;

    public CustomPadMainAdapter(Context context, List<HomeMatchListBean> data, OnRecyclerCoverFlowItemClickListener onRecyclerCoverFlowItemClickListener) {
        mData = data;
        mContext = context;
        mOnRecyclerCoverFlowItemClickListener = onRecyclerCoverFlowItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pad_main, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Wraps the virtual position onto the data, so with 3 sets position 7 gives 7 % 3 = 1.
        // getItemCount returns 0 for an empty or null list, so this modulo never runs with a size
        // of zero.
        int position1 = position % mData.size();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when it is null, clicks do nothing.
                if (mOnRecyclerCoverFlowItemClickListener != null) {
                    mOnRecyclerCoverFlowItemClickListener.onRecyclerCoverFlowItemClick(position1);
                }
            }
        });

        // A new horizontal layout manager and tag adapter are set on each bind because a recycled
        // holder shows a different set each time it is bound.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        holder.mRecyclerView.setLayoutManager(layoutManager);
        List<String> tagList = new ArrayList<>();
        tagList = mData.get(position1).getSetTagList();
        HomeMatchRecyclerAdapter homeMatchRecyclerAdapter = new HomeMatchRecyclerAdapter(mContext, tagList);
        holder.mRecyclerView.setAdapter(homeMatchRecyclerAdapter);
        holder.tvItemNum.setText("总共" + mData.get(position1).getItemNum() + "件商品");

        // An empty or null price shows as 0. A non-empty value must parse as a double, or
        // Double.parseDouble throws NumberFormatException.
        if (TextUtils.isEmpty(mData.get(position1).getSetPrice())) {
            holder.tvPrice.setText(JSHUtils.getPadPrice(Double.parseDouble("0")));
        } else {
            holder.tvPrice.setText(JSHUtils.getPadPrice(Double.parseDouble(mData.get(position1).getSetPrice())));
        }


        // Loads the picture as a bitmap with no Glide transformation, shows the placeholder
        // drawable while it loads, and caches the decoded resource on disk.
        Glide.with(mContext).asBitmap().load(mData.get(position1).getSetPicUrl()).apply(new RequestOptions().dontTransform()
                .placeholder(R.drawable.ic_custom_pad_main_item_top)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(holder.imgMatchUrl);


    }

    @Override
    public int getItemCount() {
        // endless loop over the data; nothing to show when the list is empty
        return mData == null || mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;
        private ImageView imgMatchUrl;
        private TextView tvPrice;
        private TextView tvItemNum;

        public ViewHolder(View itemView) {
            super(itemView);

            mRecyclerView = itemView.findViewById(R.id.rv_item_custom_pad_main_tag);
            imgMatchUrl = itemView.findViewById(R.id.img_match_url);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvItemNum = itemView.findViewById(R.id.tv_item_num);
        }
    }


    /**
     * Expects a real data index from 0 to size-1, such as the wrapped index given to the click
     * listener, not a raw adapter position, which can far exceed the list size.
     */
    public String getItemData(int pos) {
        return mData.get(pos).getSetId();
    }
}
