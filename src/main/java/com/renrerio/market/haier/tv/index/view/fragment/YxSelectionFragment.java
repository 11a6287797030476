/*
 * Shows one YxSelectionListBean handed in through fragment arguments, with a fresh
 * YxSelectionItemViewModel built for each created view. The model is set on the binding and then
 * given the binding itself. Last, it is fed the bean read back from the arguments.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.databinding.FragmentYxSelectionBinding;
import com.renrerio.market.haier.tv.index.viewModel.YxSelectionItemViewModel;
import com.renrerio.market.lib.bean.yx.YxSelectionListBean;

public class YxSelectionFragment extends BaseFragment {
    private FragmentYxSelectionBinding binding;

    public static YxSelectionFragment newInstance(YxSelectionListBean sceneItem) {
        Bundle args = new Bundle();
        // Serialized into the arguments bundle so it survives with the fragment; onViewCreated
        // reads it back under this same key.
        args.putSerializable("yxSelectionListBean", sceneItem);
        YxSelectionFragment fragment = new YxSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_yx_selection, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is a local variable, so nothing else in this fragment can reach it after
        // setup. onKey does not consult it and returns false for every key.
        YxSelectionItemViewModel sceneViewModel = new YxSelectionItemViewModel(mContext);
        binding.setViewModel(sceneViewModel);
        sceneViewModel.setBinding(binding);
        YxSelectionListBean yxSelectionListBean = (YxSelectionListBean) getArguments().getSerializable("yxSelectionListBean");
        sceneViewModel.setData(yxSelectionListBean);
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }
}
