/*
 * Shows the product categories as a three-column vertical grid. onCreateView inflates the
 * data-binding layout. onViewCreated then builds a CategoriesViewModel, sets up the grid, attaches
 * the model's adapter and starts its request. The binding field links the two callbacks, so
 * onViewCreated must follow onCreateView.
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
import com.renrerio.market.haier.tv.databinding.FragmentCategoriesTabBinding;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.viewModel.CategoriesViewModel;

/**
 * 产品分类
 */
public class TabCategoriesFragment extends BaseFragment {

    /**
     * Created eagerly when the class loads, and getInstance always returns this same fragment
     * object.
     */
    private static TabCategoriesFragment mInstance = new TabCategoriesFragment();
    private FragmentCategoriesTabBinding binding;

    //单例
    public static TabCategoriesFragment getInstance() {
        return mInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_categories_tab, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view model and request are made each time the view is created, so a recreated view
        // loads its data again.
        CategoriesViewModel categoriesViewModel = new CategoriesViewModel(mContext);
        // Three columns, vertical scrolling, with item animations off via the helper.
        RecyclerViewHelper.setGridRecyclerView(getContext(), binding.rvCategories, 3, false);
        // Stops focus leaving the grid through its right edge with the D-pad.
        binding.rvCategories.setCanFocusOutHorizontalRight(false);
        binding.rvCategories.setAdapter(categoriesViewModel.getCategoriesAdapter());
        // The adapter is attached before the request starts, so results can be shown through it
        // when they arrive.
        categoriesViewModel.request();
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Returning false leaves every key unhandled here.
        return false;
    }
}
