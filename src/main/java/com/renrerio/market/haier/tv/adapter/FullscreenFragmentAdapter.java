/*
 * Serves a caller-owned list of fragments as pages: the GeneralFragmentPagerAdapter base is
 * initialised first, then the list is handed over through setData.
 */
package com.renrerio.market.haier.tv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 屏保 Fragment 分页适配器（页面列表由调用方持有，改动后 notifyDataSetChanged）
 */
public class FullscreenFragmentAdapter extends GeneralFragmentPagerAdapter {

    @SuppressWarnings("unchecked")
    public FullscreenFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        setData((List<Fragment>) fragments);
    }
}
