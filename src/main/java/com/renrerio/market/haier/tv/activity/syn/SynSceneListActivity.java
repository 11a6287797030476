/*
 * Scene list screen that filters scenes of one second-level section by tags. A
 * SynSceneListViewModel keyed by the "childSectionId" extra supplies three adapters: a horizontal
 * tag row, a wrapping flexbox of options for the chosen tag, and a five-column staggered grid of
 * scenes. The activity wires layouts, the refresh layout and the filter buttons, then calls
 * request, leaving data and filter state to the model.
 */
package com.renrerio.market.haier.tv.activity.syn;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.BaseActivity;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel;
import com.renrerio.market.haier.tv.databinding.ActivitySynSceneListBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 三翼鸟场景列表：按二级场景的标签筛选场景
 */
public class SynSceneListActivity extends BaseActivity {

    private ActivitySynSceneListBinding binding;
    private SynSceneListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_syn_scene_list);
        // A missing extra gives section id 0.
        viewModel = new SynSceneListViewModel(this, getIntent().getLongExtra("childSectionId", 0));
        binding.setViewModel(viewModel);
        viewModel.setBinding(binding);

        binding.rvSynTagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSynTagList.setAdapter(viewModel.getTagAdapter());
        binding.rvSynTagOptionList.setLayoutManager(new FlexboxLayoutManager(this));
        binding.rvSynTagOptionList.setAdapter(viewModel.getTagOptionAdapter());
        // Five columns in a staggered vertical grid, so tiles of different heights pack by column.
        binding.rvSceneList.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        binding.rvSceneList.setAdapter(viewModel.getSceneAdapter());

        binding.prlSceneList.setRefreshHeader(new ClassicsHeader(this));
        binding.prlSceneList.setRefreshFooter(new ClassicsFooter(this));
        // Both gestures start disabled, so the listeners below fire only after the refresh layout
        // is enabled again.
        binding.prlSceneList.setEnableRefresh(false);
        binding.prlSceneList.setEnableLoadMore(false);
        binding.prlSceneList.setOnRefreshListener(refreshLayout -> viewModel.refreshSceneList());
        binding.prlSceneList.setOnLoadMoreListener(refreshLayout -> viewModel.loadMoreScenes());

        // Tapping the blurred backdrop closes the option panel through cancelSubFilter; reset and
        // confirm act on the option selection.
        binding.flBlur.setOnClickListener(v -> viewModel.cancelSubFilter());
        binding.tvResetFilter.setOnClickListener(v -> viewModel.resetTagOptions());
        binding.tvConfirmFilter.setOnClickListener(v -> viewModel.confirmTagOption());

        viewModel.request();
    }
}
