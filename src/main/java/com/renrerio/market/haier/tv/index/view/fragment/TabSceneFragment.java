/*
 * Shows a three-column grid of scene items on one tab. A SceneViewModel supplies both the adapter
 * and the data load. getInstance hands out a single instance built in advance. The view is
 * inflated through data binding, and then onViewCreated wires up the list and starts the request.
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
import com.renrerio.market.haier.tv.databinding.FragmentSceneTabBinding;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.viewModel.SceneViewModel;

public class TabSceneFragment extends BaseFragment {
    /**
     * Created once when the class loads; every getInstance call returns this same fragment object.
     */
    private static TabSceneFragment mInstance = new TabSceneFragment();
    private FragmentSceneTabBinding binding;

    public static TabSceneFragment getInstance() {
        return mInstance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_scene_tab, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SceneViewModel sceneViewModel = new SceneViewModel(mContext);
        binding.setViewModel(sceneViewModel);
        // The grid layout and the setCanFocusOutHorizontalRight setting go on before the adapter
        // is attached. request is called last, after the adapter from the same view model is on
        // the list.
        RecyclerViewHelper.setGridRecyclerView(getContext(), binding.rvIndustry, 3, false);
        binding.rvIndustry.setCanFocusOutHorizontalRight(false);
        binding.rvIndustry.setAdapter(sceneViewModel.getSceneAdapter());
        sceneViewModel.request();
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }
}
