/*
 * Pages through a caller-owned list of fragments by passing it to the GeneralFragmentPagerAdapter
 * base with setData, once the base constructor has run.
 */
package com.renrerio.market.haier.tv.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 首页频道 Fragment 分页适配器（页面列表由调用方持有，改动后 notifyDataSetChanged）
 */
public class ChannelFragmentAdapter extends GeneralFragmentPagerAdapter {

    @SuppressWarnings("unchecked")
    public ChannelFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        setData((List<Fragment>) fragments);
    }
}
