/*
 * Shows one poster image for each CasarteLiveDetailResponse, loaded by Glide from its URL. A cover
 * view hides every poster except the one whose isCurrent is true, so the current item stands out.
 * The holder keeps only the poster and the cover view.
 */
package com.renrerio.market.haier.tv.adapter.casarte;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.casarte.CasarteLiveDetailResponse;

import java.util.ArrayList;

public class CasarteDetailImageAdapter extends BaseRecyclerViewAdapter {
    private final BaseRecyclerView recyclerView;
    private final ArrayList<CasarteLiveDetailResponse> mListList;

    public CasarteDetailImageAdapter(BaseRecyclerView recyclerView, ArrayList<CasarteLiveDetailResponse> listList) {
        this.recyclerView = recyclerView;
        this.mListList = listList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_casarte_real_detail_image, parent, false);
        return new CasarteDetailImageViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CasarteDetailImageViewHolder imageViewHolder = (CasarteDetailImageViewHolder) holder;
        // Indexes the list with the holder's binding position rather than the position argument.
        int pos = imageViewHolder.getBindingAdapterPosition();
        // GONE for the current item and VISIBLE for all others. It is set on every bind, so a
        // recycled row drops its old state.
        imageViewHolder.mCoverView.setVisibility(mListList.get(pos).isCurrent() ? View.GONE : View.VISIBLE);
        // Loads through the RecyclerView's context; the same default drawable shows while loading
        // and when loading fails.
        Glide.with(recyclerView.getContext())
                .load(mListList.get(pos).getUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.bg_default_img)
                        .error(R.drawable.bg_default_img))
                .into(imageViewHolder.mPosterIv);
        // Records the bound index in the position field inherited from BaseRecyclerViewHolder.
        imageViewHolder.position = pos;
    }

    @Override
    public int getItemCount() {
        return mListList.size();
    }

    class CasarteDetailImageViewHolder extends BaseRecyclerViewHolder {
        private final ImageView mPosterIv;
        private final View mCoverView;

        CasarteDetailImageViewHolder(BaseRecyclerView baseRecyclerView, View itemView, int position) {
            super(baseRecyclerView, itemView, position);
            this.mPosterIv = (ImageView) itemView.findViewById(R.id.iv_poster);
            this.mCoverView = itemView.findViewById(R.id.v_cover);
        }
    }
}
