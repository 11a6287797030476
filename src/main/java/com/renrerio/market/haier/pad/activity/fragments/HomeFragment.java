/*
 * Home channel page that fetches platform and shop introduction data and a news list, then draws
 * the news as groups of up to nine items. Both fetches start from a pull-down refresh and report
 * back through onLoadData, which tells them apart by request code. Request code 0 fills the two
 * poster images and the image URLs used by the introduction click handlers. Request code 1
 * replaces newsList, redraws it through initNewsUi and ends the refresh. setSelected loads the
 * background image and either starts a refresh (no news yet) or reuses the cached news.
 */
package com.renrerio.market.haier.pad.activity.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.pad.JSHApplication;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.haier.pad.activity.IntroduceActivity;
import com.renrerio.market.haier.pad.activity.NewsDetailActivity;
import com.renrerio.market.haier.pad.listeners.OnHomeNewsItemClickListener;
import com.renrerio.market.haier.pad.view.HomeNewsContainer;
import com.renrerio.market.haier.pad.view.pulltorefresh.PullToRefreshLayout;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.IntroduceInfo;
import com.renrerio.market.lib.bean.NewsInfo;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home)
public class HomeFragment extends BaseChannelFragment implements HttpRequestCallBack {

    // 平台介绍
    @ViewInject(R.id.iv_platform_introduce)
    private ImageView platformIntroduceIv;
    // 店铺介绍
    @ViewInject(R.id.iv_shop_introduce)
    private ImageView shopIntroduceIv;
    // 新闻容器
    @ViewInject(R.id.ll_home_news_container)
    private LinearLayout homeNewsContainerLl;
    // 新闻滚动视图
    @ViewInject(R.id.prl_home_news)
    private PullToRefreshLayout homeNewsPrl;
    // 主背景
    @ViewInject(R.id.iv_main_bg)
    private ImageView mMainBgIv;

    //平台的图片url
    private String mIntroductionMainImgUrl;
    //店铺的图片url
    private String mIntroductionShopImgUrl;

    // 请求标识
    private String requestId;

    // 页面跳转带过来的背景图url
    private String mImageUrl;

    /**
     * Survives between selections of the tab, so setSelected can redraw from it without a network
     * call.
     */
    private ArrayList<NewsInfo> newsList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be set and carry IMAGE_URL; setSelected later parses this value as the
        // background image URI.
        mImageUrl = getArguments().getString("IMAGE_URL");

        // Generated once per fragment instance and sent with every request this fragment makes.
        requestId = UUID.randomUUID().toString() ;
        //请求平台和店铺介绍
        homeNewsPrl.setPullDownEnable(true);
        // Only pull-down is used, so onLoadMore below is left empty.
        homeNewsPrl.setPullUpEnable(false);
        homeNewsPrl.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Both requests fire together; their replies arrive in onLoadData with request
                // codes 0 and 1.
                JSHRequests.getIntroduceInfo(getActivity(),HomeFragment.this,0, requestId);
                JSHRequests.getHomeNewsList(getActivity(),HomeFragment.this,1, requestId );
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    /**
     * 平台介绍
     * */
    @Event(R.id.iv_platform_introduce)
    private void platformIntroduceClick(View v){
        // mIntroductionMainImgUrl is still null until an introduction reply has arrived, so an
        // early tap passes a null IMG_URL.
        Intent intent = new Intent(getActivity(), IntroduceActivity.class);
        //传入图片地址
        intent.putExtra("IMG_URL", mIntroductionMainImgUrl);
        //传入平台介绍值
        intent.putExtra("TYPE", 1);
        startActivity(intent);
    }

    /**
     * 店铺介绍
     * */
    @Event(R.id.iv_shop_introduce)
    private void shopIntroduceClick(View v){
        // TYPE 0 marks the shop introduction, against 1 for the platform handler above.
        Intent intent = new Intent(getActivity(), IntroduceActivity.class);
        //传入图片地址
        intent.putExtra("IMG_URL", mIntroductionShopImgUrl);
        //传入店铺介绍值
        intent.putExtra("TYPE", 0);
        startActivity(intent);
    }

    /**
     * 绘制新闻UI
     * */
    private void initNewsUi(){
        // Clearing first makes a redraw replace the old containers instead of appending to them;
        // with an empty newsList the container ends up empty.
        homeNewsContainerLl.removeAllViews();

        ArrayList<NewsInfo> tempNewsList = new ArrayList<>();
        for(int i=0; i<newsList.size(); i++){
            // Starts a new group at indexes 0, 9, 18, ...
            if(i%9 == 0){
                tempNewsList = new ArrayList<>();
            }

            tempNewsList.add(newsList.get(i));
            // A group is closed when it reaches nine items or the list ends; e.g. 20 items give
            // groups 0-8, 9-17 and a last group of 18-19 with two items.
            if(tempNewsList.size() == 9 || i == newsList.size()-1){
                HomeNewsContainer homeNewsContainer = new HomeNewsContainer(getActivity());
                homeNewsContainer.setNewsInfos(tempNewsList);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // The first group closes at index 8 or below and gets no top margin; groups
                // closing past index 9 get a gap of 15 scaled units.
                if(i > 9) {
                    params.topMargin = AutoUtils.getPercentWidthSize(15);
                }else{
                    params.topMargin = 0;
                }

                homeNewsContainerLl.addView(homeNewsContainer,params);

                homeNewsContainer.setOnHomeNewsItemClickListener(new OnHomeNewsItemClickListener() {
                    @Override
                    public void onItemClick(View rootView, NewsInfo newsInfo) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("id", newsInfo.getId());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 加载数据
     * */
    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply t) {

        if(requestCode == 0){
            // The introduction request fails silently on any resultCode other than 1000; only the
            // news branch controls the refresh indicator.
            if(resultCode != 1000){
                return;
            }

            if(t.isSuccess() && t.getRealData() != null){
                IntroduceInfo introduceInfo = (IntroduceInfo) t.getRealData();

                // Stored on the application object so other screens can read the member rule image
                // path.
                JSHApplication.mApp.memberRuleImgPath = introduceInfo.getMemberRuleImgPath();

                //平台图片地址
                mIntroductionMainImgUrl = introduceInfo.getPlatformIntroImgPath();
                //店铺图片地址
                mIntroductionShopImgUrl = introduceInfo.getShopIntroImgPath();

                Glide.with(this).load(introduceInfo.getPlatformPosterImgPath()).placeholder(R.drawable.ic_default_img).dontAnimate().into(platformIntroduceIv);
                Glide.with(this).load(introduceInfo.getShopPosterImgPath()).dontAnimate().placeholder(R.drawable.ic_default_img).into(shopIntroduceIv);
            }

        }else{
            // Network failure ends the refresh with 1 and shows a toast, leaving the current news
            // on screen.
            if(resultCode != 1000){
                homeNewsPrl.refreshFinish(1);
                JSHUtils.showToast(getActivity(), getString(R.string.common_net_error));
                return;
            }

            if(t.isSuccess() && t.getRealData() != null){
                // A good reply replaces the whole list rather than merging into it.
                newsList.clear();
                newsList.addAll((ArrayList<NewsInfo>) t.getRealData());
                initNewsUi();
                homeNewsPrl.refreshFinish(0);
            }else{
                // A reply that is not successful or has no data ends the refresh with 1 but shows
                // no toast.
                homeNewsPrl.refreshFinish(1);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if(selected){
            // Skips the memory cache so the background is reloaded from the URL on each selection.
            Glide.with(this).load(Uri.parse(mImageUrl)).skipMemoryCache(true).into(mMainBgIv);
            if(newsList.size() == 0){
                homeNewsPrl.autoRefresh();
            }else{
                // With news already cached, only the introduction data is fetched again and the
                // news is redrawn from newsList.
                JSHRequests.getIntroduceInfo(getActivity(),HomeFragment.this,0, requestId);
                initNewsUi();
            }
        }
    }
}
