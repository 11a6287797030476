/*
 * Serves fragments from a list as pages through FragmentStatePagerAdapter, and getItem returns the
 * list's own instances.
 */
package com.renrerio.market.haier.tv.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 意向单列表：每页一张意向单卡片，列表重新加载后页面按新的 Fragment 重建
 */
public class WishListVpAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public WishListVpAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as gone, so notifyDataSetChanged destroys all pages and
        // calls getItem again for each position.
        return POSITION_NONE;
    }
}
