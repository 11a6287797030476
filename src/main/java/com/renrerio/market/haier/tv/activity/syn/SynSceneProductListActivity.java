/*
 * Product checklist for one scene: goods groups on the left, their products on the right, with
 * select-all and share. The model is built from the "sceneDetail" extra and edited on this screen.
 * Every finish returns the current scene as the "sceneDetail" result, so SynSceneDetailActivity
 * can update itself. Event registration held by the model is released on destroy.
 */
package com.renrerio.market.haier.tv.activity.syn;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneProductListBinding;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;

/**
 * 三翼鸟场景商品清单：按分组选择商品、规格、替换，合计价格
 */
public class SynSceneProductListActivity extends BaseActivity {

    private ActivitySynSceneProductListBinding binding;
    private SynSceneProductListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_syn_scene_product_list);
        // A missing extra is passed to the model as null.
        viewModel = new SynSceneProductListViewModel(this, (SynSceneDetailBean) getIntent().getSerializableExtra("sceneDetail"));
        viewModel.setBinding(binding);
        binding.setViewModel(viewModel);

        binding.rvSynSceneType.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSynSceneType.setAdapter(viewModel.getGoodsTypeAdapter());
        binding.rvProductList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvProductList.setAdapter(viewModel.getProductAdapter());

        binding.llSelectAll.setOnClickListener(v -> viewModel.selectAllProduct());
        binding.ivShare.setOnClickListener(v -> viewModel.shareScene());

        viewModel.request();
    }

    @Override
    public void finish() {
        // The result is set on every finish, including back presses, so the caller always gets the
        // model's latest scene detail with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("sceneDetail", viewModel.getSceneDetail()));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so the model stops receiving events before the
        // activity is torn down.
        viewModel.unRegisterEvent();
        super.onDestroy();
    }
}
