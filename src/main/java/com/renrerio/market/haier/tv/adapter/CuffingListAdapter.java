/*
 * Shows one card per string in a BaseRecyclerView and restyles each card as TV focus moves onto or
 * off it. Binding writes the string at the holder's adapter position and adds a bottom margin. The
 * focus styling lives in the holder's onFocusChange, which runs after the base holder's own focus
 * handling.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class CuffingListAdapter extends BaseRecyclerViewAdapter {


    BaseRecyclerView mRecycler;
    ArrayList<String> stringlist;

    /**
     * The recycler is kept both for building BaseRecyclerViewHolder instances and for reading
     * resources when styling. The string list is held by reference.
     */
    public CuffingListAdapter(BaseRecyclerView rv, ArrayList<String> list) {
        mRecycler = rv;
        stringlist = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_glodenside_goldentext, viewGroup, false);
        return new CuffingListHolder(mRecycler, view, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final CuffingListHolder myHolder = (CuffingListHolder) viewHolder;
        // Uses getAdapterPosition rather than the passed index and stores it in the holder's
        // inherited position field, which also picks the text.
        myHolder.position = myHolder.getAdapterPosition();
        myHolder.tv_name.setText(stringlist.get(myHolder.position));
        View v = myHolder.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        // Falls back to wrap-content params so the bottom margin can be set even when the inflated
        // view carries none.
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        lp.bottomMargin = mRecycler.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        v.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        // stringlist must be non-null, because this reads its size directly.
        return stringlist.size();
    }

    /**
     * Looks up the card's background container, icon and label once, so focus changes only restyle
     * them.
     */
    public class CuffingListHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        LinearLayout ll_main;
        ImageView iv_ic;
        TextView tv_name;

        public CuffingListHolder(BaseRecyclerView baseRecyclerView, View view, int viewType) {
            super(baseRecyclerView, view, viewType);
            ll_main = view.findViewById(R.id.ll_icl_main);
            iv_ic = view.findViewById(R.id.iv_icl_ic);
            tv_name = view.findViewById(R.id.tv_icl_cuffingname);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The base handling runs first. Then each branch sets background, text colour and icon
            // together, so a card never shows a mix of focused and unfocused styles.
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                ll_main.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.bg_side_golden_round_10));
                tv_name.setTextColor(mRecycler.getContext().getResources().getColor(R.color.cuffing_text_golden));
                iv_ic.setImageDrawable(mRecycler.getContext().getResources().getDrawable(R.drawable.ic_cufinglist_on));
            } else {
                ll_main.setBackground(mRecycler.getContext().getResources().getDrawable(R.drawable.common_dialog_bg));
                tv_name.setTextColor(mRecycler.getContext().getResources().getColor(R.color.color_time_text));
                iv_ic.setImageDrawable(mRecycler.getContext().getResources().getDrawable(R.drawable.ic_cuffinglist_off));
            }

        }

    }
}
