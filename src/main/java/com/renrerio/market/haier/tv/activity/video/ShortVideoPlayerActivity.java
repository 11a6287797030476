/*
 * Plays a vertically paged list of short videos, one full-screen item per page, and reports browse
 * start and end times for each video to the server. onCreate sets up the pull-to-refresh layout, a
 * RecyclerView that a PagerSnapHelper snaps page by page, and the adapter. The adapter is filled
 * from an intent list or by a view-model request. When scrolling settles on a new page, initVideo
 * parks the previous player, binds callbacks on the new one and fetches an STS token before giving
 * it a VidSts source. Start reports (request code 1000) return a record id kept in
 * lastVideoBrowseHistoryId. A stop report (1001) needs that id and clears it, so each stop sent
 * carries the id from the latest start reply.
 */
package com.renrerio.market.haier.tv.activity.video;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.source.VidSts;
import com.google.gson.Gson;
import com.renrerio.market.haier.aliplay.STSTokenManager;
import com.renrerio.market.haier.aliplay.weight.interfaces.PlayCallBack;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoPlayerActivityViewModel;
import com.renrerio.market.haier.tv.adapter.video.ShortVideoPlayerAdapter;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoPlayerBinding;
import com.renrerio.market.haier.tv.utils.Constants;
import com.renrerio.market.haier.tv.view.ConfirmDialogPortait;
import com.renrerio.market.haier.tv.view.recyclerview.ScrollControlLinearLayoutManager;
import com.renrerio.market.haier.tv.view.shortvideo.ShortVideoPlayView;
import com.renrerio.market.haier.tv.view.shortvideo.ShortVideoShareDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.bean.StsTokenBean;
import com.renrerio.market.lib.bean.video.ShortVideoClassify;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;
import com.renrerio.market.lib.bean.video.VideoBrowseHistoryReq;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;
import com.renrerio.market.lib.utils.ToastUtil;
import com.renrerio.mg.opsdk.webview.utils.ScreenUtils;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 短视频播放
 */
public class ShortVideoPlayerActivity extends BaseActivity implements HttpRequestCallBack {
    private ActivityShortVideoPlayerBinding binding;
    private ShortVideoPlayerActivityViewModel viewModel;
    private PagerSnapHelper snapHelper;
    private int lastPosition = -1;
    private ScrollControlLinearLayoutManager videoListLayoutManager;
    /**
     * Adapter position of the page whose player is active. It starts from the intent's position
     * extra and changes when scrolling settles on another page. initVideo and the token callback
     * read it to pick the item.
     */
    private int currentPosition;
    private ShortVideoPlayerAdapter mAdapter;
    /**
     * Player view of the active page. initVideo replaces it, and the lifecycle methods forward
     * resume, stop and destroy to it.
     */
    private ShortVideoPlayView currentPlayerView;
    /**
     * Server id of the open browse record. It is set from the reply to a start report and cleared
     * by reportVideoStopped; while it is null no stop report is sent.
     */
    private Integer lastVideoBrowseHistoryId;
    /**
     * Shared formatter for entry and departure times, as year-month-day and 24-hour
     * hour:minute:second.
     */
    private static final SimpleDateFormat reportTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.newInstance(this).transparentStatusBar(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_short_video_player);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.flTitle.getLayoutParams();
        // The status bar is made transparent above and content draws under it, so the title bar is
        // pushed down by the status bar height.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        // The view model gets the category and page index from the intent; the page index defaults
        // to 1 when the extra is absent.
        viewModel = new ShortVideoPlayerActivityViewModel(this, (ShortVideoClassify) getIntent().getSerializableExtra("videoClassify"), getIntent().getIntExtra("pageIndex", 1));
        viewModel.setBinding(binding);
        currentPosition = getIntent().getIntExtra("position", 0);
        // Unregistered in onDestroy. Because the subscriber is sticky, a PlatformUpdatingBean
        // posted earlier is delivered as soon as this registers.
        EventBus.getDefault().register(this);
        // When fromRelated is true, both pull-to-refresh and load-more are turned off.
        boolean fromRelated = getIntent().getBooleanExtra("fromRelated", false);
        binding.srlVideoPlayer.setEnableRefresh(!fromRelated);
        binding.srlVideoPlayer.setEnableLoadMore(!fromRelated);
        binding.srlVideoPlayer.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                viewModel.loadMore();
            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        binding.srlVideoPlayer.setOnRefreshListener(refreshLayout -> {
            viewModel.refresh();
        });
        binding.srlVideoPlayer.setRefreshHeader(new ClassicsHeader(this)
                .setDrawableSizePx(getResources().getDimensionPixelSize(R.dimen.dp_p_18))
                .setPrimaryColorId(R.color.transparency)
                .setAccentColorId(R.color.white)
                .setTextSizeTitle(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_p_14))
                .setTextSizeTime(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_p_14))
                .setTextTimeMarginTop(0));
        binding.srlVideoPlayer.setRefreshFooter(new ClassicsFooter(this)
                .setDrawableSizePx(getResources().getDimensionPixelSize(R.dimen.dp_p_18))
                .setPrimaryColorId(R.color.transparency)
                .setAccentColorId(R.color.white)
                .setTextSizeTitle(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_p_14)));
        // A vertical, non-reversed layout. Together with the PagerSnapHelper below, each fling
        // comes to rest on one item.
        videoListLayoutManager = new ScrollControlLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rlVideoPlayer.setLayoutManager(videoListLayoutManager);
        binding.rlVideoPlayer.setHasFixedSize(true);
        binding.rlVideoPlayer.setItemAnimator(new DefaultItemAnimator());
        binding.rlVideoPlayer.getItemAnimator().setAddDuration(50);
        binding.rlVideoPlayer.getItemAnimator().setRemoveDuration(50);
        binding.rlVideoPlayer.getItemAnimator().setChangeDuration(50);
        binding.rlVideoPlayer.getItemAnimator().setMoveDuration(50);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.rlVideoPlayer);
        binding.rlVideoPlayer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, the snapped child's adapter position decides
                        // whether the page changed. Only a change restarts playback, so a drag
                        // that springs back to the same page leaves the current video running.
                        int position = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(videoListLayoutManager));
                        if (currentPosition != position) {
                            currentPosition = position;
                            initVideo();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        lastPosition = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(videoListLayoutManager));
                        break;
                }
            }
        });
        // On every scroll step, each visible child's control overlay fades by the share of the
        // list height it shows. A child with 300 of 1200 px visible gets alpha 0.25, and a fully
        // visible one gets 1.0.
        binding.rlVideoPlayer.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            for (int i = 0; i < binding.rlVideoPlayer.getChildCount(); i++) {
                Rect rect = new Rect();
                binding.rlVideoPlayer.getChildAt(i).getGlobalVisibleRect(rect);
                ((ShortVideoPlayView) binding.rlVideoPlayer.getChildAt(i).findViewById(R.id.v_player)).getControlView().setAlpha((rect.bottom - rect.top) * 1.0f / binding.rlVideoPlayer.getMeasuredHeight());
            }
        });
        // The adapter belongs to the view model, which fills it on request, refresh and load-more.
        mAdapter = viewModel.getVideoPlayerAdapter();
        // A list passed in the intent is shown as it is. Without one, the adapter starts empty and
        // the view model requests the data.
        List<ShortVideoItemBean> videoList = (List<ShortVideoItemBean>) getIntent().getSerializableExtra("videoList");
        if (videoList != null) {
            mAdapter.setDatas(videoList);
        } else {
            mAdapter.setDatas(new ArrayList<>());
            viewModel.request();
        }
        binding.rlVideoPlayer.setAdapter(mAdapter);
        binding.llShareVideo.setOnClickListener(v -> {
            // Finds the item under the snapped page at the moment of the click. If there is no
            // snapped view, or the position is past the data size, no share dialog opens.
            View snapView = snapHelper.findSnapView(videoListLayoutManager);
            int position = snapView == null ? RecyclerView.NO_POSITION : binding.rlVideoPlayer.getChildAdapterPosition(snapView);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getDatas().size()) return;
            new ShortVideoShareDialog(this, mAdapter.getDatas().get(position)).show();
        });
        // Jumps without animation to the starting page, the same index held in currentPosition.
        videoListLayoutManager.scrollToPosition(getIntent().getIntExtra("position", 0));
        // Playback starts here only when the active network has internet capability. Without Wi-Fi
        // transport the user must confirm first, and cancelling closes the activity. On Wi-Fi,
        // initVideo runs after 200 ms. With no usable network, nothing starts here.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities cap = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (cap != null && cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (!cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                ConfirmDialogPortait.OnConfirmListener onConfirmListener = new ConfirmDialogPortait.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        initVideo();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                };
                ConfirmDialogPortait confirmDialogPortait = new ConfirmDialogPortait(this, "当前使用数据流量，是否继续", onConfirmListener);
                confirmDialogPortait.show(false);
            } else {
                // initVideo returns early when no view holder exists for currentPosition, so the
                // 200 ms delay lets the scrolled-to item be laid out first.
                binding.rlVideoPlayer.postDelayed(this::initVideo, 200);
            }
        }
    }

    /**
     * Switches playback to the item at currentPosition. The previous player is covered and reset,
     * and it sends a stop report unless its item is a related video. The new page's player then
     * gets fresh callbacks and its item is posted as a sticky event. The video source is set only
     * after the STS token arrives. onPrepared starts playback only if that page is still the
     * snapped one, so a fast swipe does not start an off-screen video.
     */
    private void initVideo() {
        if (currentPlayerView != null) {
            currentPlayerView.coverVideo();
            if (currentPlayerView.getVideoInfo() != null && !currentPlayerView.getVideoInfo().isRelatedVideo())
                reportVideoStopped(currentPlayerView.getVideoInfo().getShortVideoId());
            currentPlayerView.reset();
        }
        RecyclerView.ViewHolder childViewHolder = binding.rlVideoPlayer.findViewHolderForAdapterPosition(currentPosition);
        // If the item at currentPosition is not laid out yet, this returns with the previous,
        // already reset player still held in currentPlayerView.
        if (childViewHolder == null) return;
        currentPlayerView = childViewHolder.itemView.findViewById(R.id.v_player);
        currentPlayerView.reset();
        if (currentPlayerView != null) {
            // The item is posted sticky, so subscribers that register later still receive the
            // current video.
            EventBus.getDefault().postSticky(mAdapter.getDatas().get(currentPosition));
            currentPlayerView.setPlayCallBack(new PlayCallBack() {
                @Override
                public void onInfo(InfoBean infoBean) {

                }

                @Override
                public void onPrepared() {
                    int position = binding.rlVideoPlayer.getChildAdapterPosition(snapHelper.findSnapView(videoListLayoutManager));
                    if (position == currentPosition) {
                        currentPlayerView.start();
                    }
                }

                @Override
                public void onPlayStateModelUpdate(int playState) {
                    // Only states 3 and 4 lead to reports: 3 sends a stop report and 4 a start
                    // report. Related videos are skipped in both cases.
                    if (playState == 3) {
                        if (currentPlayerView.getVideoInfo() != null && !currentPlayerView.getVideoInfo().isRelatedVideo())
                            reportVideoStopped(currentPlayerView.getVideoInfo().getShortVideoId());
                    } else if (playState == 4) {
                        if (currentPlayerView.getVideoInfo() != null && !currentPlayerView.getVideoInfo().isRelatedVideo())
                            reportVideoStarted(currentPlayerView.getVideoInfo().getShortVideoId());
                    }
                }

                @Override
                public void onAutoPlayStarted() {
                    // An autoplay start also opens a browse record, with the same check that skips
                    // related videos.
                    if (currentPlayerView.getVideoInfo() != null && !currentPlayerView.getVideoInfo().isRelatedVideo())
                        reportVideoStarted(currentPlayerView.getVideoInfo().getShortVideoId());
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    LogUtils.e("=====onError() errorInfo:" + new Gson().toJson(errorInfo));
                }

                @Override
                public void onCompletion() {
                    // When a video ends, the list scrolls to the next page; once it settles, the
                    // scroll listener calls initVideo. On the last item, for example position 9 of
                    // 10 items, the same video replays instead.
                    int position = binding.rlVideoPlayer.getChildAdapterPosition(snapHelper.findSnapView(videoListLayoutManager));
                    if (position < mAdapter.getItemCount() - 1)
                        binding.rlVideoPlayer.smoothScrollToPosition(position + 1);
                    else if (currentPlayerView != null)
                        currentPlayerView.rePlay();
                }

                @Override
                public void onStopPlay() {

                }
            });
            // The token fetch is asynchronous. The callback reads currentPosition and
            // currentPlayerView when it runs, not as they were when initVideo was called.
            STSTokenManager.getInstance().getStsTokenDto(mContext, new STSTokenManager.StsTokenCallBack() {
                @Override
                public void onSuccess(StsTokenBean tokenBean) {
                    LogUtils.d("tokenBean=" + new Gson().toJson(tokenBean));
                    VidSts vidSts = new VidSts();
                    vidSts.setVid(mAdapter.getDatas().get(currentPosition).getVideoId());// 点播ID
                    vidSts.setAccessKeyId(tokenBean.getAccessKeyId());// 临时AccessKeyId
                    vidSts.setAccessKeySecret(tokenBean.getAccessKeySecret()); // 临时AccessKeySecret
                    vidSts.setSecurityToken(tokenBean.getSecurityToken());// 临时的SecurityToken
                    vidSts.setRegion("cn-shanghai");
                    currentPlayerView.setVidSts(vidSts);
                }

                @Override
                public void onFail(Exception e) {
                    // On failure only the error message is shown, and the player gets no source.
                    ToastUtil.showToast(mContext, e.getMessage());
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming restarts the player and opens a new browse record, matching the stop report
        // sent in onPause.
        if (currentPlayerView != null) {
            currentPlayerView.onResume();
            if (currentPlayerView.getVideoInfo() != null && !currentPlayerView.getVideoInfo().isRelatedVideo())
                reportVideoStarted(currentPlayerView.getVideoInfo().getShortVideoId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentPlayerView != null) {
            // Stops playback while the screen is hidden and closes the open browse record if one
            // exists.
            currentPlayerView.onStop();
            if (currentPlayerView.getVideoInfo() != null && !currentPlayerView.getVideoInfo().isRelatedVideo())
                reportVideoStopped(currentPlayerView.getVideoInfo().getShortVideoId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the active player. Unregistering is guarded, so a second call or a failed
        // registration does not throw.
        if (currentPlayerView != null) {
            currentPlayerView.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky and on the main thread, so a notice posted before registration still arrives. It tags
     * the notice with the app code, opens the update page and closes this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void platformUpdating(PlatformUpdatingBean platformUpdatingBean) {
        platformUpdatingBean.setAppCode("cloud-app");
        Constants.showPlatformUpdatingPage(this, platformUpdatingBean);
        finish();
    }

    /**
     * Its View parameter matches the click-listener signature; it only closes the screen.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * 上报短视频开始播放
     */
    private void reportVideoStarted(int videoId) {
        // Builds a start record from the member id (stored as text and parsed to int), the video
        // id, the device serial as union id, the entry time and end flag false. The reply to code
        // 1000 carries the record id that onLoadData stores.
        VideoBrowseHistoryReq videoBrowseHistory = new VideoBrowseHistoryReq();
        videoBrowseHistory.setMemberId(Integer.parseInt(Configurations.getMemberId(this)));
        videoBrowseHistory.setShortVideoId(videoId);
        videoBrowseHistory.setUnionId(Configurations.getSerialNumber(this));
        videoBrowseHistory.setEntryTime(reportTimeFormat.format(new Date()));
        videoBrowseHistory.setEndFlag(false);
        JSHRequests.shortVideoBrowseHistory(this, this, 1000, videoBrowseHistory);
    }

    /**
     * 上报短视频结束播放
     */
    private void reportVideoStopped(int videoId) {
        // Nothing is sent without an id from an earlier start reply, for example while the start
        // request is still pending or after it failed. Clearing the id after sending makes a
        // second stop for the same record a no-op.
        if (lastVideoBrowseHistoryId == null) return;
        VideoBrowseHistoryReq videoBrowseHistory = new VideoBrowseHistoryReq();
        videoBrowseHistory.setMemberId(Integer.parseInt(Configurations.getMemberId(this)));
        videoBrowseHistory.setShortVideoId(videoId);
        videoBrowseHistory.setId(String.valueOf(lastVideoBrowseHistoryId));
        videoBrowseHistory.setUnionId(Configurations.getSerialNumber(this));
        videoBrowseHistory.setDepartureTime(reportTimeFormat.format(new Date()));
        videoBrowseHistory.setEndFlag(true);
        JSHRequests.shortVideoBrowseHistory(this, this, 1001, videoBrowseHistory);
        lastVideoBrowseHistoryId = null;
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply baseReply) {
        // Any failed reply shows a generic toast. Only a good reply to code 1000 is used: its data
        // is parsed as an int through its string form. Replies to 1001 need nothing further.
        if (!checkData(requestCode, resultCode, baseReply)) {
            JSHUtils.showToast("请求出错");
            return;
        }
        if (requestCode == 1000) {
            lastVideoBrowseHistoryId = Integer.parseInt(String.valueOf(baseReply.getRealData()));
        }
    }
}
