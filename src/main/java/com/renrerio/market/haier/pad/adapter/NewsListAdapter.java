/*
 * Binds a list of NewsInfo entries to RecyclerView rows inflated from item_news_list.
 * onCreateViewHolder inflates a row and wraps it in a NewsHolder, which looks up the row's child
 * views once. onBindViewHolder then fills those views from the entry at the given position and
 * reassigns the row's margins. getItemCount and onBindViewHolder both read the list the caller
 * passed in, so its size at bind time decides which positions are valid.
 */
package com.renrerio.market.haier.pad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.lib.bean.NewsInfo;
import com.renrerio.market.lib.view.BasePadRecyclerViewAdapter;
import com.renrerio.market.lib.view.BaseRecyclerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class NewsListAdapter extends BasePadRecyclerViewAdapter{

    /**
     * Held by reference, not copied, so the caller's list is the adapter's data.
     */
    private ArrayList<NewsInfo> mNewsList;
    /**
     * Passed as the first argument to every NewsHolder the adapter creates.
     */
    private BaseRecyclerView mRecyclerView;

    public NewsListAdapter(BaseRecyclerView brv, ArrayList<NewsInfo> newsListInfo){
        this.mRecyclerView = brv;
        this.mNewsList = newsListInfo;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout root's params be built for that parent.
        View contactView = inflater.inflate(com.renrerio.market.haier.pad.R.layout.item_news_list, parent, false);
        NewsHolder holder = new NewsHolder(mRecyclerView,contactView,viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NewsInfo newsInfo = mNewsList.get(position);
        NewsHolder newsHolder = (NewsHolder)holder;
        View itemView = newsHolder.itemView;

        // Holders are recycled, so the bound index is written again on every bind.
        newsHolder.position = position;

        newsHolder.nameTv.setText(newsInfo.getTitle());
        // The poster path is concatenated into a String and loaded with a cross-fade; the default
        // image shows until loading ends, and DiskCacheStrategy.SOURCE keeps the original
        // downloaded data on disk.
        Glide.with(itemView.getContext())
                .load(""+newsInfo.getPosterImg())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.ic_default_img)
                .into(newsHolder.posterIv);

        // The read-status icon shows only when getReadStatus() returns 0; any other value removes
        // it from layout with GONE.
        newsHolder.readStatusIv.setVisibility(newsInfo.getReadStatus()==0 ?View.VISIBLE: View.GONE);
        newsHolder.contentTv.setText(newsInfo.getNewsContent());
        newsHolder.publishTimeTv.setText(newsInfo.getReleaseTime());

        // A row with no params yet gets WRAP_CONTENT on both axes; both margins are then assigned
        // on every bind so a recycled row keeps no margin from an earlier position.
        LayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
        if(layoutParams ==null){
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        }

        ((LayoutParams)layoutParams).topMargin = 0;
        ((LayoutParams)layoutParams).bottomMargin = AutoUtils.getPercentWidthSize(36);

        // Setting the params back makes the row lay out again with its 36-unit bottom gap, which
        // AutoUtils scales to the screen width.
        itemView.setLayoutParams(layoutParams);

    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }


    /**
     * Looks up the row's child views once per holder so each bind only sets their contents.
     */
    class NewsHolder extends BaseRecyclerViewHolder{

        TextView nameTv;
        ImageView posterIv;
        ImageView readStatusIv;
        TextView contentTv;
        TextView publishTimeTv;

        public NewsHolder(BaseRecyclerView brv, View itemView,int viewType) {
            super(brv,itemView,viewType);

            nameTv = (TextView)itemView.findViewById(R.id.tv_news_title);
            posterIv = (ImageView)itemView.findViewById(R.id.iv_news_poster);
            contentTv = (TextView)itemView.findViewById(R.id.tv_news_content);
            publishTimeTv = (TextView)itemView.findViewById(R.id.tv_news_publish_date);
            readStatusIv = (ImageView)itemView.findViewById(R.id.iv_read_status);
        }
    }
}
