/*
 * Home channel page that shows two introduction posters and a pull-to-refresh area of news items
 * grouped in blocks of nine. A refresh sends two requests with this fragment as the callback:
 * request code 0 for the introduction data and 1 for the news list. onLoadData routes each reply
 * by that code. Selecting the page loads its background, then either refreshes or rebuilds from
 * the cached news. D-pad up on the shop panel or on the top row hands focus back to the main tab
 * bar.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.IntroduceActivity;
import com.renrerio.market.haier.tv.activity.NewsDetailActivity;
import com.renrerio.market.haier.tv.listeners.OnHomeNewsItemClickListener;
import com.renrerio.market.haier.tv.view.HomeNewsContainer;
import com.renrerio.market.haier.tv.view.pulltorefresh.PullToRefreshLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.InformationInfo;
import com.renrerio.market.lib.bean.IntroduceInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.view.PullableScrollView;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseChannelFragment implements HttpRequestCallBack {

    @ViewInject(R.id.ll_shop_introduce)
    private LinearLayout shopIntroduceLl;
    @ViewInject(R.id.sv_home_news_container)
    private PullableScrollView homeNewsSv;
    @ViewInject(R.id.iv_platform_introduce)
    private ImageView platformIntroduceIv;
    @ViewInject(R.id.iv_shop_introduce)
    private ImageView shopIntroduceIv;
    @ViewInject(R.id.ll_home_news_container)
    private LinearLayout homeNewsContainerLl;
    @ViewInject(R.id.prl_home_news)
    private PullToRefreshLayout homeNewsPrl;
    @ViewInject(R.id.iv_main_bg)
    private ImageView mMainBgIv;

    /**
     * Cached across selections; when it is non-empty, setSelected rebuilds from it instead of
     * fetching again.
     */
    private ArrayList<InformationInfo> newsList = new ArrayList<>();
    /**
     * Created once per activity creation and passed with every request this fragment sends.
     */
    private String requestId;
    private String mImageUrl;
    /**
     * Both introduction URLs stay null until a code-0 reply succeeds, so a poster click before
     * that passes a null IMG_URL.
     */
    private String mIntroductionMainImgUrl;
    private String mIntroductionShopImgUrl;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires the "IMAGE_URL" argument, because setSelected parses it into a Uri.
        mImageUrl = getArguments().getString("IMAGE_URL");
        requestId = UUID.randomUUID().toString();
        // FOCUS_AFTER_DESCENDANTS lets the D-pad land on the news items first; the containers take
        // focus only when no child can.
        homeNewsSv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        homeNewsContainerLl.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        homeNewsPrl.setPullDownEnable(true);
        // Only pull-down refreshing is used, and the load-more callback is left empty.
        homeNewsPrl.setPullUpEnable(false);
        homeNewsPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Both requests share this callback, and the request code tells onLoadData which
                // reply arrived.
                JSHRequests.getIntroduceInfo(getActivity(), HomeFragment.this, 0, requestId);
                JSHRequests.getHomeNewsList(getActivity(), HomeFragment.this, 1, requestId);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Event(R.id.iv_platform_introduce)
    private void platformIntroduceClick(View view) {
        Intent introduceIntent = new Intent(getActivity(), IntroduceActivity.class);
        introduceIntent.putExtra("IMG_URL", mIntroductionMainImgUrl);
        // IntroduceActivity receives TYPE 1 for the platform introduction and TYPE 0 for the shop
        // one.
        introduceIntent.putExtra("TYPE", 1);
        startActivity(introduceIntent);
    }

    @Event(R.id.iv_shop_introduce)
    private void shopIntroduceClick(View view) {
        Intent introduceIntent = new Intent(getActivity(), IntroduceActivity.class);
        introduceIntent.putExtra("IMG_URL", mIntroductionShopImgUrl);
        introduceIntent.putExtra("TYPE", 0);
        startActivity(introduceIntent);
    }

    private void initNewsUi() {
        // Clearing first lets the page be rebuilt repeatedly without stacking duplicate blocks.
        homeNewsContainerLl.removeAllViews();
        ArrayList<InformationInfo> displayList = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            // A new block starts at every multiple of nine, and a block is added once it holds
            // nine items or the list ends. For example, 20 items give blocks closed at indices 8,
            // 17 and 19, holding 9, 9 and 2 items.
            if (i % 9 == 0) {
                displayList = new ArrayList<>();
            }
            displayList.add(newsList.get(i));
            if (displayList.size() == 9 || i == newsList.size() - 1) {
                HomeNewsContainer homeNewsContainer = new HomeNewsContainer(getActivity());
                homeNewsContainer.setNewsInfos(displayList);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first block closes at index 8 or earlier and gets no top margin; in the
                // 20-item example, the blocks closed at 17 and 19 get dp_7.
                if (i > 9) {
                    params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_7);
                } else {
                    params.topMargin = 0;
                }
                homeNewsContainerLl.addView(homeNewsContainer, params);

                homeNewsContainer.setOnHomeNewsItemClickListener(new OnHomeNewsItemClickListener() {
                    @Override
                    public void onItemClick(View view, InformationInfo info) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("id", info.getId());
                        startActivity(intent);
                    }
                });
            }
        }
        // Delayed so the new blocks are laid out before focus is checked; the activity check
        // covers the fragment being detached in the meantime.
        homeNewsContainerLl.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // findViewById searches the focused view and its descendants, so focus already on
                // a tab label is left alone; otherwise it moves to the shop introduction.
                if (getActivity().getCurrentFocus() == null || getActivity().getCurrentFocus().findViewById(R.id.tv_tab_name) == null) {
                    shopIntroduceLl.requestFocus();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadData(int requestCode, int code, BaseReply result) {
        // Code 0 is the introduction reply; any other request code is treated as the news list.
        if (requestCode == 0) {
            switch (code) {
                // Only 1000 is handled for the introduction; other codes and failed replies are
                // ignored and do not end the pull refresh.
                case 1000:
                    if (result.isSuccess() && result.getRealData() != null) {
                        IntroduceInfo introduceInfo = (IntroduceInfo) result.getRealData();
                        // 会员说明图，全局
                        JSHApplication.mApp.memberRuleImgPath = introduceInfo.getMemberRuleImgPath();
                        mIntroductionMainImgUrl = introduceInfo.getPlatformIntroImgPath();
                        mIntroductionShopImgUrl = introduceInfo.getShopIntroImgPath();
                        // dontAnimate stops a fade-in over the posters each time they reload.
                        RequestOptions options = new RequestOptions().apply(new RequestOptions().dontAnimate());
                        Glide.with(this).load(introduceInfo.getPlatformPosterImgPath()).apply(options).into(platformIntroduceIv);
                        Glide.with(this).load(introduceInfo.getShopPosterImgPath()).apply(options).into(shopIntroduceIv);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (code) {
                case 1000:
                    // Only the news reply ends the pull refresh, passing 0 on success and 1 on a
                    // failed reply or any other code.
                    if (result.isSuccess() && result.getRealData() != null) {
                        newsList.clear();
                        newsList.addAll((ArrayList<InformationInfo>) result.getRealData());
                        initNewsUi();
                        homeNewsPrl.refreshFinish(0);
                    } else {
                        homeNewsPrl.refreshFinish(1);
                    }
                    break;
                default:
                    // Codes other than 1000 also show a network error toast.
                    homeNewsPrl.refreshFinish(1);
                    JSHUtils.showToast(getString(R.string.common_net_error));
                    break;
            }
        }
    }


    @Override
    public boolean onKey(KeyEvent event) {
        // Only D-pad up is examined, and only while some view has focus.
        if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() && getActivity().getCurrentFocus() != null) {
            View view = getActivity().getCurrentFocus();
            // From the shop introduction panel, up goes straight to the main tab bar when a
            // listener is set.
            if (view == shopIntroduceLl && onMainPageListener != null) {
                onMainPageListener.onMainTabGainFocus();
                return true;
            }
            Rect rect = new Rect();
            homeNewsContainerLl.getGlobalVisibleRect(rect);
            Rect rect1 = new Rect();
            view.getGlobalVisibleRect(rect1);
            int scrollY = homeNewsSv.getScrollY();
            // Matching tops count as the first row only while the scroll view sits at 0; after
            // scrolling, up is left to normal focus search.
            if (rect.top == rect1.top && scrollY == 0) {//判断当前焦点view是否是第一行的view
                if (onMainPageListener != null) {
                    onMainPageListener.onMainTabGainFocus();
                    return true;
                }
            }
        }
        // Returning false lets the framework move focus upward in the usual way.
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // The background is reloaded on every selection.
            Glide.with(this).load(Uri.parse(mImageUrl)).into(mMainBgIv);
            // An empty cache triggers a full pull refresh; otherwise only the introduction is
            // fetched again and the news blocks are rebuilt from the cache.
            if (newsList.size() == 0) {
                homeNewsPrl.autoRefresh();
            } else {
                JSHRequests.getIntroduceInfo(getActivity(), HomeFragment.this, 0, requestId);
                initNewsUi();
            }
        }
    }

    @Override
    public void refreshCachedData() {
        // Starts a pull refresh regardless of the cached news.
        homeNewsPrl.autoRefresh();
    }
}
