/*
 * Displays the wish list as swipeable pages, one WishItemFragment per entry, and requests page 1
 * of the list again on every resume. JSHRequests.getWishList delivers its result to onLoadData.
 * onLoadData replaces listBeanList, rebuilds the fragments with a fresh adapter and toggles the
 * empty view. The search bar swaps places with the top bar and resends the request with the
 * entered text. Local broadcasts "beforeItem" and "nextItem" step the pager one page back or
 * forward; they are registered in onCreate and unregistered in finish.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.WishItemFragment;
import com.renrerio.market.haier.tv.adapter.WishListVpAdapter;
import com.renrerio.market.haier.tv.view.SearchCommonView;
import com.renrerio.market.haier.tv.view.viewpager.WishPageTransformer;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.WishListBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_wish_list_layout)
public class WishListActivity extends BaseActivity implements HttpRequestCallBack {

    /**
     * apiFlag that onLoadData matches to recognise the wish-list reply.
     */
    private static final int REQUEST_CODE_WISH_LIST = 0X00;
    private List<Fragment> fragmentList = new ArrayList<>();

    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.view_search)
    SearchCommonView searchView;
    @ViewInject(R.id.ll_search)
    LinearLayout search;
    @ViewInject(R.id.ll_top)
    LinearLayout topView;
    @ViewInject(R.id.ll_wishEnter)
    LinearLayout wishEnter;
    @ViewInject(R.id.ll_emptyView)
    LinearLayout ll_emptyView;

    private WishListVpAdapter wishListVpAdapter;
    private String searchContent;
    private boolean isSearch;
    /**
     * Holds the entries of the last non-null reply; it is cleared and refilled on each load and
     * read by initData to build the pages.
     */
    private List<WishListBean.ListBean> listBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this); // Bind annotated views and events

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("beforeItem");
        intentFilter.addAction("nextItem");
        // Only broadcasts sent through this app's LocalBroadcastManager reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter); // Register broadcast receiver dynamically


        searchView.setHomeGone(true);

        // Dismissed in onLoadData when a reply arrives, if it is still showing.
        mLoadingDialog.show();

        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests page 1 with no search text on every resume, so returning from WishInputActivity
        // reloads the list and replaces any search result.
        getWishList(1,null);
    }


    private void initData() {
        fragmentList.clear();
        for (int i = 0; i < listBeanList.size(); i++) {
            WishItemFragment wishItemFragment = new WishItemFragment();
            WishListBean.ListBean listBean = listBeanList.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("listBean", listBean);
            // Position label; with 3 entries the fragments get "1/3", "2/3" and "3/3".
            bundle.putString("maxNum", (i + 1) + "/" + listBeanList.size());
            wishItemFragment.setArguments(bundle);
            fragmentList.add(wishItemFragment);
        }
        initViewPager(); // ViewPager initialization
    }

    private void initViewPager() {
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        // A new adapter is created on every load over the shared fragmentList, which initData has
        // just refilled.
        wishListVpAdapter = new WishListVpAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setPageTransformer(true, new WishPageTransformer());
        viewPager.setAdapter(wishListVpAdapter);
        wishListVpAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        searchView.setOnSearchClickListener(new SearchCommonView.onSearchClickListener() {
            @Override
            public void onSearchClick(String editTextContent) {
                searchContent = editTextContent;
                isSearch = false;
                // Always requests page 1 with the entered text; the result goes through onLoadData
                // like a normal load.
                getWishList(1, searchContent); // Perform search
            }

            @Override
            public void onCancleClick() {
                isSearch = false;
                topView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * current is the page number sent with the request; the reply arrives asynchronously in
     * onLoadData under REQUEST_CODE_WISH_LIST.
     */
    private void getWishList(int current, String searchText) {
        JSHRequests.getWishList(this, this, REQUEST_CODE_WISH_LIST, current, searchText);
    }


    @Event(value = {R.id.ll_search,R.id.ll_wishEnter})
    private void onClick(View v){
        switch (v.getId()){
            case  R.id.ll_search:
                isSearch = true;
                searchView.setVisibility(View.VISIBLE);
                topView.setVisibility(View.GONE);
                break;

            case R.id.ll_wishEnter:
                Intent intent = new Intent(WishListActivity.this,WishInputActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the registration in onCreate, and also drops any pending auto-advance
        // messages on the handler.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        handler.removeCallbacksAndMessages(null);
    }


    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read before the switch; for example, at item 2 "beforeItem" moves to item 1, while
            // at item 0 only a toast appears.
            int currentItem = viewPager.getCurrentItem();
            if (intent != null) {
                switch (intent.getAction()) {
                    case "beforeItem":
                        if(currentItem == 0){
                            JSHUtils.showToast("已经是第一个");
                        }else {
                            viewPager.setCurrentItem(--currentItem);
                        }
                        break;

                    case "nextItem":

                        // The last index is fragmentList.size() - 1; on that page "nextItem" only
                        // shows a toast.
                        if(currentItem == fragmentList.size()-1){
                            JSHUtils.showToast("已经是最后一个");
                        }else {
                            viewPager.setCurrentItem(++currentItem);
                        }

                        break;
                }

            }
        }
    };


    @Override
    public void onLoadData(int apiFlag, int taskFlag, BaseReply reply) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }

        switch (apiFlag){
            case REQUEST_CODE_WISH_LIST:
                // On a null reply the empty view is shown, and listBeanList and the existing pages
                // are left as they were.
                if(reply==null){
                    ll_emptyView.setVisibility(View.VISIBLE);
                }else {
                    listBeanList.clear();
                    // The reply's real data is cast to WishListBean, and its list is copied into
                    // listBeanList.
                    List<WishListBean.ListBean> list = ((WishListBean) reply.getRealData()).getList();
                    listBeanList.addAll(list);
                    if(listBeanList.isEmpty()){
                        ll_emptyView.setVisibility(View.VISIBLE);
                    }else{
                        ll_emptyView.setVisibility(View.GONE);
                    }
                    initData();
                    // initData has already set a new adapter through initViewPager; this notifies
                    // it a second time.
                    wishListVpAdapter.notifyDataSetChanged();
                }
                break;
        }

    }


    /**
     * Once it handles a message, it advances the pager one page and posts itself again every 3000
     * ms until finish removes pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };
}
