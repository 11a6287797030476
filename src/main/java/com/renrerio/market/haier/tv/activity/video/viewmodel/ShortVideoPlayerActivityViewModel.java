/*
 * Pages more videos for the player screen within one category, starting from the pageIndex given
 * at construction. request() always sends the category id and has no keyword, no fixed id list and
 * no skipping of negative ids. onLoadData appends each page to videoPlayerAdapter and ends
 * srlVideoPlayer's refresh or load-more state. A failed load-more rolls pageIndex back.
 */
package com.renrerio.market.haier.tv.activity.video.viewmodel;

import android.content.Context;

import com.renrerio.market.haier.tv.adapter.video.ShortVideoPlayerAdapter;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoPlayerBinding;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.video.SearchShortVideoResponse;
import com.renrerio.market.lib.bean.video.SearchVideoListReq;
import com.renrerio.market.lib.bean.video.ShortVideoClassify;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoPlayerActivityViewModel extends BaseViewModel implements HttpRequestCallBack {

    private ActivityShortVideoPlayerBinding binding;
    private ShortVideoPlayerAdapter videoPlayerAdapter;
    /**
     * 1 means the next reply is handled as a refresh. Anything higher is handled as a load-more.
     */
    private int pageIndex;
    private ShortVideoClassify videoClassify;

    public ShortVideoPlayerActivityViewModel(Context mContext, ShortVideoClassify videoClassify, int pageIndex) {
        super(mContext);
        this.videoClassify = videoClassify;
        this.pageIndex = pageIndex;
    }

    /**
     * Builds a new adapter on every call and replaces the field. onLoadData and refresh use
     * whichever adapter was created last, so this should be called once.
     */
    public ShortVideoPlayerAdapter getVideoPlayerAdapter() {
        videoPlayerAdapter = new ShortVideoPlayerAdapter(this);
        return videoPlayerAdapter;
    }

    public void setBinding(ActivityShortVideoPlayerBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onLoadData(int requestCode, int status, BaseReply reply) {
        //判断请求结果状态
        if (!checkData(requestCode, status, reply)) {
            JSHUtils.showToast("请求出错");
            if (pageIndex == 1){
                binding.srlVideoPlayer.finishRefresh(false);
            } else {
                binding.srlVideoPlayer.finishLoadMore(false);
                // For example, loadMore raises the page from 4 to 5, the request fails, and it
                // returns to 4 so the retry asks for page 5 again.
                pageIndex--;
            }
            return;
        }
        SearchShortVideoResponse result = (SearchShortVideoResponse) reply.getRealData();
        if (pageIndex == 1){
            //刷新数据成功，隐藏刷新头并重置刷新样式
            if (result.isHasNextPage()){
                binding.srlVideoPlayer.finishRefresh(true);
            } else {
                binding.srlVideoPlayer.finishRefreshWithNoMoreData();
            }
        } else {
            //加载数据成功，隐藏加载更多并重置加载更多样式
            if (result.isHasNextPage()){
                binding.srlVideoPlayer.finishLoadMore(true);
            } else {
                binding.srlVideoPlayer.finishLoadMoreWithNoMoreData();
            }
        }
        videoPlayerAdapter.getDatas().addAll(result.getList());
        videoPlayerAdapter.notifyDataSetChanged();
    }

    @Override
    public void request() {
        SearchVideoListReq req = new SearchVideoListReq();
        req.setMemberId(Integer.parseInt(Configurations.getMemberId(mContext)));
        req.setPageNum(pageIndex);
        List<Integer> classifyIds = new ArrayList<>();
        // The id is sent as given, even when it is negative.
        classifyIds.add(videoClassify.getClassifyId());
        req.setClassifyIds(classifyIds);
        JSHRequests.shortVideoSearchList(mContext, this, 1000, req);
    }

    public void refresh(){
        pageIndex = 1;
        // Cleared before requesting, so the page-1 reply replaces the list rather than adding to
        // it.
        videoPlayerAdapter.getDatas().clear();
        request();
    }

    public void loadMore(){
        pageIndex++;
        request();
    }

}
