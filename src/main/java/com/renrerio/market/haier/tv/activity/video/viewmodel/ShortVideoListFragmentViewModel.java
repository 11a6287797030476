/*
 * Drives one paged short-video list for a single category, or for the "全部" tab, with an optional
 * search keyword. request() builds a SearchVideoListReq from the member id, keyword, page number,
 * fixed id list and category. onLoadData appends the returned page to the adapter's data and ends
 * srlVideoList's refresh or load-more state. refresh() and loadMore() change pageIndex before
 * requesting. getVideoAdapter must be called before any reply or click arrives, because those
 * paths use videoAdapter directly.
 */
package com.renrerio.market.haier.tv.activity.video.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.renrerio.market.haier.tv.activity.video.ShortVideoPlayerActivity;
import com.renrerio.market.haier.tv.adapter.video.ShortVideoAdapter;
import com.renrerio.market.haier.tv.bean.ViewVisibilityEvent;
import com.renrerio.market.haier.tv.databinding.FragmentShortVideoListBinding;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.view.shortvideo.ShortVideoShareDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.video.SearchShortVideoResponse;
import com.renrerio.market.lib.bean.video.SearchVideoListReq;
import com.renrerio.market.lib.bean.video.ShortVideoClassify;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoListFragmentViewModel extends BaseViewModel implements HttpRequestCallBack {

    private FragmentShortVideoListBinding binding;
    private ShortVideoAdapter videoAdapter;
    /**
     * Page 1 is treated as a refresh, and any higher page as a load-more. The completion calls in
     * onLoadData depend on this.
     */
    private int pageIndex = 1;
    private ShortVideoClassify videoClassify;
    /**
     * Handed to the adapter as its data, so refresh clears this list through getDatas.
     */
    private List<ShortVideoItemBean> videoList = new ArrayList<>();
    private String keyword;

    public ShortVideoListFragmentViewModel(Context mContext, ShortVideoClassify videoClassify) {
        super(mContext);
        this.videoClassify = videoClassify;
    }

    public ShortVideoAdapter getVideoAdapter() {
        // Created once and then reused, so every caller gets the adapter that is bound to
        // videoList.
        if (videoAdapter == null){
            videoAdapter = new ShortVideoAdapter(this);
            videoAdapter.setDatas(this.videoList);
        }
        return videoAdapter;
    }

    /**
     * 视频列表页视频点击事件
     * @param position 点击视频的位置
     */
    public void clickVideoItem(int position){
        Intent intent = new Intent(mContext, ShortVideoPlayerActivity.class);
        // The cast requires the adapter's data list to be Serializable.
        intent.putExtra("videoList", (Serializable) videoAdapter.getDatas());
        intent.putExtra("position", position);
        // The current page number travels with the list, so paging in the player can continue from
        // it.
        intent.putExtra("pageIndex",pageIndex);
        intent.putExtra("videoClassify",videoClassify);
        // Posted sticky, so a subscriber that registers after the player starts still receives the
        // clicked item.
        EventBus.getDefault().postSticky(videoAdapter.getDatas().get(position));
        mContext.startActivity(intent);
    }

    /**
     * 视频列表页分享按钮点击事件
     * @param position 点击按钮对应的item
     */
    public void clickShareBtn(int position){
        ShortVideoShareDialog shareDialog = new ShortVideoShareDialog(mContext, videoAdapter.getDatas().get(position));
        shareDialog.show(true);
    }

    public void setBinding(FragmentShortVideoListBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onLoadData(int requestCode, int status, BaseReply reply) {
        //判断请求结果状态
        if (!checkData(requestCode, status, reply)) {
            // On failure, the empty-state view is shown only if nothing has loaded yet. A failed
            // load-more also rolls pageIndex back. For example, loadMore raises it from 2 to 3,
            // the request fails, and it returns to 2 so the next attempt asks for page 3 again.
            JSHUtils.showToast("请求出错");
            binding.llNoData.setVisibility(videoAdapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
            // A sticky ViewVisibilityEvent carrying GONE is posted whenever the list is empty,
            // both here and after a successful but empty reply.
            if (videoAdapter.getDatas().size() == 0) EventBus.getDefault().postSticky(new ViewVisibilityEvent(View.GONE));
            if (pageIndex == 1){
                binding.srlVideoList.finishRefresh(false);
            } else {
                binding.srlVideoList.finishLoadMore(false);
                pageIndex--;
            }
            return;
        }
        SearchShortVideoResponse result = (SearchShortVideoResponse) reply.getRealData();
        if (pageIndex == 1){
            //刷新数据成功，隐藏刷新头并重置刷新样式
            if (result.isHasNextPage()){
                binding.srlVideoList.finishRefresh(true);
            } else {
                // With no next page, further load-more is blocked until the next refresh.
                binding.srlVideoList.finishRefreshWithNoMoreData();
            }
        } else {
            //加载数据成功，隐藏加载更多并重置加载更多样式
            if (result.isHasNextPage()){
                binding.srlVideoList.finishLoadMore(true);
            } else {
                binding.srlVideoList.finishLoadMoreWithNoMoreData();
            }
        }
        // Appending is correct for page 1 as well, because refresh cleared the data before
        // requesting.
        videoAdapter.getDatas().addAll(result.getList());
        videoAdapter.notifyDataSetChanged();
        //如果返回结果为空显示暂无搜索结果帅选页
        binding.llNoData.setVisibility(videoAdapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
        if (videoAdapter.getDatas().size() == 0) EventBus.getDefault().postSticky(new ViewVisibilityEvent(View.GONE));
    }

    @Override
    public void request() {
        SearchVideoListReq req = new SearchVideoListReq();
        // The stored member id must be a numeric string, or parseInt throws NumberFormatException.
        req.setMemberId(Integer.parseInt(Configurations.getMemberId(mContext)));
        if (!TextUtils.isEmpty(keyword)) {
            req.setSearchWord(keyword);
        }
        req.setPageNum(pageIndex);
        // The fixed id list reaches this view model only through the "全部" tab built by
        // ShortVideoListActivityViewModel.
        if (videoClassify.getShortVideoIdList() != null){
            req.setShortVideoIdList(videoClassify.getShortVideoIdList());
        }
        // A negative id, such as the -10 of the "全部" tab, sends no category filter.
        if (videoClassify.getClassifyId() >= 0){
            List<Integer> classifyIds = new ArrayList<>();
            classifyIds.add(videoClassify.getClassifyId());
            req.setClassifyIds(classifyIds);
        }
        JSHRequests.shortVideoSearchList(mContext, this, 1000, req);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void refresh(){
        pageIndex = 1;
        // The list is emptied before the reply arrives. If the refresh then fails, the no-data
        // view is shown.
        videoAdapter.getDatas().clear();
        request();
    }

    public void loadMore(){
        pageIndex++;
        request();
    }
}
