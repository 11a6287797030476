/*
 * Shows two vertical lists, a category list and a main list, built from the same list of goods
 * passed in the intent and kept in step by position. Selecting or clicking a category centres it
 * and scrolls the main list to the matching entry. Focusing an entry in the main list marks and
 * centres the category whose view tag equals its adsUid. In pad mode, scrolling the main list by
 * hand moves the category highlight instead. The canScoll flag tells user drags apart from the
 * activity's own scrolls, and mToPosition with mShouldScroll carries a two-step scroll across
 * scroll-state changes.
 */
package com.renrerio.market.haier.tv.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CuffingSceneryAdapter;
import com.renrerio.market.haier.tv.adapter.CuffingSceneryGoodslitAdapter;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.CuffingSceneryGoodsBean;
import com.renrerio.market.lib.bean.SceneryBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scenery_list)
public class CuffingGoodsSceneryActivity extends BaseActivity{

    @ViewInject(R.id.rv_scenerylist_cate)
    BaseRecyclerView rv_cate;

    @ViewInject(R.id.rv_scenerylist_main)
    BaseRecyclerView rv_main;

    @ViewInject(R.id.ll_scenerycate_nodata)
    LinearLayout ll_nodate;

    @ViewInject(R.id.iv_scenerycate_nodata)
    ImageView iv_nodata;

    CuffingSceneryGoodslitAdapter cateAdapter;

    CuffingSceneryAdapter mainAdapter;

    LinearLayoutManager cateManager;

    /**
     * Category view currently shown as selected; it is cleared when another view takes its place.
     */
    View cateListSelect;

    /**
     * Category view last synced from the main list, used as the focus target when back is pressed.
     */
    View cateView;

    View lastSelectedGroupItemView;

    LinearLayoutManager mainManager;

    String requestId;

    private int productRvScrolledDistance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));
        // In TV mode both lists let their children take focus before the list itself, so remote
        // focus lands on items.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            rv_cate.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            rv_main.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        // Both adapters get this same list, so a position in one list names the same entry in the
        // other.
        catelist = (ArrayList<CuffingSceneryGoodsBean>) getIntent().getSerializableExtra("goodsId");
        cateManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_cate.setLayoutManager(cateManager);
        cateAdapter = new CuffingSceneryGoodslitAdapter(rv_cate, catelist,0);
        rv_cate.setAdapter(cateAdapter);

        mainManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_main.setLayoutManager(mainManager);
        mainAdapter = new CuffingSceneryAdapter(rv_main,catelist,this);
        rv_main.setAdapter(mainAdapter);
        // Keeps up to ten off-screen item views bound, so scrolling back to nearby entries does
        // not rebind them.
        rv_main.setItemViewCacheSize(10);

        iv_nodata.setImageDrawable(getResources().getDrawable(R.drawable.text_sceneryindustry_nodata));


        cateAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {
                // Only one category keeps the selected state: the previous view is cleared unless
                // it is the one just selected.
                if(cateListSelect != null && cateListSelect !=  itemView){
                    cateListSelect.setSelected(false);
                }
                cateListSelect = itemView;
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);
                // This scroll comes from the activity, not a drag, so the pad-mode scroll listener
                // must not move the highlight while it runs.
                canScoll = false;
                int itemHeight = itemView.getHeight();
                int itemCenterY = (itemRect.top + itemRect.bottom) / 2;
                // A clipped item's visible rectangle has the wrong middle, so the centre is
                // rebuilt from the full height. Take an item 100 high shown from top 0 to bottom
                // 40 in a list spanning 0 to 1080: its centre is 40 - 50 = -10, and the list's
                // centre is 540. That gives a distance of -550, which moves the item down to the
                // middle.
                if ((itemRect.bottom - itemRect.top) != itemHeight || itemRect.top > getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                    if (itemRect.top == 0) {
                        itemCenterY = itemRect.bottom - itemHeight/2;
                    } else {
                        itemCenterY = itemRect.top + itemHeight/2;
                    }
                }
                Rect parentRect = new Rect();
                parent.getGlobalVisibleRect(parentRect);
                int parentCenterY = (parentRect.top + parentRect.bottom) / 2;
                if (itemCenterY != parentCenterY) {
                    int distance = itemCenterY - parentCenterY;
                    parent.smoothScrollBy(0, distance);
                }
                // The lists share positions, so the category's position is also the main-list
                // target.
                scrollProductRecyclerView(position);
            }
        });
        if (getResources().getBoolean(R.bool.isPadMode)) {
            cateAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {


                    // Marks the clicked entry in the adapter by its item id, then scrolls the main
                    // list as a selection would.
                    cateAdapter.setClickChange(catelist.get(position).getItemId());
                    canScoll = false;
                    scrollProductRecyclerView(position);
                }
            });
        }





        mainAdapter.SetonItemFouces(new CuffingSceneryAdapter.foucesClassBack() {
            @Override
            public void callback(int position, int adsUid) {

                // Only attached children are searched, and a tag must equal adsUid as a boxed
                // Integer; with no match, index stays 0 and the first visible category is used.
                int index = 0;
                for (int i = 0, len = rv_cate.getChildCount(); i < len; i++) {
                    if(rv_cate.getChildAt(i).getTag().equals(adsUid)){
                        index = i;
                        break;
                    }
                }
                if(cateListSelect != null && cateListSelect != rv_cate.getChildAt(index)){
                    cateListSelect.setSelected(false);
                }
                cateListSelect = rv_cate.getChildAt(index);


                rv_cate.getChildAt(index).setSelected(true);

                // Remembered so that the back key can return focus to this category.
                cateView = rv_cate.getChildAt(index);
                Rect itemRect = new Rect();
                rv_cate.getChildAt(index).getGlobalVisibleRect(itemRect);
                int itemHeight = rv_cate.getChildAt(index).getHeight();
                int itemCenterY = (itemRect.top + itemRect.bottom) / 2;
                // Same clipped-item centring as in the selection listener, applied to the matched
                // category.
                if ((itemRect.bottom - itemRect.top) != itemHeight || itemRect.top > getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                    if (itemRect.top == 0) {
                        itemCenterY = itemRect.bottom - itemHeight/2;
                    } else {
                        itemCenterY = itemRect.top + itemHeight/2;
                    }
                }
                Rect parentRect = new Rect();
                rv_cate.getGlobalVisibleRect(parentRect);
                int parentCenterY = (parentRect.top + parentRect.bottom) / 2;
                if (itemCenterY != parentCenterY) {
                    int distance = itemCenterY - parentCenterY;
                    rv_cate.smoothScrollBy(0, distance);
                }

            }
        });
        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only in pad mode, and only after a user drag, does scrolling the main list move
                // the category highlight.
                if (getResources().getBoolean(R.bool.isPadMode)) {
                    if (canScoll) {
                        int firstCompletelyItem = mainManager.findLastCompletelyVisibleItemPosition();

                        // Near the end of the list the last entry may never become the first fully
                        // visible one, so reaching the bottom highlights the last category: with 8
                        // entries and entries 5 to 7 fully visible, category 7 is highlighted, not
                        // 5.
                        if(firstCompletelyItem == catelist.size()-1){
                            rv_cate.scrollToPosition(catelist.size()-1);
                            cateAdapter.setClickChange(catelist.get(mainManager.findLastCompletelyVisibleItemPosition()).getItemId());
                        }else {
                            firstCompletelyItem = mainManager.findFirstCompletelyVisibleItemPosition();
                            // findFirstCompletelyVisibleItemPosition gives -1 when no item fits
                            // fully, and the highlight then stays as it is.
                            if(firstCompletelyItem >= 0){
                                rv_cate.scrollToPosition(firstCompletelyItem);
                                cateAdapter.setClickChange(catelist.get(firstCompletelyItem).getItemId());
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of a scroll to a target below the screen: by the next state change
                // the target is attached, so scrollProductRecyclerView now aligns it to the top.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    scrollProductRecyclerView(mToPosition);
                }
                // A drag is the only thing that turns canScoll on; the activity's own scrolls turn
                // it off first.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canScoll = true;
                }
            }
        });
    }

    public void scrollProductRecyclerView(int toPosition) {

        // Adapter positions of the first and last attached children bound the visible range, for
        // example 3 and 6.
        final int firstItem = rv_main.getChildLayoutPosition(rv_main.getChildAt(0));

        final int lastItem = rv_main.getChildLayoutPosition(rv_main.getChildAt(rv_main.getChildCount() - 1));

        if (toPosition < firstItem) {
            // A target above the range, for example 1, is scrolled to after a 100 ms delay.
            rv_main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rv_main.smoothScrollToPosition(toPosition);
                }
            }, 100);
        } else if (toPosition <= lastItem) {
            // A target inside the range, for example 5, is child 5 - 3 = 2, and scrolling by that
            // child's top puts it at the list's top edge.
            int movePosition = toPosition - firstItem;
            if (movePosition >= 0 && movePosition < rv_main.getChildCount()) {
                int top = rv_main.getChildAt(movePosition).getTop();
                rv_main.smoothScrollBy(0, top);
            }
        } else {
            // target is below the visible items: scroll there, then align it once scrolling settles
            rv_main.smoothScrollToPosition(toPosition);
            mToPosition = toPosition;
            mShouldScroll = true;
        }

    }


    private int mToPosition;
    private boolean mShouldScroll = false;
    private ChannelDetailActivity.ShowSmallAdImageHandler showSmallAdImageHandler;
    Boolean canScoll = false;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed whenever StaticMap.Foucs is set: focus returns to the synced category
        // if there is one, and the activity stays open. This path also skips BaseActivity's timer
        // refresh and KeyEventBus.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && StaticMap.Foucs) {
            if (cateView != null) {
                cateView.setFocusable(true);
                cateView.setFocusableInTouchMode(true);
                cateView.requestFocus();
                cateView.requestFocusFromTouch();
            }
            return true;
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() != KeyEvent.KEYCODE_UNKNOWN) {
                event.getKeyCode();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the activity through the main adapter's eventBus field before it goes away.
        mainAdapter.eventBus.getDefault().unregister(this);

    }
    ArrayList<CuffingSceneryGoodsBean> catelist;

    /**
     * Holder pairing a category name with its list of photos.
     */
    public class catePData {
        String catename;
        ArrayList<SceneryBean> photoList;

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public ArrayList<SceneryBean> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(ArrayList<SceneryBean> photoList) {
            this.photoList = photoList;
        }
    }


}
