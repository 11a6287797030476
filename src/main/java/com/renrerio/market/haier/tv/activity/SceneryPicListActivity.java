/*
 * A two-pane browser for scenery categories: one RecyclerView lists category names and the other
 * shows a section for each category, both adapters reading the same catelist. onCreate reads the
 * category id and an optional community name from a deep link or intent extra, wires both lists
 * and calls loadData, whose two requests come back through onLoadData. Selecting a category
 * centres its row and scrolls the main list to the section at the same index. Focus inside a
 * section highlights and centres the matching category row. In pad mode, a user drag on the main
 * list moves the category highlight to follow it.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.AllCateSceneryAdapter;
import com.renrerio.market.haier.tv.adapter.SceneryCateListAdapter;
import com.renrerio.market.haier.tv.db.StaticMap;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.HouseTypeBean;
import com.renrerio.market.lib.bean.SceneryCateDetailBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scenery_list)
public class SceneryPicListActivity extends BaseActivity implements HttpRequestCallBack {


    /**
     * Injected views stay null until x.view().inject runs in onCreate.
     */
    @ViewInject(R.id.rv_scenerylist_cate)
    BaseRecyclerView rv_cate;
    @ViewInject(R.id.rv_scenerylist_main)
    BaseRecyclerView rv_main;
    @ViewInject(R.id.ll_real)
    LinearLayout llReal;


    /**
     * Both adapters are built on the same catelist instance, so one addAll followed by
     * notifyDataSetChanged refreshes both panes, and category index i always matches section index
     * i.
     */
    SceneryCateListAdapter cateAdapter;
    AllCateSceneryAdapter mainAdapter;

    LinearLayoutManager mainManager;
    LinearLayoutManager cateManager;
    /**
     * Comes from the deep-link query "cateId" or the extra "cateid" and defaults to 0. The value 1
     * picks getCommunitys labels and the plot no-data image; any other value picks getHouseTypes
     * and the industry image.
     */
    private int mCateId;
    /**
     * Set only on the deep-link path; it is used once data arrives to preselect the category whose
     * getCommunitys equals it.
     */
    private String mCommunityName;
    private int productRvScrolledDistance = 0;
    /**
     * Becomes true only when the user starts dragging rv_main, and is reset whenever a category
     * selection drives the scroll. This stops scrolls started by the code from pushing the
     * category highlight back.
     */
    Boolean canScoll = false;
    ArrayList<SceneryCateDetailBean> catelist = new ArrayList<>();
    /**
     * A fresh UUID is made on each loadData call and shared by both of its requests.
     */
    String requestId;
    /**
     * The category row last selected in response to focus in the main list.
     */
    View cateView;
    private ChannelDetailActivity.ShowSmallAdImageHandler showSmallAdImageHandler;
    @ViewInject(R.id.iv_scenerycate_nodata)
    ImageView iv_nodata;
    @ViewInject(R.id.ll_scenerycate_nodata)
    LinearLayout ll_nodate;
    /**
     * Holds the target index when a smooth scroll has to bring a section into layout first;
     * onScrollStateChanged consumes it and clears mShouldScroll.
     */
    private int mToPosition;
    private boolean mShouldScroll = false;
    /**
     * The category row that is currently highlighted; the previous one is deselected before this
     * is replaced.
     */
    View cateListSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is touched below.
        x.view().inject(this);
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));
        // With FOCUS_AFTER_DESCENDANTS, D-pad focus goes to a row inside each list rather than to
        // the list itself.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            rv_cate.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            rv_main.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        Uri uri = getIntent().getData();
        // For example, cateId=abc throws NumberFormatException and a missing or empty cateId skips
        // parsing; both end with mCateId 0.
        if (uri != null) {
            String cateId = uri.getQueryParameter("cateId");
            if(!TextUtils.isEmpty(cateId)) {
                try {
                    mCateId = Integer.parseInt(cateId);
                } catch (NumberFormatException e) {
                    mCateId = 0;
                }
            } else {
                mCateId = 0;
            }
            mCommunityName = uri.getQueryParameter("communityName");
        } else {
            mCateId = getIntent().getIntExtra("cateid", 0);
            mCommunityName = null;
        }
        cateManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_cate.setLayoutManager(cateManager);
        cateAdapter = new SceneryCateListAdapter(rv_cate, catelist, mCateId,"");
        rv_cate.setAdapter(cateAdapter);

        mainManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_main.setLayoutManager(mainManager);

        mainAdapter = new AllCateSceneryAdapter(rv_main, catelist, mCateId, this);
        rv_main.setAdapter(mainAdapter);
        // Keeps up to 10 off-screen section views before they are recycled.
        rv_main.setItemViewCacheSize(10);
        if (mCateId == 1) {
            iv_nodata.setImageDrawable(getResources().getDrawable(R.drawable.text_sceneryplot_nodata));
        } else {
            iv_nodata.setImageDrawable(getResources().getDrawable(R.drawable.text_sceneryindustry_nodata));
        }

        loadData();

        // Runs when a category row gains selection. It centres that row in rv_cate, then aligns
        // the matching section in rv_main.
        cateAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View itemView, int position) {
                if (cateListSelect != null && cateListSelect != itemView) {
                    cateListSelect.setSelected(false);
                }
                cateListSelect = itemView;
                // 如果itemView超过recyclerview 则定位到中间
                Rect itemRect = new Rect();
                itemView.getGlobalVisibleRect(itemRect);

                int dx = 0;
                canScoll = false;
                int itemHeight=itemView.getHeight();
                // Worked case: a row is 100 px tall and clipped at the top, with visible rect
                // 0..40. The heights differ and top is 0, so the middle becomes 40-50 = -10, the
                // centre of the whole row. If it is clipped at the bottom with rect 500..540, the
                // middle is 500+50 = 550.
                int itemMiddleY=(itemRect.top+itemRect.bottom)/ 2;
                if(itemRect.bottom - itemRect.top != itemHeight||itemRect.top > getResources().getDimensionPixelOffset(R.dimen.dp_540)){//item高度被屏幕挤压

                    if (itemRect.top == 0) {
                        itemMiddleY = itemRect.bottom - itemHeight / 2;
                    } else {
                        itemMiddleY = itemRect.top + itemHeight / 2;
                    }
                }

                Rect rvRect = new Rect();
                recyclerView.getGlobalVisibleRect(rvRect);
                // With rvRect 0..1080 the middle is 540, so an item middle of 550 scrolls the list
                // by +10 px.
                int reyMiddleY = (rvRect.top + rvRect.bottom) / 2;

                if (itemMiddleY != reyMiddleY) {
                    recyclerView.smoothScrollBy(dx, itemMiddleY - reyMiddleY);
                }
                scrollProductRecyclerView(position);

            }
        });

        if (getResources().getBoolean(R.bool.isPadMode)) {
            cateAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View itemView, int position) {

                    // Pad-only click handler. It passes the tapped entry's label to setClickChange
                    // and clears canScoll before aligning the section, so this scroll does not
                    // move the highlight again.
                    if (mCateId == 1) {
                        cateAdapter.setClickChange(catelist.get(position).getCommunitys());
                    } else {
                        cateAdapter.setClickChange(catelist.get(position).getHouseTypes());
                    }
                    canScoll = false;
                    scrollProductRecyclerView(position);
                }
            });
        }


        // Section focus reports a tag. The loop matches it against the tags of the attached
        // category children, so realPos is a child index, not an adapter position. If no child
        // matches, it stays 0 and the first attached row is used.
        mainAdapter.SetonItemFouces(new AllCateSceneryAdapter.foucesClassBack() {
            @Override
            public void callback(int position, String mChildtag) {
                int realPos = 0;
                for (int i = 0; i < rv_cate.getChildCount(); i++) {
                    if (rv_cate.getChildAt(i).getTag().equals(mChildtag)) {
                        realPos = i;
                        break;
                    }
                }

                if (cateListSelect != null && cateListSelect != rv_cate.getChildAt(realPos)) {
                    cateListSelect.setSelected(false);
                }

                cateListSelect = rv_cate.getChildAt(realPos);

                rv_cate.getChildAt(realPos).setSelected(true);
                cateView = rv_cate.getChildAt(realPos);
                // 如果itemView超过recyclerview 则定位到中间
                Rect itemRect = new Rect();
                rv_cate.getChildAt(realPos).getGlobalVisibleRect(itemRect);
                int itemHeight = rv_cate.getChildAt(realPos).getHeight();
                int itemMiddleY = (itemRect.top + itemRect.bottom) / 2;
                // Same centring arithmetic as in onItemSelected, applied to the matched category
                // child.
                if(itemRect.bottom - itemRect.top != itemHeight||itemRect.top > getResources().getDimensionPixelOffset(R.dimen.dp_540)){//item高度被屏幕挤压
                    if (itemRect.top == 0) {
                        itemMiddleY = itemRect.bottom - itemHeight / 2;
                    } else {
                        itemMiddleY = itemRect.top + itemHeight / 2;
                    }
                }

                Rect rvRect = new Rect();
                rv_cate.getGlobalVisibleRect(rvRect);
                int reyMiddleY = (rvRect.top + rvRect.bottom) / 2;

                if (itemMiddleY != reyMiddleY) {
                    rv_cate.smoothScrollBy(0, itemMiddleY - reyMiddleY);
                }


            }
        });


        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only in pad mode and only after a user drag does scrolling the sections move the
                // category highlight.
                if (getResources().getBoolean(R.bool.isPadMode)) {
                    if (canScoll) {
                        // With the last section fully shown, the last category is chosen. Example:
                        // with 5 sections and the bottom three visible together, the first fully
                        // visible index stays 2 and would never reach 4.
                        if (mainManager.findLastCompletelyVisibleItemPosition() == catelist.size() - 1) {
                            rv_cate.scrollToPosition(catelist.size() - 1);
                            if (mCateId == 1) {
                                cateAdapter.setClickChange(catelist.get(mainManager.findLastCompletelyVisibleItemPosition()).getCommunitys());
                            } else {
                                cateAdapter.setClickChange(catelist.get(mainManager.findLastCompletelyVisibleItemPosition()).getHouseTypes());
                            }
                        } else {
                            //获取第一个可见view的位置
                            int firstItemPosition = mainManager.findFirstCompletelyVisibleItemPosition();
                            // findFirstCompletelyVisibleItemPosition returns -1 when no section
                            // fits on screen in full, and then the highlight is left unchanged.
                            if (firstItemPosition >= 0) {
                                rv_cate.scrollToPosition(firstItemPosition);
                                if (mCateId == 1) {
                                    cateAdapter.setClickChange(catelist.get(firstItemPosition).getCommunitys());
                                } else {
                                    cateAdapter.setClickChange(catelist.get(firstItemPosition).getHouseTypes());
                                }
                            }
                        }
                    }
                }
            }



            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After smoothScrollToPosition has brought a far section into layout, the next
                // state change calls scrollProductRecyclerView again; the target is now in range,
                // so its top gets aligned.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    scrollProductRecyclerView(mToPosition);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canScoll = true;
                }
            }
        });



        // The llReal entry is shown only in pad mode; tapping it opens the real-scene screen
        // through UISwitch.
        llReal.setVisibility(getResources().getBoolean(R.bool.isPadMode)?View.VISIBLE:View.GONE);
        llReal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISwitch.toRealActivity(mContext);
            }
        });
    }

    /**
     * The search icon opens the TV or the regular search screen, passing fromFlag 1 and the
     * current category id.
     */
    @Event(R.id.iv_search)
    private void onClick(View view){
        if (getResources().getBoolean(R.bool.isTVMode)) {
            Intent intent = new Intent(this, ScenerySearchTVActivity.class);
            intent.putExtra("fromFlag", 1);
            intent.putExtra("cateId", mCateId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ScenerySearchNewActivity.class);
            intent.putExtra("fromFlag", 1);
            intent.putExtra("cateId", mCateId);
            startActivity(intent);
        }
    }


    /**
     * Shows the loading dialog and sends two requests: type 1 for house-type tags and type 0 for
     * the categories under mCateId. onLoadData tells the replies apart by requestType.
     */
    public void loadData() {
        mLoadingDialog.show();
        requestId = UUID.randomUUID().toString();
        String extInfo = JSHUtils.toJson("0000975", TAG, "loadDate");

        JSHRequests.getHouseType(this, this, 1, requestId, extInfo);
        JSHRequests.getSceneryCateById(this, this, 0, requestId, mCateId + "", extInfo);
    }

    @Override
    public void onLoadData(int requestType, int errCode, BaseReply reply) {
        // 1000 marks success, and the first successful reply dismisses the dialog. Any other code
        // shows a network-error message on the dialog.
        if (errCode == 1000) {
            mLoadingDialog.dismiss();
            if (requestType == 0) {
                // A null payload hides both lists and shows the no-data panel.
                if (reply.getRealData() == null) {
                    ll_nodate.setVisibility(View.VISIBLE);
                    rv_cate.setVisibility(View.GONE);
                    rv_main.setVisibility(View.GONE);
                } else {
                    ll_nodate.setVisibility(View.GONE);
                    rv_cate.setVisibility(View.VISIBLE);
                    rv_main.setVisibility(View.VISIBLE);
                    ArrayList<SceneryCateDetailBean> list = (ArrayList<SceneryCateDetailBean>) reply.getRealData();
                    // Appends to the existing entries, so each further successful type-0 reply
                    // adds to what is already listed.
                    catelist.addAll(list);
                    cateAdapter.notifyDataSetChanged();
                    mainAdapter.notifyDataSetChanged();

                    rv_cate.requestFocus();

                    // The first category whose getCommunitys equals mCommunityName is preselected
                    // after 150 ms, giving rv_cate time to lay out rows. The stored click listener
                    // is registered only in pad mode, so in other modes the list is just scrolled.
                    // That listener is called with a null itemView.
                    if (null != mCommunityName) {
                        for (int i = 0; i < list.size(); i++) {
                            if (Objects.equals(mCommunityName, list.get(i).getCommunitys())) {
                                int position = i;
                                rv_cate.postDelayed(() -> {
                                    rv_cate.scrollToPosition(position);
                                    if (cateAdapter.getOnItemClickListener() != null) {
                                        cateAdapter.getOnItemClickListener().onItemClick(rv_cate, null, position);
                                    }
                                }, 150);
                                break;
                            }
                        }
                    }
                }

            } else if (requestType == 1) {
                if (errCode == 1000 && reply.getRealData() != null) {
                    if (reply.isSuccess()) {
                        HouseTypeBean data = (HouseTypeBean) reply.getRealData();
                        List<HouseTypeBean.TagValueListBean> list = data.getTagValueList();
                        for (HouseTypeBean.TagValueListBean bean : list) {
                            // Fills the shared StaticMap.HOUSE_TYPE from tag name to id as a
                            // string; a repeated name overwrites the earlier id.
                            StaticMap.HOUSE_TYPE.put(bean.getTagValueName(), bean.getTagValueId() + "");
                        }
                    }
                }
            }
        } else {
            mLoadingDialog.setError("网络有误，请稍后重试");
        }
    }

    /**
     * Aligns section toPosition with the top of rv_main using the positions of the attached
     * children. Example with 3..6 attached: target 1 is above, so it scrolls there after 100 ms.
     * Target 5 gives movePosition 2, and the list scrolls by child 2's top. Target 9 is below, so
     * it scrolls until 9 appears and records it as pending, and onScrollStateChanged finishes the
     * alignment.
     */
    public void scrollProductRecyclerView(int toPosition) {
        int firstItemPosition = rv_main.getChildLayoutPosition(rv_main.getChildAt(0));
        int lastItemPosition = rv_main.getChildLayoutPosition(rv_main.getChildAt(rv_main.getChildCount() - 1));

        if (toPosition < firstItemPosition) {
            rv_main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rv_main.smoothScrollToPosition(toPosition);
                }
            }, 100);
        } else if (toPosition <= lastItemPosition) {
            int movePosition = toPosition - firstItemPosition;
            if (movePosition >= 0 && movePosition < rv_main.getChildCount()) {
                int top = rv_main.getChildAt(movePosition).getTop();

                rv_main.smoothScrollBy(0, top);
            }
        } else {
            rv_main.smoothScrollToPosition(toPosition);
            mToPosition = toPosition;
            mShouldScroll = true;
        }
    }

    /**
     * Every key event is passed unchanged to the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int mKeyCode;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_UNKNOWN) {
            mKeyCode = event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Removes mainAdapter's subscription from the default EventBus so it stops getting events
     * after this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus eventBus = mainAdapter.eventBus;
        EventBus.getDefault().unregister(mainAdapter);
    }
}
