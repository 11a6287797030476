/*
 * Shows a list of category rows, each with a name and a count, and highlights the selected one.
 * The click field holds the selected item id, with 0 meaning nothing is chosen yet.
 * onBindViewHolder compares each row's item id with it to pick the highlighted or plain
 * background, and setClickChange swaps the selection and rebinds every row. Remote focus overrides
 * this styling through the holder's onFocusChange, which also clears the shared StaticMap.Foucs
 * flag.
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
import com.renrerio.market.lib.bean.CuffingSceneryGoodsBean;

import java.util.ArrayList;

public class CuffingSceneryGoodslitAdapter extends BaseRecyclerViewAdapter {
    /**
     * Supplies the context for inflation and resources, and is also the parent the inflated rows
     * are measured against.
     */
    BaseRecyclerView mRecyclerView;
    ArrayList<CuffingSceneryGoodsBean> catelist;
    /**
     * Item id of the selected category; 0 means no selection, in which case the first row is
     * styled as selected in pad mode.
     */
    int click;

    public CuffingSceneryGoodslitAdapter(BaseRecyclerView mRecyclerView, ArrayList<CuffingSceneryGoodsBean> catelist, int click) {
        this.mRecyclerView = mRecyclerView;
        this.catelist = catelist;
        this.click = click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_sceneryinduscryption_cate, mRecyclerView, false);
        return new CuffingSceneryGoodslitHolder(mRecyclerView, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CuffingSceneryGoodslitHolder sceneryGoodslitHolder = (CuffingSceneryGoodslitHolder) holder;
        sceneryGoodslitHolder.position = sceneryGoodslitHolder.getAdapterPosition();
        sceneryGoodslitHolder.tv_catename.setText(catelist.get(position).getItemName());
        sceneryGoodslitHolder.tv_num.setText(catelist.get(position).getCountLiveAction());
        // With no selection, row 0 gets the selected style only when the isPadMode resource is
        // true. Outside pad mode, row 0 is not restyled here and keeps whatever background its
        // view already had. Every other row gets the plain style.
        if (click == 0){
            if (position == 0){
                if (mRecyclerView.getContext().getResources().getBoolean(R.bool.isPadMode)) {
                    sceneryGoodslitHolder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                    sceneryGoodslitHolder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal)); }
            }else{
                sceneryGoodslitHolder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                sceneryGoodslitHolder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }
        }else{
            // With a selection, a row is highlighted when its item id equals click; for example,
            // click 7 highlights only the row whose item id is 7.
            if (catelist.get(position).getItemId() == click){
                sceneryGoodslitHolder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                sceneryGoodslitHolder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }else{
                sceneryGoodslitHolder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                sceneryGoodslitHolder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }
        }
        // Reuses the row's layout params when present, otherwise creates wrap-content ones, so the
        // bottom margin can be set before reattaching them.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) sceneryGoodslitHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.bottomMargin = mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        sceneryGoodslitHolder.itemView.setLayoutParams(layoutParams);
        // Tags the row with its item id so code holding only the view can tell which category it
        // shows.
        sceneryGoodslitHolder.itemView.setTag(catelist.get(position).getItemId());
    }

    @Override
    public int getItemCount() {
        return catelist.size();
    }

    /**
     * Sets the selected item id and rebinds all rows, so the old highlight is cleared and the new
     * one is drawn.
     */
    public void setClickChange(int click){
        this.click = click;
        notifyDataSetChanged();
    }

    public class CuffingSceneryGoodslitHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        TextView tv_catename;
        TextView tv_num;
        public CuffingSceneryGoodslitHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            tv_catename = itemView.findViewById(R.id.tv_isc_catename);
            tv_num = itemView.findViewById(R.id.tv_isc_catenum);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            // Gaining focus clears the shared StaticMap.Foucs flag and shows the selected style.
            // Losing focus always restores the plain style until the next bind, even on the row
            // whose id matches click.
            if (hasFocus){
                StaticMap.Foucs = false;
                tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }else{
                tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }
        }
    }
}
