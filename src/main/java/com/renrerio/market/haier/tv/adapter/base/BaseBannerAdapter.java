/*
 * Base for a looping ViewPager banner that pads the data list with one copy at each end.
 * Subclasses build each page view once in the constructor through getView, fill it on attach with
 * initView and clean it up in destroyView. The adapter listens to its own pager: each page
 * selection updates mCurrentPosition and is forwarded to OnPageSelectListener. When scrolling
 * stops on a padding copy, the pager jumps without animation to the matching real page, so swiping
 * never reaches an end.
 */
package com.renrerio.market.haier.tv.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T> extends PagerAdapter
        implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    private List<T> mDataList;
    protected List<View> mViews;
    private BannerViewPager mViewPager;
    protected OnPageSelectListener onPageSelectListener;
    private int mCurrentPosition;

    public BaseBannerAdapter(Context context, List<T> dataList, BannerViewPager viewPager) {
        this.mContext = context;
        this.mDataList = dataList;
        this.mViewPager = viewPager;
        // Registered here so that onPageSelected and onPageScrollStateChanged receive this pager's
        // events.
        mViewPager.addOnPageChangeListener(this);
        mViews = new ArrayList<>();
        if (mDataList != null && mDataList.size() > 0) {
            // Changes the passed list itself: the last item is copied to the front, then the
            // original first item (now at index 1) is appended. For [A,B,C] this gives
            // [C,A,B,C,A].
            mDataList.add(0, mDataList.get(mDataList.size() - 1));
            mDataList.add(mDataList.get(1));
            int index = 0;
            int size = mDataList.size() - 2;
            for (T data : mDataList) {
                View view;
                // size is the real item count, so each page receives its 1-based real index. With
                // three items, the five entries get 3, 1, 2, 3, 1.
                if (index % size == 0) {
                    view = getView(data, size);
                } else if (index % size == 1) {
                    view = getView(data, 1);
                } else {
                    view = getView(data, index);
                }
                mViews.add(view);
                index ++;
            }
        }
        // Checked on the padded list: an empty list is not scrollable, while one real item already
        // yields three entries.
        if (mDataList.size() > 1) {
            mViewPager.setScrollable(true);
        } else {
            mViewPager.setScrollable(false);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setOnPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.onPageSelectListener = pageSelectListener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are built once up front and reused each time a page is attached; initView refills
        // them every time.
        View view = mViews.get(position);
        container.addView(view);
        initView(mDataList.get(position), view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        destroyView(mDataList.get(position), mViews.get(position));
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the padded index, so 0 and the last index appear here when a copy is selected.
        this.mCurrentPosition = position;
        if (onPageSelectListener != null) {
            onPageSelectListener.selectPosition(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Acts only once scrolling has fully stopped, so the silent jump does not cut into a
        // running swipe.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (mCurrentPosition == 0) {
                // The front copy holds the last real item. With three items the pager jumps from 0
                // to 3, and from 4 back to 1 below.
                mViewPager.setCurrentItem(mDataList.size() - 2, false);
            } else if (mCurrentPosition == mDataList.size() - 1) {
                mViewPager.setCurrentItem(1, false);
            }
        }
    }

    /**
     * 初始化界面
     * @param data 数据对象
     * @param view 界面
     */
    public abstract void initView(T data, View view);
    /**
     * 初始化界面
     * @param data 数据对象
     * @param position 位置
     * @return 返回界面
     */
    public abstract View getView(T data, int position);
    /**
     * 销毁界面
     * @param data 数据对象
     * @param view 界面
     */
    public abstract void destroyView(T data, View view);

    public interface OnPageSelectListener {
        void selectPosition(int position);
    }
}
