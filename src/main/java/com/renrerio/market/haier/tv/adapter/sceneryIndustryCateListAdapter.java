/*
 * Lists industry categories; each row shows a name and a count equal to the total number of
 * relation entries across all its images. The click field holds the name of the picked category:
 * null leaves row styling alone, an empty string applies the default look, and any other value is
 * compared with each row's name. Focus changes in the holder override this styling: the focused
 * row is highlighted and the shared StaticMap.Foucs flag is set to false, until the next bind
 * restores the click-based look. setClickChange updates click and rebinds all rows.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.IndustryScenerResultBean;
import com.renrerio.market.lib.bean.SceneryBean;

import java.util.ArrayList;

public class sceneryIndustryCateListAdapter extends BaseRecyclerViewAdapter {
    BaseRecyclerView mRecyclerView;
    ArrayList<IndustryScenerResultBean.IndustryGoodBean> catelist ;
    /**
     * Name of the picked category, handled in three cases by onBindViewHolder.
     */
    String click;
    public sceneryIndustryCateListAdapter(BaseRecyclerView mRecyclerView, ArrayList<IndustryScenerResultBean.IndustryGoodBean> catelist,String click) {
        this.mRecyclerView = mRecyclerView;
        this.catelist=catelist;
        this.click=click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against mRecyclerView rather than the parent argument, without attaching the
        // view.
        View itemView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_sceneryinduscryption_cate, mRecyclerView, false);
        return new sceneryCateListHolder(mRecyclerView, itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        sceneryCateListHolder tholder = (sceneryCateListHolder) holder;
        // The holder's position comes from getAdapterPosition, while the data below is read with
        // the position argument.
        tholder.position = holder.getAdapterPosition();
        String key=catelist.get(position).getName();
        tholder.tv_catename.setText(catelist.get(position).getName());
        // Sums relation list sizes across the category's images; images with 3 and 2 relations
        // show "5".
        int num=0;
        for (SceneryBean bean:catelist.get(position).getImglist()){
            num+=bean.getRelationList().size();
        }
        tholder.tv_num.setText(num+"");
        if (click!=null){
            // With an empty click, row 0 gets the selected background only in pad mode and is left
            // unchanged otherwise; every other row gets the normal background.
            if (click.equals("")){
                if (position==0){
                    if(  mRecyclerView.getContext().getResources().getBoolean(R.bool.isPadMode)){
                        tholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                        tholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
                    }

                }else{
                    tholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                    tholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));

                }

            }else if (key==click){
                tholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                tholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }
            else{
                tholder.tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                tholder.tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));

            }
        }


        View itemView = ((sceneryCateListHolder) holder).itemView;
        // Existing params keep their width and height; only the bottom margin is set.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        lp.bottomMargin=mRecyclerView.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        itemView.setLayoutParams(lp);
        // Tags the row with its category name, so the view can be matched to its category by tag.
        itemView.setTag(key);
    }

    @Override
    public int getItemCount() {
        return catelist.size();
    }


    /**
     * Full rebind, so every row's style is recomputed against the new name.
     */
    public void setClickChange(String click){
        this.click=click;
        notifyDataSetChanged();
    }

    public class sceneryCateListHolder extends BaseRecyclerViewHolder {
        TextView tv_catename;
        TextView tv_num;

        public sceneryCateListHolder(BaseRecyclerView baseRecyclerView, View itemView, int position) {
            super(baseRecyclerView, itemView, position);
            tv_catename=itemView.findViewById(R.id.tv_isc_catename);
            tv_num=itemView.findViewById(R.id.tv_isc_catenum);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Keeps the base holder's focus handling before restyling the row.
            super.onFocusChange(view, hasFocus);
            if (hasFocus){
                // Sets the shared static flag to false whenever any category row gains focus.
                StaticMap.Foucs=false;
                tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_scenerylistitem_cateon));
                tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));
            }else{
                tv_catename.setBackground(mRecyclerView.getContext().getResources().getDrawable(R.drawable.bg_white_tran_10));
                tv_catename.setTextColor(mRecyclerView.getContext().getResources().getColor(R.color.text_color_normal));

            }
        }
    }

}
