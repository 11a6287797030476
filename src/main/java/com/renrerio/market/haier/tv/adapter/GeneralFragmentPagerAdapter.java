/*
 * Pages through a replaceable list of fragments. Only the current page is resumed, and every data
 * change rebuilds all pages.
 */
package com.renrerio.market.haier.tv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 Fragment 分页适配器
 */
public class GeneralFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public GeneralFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<Fragment> fragments) {
        // A null list becomes an empty one; a non-null list is kept by reference, not copied.
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
        return POSITION_NONE;
    }
}
