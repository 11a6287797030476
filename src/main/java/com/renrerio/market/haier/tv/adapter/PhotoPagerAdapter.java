/*
 * Pages through a fixed list of ready-made views, adding a view to the container when its page is
 * created and removing it when the page is destroyed.
 */
package com.renrerio.market.haier.tv.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 大图浏览：每页一张图的视图
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private List<View> viewList;

    public PhotoPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check matches
        // each page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view frees it to be added again when its page is recreated.
        container.removeView((View) object);
    }
}
