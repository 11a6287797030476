/*
 * Shows house-type tag values as rows in a BaseRecyclerView, each with a name and a check mark.
 * The mark appears only on rows whose tag value id equals the id given to the constructor. The
 * list and that id are set only in the constructor, and every bind reads them to choose the row's
 * text and mark visibility.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.HouseTypeBean;

import java.util.ArrayList;

public class HoustTypeAdapter extends BaseRecyclerViewAdapter {
BaseRecyclerView recyclerview;
    ArrayList<HouseTypeBean.TagValueListBean> housetypelist;
   /**
    * Tag value id of the chosen entry, compared with == in onBindViewHolder; if no entry has this
    * id, no row shows the mark.
    */
   int  click;
    public HoustTypeAdapter(BaseRecyclerView recyclerview, ArrayList<HouseTypeBean.TagValueListBean> housetypelist, int click)
    {
        this.recyclerview=recyclerview;
        this.housetypelist=housetypelist;
        this.click=click;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_basicsetup_bottom, parent, false);
        ChoiceButtonHolder choiceHolder = new ChoiceButtonHolder(recyclerview, view, viewType);
        choiceHolder.itemView.setClickable(true);
        return choiceHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChoiceButtonHolder choiceHolder = (ChoiceButtonHolder) holder;
        // Copies the holder's current adapter position into the base holder's position field; the
        // row data below is still read with the position argument.
        choiceHolder.position = holder.getAdapterPosition();
        // Rows are recycled, so both branches set visibility and a reused row never keeps an
        // earlier mark; with ids 3, 5, 7 and click 5, only the second row shows it.
        if (housetypelist.get(position).getTagValueId()==click) {
            choiceHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            choiceHolder.ivSelect.setVisibility(View.GONE);
        }
        choiceHolder.tvMain.setText(housetypelist.get(position).getTagValueName());
    }

    @Override
    public int getItemCount() {
        return housetypelist.size();
    }

    /**
     * Looks up the name text and the mark image once, when the row is created, so binding only
     * updates them.
     */
    class ChoiceButtonHolder extends BaseRecyclerViewHolder {
        TextView tvMain;
        ImageView ivSelect;

        public ChoiceButtonHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            tvMain = (TextView) itemView.findViewById(R.id.tv_item_add_distributor_bottom);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_item_select);

        }

    }
}
