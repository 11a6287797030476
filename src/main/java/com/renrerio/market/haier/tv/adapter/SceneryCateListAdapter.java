/*
 * Shows category entries as rows with a name and a count, and highlights one row with the selected
 * background. The `type` given to the constructor picks the field shown: 1 shows communities, any
 * other value shows house types. The `click` string picks the highlighted row at bind time.
 * `setClickChange` swaps it and rebinds every row. Focus changes on a row switch between the same
 * two backgrounds, and gaining focus also clears the shared `StaticMap.Foucs` flag.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.SceneryCateDetailBean;

import java.util.ArrayList;

/**
 * Its holders take `mRecyclerView` as their parent and use its context for inflating and for
 * loading resources.
 */
public class SceneryCateListAdapter extends BaseRecyclerViewAdapter {
    BaseRecyclerView mRecyclerView;
    //聚类所帮定的数据 楼盘聚类或者户型聚类
    ArrayList<SceneryCateDetailBean> catelist;
    /**
     * 1 binds `getCommunitys()` as the row name; any other value binds `getHouseTypes()`.
     */
    int type;
    /**
     * null skips background handling in `onBindViewHolder`. An empty string means nothing has been
     * clicked. Any other value is compared with each row's shown name.
     */
    String click;

    public SceneryCateListAdapter(BaseRecyclerView mRecyclerView, ArrayList<SceneryCateDetailBean> catelist, int type, String click) {
        this.mRecyclerView = mRecyclerView;
        this.catelist = catelist;
        this.type = type;
        this.click = click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_scenerycate_cate, mRecyclerView, false);
        // The holder is built against `mRecyclerView` rather than the `parent` argument.
        sceneryCateListHolder holder = new sceneryCateListHolder(mRecyclerView, view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        sceneryCateListHolder mholder = (sceneryCateListHolder) holder;
        // The holder's `position` field comes from `getAdapterPosition()`, while the data lookups
        // below use the `position` argument.
        final int mPos = mholder.getAdapterPosition();
        mholder.position = mPos;
        // `name` is also reused as the item view's tag at the end of binding.
        String name;
        if (type == 1) {
            name = catelist.get(position).getCommunitys();
            mholder.tv_catename.setText(catelist.get(position).getCommunitys());
        } else {
            name = catelist.get(position).getHouseTypes();
            mholder.tv_catename.setText(catelist.get(position).getHouseTypes());
        }
        mholder.tv_num.setText(catelist.get(position).getTotalCount());
        if (click != null) {
            // With an empty `click`, row 0 gets the selected background only when
            // `R.bool.isPadMode` is true; on other devices row 0 is not touched here, and every
            // other row gets the unselected background.
            if (click.equals("")) {//没有点击时默认第一个选中
                if (position == 0) {
                    if (mRecyclerView.getContext().getResources().getBoolean(R.bool.isPadMode)) {//平板
                        mholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                        mholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
                    }
                } else {
                    mholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                    mholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
                }
            } else {
                // Rows are matched by text equality, so when `click` is "A", every row whose shown
                // name is "A" is highlighted, duplicates included.
                if (click.equals(name)) {
                    mholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                    mholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
                } else {
                    mholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                    mholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
                }
            }

        }

        View itemview = mholder.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemview.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every row gets a `dp_10` bottom margin. The params are created first when the view has
        // none, so the assignment cannot hit null.
        lp.bottomMargin = holder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        itemview.setLayoutParams(lp);
        // Tagging the view with its category name lets code holding only the item view read which
        // category it shows.
        itemview.setTag(name);
    }

    @Override
    public int getItemCount() {
        // `catelist` must be non-null; its size is the row count.
        return catelist.size();
    }

    public class sceneryCateListHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        TextView tv_num;
        TextView tv_catename;

        public sceneryCateListHolder(BaseRecyclerView parent, View view, int viewType) {
            super(parent, view, viewType);
            tv_catename = itemView.findViewById(R.id.tv_isc_catename);
            tv_num = itemView.findViewById(R.id.tv_isc_catenum);
        }

        /**
         * Focus styling replaces the bound highlight directly. A clicked row that loses focus
         * shows the unselected background until the next bind.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                StaticMap.Foucs = false;
                tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            } else {
                tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }
        }
    }

    /**
     * Despite the parameter name, this sets `click` and not the `type` field.
     * `notifyDataSetChanged` rebinds every row so the highlight is worked out again.
     */
    public void setClickChange(String type) {
        click = type;
        notifyDataSetChanged();
    }
}
