/*
 * Shows a row of photo category tabs from PhotoTypeBean items, styling each tab by the bean's
 * selected flag and giving the focused tab a background drawable. addData appends to the shared
 * list and reports only the inserted range. Binding shortens long names, and the holder's focus
 * handler swaps the tab background.
 */
package com.renrerio.market.haier.tv.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.PhotoTypeBean;

import java.util.List;

public class SceneTabListAdapter extends BaseRecyclerViewAdapter {
    BaseRecyclerView mRecycler;
    /**
     * The caller's list reference is kept and is mutated in place by addData.
     */
    List<PhotoTypeBean> list;
    BaseRecyclerView.OnItemClickListener onItemClickListener;
    BaseRecyclerView.OnItemSelectedListener onItemSelectedListener;


    public SceneTabListAdapter(BaseRecyclerView recycler, List<PhotoTypeBean> data) {
        mRecycler = recycler;
        list = data;
    }

    /**
     * Appends first and then computes the start of the insert from the new size; for example, 5
     * existing plus 3 new gives size 8 and an insert notice for positions 5 to 7.
     */
    public void addData(List<PhotoTypeBean> data) {
        list.addAll(data);
        notifyItemRangeInserted(list.size() - data.size(), data.size());
    }

    @Override
    public SceneTabListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against mRecycler rather than the viewGroup argument, so the layout params come
        // from that recycler.
        View itemView1 = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_scene_tab_list, mRecycler, false);
        return new SceneTabListViewHolder(mRecycler, itemView1,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SceneTabListViewHolder weatherLocationHolder = (SceneTabListViewHolder) viewHolder;
        // The bean and the stored position both come from the adapter position rather than i.
        PhotoTypeBean item = list.get(viewHolder.getAdapterPosition());
        weatherLocationHolder.position = viewHolder.getAdapterPosition();
        // 名称超过10个字符时截断并以“...”结尾
        String s = item.getPhotoTypeName();
        // Examples: a 12-character name becomes its first 10 characters plus "...", which is 13 in
        // all, while a name of exactly 10 is shown unchanged. The name must not be null.
        if(item.getPhotoTypeName().length() > 10){
            s=s.substring(0, 10);
            s+="...";
        }
        weatherLocationHolder.tvTabName.setText(s);
        // INVISIBLE rather than GONE keeps the side images' space, so the text does not shift when
        // selection changes.
        weatherLocationHolder.ivTabBgLeft.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        weatherLocationHolder.ivTabBgRight.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        weatherLocationHolder.tvTabName.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        // A selected tab gets bold text in the lighter colour; an unselected tab gets normal text
        // in the darker one.
        weatherLocationHolder.tvTabName.setTextColor(Color.parseColor(item.isSelected() ? "#FFE29F" : "#E3AF77"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        // Each item's id is its position, so ids follow positions rather than particular beans.
        return i;
    }

    public class SceneTabListViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        ImageView ivTabBgLeft;
        ImageView ivTabBgRight;
        TextView tvTabName;
        FrameLayout parentView;

        public SceneTabListViewHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            parentView = itemView.findViewById(R.id.fl_parent);
            ivTabBgLeft = itemView.findViewById(R.id.iv_scene_tab_left);
            ivTabBgRight = itemView.findViewById(R.id.iv_scene_tab_right);
            tvTabName = itemView.findViewById(R.id.tv_scene_tab_name);
        }

        @Override
        public void onFocusChange(View view, boolean b) {
            super.onFocusChange(view, b);
            if (b) {
                // Only the focused tab gets the drawable background; losing focus sets it back to
                // the transparency colour.
                parentView.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.real_see_tab_bg));
            } else {
                parentView.setBackgroundColor(mRecycler.getContext().getResources().getColor(R.color.transparency));
            }
        }
    }
}
