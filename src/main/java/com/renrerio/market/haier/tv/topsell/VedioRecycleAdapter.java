/*
 * Lists video entries as rows whose only bound content is a play icon, shown on the single row
 * matching selectPosition and hidden on all others. The selected index is set from outside through
 * setSelectPosition, which redraws every row, while focus only swaps the icon's image inside the
 * holder. Selection and focus are independent: a focused row that is not selected keeps its icon
 * hidden.
 */
package com.renrerio.market.haier.tv.topsell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VedioRecycleAdapter extends BaseRecyclerViewAdapter {
    private List<VideoPlayBean.ListBean> list =new ArrayList<>();
    private BaseRecyclerView recyclerView;
    /**
     * -1 selects no row, because adapter positions start at 0; any index outside the list also
     * leaves every icon hidden.
     */
    private int selectPosition=-1;

    public VedioRecycleAdapter(BaseRecyclerView recyclerView, List<VideoPlayBean.ListBean> list) {
        this.recyclerView = recyclerView;
        this.list = list;
    }

    public void setSelectPosition(int selectPosition){
        this.selectPosition = selectPosition;
        // A full refresh is used because both the old and the new selected rows need rebinding;
        // moving from 2 to 5 hides row 2's icon and shows row 5's.
        this.notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 清空
     *
     * @param list
     */
    public void clear(List<VideoPlayBean.ListBean> list) {
        // Replaces the held reference with the given list, so the caller decides what the cleared
        // list contains.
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
     * 仅刷新列表，不添加传入的数据
     *
     * @param list
     */
    public void addData(List<VideoPlayBean.ListBean> list) {
        notifyDataSetChanged();
    }

    public List<VideoPlayBean.ListBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vedio_recycler_play_view, parent, false);
        return new ViewHolder(recyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.position = position;
        // Visibility is set in both branches so a recycled holder never keeps the icon of a
        // previously selected row.
        if(position==selectPosition){
            viewHolder.ivRecyItemVedioPlay.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivRecyItemVedioPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        @ViewInject(R.id.iv_recy_item_vedio_play_recycle)
        ImageView ivRecyItemVedioPlay;

        public ViewHolder(BaseRecyclerView recyclerView, View itemView, int position) {
            super(recyclerView, itemView, position);
            x.view().inject(this, itemView);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            super.onFocusChange(view, hasFocus);
            if (hasFocus){
                // Only the image resource follows focus; visibility stays whatever
                // onBindViewHolder last set.
                ivRecyItemVedioPlay.setImageResource(R.drawable.btn_recyle_play);
            }else {
                ivRecyItemVedioPlay.setImageResource(R.drawable.btn_recyle_play_noplay);
            }
        }
    }
}
