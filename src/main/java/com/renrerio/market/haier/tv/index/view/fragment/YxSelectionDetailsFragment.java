/*
 * Hosts one detail page with a video player for a YxSelectionInfoBean passed in through fragment
 * arguments. Display and key handling go to a YxSelectionDetailItemModel. Visibility from
 * setUserVisibleHint is stored and sent to the model whenever the model exists. The stored
 * visibility also decides whether the player resumes in onResume.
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
import com.renrerio.market.haier.tv.databinding.FragmentYxSelectionDetailsBinding;
import com.renrerio.market.haier.tv.index.viewModel.YxSelectionDetailItemModel;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;

public class YxSelectionDetailsFragment extends BaseFragment {
    private FragmentYxSelectionDetailsBinding binding;
    private YxSelectionDetailItemModel sceneViewModel;
    /**
     * Can be set before the view exists, so onViewCreated replays it to the model once the model
     * is built.
     */
    private boolean isVisibleToUser;

    public static YxSelectionDetailsFragment newInstance(YxSelectionInfoBean yxSelectionInfoBean) {
        Bundle args = new Bundle();
        // Stored as Serializable under the same key that onViewCreated reads back.
        args.putSerializable("yxSelectionInfoBean", yxSelectionInfoBean);
        YxSelectionDetailsFragment fragment = new YxSelectionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_yx_selection_details, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sceneViewModel = new YxSelectionDetailItemModel(mContext);
        binding.setViewModel(sceneViewModel);
        sceneViewModel.setBinding(binding);
        YxSelectionInfoBean yxSelectionInfoBean = (YxSelectionInfoBean) getArguments().getSerializable("yxSelectionInfoBean");
        sceneViewModel.setData(yxSelectionInfoBean);
        if (sceneViewModel != null) {
            sceneViewModel.visibleToUser(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page resumes playback, while onPause pauses every time, so pages off
        // screen stay paused.
        if (isVisibleToUser)
            binding.aliVideoPlayView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.aliVideoPlayView.pause();
    }

    @Override
    public void onDestroy() {
        // The player is torn down before the base fragment's onDestroy runs.
        binding.aliVideoPlayView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    /**
     * Overload for callers that know whether the key came from a web view. Before the model exists
     * it returns isFromWebView unchanged.
     */
    public boolean onKey(KeyEvent event, int keyCode, boolean isFromWebView) {
        if (sceneViewModel != null) {
            return sceneViewModel.onKey(event, keyCode, isFromWebView);
        } else {
            return isFromWebView;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored first so a model built later in onViewCreated still gets the latest value.
        this.isVisibleToUser = isVisibleToUser;
        if (sceneViewModel != null) {
            sceneViewModel.visibleToUser(isVisibleToUser);
        }
    }
}
