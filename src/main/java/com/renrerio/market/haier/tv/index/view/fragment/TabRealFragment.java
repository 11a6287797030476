/*
 * Shows the scenery tab: a four-column grid fed by RealViewModel and a header with two labelled
 * tiles. The fragment is the click and focus listener for both tiles. A click opens
 * SceneryPicListActivity with category id 1 or 2, and focusing a tile scrolls the page back to the
 * top. Header images come from the view model's onRealHead callback. getInstance always returns
 * the same eagerly created instance.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.SceneryPicListActivity;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.databinding.FragmentRealTabBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.view.ViewHelper;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.haier.tv.index.viewModel.RealViewModel;
import com.renrerio.market.lib.bean.SceneryClassbean;

import java.util.List;

public class TabRealFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, MainView.RealHeaderListener {

    private static TabRealFragment mInstance = new TabRealFragment();
    private FragmentRealTabBinding binding;

    private ImageView[] imageViews;

    //单例
    public static TabRealFragment getInstance() {
        return mInstance;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_real_tab, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RealViewModel realViewModel = new RealViewModel(mContext);
        // Lays the scenery list out in a grid of four columns.
        RecyclerViewHelper.setGridRecyclerView(mContext, binding.rvReal, 4, false);
        // Keeps focus from leaving the grid through its right edge.
        binding.rvReal.setCanFocusOutHorizontalRight(false);
        binding.rvReal.setAdapter(realViewModel.getRealAdapter());

        binding.head.tvOne.setText("小区实景");
        binding.head.tvOne.setGravity(Gravity.CENTER);
        binding.head.tvTwo.setText("户型实景");
        binding.head.tvTwo.setGravity(Gravity.CENTER);
        // llls holds the clickable tile containers and lls their label views, matched by index.
        View[] llls = {binding.head.llOne, binding.head.llTwo};
        View[] lls = {binding.head.tvOne, binding.head.tvTwo};
        imageViews = new ImageView[]{binding.head.rivOne, binding.head.rivTwo};
        for (int i = 0; i < llls.length; i++) {
            // Each tile carries its matching label view as its tag: llOne pairs with tvOne, and
            // llTwo with tvTwo.
            llls[i].setTag(lls[i]);
            // The fragment's onClick is passed through KeyEventBus.clickNoAnim before being
            // attached.
            llls[i].setOnClickListener(KeyEventBus.clickNoAnim(this));
            llls[i].setOnFocusChangeListener(this);
        }
        realViewModel.setRealHeaderListener(this);
        realViewModel.request();
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Returning false reports the key as not handled by this tab.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The category id comes from the clicked view's id: ll_one gives 1, ll_two gives 2, and
        // any other view leaves 0.
        int cacteId = 0;
        if (v.getId() == R.id.ll_one) {
            cacteId = 1;
        }
        if (v.getId() == R.id.ll_two) {
            cacteId = 2;
        }
        Intent intent = new Intent(mContext, SceneryPicListActivity.class);
        intent.putExtra("cateid", cacteId);
        startActivity(intent);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus styling is passed to ViewHelper first. The scroll to the top then happens only on
        // gaining focus when KeyEventBus.isMode is true for the view.
        ViewHelper.setHeadViewFocus(mContext, v, hasFocus);
        if (hasFocus && KeyEventBus.isMode(v)) {
            binding.nsv.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onRealHead(List<SceneryClassbean> list) {
        // The spacer appears only when there are more than ten categories: eleven shows it, ten
        // hides it.
        binding.vSpace.setVisibility(list.size() > 10 ? View.VISIBLE : View.GONE);
        // The loop runs over the two header images, binding list item 0 to rivOne and item 1 to
        // rivTwo.
        for (int i = 0; i < imageViews.length; i++) {
            ImageUtil.bind3(mContext, imageViews[i], list.get(i).getBackdrop());
        }
    }
}
