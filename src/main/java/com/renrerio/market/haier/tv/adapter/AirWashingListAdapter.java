/*
 * Feeds an outer vertical list whose position 0 is a banner that cannot take focus and whose every
 * later position is a category row holding a horizontal photo list. Row n shows airList element n
 * - 1, so index conversions in this class add or subtract one for the banner. Each bound row gets
 * its own photo adapter and a click handler that opens the detail screen with that row's photos.
 * It also gets a scroll listener that asks OnLoadNextPageListener for more photos when a rightward
 * scroll ends at the last item. Finally, a selection handler centers the chosen photo horizontally
 * and its row vertically.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AirWashingDetailActivity;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.BaseRecyclerViewAdapter;
import com.renrerio.market.lib.bean.AirWashingListBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class AirWashingListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Data rows only; the banner has no entry here, so adapter position p maps to airList index p
     * - 1.
     */
    List<AirWashingListBean.DataBean.ListBeanX> airList = new ArrayList<>();
    /**
     * The outer list, used as inflate parent, as the source of Context and as the target of the
     * vertical centering scrolls.
     */
    BaseRecyclerView mRecyclerView;
    /**
     * May stay null; the scroll listener checks it first, so no paging requests are made until one
     * is set.
     */
    OnLoadNextPageListener onLoadNextPageListener;

    public void setOnLoadNextPageListener(OnLoadNextPageListener onLoadNextPageListener) {
        this.onLoadNextPageListener = onLoadNextPageListener;
    }

    public AirWashingListAdapter(BaseRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the banner at the head; onCreateViewHolder treats any other type as a category
        // row.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.item_air_washing_list, mRecyclerView, false);
            AirWashingListHolder airWashingListHolder = new AirWashingListHolder(mRecyclerView, view, viewType);
            // When the isTVMode resource flag is true, the inner photo list lets its children take
            // focus first, so D-pad focus lands on a photo rather than on the list itself.
            if (mRecyclerView.getContext().getResources().getBoolean(R.bool.isTVMode)) {
                airWashingListHolder.rv_photo.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            return airWashingListHolder;
        } else {
            View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.adapter_item_air_banner, mRecyclerView, false);
            BannerHolder bannerHolder = new BannerHolder(mRecyclerView, view, viewType);
            return bannerHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is the banner, which has nothing to bind.
        if (position != 0) {
            final AirWashingListHolder sHolder = (AirWashingListHolder) holder;
            AirWashingListBean.DataBean.ListBeanX data = airList.get(position - 1);
            ((AirWashingListHolder) holder).tv_catename.setText(data.getChildPhotoTypeName());
            // A new horizontal manager is built on every bind; vertical scrolling is disabled so
            // vertical movement is left to the outer list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            sHolder.rv_photo.setLayoutManager(linearLayoutManager);
            AirWashingPhotoAdapter adapter = new AirWashingPhotoAdapter(sHolder.rv_photo,data.getListLiveActions().getList());
            sHolder.rv_photo.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int itemPosition) {
                    Intent intent = new Intent(mRecyclerView.getContext(), AirWashingDetailActivity.class);
                    // Reads airList at click time with the position captured at bind; the cast
                    // needs the returned list to be an ArrayList of Parcelable elements, or it
                    // throws ClassCastException.
                    intent.putParcelableArrayListExtra("airwashBeanList", (ArrayList<? extends Parcelable>) airList.get(position - 1).getListLiveActions().getList());
                    intent.putExtra("itemPostion", itemPosition);
                    mRecyclerView.getContext().startActivity(intent);
                }
            });
            // The scroll listener reads this tag to learn which row it belongs to; it is stored as
            // an Integer and unboxed there.
            sHolder.rv_photo.setTag(position);
            // Holders are recycled, so the listener added at an earlier bind is removed first;
            // otherwise one inner list would carry several listeners and each would request the
            // next page.
            if (sHolder.scrollListener != null) {
                sHolder.rv_photo.removeOnScrollListener(sHolder.scrollListener);
            }
            sHolder.scrollListener = new RecyclerView.OnScrollListener() {
                boolean isSlidingToLast = false;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //获取最后一个完全显示的itemPosition
                        int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();

                        // 判断是否滚动到底部，并且是向右滚动
                        if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                            // Paging runs only when scrolling settles with the final item fully
                            // shown and the last step moving right; with 10 photos,
                            // lastVisibleItem must be 9, and a leftward or zero step before idle
                            // leaves the flag false.
                            if (onLoadNextPageListener != null) {
                                int i = (int) recyclerView.getTag();
                                // The tag holds the adapter position, so i - 1 is the airList
                                // index; for the first data row the tag is 1 and the listener gets
                                // 0.
                                onLoadNextPageListener.onLoadNextPage(i - 1, (AirWashingPhotoAdapter) recyclerView.getAdapter());
                                //加载更多功能的代码
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (dx > 0) {
                        //大于0表示，正在向右滚动
                        isSlidingToLast = true;
                    } else {
                        //小于等于0 表示停止或向左滚动
                        isSlidingToLast = false;
                    }
                }
            };
            sHolder.rv_photo.addOnScrollListener(sHolder.scrollListener);
            // The row position is passed so selection handling can tell the first data row apart.
            addItemListener(adapter, sHolder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return airList.size() + 1;
    }

    public void setData(List<AirWashingListBean.DataBean.ListBeanX> list) {
        airList.clear();
        airList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<AirWashingListBean.DataBean.ListBeanX> list) {
        airList.addAll(list);
        // Start is the old size plus one for the banner: with 3 rows and 2 added, size becomes 5
        // and positions 4 and 5 are inserted.
        notifyItemRangeInserted(airList.size() - list.size() + 1, list.size());
    }

    /**
     * Installs a selection handler on a row's photo adapter that first centers the selected photo
     * inside the horizontal list, then either scrolls the outer list to the top for the first data
     * row or centers that row vertically.
     */
    private void addItemListener(BaseRecyclerViewAdapter adapter, final View contentView, final int parantPosition) {
        adapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View itemView, int position) {
                //----------------水平滚动
                Rect globalVisibleRect = new Rect();
                itemView.getGlobalVisibleRect(globalVisibleRect);
                int itemViewwidth = itemView.getWidth();
                int centerx = (globalVisibleRect.left + globalVisibleRect.right) / 2;
                // When the photo is partly clipped, or its left edge lies past the
                // AutoUtils-scaled 1920 value, the visible midpoint is off, so the center is
                // rebuilt from the full width and the edge that shows: width 200, visible left 0,
                // right 120 gives 120 - 100 = 20.
                if ((globalVisibleRect.right - globalVisibleRect.left) != itemViewwidth || globalVisibleRect.left > AutoUtils.getPercentHeightSize(1920)) { //1.露半个或露半个以上 2. div  外
                    if (globalVisibleRect.left == 0) {
                        centerx = globalVisibleRect.right - itemViewwidth / 2;
                    } else {
                        centerx = globalVisibleRect.left + itemViewwidth / 2;
                    }
                }

                Rect globalVisibleRect1 = new Rect();
                recyclerView.getGlobalVisibleRect(globalVisibleRect1);
                int recyclerCenterX = (globalVisibleRect1.left + globalVisibleRect1.right) / 2;
                // Scrolls by the distance between photo center and list center; a positive value
                // moves content left, bringing a photo on the right toward the middle.
                if (centerx != recyclerCenterX) {

                    recyclerView.smoothScrollBy(centerx - recyclerCenterX, 0, new DecelerateInterpolator());
                }

                // Position 1 is the first data row; scrolling the outer list to 0 brings the
                // banner above it into view instead of centering the row.
                if (parantPosition == 1) {
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
//-------------------------垂直滚动
                    Rect globalVisibleRect_y = new Rect();
                    itemView.getGlobalVisibleRect(globalVisibleRect_y);
                    int itemViewHeight = itemView.getHeight();
                    int centery = (globalVisibleRect_y.top + globalVisibleRect_y.bottom) / 2;
                    // Same clipped-edge correction as the horizontal case, applied to height and
                    // top against the scaled 1080 value.
                    if ((globalVisibleRect_y.bottom - globalVisibleRect_y.top) != itemViewHeight || globalVisibleRect_y.top > AutoUtils.getPercentHeightSize(1080)) {
                        if (globalVisibleRect_y.top == 0) {
                            centery = globalVisibleRect_y.bottom - itemViewHeight / 2;
                        } else {
                            centery = globalVisibleRect_y.top + itemViewHeight / 2;
                        }
                    }

                    Rect globalVisibleRect_recycler = new Rect();
                    mRecyclerView.getGlobalVisibleRect(globalVisibleRect_recycler);
                    int recyclerCenterY = (globalVisibleRect_recycler.top + globalVisibleRect_recycler.bottom) / 2;
                    final int offset = centery - recyclerCenterY;
                    if (centery != recyclerCenterY) {
                        // The vertical scroll is posted to the outer list's queue, so it starts
                        // after this callback and the horizontal scroll request have returned;
                        // offset is final so the Runnable can capture it.
                        mRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                mRecyclerView.smoothScrollBy(0, offset, new DecelerateInterpolator());
                            }
                        });

                    }

                }

            }
        });
    }

    /**
     * Holder for a category row: its title, its inner photo list, and the scroll listener last
     * attached to that list so a rebind can detach it.
     */
    public class AirWashingListHolder extends BaseRecyclerViewHolder {

        TextView tv_catename;
        BaseRecyclerView rv_photo;
        RecyclerView.OnScrollListener scrollListener;

        public AirWashingListHolder(BaseRecyclerView t, View view, int position) {
            super(t, view, position);
            // AutoUtils sizing is applied to the inflated row before its child views are looked
            // up.
            AutoUtils.autoSize(view);
            tv_catename = view.findViewById(R.id.tv_name);
            rv_photo = view.findViewById(R.id.rv_photolist);
        }

        @Override
        @Instrumented
        public void onFocusChange(View view, boolean hasFocus) {
            VdsAgent.onFocusChange(this, view, hasFocus);
            super.onFocusChange(view, hasFocus);
            // A row that gains focus hands it to its photo list, which in TV mode passes it on to
            // a photo.
            if (hasFocus) {
                rv_photo.requestFocus();
            }
        }
    }

    public class BannerHolder extends BaseRecyclerViewHolder {

        public BannerHolder(BaseRecyclerView t, View view, int position) {
            super(t, view, position);
            // The banner cannot take focus in either mode, so D-pad navigation moves past it to
            // the data rows.
            itemView.setFocusable(false);
            itemView.setFocusableInTouchMode(false);
        }
    }

    /**
     * Callback for paging a row's photos: position is the airList index of that row, and the
     * adapter is the one bound to it, which receives the new photos.
     */
    public interface OnLoadNextPageListener {
        void onLoadNextPage(int position, AirWashingPhotoAdapter airWashingPhotoAdapter);
    }

}
