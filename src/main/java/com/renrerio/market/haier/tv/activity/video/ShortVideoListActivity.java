/*
 * Hosts the short-video category tabs and pager, and accepts an optional link with classifyId and
 * videoIds query values. A device without a serial number is sent to AuthActivity with the link
 * and this screen closes. Otherwise the parsed ids and the shared fragment list go to a view
 * model, which then requests data. Search opens ShortVideoSearchActivity through a result
 * launcher; the keyword it returns is applied to the first fragment and the pager moves to that
 * page. Sticky EventBus events either close the screen for a platform update or show the no-data
 * mask.
 */
package com.renrerio.market.haier.tv.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.AuthActivity;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.video.viewmodel.ShortVideoListActivityViewModel;
import com.renrerio.market.haier.tv.bean.ViewVisibilityEvent;
import com.renrerio.market.haier.tv.databinding.ActivityShortVideoListBinding;
import com.renrerio.market.haier.tv.utils.Constants;
import com.renrerio.market.lib.bean.PlatformUpdatingBean;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.mg.opsdk.webview.utils.StatusBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 精彩视频列表页面
 */
public class ShortVideoListActivity extends BaseActivity {
    private ActivityShortVideoListBinding binding;
    private ShortVideoListActivityViewModel viewModel;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    /**
     * The same list instance is handed to the view model and read by the search callback, so both
     * work on the same fragments.
     */
    private final List<FragmentShortVideoList> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBar.newInstance(this).setColorInt(Color.WHITE).setTextColor(false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_short_video_list);
        binding.setOnClickListener(this);

        // Stays -1 when the link has no classifyId or it is not a number.
        int initClassifyId = -1;
        List<Integer> shortVideoIdList = new ArrayList<>();

        Uri uri = getIntent().getData();
        if (uri != null) {
            // For example ?classifyId=3&videoIds=[12,15] yields 3 and the list [12, 15].
            String classifyId = uri.getQueryParameter("classifyId");  //分类id
            String videoIds = uri.getQueryParameter("videoIds");  //videoIds:json数组类型

            if (!TextUtils.isEmpty(classifyId)) {
                try {
                    initClassifyId = Integer.parseInt(classifyId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(videoIds)) {
                try {
                    JSONArray jsonArray = new JSONArray(videoIds);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optInt gives 0 for an element that is not numeric, so [12,"x"] gives
                        // [12, 0]; text that is not a JSON array throws in the constructor and
                        // leaves the list empty.
                        shortVideoIdList.add(jsonArray.optInt(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The serial number check only runs when the activity is opened with a link. Returning
            // here skips the view model and the EventBus registration.
            if (TextUtils.isEmpty(Configurations.getSerialNumber(this))) {
                //如果设备未授权，先跳转到授权界面
                Intent authIntent = new Intent(ShortVideoListActivity.this, AuthActivity.class);
                // The full link goes along as "to" so the auth screen receives it.
                authIntent.putExtra("to", uri.toString());
                startActivity(authIntent);
                finish();
                return;
            }
        }

        viewModel = new ShortVideoListActivityViewModel(this, fragments);
        viewModel.setBinding(binding);
        viewModel.setInitClassifyId(initClassifyId);
        viewModel.setShortVideoIdList(shortVideoIdList);
        viewModel.request();

        // Must be registered in onCreate, before the activity is started. If the user is on page
        // 2, the first fragment gets the keyword and the pager moves to page 0. If the user is
        // already on page 0, no page change happens, so the list is refreshed directly.
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getData() != null && result.getResultCode() == Activity.RESULT_OK) {
                String keyword = result.getData().getStringExtra("keyword");
                if (fragments.size() > 0) {
                    fragments.get(0).searchVideo(keyword);
                    int index = binding.vpVideoList.getCurrentItem();
                    if (index != 0) {
                        binding.vpVideoList.setCurrentItem(0, true);
                    }
                    if (index < 1) {
                        fragments.get(0).refreshVideoList();
                    }
                }
            }
        });

        // Registered last because sticky events arrive right away, and coverVisibilityChanged
        // needs viewModel and binding to be set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is needed because the unauthorized path finishes before registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void platformUpdating(PlatformUpdatingBean platformUpdatingBean) {
        // The app code is set on the event before the update page is shown, and then this screen
        // closes.
        platformUpdatingBean.setAppCode("cloud-app");
        Constants.showPlatformUpdatingPage(ShortVideoListActivity.this, platformUpdatingBean);
        finish();
    }

    /**
     * 已无数据遮罩
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void coverVisibilityChanged(ViewVisibilityEvent event) {
        // The mask replaces the tabs and pager only when the event reports GONE and the view model
        // has no fragment list or exactly one fragment.
        if (event.getVisibility() == View.GONE
                && (viewModel.getFragments() == null || viewModel.getFragments().size() == 1)) {
            binding.llNoData.setVisibility(View.VISIBLE);
            binding.tlVideoType.setVisibility(View.GONE);
            binding.vpVideoList.setVisibility(View.GONE);
        }
    }

    public void backClick(View view) {
        finish();
    }

    public void searchClick(View view) {
        Intent searchIntent = new Intent(this, ShortVideoSearchActivity.class);
        // Launched through the launcher so the returned keyword reaches the callback registered in
        // onCreate.
        mActivityResultLauncher.launch(searchIntent);
    }
}
