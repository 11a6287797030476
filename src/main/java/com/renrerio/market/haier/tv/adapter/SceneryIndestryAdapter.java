/*
 * Fills a grid of image items, marked in its own comment as second-level navigation. Each bind
 * loads the item's backdrop with rounded corners and adds a top margin to the first row. One
 * second later it draws a reflection of the image into a shadow view. Focus scales the item frame
 * up, widens a light effect and shows a border line, and losing focus reverses these.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.haier.tv.view.LighView;
import com.renrerio.market.lib.bean.SceneryClassbean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;

/*
* 二级导航item
* */
public class SceneryIndestryAdapter extends BaseRecyclerViewAdapter {
    /**
     * The binding code casts its layout manager to `GridLayoutManager`, so it must use one.
     */
    BaseRecyclerView recycleview;
    ArrayList<SceneryClassbean> list;

    public SceneryIndestryAdapter(BaseRecyclerView recycleview, ArrayList<SceneryClassbean> list) {
        this.list = list;
        this.recycleview = recycleview;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scenery_indestry_cate, parent, false);
        return new IndestryHolder(recycleview, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IndestryHolder holder = (IndestryHolder) viewHolder;
        final int finalPos = viewHolder.getAdapterPosition();
        holder.position = finalPos;
        // These params are captured at bind time; their width and height size the reflection built
        // later.
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.iv_indestry.getLayoutParams();
        // Corners are rounded by `dp_6`. `DiskCacheStrategy.RESOURCE` stores the transformed image
        // on disk, and the cross-fade animates the change from the old image.
        Glide.with(recycleview.getContext()).load(list.get(position).getBackdrop())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(viewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_6))).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(((IndestryHolder) viewHolder).iv_indestry);
        View itemview = viewHolder.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemview.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        GridLayoutManager layoutManager = (GridLayoutManager) recycleview.getLayoutManager();
        // Row index is position divided by span count. With 4 spans, positions 0 to 3 are row 0
        // and get the `dp_16` top margin, while position 5 is row 1 and is left unchanged.
        int currentrow = position / ((GridLayoutManager) (recycleview.getLayoutManager())).getSpanCount();
        if (currentrow < 1)
            lp.topMargin = recycleview.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        itemview.setLayoutParams(lp);
        // After a 1000 ms delay, the reflection is made from whatever `iv_indestry` shows at that
        // moment, using the captured width and height.
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.iv_shadow.setImageBitmap(JSHUtils.createReflection(holder.iv_indestry, lParams.width, lParams.height));//设置倒影效果
            }
        }, 1000);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class IndestryHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        FrameLayout ll_bg;
        ImageView iv_shadow;
        ImageView iv_indestry;
        LinearLayout ll_line;
        LighView lv_ligh;

        public IndestryHolder(BaseRecyclerView parent, View view, int viewType) {
            super(parent, view, viewType);
            ll_bg = itemView.findViewById(R.id.ll_sceneryindestry_cate);
            iv_indestry = itemView.findViewById(R.id.iv_sceneryindestry_cate);
            lv_ligh = itemView.findViewById(R.id.lv_sceneryindestry_cate);
            ll_line = itemView.findViewById(R.id.id_line_indestry);
            iv_shadow = itemView.findViewById(R.id.iv_sceneryindestry_shadow);
        }

        /**
         * All focus effects depend on `ll_bg` being found in the layout.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            super.onFocusChange(v, hasFocus);
            if (ll_bg != null) {
                if (hasFocus) {
                    // The light radius goes to 20 on focus and back to 1 when focus is lost.
                    lv_ligh.changeRadius(20);
                    // The frame scales to 1.1 on focus and back to 1.0 when focus is lost;
                    // `translationZ` is 1 in both cases.
                    ViewCompat.animate(ll_bg).scaleX(1.1f).scaleY(1.1f).translationZ(1).start();
                    ll_line.setBackground(recycleview.getContext().getResources().getDrawable(R.drawable.side_white_3_corners_16));
                } else {
                    ViewCompat.animate(ll_bg).scaleX(1.0f).scaleY(1.0f).translationZ(1).start();
                    lv_ligh.changeRadius(1);
                    ll_line.setBackgroundColor(recycleview.getContext().getResources().getColor(R.color.transparency));
                }
            }
        }
    }


}
