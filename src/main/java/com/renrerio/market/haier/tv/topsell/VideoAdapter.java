/*
 * Shows a paged list of videos with name and thumbnail, and marks the one the owning
 * VideoPlayActivity is currently playing. onBindViewHolder asks the listener for more data when
 * the last row is bound. It also compares each item's id, video code and channel with the
 * activity's current video bean to choose the playing label and the name colour. The holder
 * restyles the name on focus and, when focus leaves, posts a full refresh so bind reapplies the
 * playing-state colours. addData appends to the held list, so that list must be mutable.
 */
package com.renrerio.market.haier.tv.topsell;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoAdapter extends BaseRecyclerViewAdapter {
    private List<VideoPlayBean.ListBean> list;
    private BaseRecyclerView recyclerView;
    /**
     * Supplies both the Glide context and the currently playing video bean that every bind checks
     * against.
     */
    private VideoPlayActivity vedioPlayActivity;

    public VideoAdapter(VideoPlayActivity vedioPlayActivity, BaseRecyclerView recyclerView, List<VideoPlayBean.ListBean> list) {
        this.recyclerView = recyclerView;
        this.list = list;
        this.vedioPlayActivity = vedioPlayActivity;

    }

    /**
     * 清空
     *
     * @param list
     */
    public void clear(List<VideoPlayBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 重新设置数据源
     *
     * @param list
     */
    public void setData(List<VideoPlayBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * 添加数据源
     *
     * @param list
     */
    public void addData(List<VideoPlayBean.ListBean> list) {
        // Appends into the list held by reference, so the list given to the constructor or setData
        // grows too and must support addAll.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<VideoPlayBean.ListBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vedio_play_view, parent, false);
        return new ViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.position = position;
        // Binding the last row triggers paging; with 20 items, binding position 19 calls
        // onLoadMore(19), and it fires again each time that row is rebound until addData grows the
        // list.
        if (position == getItemCount() - 1) {
            if (loadMoreDataListener != null)
                loadMoreDataListener.onLoadMore(position);
        }
        viewHolder.tvNameItemVedioPlay.setText(list.get(position).getVideoName());
        Glide.with(vedioPlayActivity).load(list.get(position).getVideoUrl()).into(viewHolder.ivItemVedioPlay);

        // A row counts as playing only when id, video code and channel all match the activity's
        // current bean; with no current bean, every row takes the else branch. The item's video
        // code is dereferenced, so it must be non-null whenever a current bean exists.
        if (vedioPlayActivity.getVideoCodeBean()!=null&&list.get(position).getId() == vedioPlayActivity.getVideoCodeBean().getId()
                && list.get(position).getVideoCode().equals(vedioPlayActivity.getVideoCodeBean().getVideoCode())
                && list.get(position).getChannel() == vedioPlayActivity.getVideoCodeBean().getChannel()) {
            viewHolder.tvStatusVedioPlay.setVisibility(View.GONE);
            viewHolder.tvStatusPlay.setVisibility(View.VISIBLE);
            // Focus is checked during bind because a full refresh rebinds the focused row too;
            // without this check, that row would lose its focused text colour.
            if (viewHolder.itemView.hasFocus()){
                viewHolder.tvNameItemVedioPlay.setTextColor(Color.parseColor("#97412C"));
            }else{
                viewHolder.tvNameItemVedioPlay.setTextColor(Color.parseColor("#FFD88C"));
            }

        } else {
            // tvStatusVedioPlay is left alone here because onFocusChange controls it for rows that
            // are not playing.
            viewHolder.tvStatusPlay.setVisibility(View.GONE);
            if (viewHolder.itemView.hasFocus()){
                viewHolder.tvNameItemVedioPlay.setTextColor(Color.parseColor("#97412C"));
            }else{
                viewHolder.tvNameItemVedioPlay.setTextColor(Color.parseColor("#FFFFFFFF"));
            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {

        @ViewInject(R.id.iv_item_vedio_play)
        ImageView ivItemVedioPlay;
        @ViewInject(R.id.tv_name_item_vedio_play)
        TextView tvNameItemVedioPlay;
        @ViewInject(R.id.tv_status_vedio_play)
        TextView tvStatusVedioPlay;
        @ViewInject(R.id.tv_status_play_vedio_play)
        TextView tvStatusPlay;

        public ViewHolder(BaseRecyclerView recyclerView, View itemView, int position) {
            super(recyclerView, itemView, position);
            x.view().inject(this, itemView);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
            if (hasFocus){
                tvNameItemVedioPlay.setBackgroundColor(Color.parseColor("#FFFFD88C"));
                tvNameItemVedioPlay.setTextColor(Color.parseColor("#FF97412C"));
                // The focus-only status label appears only while the playing label is hidden, so a
                // focused playing row shows just one label.
                if (tvStatusPlay.getVisibility()==View.GONE){
                    tvStatusVedioPlay.setVisibility(View.VISIBLE);
                }else{
                    tvStatusVedioPlay.setVisibility(View.GONE);
                }
            }else{
                tvNameItemVedioPlay.setBackgroundColor(Color.parseColor("#413F74"));
                tvNameItemVedioPlay.setTextColor(Color.parseColor("#FFFFFFFF"));
                tvStatusVedioPlay.setVisibility(View.GONE);
                // Posting defers notifyDataSetChanged until the focus callback returns; the rebind
                // then restores the playing row's name colour, which the white set above
                // overwrote.
                if (recyclerView!=null)
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });

            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Should be set before rows are bound; with no listener, reaching the last row triggers
     * nothing.
     */
    public void setLoadMoreDataListener(LoadMoreDataListener loadMoreDataListener) {
        this.loadMoreDataListener = loadMoreDataListener;
    }

    private LoadMoreDataListener loadMoreDataListener;

    public interface LoadMoreDataListener {
        void onLoadMore(int position);
    }
}
