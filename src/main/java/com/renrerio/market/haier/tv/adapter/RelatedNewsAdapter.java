/*
 * Shows a list of related news items in a RecyclerView, one card per item with a title and a
 * poster image. onCreateViewHolder inflates the item layout and wraps it in a holder bound to the
 * shared BaseRecyclerView. onBindViewHolder fills that holder from the list entry at the same
 * position and resets its vertical margins. The constructor keeps a reference to the caller's
 * list, so later changes to that list appear at the next count or bind.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.RelatedNewsInfo;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class RelatedNewsAdapter extends BaseRecyclerViewAdapter {

    /**
     * Backs both getItemCount and onBindViewHolder, so indexes passed to binding must stay below
     * its size.
     */
    private ArrayList<RelatedNewsInfo> mRelatedNewsInfos;
    private BaseRecyclerView mRecyclerView;

    public RelatedNewsAdapter(BaseRecyclerView brv,ArrayList<RelatedNewsInfo> relatedNewsInfos){
        this.mRecyclerView = brv;
        this.mRelatedNewsInfos = relatedNewsInfos;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.item_related_news, parent, false);
        // The holder gets the recycler view given to the constructor, not the inflating parent.
        RelatedNewsHolder newsHolder = new RelatedNewsHolder(mRecyclerView,contactView,viewType);
        return newsHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RelatedNewsInfo relatedNewsInfo = mRelatedNewsInfos.get(position);
        RelatedNewsHolder newsHolder = (RelatedNewsHolder)holder;
        View itemView = newsHolder.itemView;

        // Holders are recycled, so the stored position is overwritten on every bind.
        newsHolder.position = position;

        newsHolder.nameTv.setText(relatedNewsInfo.getTitle());
        // The string concatenation makes the load argument a String. The placeholder shows until
        // the image arrives, and DATA caches the fetched source data on disk.
        Glide.with(itemView.getContext())
                .load(""+relatedNewsInfo.getPosterImg())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().placeholder(R.drawable.ic_default_img).diskCacheStrategy(DiskCacheStrategy.DATA))
                .into(newsHolder.posterIv);

        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        if(layoutParams ==null){
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }

        ((LayoutParams)layoutParams).topMargin = AutoUtils.getPercentWidthSize(6);
        ((LayoutParams)layoutParams).bottomMargin = AutoUtils.getPercentWidthSize(6);

        // Only the last item gets a 30-unit bottom margin instead of 6. Both margins are reset
        // above on every bind, so a recycled holder that was once last loses the extra space.
        if(position == getItemCount() -1){
            ((LayoutParams)layoutParams).bottomMargin  = AutoUtils.getPercentWidthSize(30);
        }

        // Reassigning the params makes the margin changes take effect.
        itemView.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return mRelatedNewsInfos.size();
    }


    class RelatedNewsHolder extends BaseRecyclerViewHolder{

        FrameLayout productDetailLl;
        TextView nameTv;
        ImageView posterIv;

        /**
         * Looks up the child views once per holder, so binding does not search the view tree
         * again.
         */
        public RelatedNewsHolder(BaseRecyclerView brv, View itemView,int viewType) {
            super(brv,itemView,viewType);
            productDetailLl = (FrameLayout)itemView.findViewById(R.id.fl_news_container);
            nameTv = (TextView)itemView.findViewById(R.id.tv_news_title);
            posterIv = (ImageView)itemView.findViewById(R.id.iv_news_poster);
        }
    }
}
