/*
 * Builds a vertical list of products, each row holding a title and its own horizontal list of
 * scenery images. On each bind the row's nested list gets a new layout manager and SceneryAdapter.
 * The nested selection listener centers the focused image horizontally and scrolls the outer list
 * to bring that row to the middle. It also writes the row index into
 * IndustrySceneryPicListActivity.fouceLine and reports the row to an optional callback. A click
 * opens the photo viewer, or the video player when the item has a video code.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.aliplay.AliVideoPlayActivity;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.IndustrySceneryPicListActivity;
import com.renrerio.market.haier.tv.activity.LookPhotoActivity;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.IndustryScenerResultBean;
import com.renrerio.market.lib.bean.SceneryBean;
import com.renrerio.market.lib.utils.BehaviorUtil;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustrySceneryAdapter extends BaseRecyclerViewAdapter {
    ArrayList<IndustryScenerResultBean.IndustryGoodBean> list;
    /**
     * Listener set through SetonItemFouces; it may stay null, and the selection handler checks for
     * that before calling it.
     */
    foucesClassBack callback;
    String requestId;
    BaseRecyclerView mRecycler;
    public IndustrySceneryAdapter(BaseRecyclerView recycler, ArrayList<IndustryScenerResultBean.IndustryGoodBean> sceneryListBean1) {
        list = sceneryListBean1;
        mRecycler = recycler;
        // A random UUID is created once for each adapter instance.
        requestId = UUID.randomUUID().toString();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mRecycler.getContext()).inflate(R.layout.item_scenerylist_list, mRecycler, false);
        IndustrySceneryHolder holder = new IndustrySceneryHolder(mRecycler, view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IndustrySceneryHolder industrySceneryHolder = (IndustrySceneryHolder) holder;
        final int adapterPosition = industrySceneryHolder.position = holder.getAdapterPosition();
        // The title count is the sum of the relation list sizes across all images, not the number
        // of images: two images with 2 and 3 relations give "Name(5)". An empty image list shows a
        // fixed message instead.
        if (list.get(position).getImglist().size() != 0) {
            int i = 0;
            for (SceneryBean s:list.get(position).getImglist()) {
                i+=s.getRelationList().size();
            }
            industrySceneryHolder.tv_catename.setText(list.get(position).getName() + "(" + i + ")");
        } else {
            industrySceneryHolder.tv_catename.setText("当前商品没有实景照片");
        }
        // In TV mode the nested list takes focus only if none of its children wants it, so D-pad
        // focus lands on an image.
        if (mRecycler.getContext().getResources().getBoolean(R.bool.isTVMode))
        { industrySceneryHolder.rv_photo.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        // A new horizontal manager and SceneryAdapter are made on every bind, so a recycled row
        // always shows the current product's images.
        LinearLayoutManager manager = new LinearLayoutManager(mRecycler.getContext(), BaseRecyclerView.HORIZONTAL, false);
        industrySceneryHolder.rv_photo.setLayoutManager(manager);
        SceneryAdapter adapter = new SceneryAdapter(industrySceneryHolder.rv_photo, list.get(position).getImglist(), 3);
        industrySceneryHolder.rv_photo.setAdapter(adapter);
        adapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int pos) {
                // Shared static state: the activity reads this row index, which is set before any
                // scrolling.
                IndustrySceneryPicListActivity.fouceLine=position;
                Rect parentRect1 = new Rect();
                parent.getGlobalVisibleRect(parentRect1);
                // Horizontal centering: with the nested list visible from 0 to 900 (center 450)
                // and the item from 600 to 800 (center 700), it smooth-scrolls by 250.
                int centerX = (parentRect1.left + parentRect1.right) / 2;
                Rect itemRect1 = new Rect();
                itemView.getGlobalVisibleRect(itemRect1);
                int itemX1 = (itemRect1.left + itemRect1.right) / 2;
                if (centerX != itemX1) {
                    parent.smoothScrollBy(itemX1 - centerX, 0);
                }
                int parentHeight = parent.getHeight();

                int parentCenterY = (parentRect1.top + parentRect1.bottom) / 2;
                // When the nested list is partly clipped, or its top lies below dp_540, the
                // visible rect does not give its true center, so the full height is used. It
                // measures from the bottom when the top is clipped to 0, and from the top
                // otherwise. For example, a height of 300 with a visible rect of 0 to 200 gives
                // 200 - 150 = 50.
                if (parentRect1.bottom - parentRect1.top != parentHeight || parentRect1.top > itemView.getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                    if (parentRect1.top == 0) {
                        parentCenterY = parentRect1.bottom - parentHeight / 2;
                    } else {
                        parentCenterY = parentRect1.top + parentHeight / 2;
                    }

                }

                Rect thisRect = new Rect();

                mRecycler.getGlobalVisibleRect(thisRect);
                int thisCenterY = (thisRect.top + thisRect.bottom) / 2;

                if (parentCenterY != thisCenterY) {

                    // Scrolls the outer list so that center matches its own visible center, which
                    // moves the row toward the middle of the screen.
                    mRecycler.smoothScrollBy(0, parentCenterY - thisCenterY);
                }
                // On the last image, the next focus to the right is set to the item itself, so
                // pressing right stays on it.
                if (parent.getChildLayoutPosition(itemView) == list.get(position).getImglist().size() - 1) {
                    itemView.setNextFocusRightId(itemView.getId());
                }
                if(callback!=null)
                {
                    // Reports the position captured at bind time and that row's name.
                    callback.callback(adapterPosition,list.get(adapterPosition).getName());
                }
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int pos) {
                    String vid = list.get(position).getImglist().get(pos).getVideoCode();
                    int type = list.get(position).getImglist().get(pos).getSourceType();
                // An empty or null video code opens the photo viewer with the full image list, the
                // tapped index and lookType 3. Any other value goes to the video player.
                if(TextUtils.isEmpty(vid))
                {
                Intent it = new Intent(mRecycler.getContext(), LookPhotoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("picDate", list.get(position).getImglist());
                it.putExtra("position", pos);
                it.putExtra("name", list.get(position).getName());
                    it.putExtra("lookType", 3);
                it.putExtras(bundle);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("item_id", list.get(position).getId());
                        json.put("item_name", list.get(position).getName());

                        // A JSON error is only printed, and the viewer is still started
                        // afterwards.
                        BehaviorUtil.addBehavior("scenery_item_click", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                mRecycler.getContext().startActivity(it);
                }else{
                        Intent it=new Intent(mRecycler.getContext(), AliVideoPlayActivity.class);
                        it.putExtra("VIDEO_ID",vid);
                    mRecycler.getContext().startActivity(it);
                }
            }
        });
        View itemView = industrySceneryHolder.itemView;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        // The existing layout params are reused, or wrap_content ones are made, and the bottom
        // margin is set again on every bind.
        lp.bottomMargin = mRecycler.getResources().getDimensionPixelOffset(R.dimen.dp_6);

        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds a single listener; each call replaces the last one, and null turns the callbacks off.
     */
    public void SetonItemFouces(foucesClassBack fun)
    {
        callback=fun;
    }
    public class IndustrySceneryHolder extends BaseRecyclerViewHolder {
        TextView tv_catename;
        BaseRecyclerView rv_photo;

        public IndustrySceneryHolder(BaseRecyclerView recyclerView, View itemView, int viewType) {
            super(recyclerView, itemView, viewType);
            tv_catename = (TextView) itemView.findViewById(R.id.tv_scenerylist_list_name);
            rv_photo = (BaseRecyclerView) itemView.findViewById(R.id.rv_scenerylist_photolist);

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // When the row itself gains focus, focus is handed on to its image list.
            super.onFocusChange(v, hasFocus);
            if (hasFocus) {
                rv_photo.requestFocus();
            }
        }
    }
    /**
     * Receives the bound row position and product name whenever an image in that row is selected.
     */
    public interface foucesClassBack
    {
        void callback(int i,String name);
    }
}
