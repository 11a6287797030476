/*
 * Binds ThirdDimensionalItem entries to rows that show a name and a picture. Each bind reads the
 * entry at the holder's adapter position. It loads the picture URL as a bitmap through Glide with
 * no transformation and gives the row a dp_6 bottom margin to space it from the next row.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.ThirdDimensionalItem;

import java.util.ArrayList;

public class Product3DPicAdapter extends BaseRecyclerViewAdapter {
    private BaseRecyclerView mRecyclerView;

    /**
     * Must be non-null, because getItemCount reads its size without a check.
     */
    private ArrayList<ThirdDimensionalItem> thirdDimensionalItems;

    public Product3DPicAdapter(BaseRecyclerView recyclerView,
                               ArrayList<ThirdDimensionalItem> items) {
        mRecyclerView = recyclerView;

        thirdDimensionalItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_3d_pic, parent, false);
        return new SearchResultHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position drives both the data lookup and the holder's position field.
        int position2 = holder.getAdapterPosition();
        SearchResultHolder itemHolder = (SearchResultHolder) holder;
        View itemView = itemHolder.itemView;
        itemHolder.position = position2;

        ThirdDimensionalItem item = thirdDimensionalItems.get(position2);

        itemHolder.nameTv.setText(item.getName());

        // RESOURCE caches the decoded image on disk rather than the source data. dontTransform
        // stops Glide from applying the crop or fit implied by the ImageView's scale type, so the
        // bitmap is handed over as decoded.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontTransform();
        Glide.with(mRecyclerView.getContext())
                .asBitmap()
                .load(item.getPicUrl())
                .apply(options)
                .into(itemHolder.posterIv);

        // Creates full-width, wrap-height params only when the view has none. Only the bottom
        // margin is changed afterwards, so the other margins keep their layout values.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = itemHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_6);

        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return thirdDimensionalItems.size();
    }

    /**
     * Holds the name text and the poster image, looked up once when the row is created and reused
     * on every bind.
     */
    class SearchResultHolder extends BaseRecyclerViewHolder {
        TextView nameTv;
        ImageView posterIv;

        SearchResultHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            nameTv = itemView.findViewById(R.id.tv_3d_pic_name);
            posterIv = itemView.findViewById(R.id.iv_3d_pic_poster);
        }

    }


}
