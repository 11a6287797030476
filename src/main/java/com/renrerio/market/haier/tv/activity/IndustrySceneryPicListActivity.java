/*
 * Shows a two-pane screen: a category list on the left and a picture list on the right, both
 * backed by one shared list filled from the getIndustryScenery request. Picking a category scrolls
 * the picture list to the matching position. Focusing a picture highlights and centers its
 * category. In pad mode, dragging the picture list moves the category highlight along with it.
 * Results come back through onLoadData, and a search screen can reload the list for a chosen
 * product through onActivityResult.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.IndustrySceneryAdapter;
import com.renrerio.market.haier.tv.adapter.sceneryIndustryCateListAdapter;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.IndustryScenerResultBean;
import com.renrerio.market.lib.bean.ScenerySearchGoodsResultBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sceneryindustry_piclist)
public class IndustrySceneryPicListActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * Views are filled by x.view().inject in onCreate, so they stay null until that call has run.
     */
    @ViewInject(R.id.rv_sceneryindustry_cate)
    BaseRecyclerView rv_cate;
    @ViewInject(R.id.rv_sceneryindustry_main)
    BaseRecyclerView rv_main;
    @ViewInject(R.id.ll_sceneryindestry_search)
    LinearLayout iv_search;
    sceneryIndustryCateListAdapter cateAdapter;
    IndustrySceneryAdapter mainAdapter;
    @ViewInject(R.id.ll_scenerygood_nodata)
    LinearLayout ll_nodata;
    @ViewInject(R.id.ll_sceneryindustry_main)
    LinearLayout ll_main;

    String requestId;
    /**
     * Last category view marked selected, kept so it can be deselected when another category takes
     * its place.
     */
    View cateListSelect;
    LinearLayoutManager cateManager, mainManager;

    /**
     * Target position kept while a long smooth scroll is under way, together with mShouldScroll,
     * so the scroll can be finished once that first scroll changes state.
     */
    private int mToPosition;
    private boolean mShouldScroll = false;
    public static int fouceLine = -1;
    /**
     * Becomes true only when the user drags the picture list, and is cleared by category clicks
     * and selections. Scrolls started from the category side therefore do not feed back into the
     * category highlight.
     */
    Boolean canScoll = false;

    @ViewInject(R.id.ll_real)
    LinearLayout llReal;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because every line below uses the injected RecyclerViews.
        x.view().inject(IndustrySceneryPicListActivity.this);
        cateManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_cate.setLayoutManager(cateManager);
        // Both adapters get the same list instance, so adding to or clearing list and then calling
        // notifyDataSetChanged updates both panes.
        cateAdapter = new sceneryIndustryCateListAdapter(rv_cate, this.list, "");
        rv_cate.setAdapter(cateAdapter);
        mainManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_main.setLayoutManager(mainManager);
        mainAdapter = new IndustrySceneryAdapter(rv_main, this.list);
        if (getResources().getBoolean(R.bool.isPadMode)) {
            cateAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View view, int position) {
                    if (getIntent().getIntExtra("cateid", 0) == 1) {
                        cateAdapter.setClickChange(list.get(position).getName());
                    } else {
                        cateAdapter.setClickChange(list.get(position).getName());
                    }
                    canScoll = false;
                    scrollProductRecyclerView(position);
                }
            });
        }
        rv_main.setAdapter(mainAdapter);
        if (getResources().getBoolean(R.bool.isTVMode)) {
            // With FOCUS_AFTER_DESCENDANTS, the list itself takes focus only when none of its
            // items can, so D-pad focus lands on items.
            rv_cate.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            rv_main.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        cateAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View view, final int position) {
                if (cateListSelect != null && cateListSelect != view) {
                    cateListSelect.setSelected(false);
                }
                cateListSelect = view;

                // Scroll the category list so the selected item sits in its vertical center
                Rect rectP = new Rect();
                view.getGlobalVisibleRect(rectP);
                canScoll = false;
                int selfHeightCenter = 0;
                int selfHeight = view.getHeight();
                if ((rectP.bottom - rectP.top == selfHeight) && (rectP.top <= AutoUtils.getPercentHeightSize(1080))) {
                    selfHeightCenter = (rectP.top + rectP.bottom) / 2;
                } else {
                    if (rectP.top == 0) {
                        selfHeightCenter = rectP.bottom - selfHeight / 2;
                    } else {
                        selfHeightCenter = rectP.top + selfHeight / 2;
                    }
                }
                Rect rectR = new Rect();
                parent.getGlobalVisibleRect(rectR);
                int rcHeightCenter = (rectR.top + rectR.bottom) / 2;
                if (selfHeightCenter != rcHeightCenter) {
                    parent.smoothScrollBy(0, selfHeightCenter - rcHeightCenter);
                }
                scrollProductRecyclerView(position);
            }
        });
        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getResources().getBoolean(R.bool.isPadMode) && canScoll) {
                    // Once the last item is fully visible, the highlight goes to the last
                    // category. Otherwise the first fully visible item picks it, so a short final
                    // section can still be highlighted. Example: with 8 items and item 7 fully
                    // visible, category 7 is chosen.
                    if (mainManager.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                        rv_cate.scrollToPosition(list.size() - 1);
                        cateAdapter.setClickChange(list.get(mainManager.findLastCompletelyVisibleItemPosition()).getName());
                    } else {
                        int pos = mainManager.findFirstCompletelyVisibleItemPosition();
                        // findFirstCompletelyVisibleItemPosition returns a negative value when no
                        // item is fully visible, so those frames are skipped.
                        if (pos >= 0) {
                            rv_cate.scrollToPosition(pos);
                            cateAdapter.setClickChange(list.get(pos).getName());
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of scrollProductRecyclerView's far-target case: by now the target
                // should be laid out, so the call can align it to the top.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    scrollProductRecyclerView(mToPosition);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canScoll = true;
                }
            }
        });


        mainAdapter.SetonItemFouces(new IndustrySceneryAdapter.foucesClassBack() {
            @Override
            public void callback(int position, String catId) {
                int ps = 0;
                // Searches only the category rows currently laid out, matching each row's tag
                // against catId. ps is an index among those children, not an adapter position, and
                // it stays 0 when no tag matches.
                for (int i = 0; i < rv_cate.getChildCount(); i++) {
                    if (rv_cate.getChildAt(i).getTag().equals(catId)) {
                        ps = i;
                        break;
                    }
                }
                if (cateListSelect != null && cateListSelect != rv_cate.getChildAt(ps)) {
                    cateListSelect.setSelected(false);
                }
                cateListSelect = rv_cate.getChildAt(ps);
                rv_cate.getChildAt(ps).setSelected(true);
                // Saved so the back-key handling in dispatchKeyEvent can send focus back to this
                // category.
                cateView = rv_cate.getChildAt(ps);
                Rect rectP = new Rect();
                rv_cate.getChildAt(ps).getGlobalVisibleRect(rectP);

                int selfHeight = rv_cate.getChildAt(ps).getHeight();

                int selfHeightCenter = 0;
                if ((rectP.bottom - rectP.top == selfHeight) && (rectP.top <= AutoUtils.getPercentHeightSize(1080))) {
                    selfHeightCenter = (rectP.top + rectP.bottom) / 2;
                } else {
                    if (rectP.top == 0) {
                        selfHeightCenter = rectP.bottom - selfHeight / 2;
                    } else {
                        selfHeightCenter = rectP.top + selfHeight / 2;
                    }
                }
                Rect rectR = new Rect();
                rv_cate.getGlobalVisibleRect(rectR);
                int rcHeightCenter = (rectR.top + rectR.bottom) / 2;
                if (selfHeightCenter != rcHeightCenter) {
                    rv_cate.smoothScrollBy(0, selfHeightCenter - rcHeightCenter);
                }

            }
        });
        // The 100 ms delay lets the category list lay out before it asks for focus.
        rv_cate.postDelayed(new Runnable() {
            @Override
            public void run() {
                rv_cate.requestFocus();
            }
        }, 100);
        LoadData();
        // The button that opens the real-scene screen is shown only in pad mode.
        llReal.setVisibility(getResources().getBoolean(R.bool.isPadMode) ? LinearLayout.VISIBLE : LinearLayout.GONE);
        llReal.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UISwitch.toRealActivity(mContext);
            }
        });
    }

    /**
     * Shows the loading dialog and sends request code 0, which onLoadData checks. The industry
     * code and name come from the launching intent's "code" and "industry" extras, and "0" and ""
     * fill the two slots that onActivityResult fills with a product's SKU id and item name. Each
     * call creates a fresh random requestId.
     */
    public void LoadData() {
        this.mLoadingDialog.show();
        requestId = UUID.randomUUID().toString();
        String messageId = JSHUtils.toJson("", TAG, "LoadData");
        JSHRequests.getIndustryScenery(IndustrySceneryPicListActivity.this, IndustrySceneryPicListActivity.this, 0, requestId, getIntent().getStringExtra("code"), getIntent().getStringExtra("industry"), "0", "", messageId);
    }

    /**
     * TV mode and other modes open different search screens, and each expects its own extra keys.
     * Both use request code 2, and their results arrive in onActivityResult.
     */
    @Event(R.id.ll_sceneryindestry_search)
    private void onClick(View view) {
        if (getResources().getBoolean(R.bool.isTVMode)) {
            Intent toSearch = new Intent(IndustrySceneryPicListActivity.this, ScenerySearchTVActivity.class);
            toSearch.putExtra("fromFlag", 2);
            toSearch.putExtra("industryCode", getIntent().getStringExtra("code"));
            startActivityForResult(toSearch, 2);
        } else {
            Intent toSearch = new Intent(IndustrySceneryPicListActivity.this, ScenerySearchActivity.class);
            toSearch.putExtra("IntentType", 2);
            toSearch.putExtra("IntdustryCode", getIntent().getStringExtra("code"));
            startActivityForResult(toSearch, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 is RESULT_CANCELED, so only a non-cancelled search reloads the screen.
        if (resultCode != 0) {
            ScenerySearchGoodsResultBean.ScenerySearchGoods goods = (ScenerySearchGoodsResultBean.ScenerySearchGoods) data.getSerializableExtra("Produck");
            // onLoadData appends to list rather than replacing it. The list is therefore cleared,
            // and both adapters are notified, before the new request goes out.
            list.clear();
            mainAdapter.notifyDataSetChanged();
            cateAdapter.notifyDataSetChanged();
            String messageId = JSHUtils.toJson("", TAG, "onActivityResult");
            JSHRequests.getIndustryScenery(IndustrySceneryPicListActivity.this, IndustrySceneryPicListActivity.this, 0, requestId, goods.getIndustryCode(), goods.getIndustryName(), goods.getItemSkuId() + "", goods.getItemName(), messageId);
        }
    }

    ArrayList<IndustryScenerResultBean.IndustryGoodBean> list = new ArrayList<>();

    /**
     * Works in three cases. Example: with items 3 to 6 laid out, a target of 1 gets
     * smoothScrollToPosition after 100 ms. A target of 5 gives movePosition 2, and scrolling by
     * that child's top brings it to the top edge. A target of 9 starts smoothScrollToPosition and
     * marks a pending scroll, and the next scroll-state change calls this method again to align
     * the target.
     */
    public void scrollProductRecyclerView(int toPosition) {
        int firstItem = rv_main.getChildLayoutPosition(rv_main.getChildAt(0));
        int lastItem = rv_main.getChildLayoutPosition(rv_main.getChildAt(rv_main.getChildCount() - 1));
        if (toPosition < firstItem) {
            rv_main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rv_main.smoothScrollToPosition(toPosition);
                }
            }, 100);
        } else if (toPosition <= lastItem) {
            int movePosition = toPosition - firstItem;
            // Keeps getChildAt inside the current child range, so a stale layout cannot index past
            // the children.
            if (movePosition >= 0 && movePosition < rv_main.getChildCount()) {
                int top = rv_main.getChildAt(movePosition).getTop();
                rv_main.smoothScrollBy(0, top);
            }
        } else {
            // Target not laid out yet: scroll towards it, then finish in onScrollStateChanged
            rv_main.smoothScrollToPosition(toPosition);
            mToPosition = toPosition;
            mShouldScroll = true;
        }
    }


    View cateView;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed (true is returned and super is never called) while
        // StaticMap.Foucs is set, so the activity stays open and focus returns to the saved
        // category view.
        boolean wasHandle = true;
        // Back key while focus flag is set: consume it and return focus to the category item
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && StaticMap.Foucs) {

            if (cateView != null) {
                cateView.setFocusable(true);
                cateView.setFocusableInTouchMode(true);
                cateView.requestFocus();
                cateView.requestFocusFromTouch();
            }
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != event.KEYCODE_UNKNOWN && KeyEvent.KEYCODE_BACK != event.getKeyCode()) {

            }
            wasHandle = super.dispatchKeyEvent(event);
        }
        return wasHandle;
    }

    @Override
    public void onLoadData(int what, int httpCode, BaseReply reply) {
        // Only httpCode 1000 counts as success. Any other code leaves the loading dialog showing
        // an error message.
        if (httpCode == 1000) {
            mLoadingDialog.dismiss();
            // Only request code 0, the one sent by both LoadData and onActivityResult, is handled.
            if (what == 0) {
                IndustryScenerResultBean bean = (IndustryScenerResultBean) reply.getRealData();
                if (bean != null) {
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        // The no-data view is chosen when the bean is null, when its list is null
                        // or empty, or when the first entry's image list is empty. Only in the
                        // last branch is anything added to list.
                        if (bean.getList().get(0).getImglist().size() == 0) {
                            ll_main.setVisibility(View.GONE);
                            ll_nodata.setVisibility(View.VISIBLE);
                        } else {
                            ll_main.setVisibility(View.VISIBLE);
                            ll_nodata.setVisibility(View.GONE);
                            list.addAll(bean.getList());
                        }
                    } else {
                        ll_main.setVisibility(View.GONE);
                        ll_nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_main.setVisibility(View.GONE);
                    ll_nodata.setVisibility(View.VISIBLE);
                }
                mainAdapter.notifyDataSetChanged();
                cateAdapter.notifyDataSetChanged();
            }
        } else {
            this.mLoadingDialog.setError("网络有误，请稍后再试");
        }
    }
}
