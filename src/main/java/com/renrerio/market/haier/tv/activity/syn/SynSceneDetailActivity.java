/*
 * Scene detail screen built on data binding. A SynSceneDetailViewModel keyed by the "planCode"
 * extra holds the data and the adapters for the product row and the detail images, and handles
 * video, VR, sharing and the product-list page. The activity wires the layout managers and click
 * handlers and then calls request. When a result comes back with request code 1000 carrying
 * "sceneDetail", the model is updated with that bean, which is the extra
 * SynSceneProductListActivity returns on finish.
 */
package com.renrerio.market.haier.tv.activity.syn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneDetailViewModel;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneDetailBinding;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;

/**
 * 三翼鸟场景详情：头图/视频、场景商品、详情图
 */
public class SynSceneDetailActivity extends BaseActivity {

    private ActivitySynSceneDetailBinding binding;
    private SynSceneDetailViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_syn_scene_detail);
        viewModel = new SynSceneDetailViewModel(this, getIntent().getStringExtra("planCode"));
        // The binding is handed to the model as well as bound to it, so the model can reach views
        // directly.
        viewModel.setBinding(binding);
        binding.setViewModel(viewModel);

        binding.rvProductList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvProductList.setAdapter(viewModel.getProductAdapter());
        binding.rvDetailImages.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the image list scrolls as part of svSceneMain and does not
        // keep its own scroll.
        binding.rvDetailImages.setNestedScrollingEnabled(false);
        binding.rvDetailImages.setAdapter(viewModel.getDetailImageAdapter());

        binding.ivPlayVideo.setOnClickListener(v -> viewModel.playVideo());
        binding.lvVideo.setOnClickListener(v -> binding.bannerSceneHead.setCurrentItem(1));
        // The first image page is 2 when a video URL exists and 1 otherwise; for example, a scene
        // with a video sends the image tab to page 2, the same page the video tab would take
        // without one.
        binding.lvImage.setOnClickListener(v -> binding.bannerSceneHead.setCurrentItem(
                viewModel.getSceneDetail() != null && !TextUtils.isEmpty(viewModel.getSceneDetail().getVideoUrl()) ? 2 : 1));
        binding.rlShowAllProduct.setOnClickListener(v -> viewModel.gotoProductList());
        binding.ivSceneVr.setOnClickListener(v -> viewModel.gotoVrPage(this));
        binding.ivShare.setOnClickListener(v -> viewModel.shareScene());
        binding.ivToTop.setOnClickListener(v -> binding.svSceneMain.smoothScrollTo(0, 0));

        viewModel.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK and a non-null sceneDetail replaces the model's
        // scene; any other result is ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            SynSceneDetailBean sceneDetail = (SynSceneDetailBean) data.getSerializableExtra("sceneDetail");
            if (sceneDetail != null) {
                viewModel.setSceneDetail(sceneDetail);
            }
        }
    }
}
