/*
 * Shows one short-video category as a two-column staggered grid with pull-to-refresh and
 * load-more. The category comes from the arguments and is used to build a view model, which
 * receives the data binding and supplies the adapter. The refresh layout's callbacks forward to
 * the view model's refresh and loadMore. A search keyword may arrive before or after the view
 * exists. The fragment listens on the event bus for watched-video beans, registering in
 * onCreateView and unregistering in onDestroy.
 */
package com.renrerio.market.haier.tv.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoListFragmentViewModel;
import com.renrerio.market.haier.tv.databinding.FragmentShortVideoListBinding;
import com.renrerio.market.lib.bean.video.ShortVideoClassify;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精彩视频-->视频分类
 */
public class FragmentShortVideoList extends BaseFragment {

    /**
     * Kept so that a search requested before onCreateView can still be applied once the view model
     * has been built.
     */
    private String keyword;
    private ShortVideoClassify videoTab;
    private ShortVideoListFragmentViewModel viewModel;
    private FragmentShortVideoListBinding binding;

    public static FragmentShortVideoList newInstance(ShortVideoClassify videoTab) {
        FragmentShortVideoList fragment = new FragmentShortVideoList();
        fragment.videoTab = videoTab;
        Bundle args = new Bundle();
        // The category is also stored in the arguments so onCreateView can read it back after the
        // system recreates the fragment through its no-argument constructor, which leaves the
        // field unset.
        args.putSerializable("videoTab", videoTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_short_video_list, container, false);
        // Relies on the fragment having been made through newInstance; without arguments,
        // getArguments() returns null and this line throws.
        videoTab = (ShortVideoClassify) getArguments().getSerializable("videoTab");
        viewModel = new ShortVideoListFragmentViewModel(getActivity(), videoTab);
        viewModel.setBinding(binding);

        if (!TextUtils.isEmpty(keyword)) {
            //如果keyword不为空，则进行搜索操作
            viewModel.setKeyword(keyword);
        }

        // The check avoids a second registration if the view is created again during the
        // fragment's life, because onDestroy is the only place that unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.srlVideoList.setEnableRefresh(true);
        binding.srlVideoList.setEnableRefresh(true);
        // The 0 passed as the unit is the pixel unit, so the text sizes use the raw pixel values
        // read from the dimension resources.
        binding.srlVideoList.setRefreshHeader(new ClassicsHeader(getActivity()).setDrawableSizePx(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_p_18)).setPrimaryColorId(R.color.transparency).setAccentColorId(R.color.text_color_black_5).setTextSizeTitle(0, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_p_14)).setTextSizeTime(0, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_p_14)).setTextTimeMarginTop(0));
        binding.srlVideoList.setRefreshFooter(new ClassicsFooter(getActivity()).setDrawableSizePx(getActivity().getResources().getDimensionPixelSize(R.dimen.dp_p_18)).setPrimaryColorId(R.color.transparency).setAccentColorId(R.color.text_color_black_5).setTextSizeTitle(0, getActivity().getResources().getDimensionPixelSize(R.dimen.sp_p_14)));
        binding.srlVideoList.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                viewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });

        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvVideoList.setLayoutManager(layoutManager);
        // The view model owns the list data behind this adapter. The autoRefresh call that follows
        // fires onRefresh, which starts the first load.
        binding.rvVideoList.setAdapter(viewModel.getVideoAdapter());

        //刷新
        binding.srlVideoList.autoRefresh();
    }

    /**
     * 如果进入短视频播放器观看过某个短视频，则刷新该视频item
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void videoItemVisited(ShortVideoItemBean videoItemBean) {
        // The subscription is sticky, so a bean posted earlier is delivered as soon as
        // registration runs. Each item with the same number gets flag 2 and only its row is
        // redrawn. For example, a match at index 3 rebinds position 3 alone.
        if (viewModel.getVideoAdapter().getDatas().size() > 0) {
            for (int i = 0; i < viewModel.getVideoAdapter().getDatas().size(); i++) {
                if (viewModel.getVideoAdapter().getDatas().get(i).getNo() == videoItemBean.getNo()) {
                    viewModel.getVideoAdapter().getDatas().get(i).setNewFlag(2);
                    viewModel.getVideoAdapter().notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 根据用户输入的关键字，去进行搜索
     */
    public void searchVideo(String keyword) {
        // Stored even while the view model is null, so that onCreateView can pass it on later.
        this.keyword = keyword;
        if (viewModel != null) {
            videoTab.setShortVideoIdList(null);
            viewModel.setKeyword(this.keyword);
        }
    }

    /**
     * 点下频道刷新视频列表
     */
    public void refreshVideoList() {
        // Uses the binding, so the view must already have been created.
        binding.srlVideoList.autoRefresh();
    }

    /**
     * 获取Tab名称
     */
    public String getTitle() {
        return videoTab.getClassifyName();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Returns false, so this fragment never consumes key events.
        return false;
    }
}
