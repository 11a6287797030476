/*
 * Shows family categories as a four-column grid fed by FamilyViewModel, plus two header images.
 * The fragment registers itself as the view model's header listener. When onFamilyHead delivers
 * the category list, the first entries are bound to the header images, each tile opens its
 * category's detail screen when clicked, and focusing a tile scrolls the page back to the top.
 * getInstance always returns the same eagerly created instance.
 */
package com.renrerio.market.haier.tv.index.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.databinding.FragmentFamilyTabBinding;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.index.util.KeyEventBus;
import com.renrerio.market.haier.tv.index.util.RecyclerViewHelper;
import com.renrerio.market.haier.tv.index.view.UISwitch;
import com.renrerio.market.haier.tv.index.view.interf.MainView;
import com.renrerio.market.haier.tv.index.viewModel.FamilyViewModel;
import com.renrerio.market.lib.bean.CuffingCateBean;

import java.util.List;

public class TabFamilyFragment extends BaseFragment implements MainView.FamilyHeaderListener {

    private static TabFamilyFragment mInstance = new TabFamilyFragment();
    private FragmentFamilyTabBinding binding;
    private ImageView[] imageViews;

    //单例
    public static TabFamilyFragment getInstance() {
        return mInstance;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_family_tab, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FamilyViewModel familyViewModel = new FamilyViewModel(mContext);
        // Lays the family list out in a grid of four columns.
        RecyclerViewHelper.setGridRecyclerView(getContext(), binding.rvFamily, 4, false);
        // Keeps focus from leaving the grid through its right edge.
        binding.rvFamily.setCanFocusOutHorizontalRight(false);
        binding.rvFamily.setAdapter(familyViewModel.getFamilyAdapter());
        // The array order fixes the pairing: rivOne shows list item 0 and rivTwo shows item 1.
        imageViews = new ImageView[]{binding.rivOne, binding.rivTwo};
        // The listener is set before request() so the header result has a receiver.
        familyViewModel.setFamilyHeaderListener(this);
        familyViewModel.request();


    }


    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Returning false reports the key as not handled by this tab.
        return false;
    }

    @Override
    public void onFamilyHead(List<CuffingCateBean> list) {
        // The spacer appears only when there are more than ten categories: eleven shows it, ten
        // hides it.
        binding.vSpace.setVisibility(list.size() > 10 ? View.VISIBLE : View.GONE);
        // The loop stops at the shorter of the two lengths. With a single category, only rivOne is
        // bound and rivTwo keeps no image or listener.
        for (int i = 0; i < imageViews.length && i < list.size(); i++) {
            ImageUtil.bind3(mContext, imageViews[i], list.get(i).getMainImageUrl());
            // The loop index is copied into a final local so the anonymous click listener captures
            // the value for this tile.
            final int index = i;
            imageViews[i].setOnClickListener(KeyEventBus.clickAnim(imageViews[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UISwitch.toIntelligenFamilyDetail(mContext, list.get(index));
                }
            }, new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When focus arrives and KeyEventBus.isMode is true for the view, the scroll
                    // view returns to its top so the header is in sight.
                    if (hasFocus && KeyEventBus.isMode(v)) {
                        binding.nsv.smoothScrollTo(0, 0);
                    }
                }
            }));
        }
    }
}
