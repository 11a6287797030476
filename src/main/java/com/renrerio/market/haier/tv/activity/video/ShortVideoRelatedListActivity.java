/*
 * Shows short videos in a two-column staggered grid. The view model builds the adapter from a list
 * passed in the intent and then sends its own request. When a platform-update notice arrives over
 * EventBus, the screen opens the update page and closes itself.
 */
package com.renrerio.market.haier.tv.activity.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoRelatedListActivityViewModel;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoRelatedListBinding;
import com.renrerio.market.haier.tv.utils.Constants;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频相关列表
 */
public class ShortVideoRelatedListActivity extends BaseActivity {
    private ShortVideoRelatedListActivityViewModel viewModel;

    @Override
    protected void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.newInstance(this).setColorInt(Color.WHITE).setTextColor(false);
        ActivityShortVideoRelatedListBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_short_video_related_list);
        viewModel = new ShortVideoRelatedListActivityViewModel(this);
        viewModel.setBinding(binding);
        // Two vertical columns. In a staggered grid, items of unequal height are placed into
        // whichever column is shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.rvVideoList.setLayoutManager(layoutManager);
        // The intent list may be absent; it goes to the view model as it is, null included.
        List<ShortVideoItemBean> list = (List<ShortVideoItemBean>) getIntent().getSerializableExtra("videoList");
        binding.rvVideoList.setAdapter(viewModel.getVideoAdapter(list));
        // A sticky PlatformUpdatingBean that was already posted is delivered as soon as this
        // registers, on the main thread. The subscription is removed in onDestroy.
        EventBus.getDefault().register(this);
        viewModel.request();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Tags the notice with the app code, opens the update page and finishes this screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void platformUpdating(PlatformUpdatingBean platformUpdatingBean) {
        platformUpdatingBean.setAppCode("cloud-app");
        Constants.showPlatformUpdatingPage(this, platformUpdatingBean);
        finish();
    }

    /**
     * Closes the screen; the View parameter matches the click-listener signature.
     */
    public void backClick(View view) {
        finish();
    }
}
