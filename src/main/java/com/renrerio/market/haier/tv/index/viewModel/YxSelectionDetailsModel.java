/*
 * Builds the looping detail pager. setData pads the list with a copy of the last item in front and
 * a copy of the first at the end, makes one fragment per entry, and swaps in a slower scroller.
 * The page listener tracks playPosition. When scrolling settles on a padding copy, it moves
 * playPosition to the matching real item and calls change on the host activity. mContext must be
 * that activity, since it is cast, and it is told to start once setup is done; it also reads
 * playPosition through getNowFragment and the public fields.
 */
package com.renrerio.market.haier.tv.index.viewModel;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.databinding.ActivityYxSelectionDetailsBinding;
import com.renrerio.market.haier.tv.index.view.activity.YxSelectionDetailsActivity;
import com.renrerio.market.haier.tv.index.view.fragment.YxSelectionDetailsFragment;
import com.renrerio.market.lib.bean.yx.YxSelectionInfoBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * TV 阅选详情
 */
public class YxSelectionDetailsModel extends BaseViewModel {
    private ActivityYxSelectionDetailsBinding binding;
    /**
     * One fragment per dataList entry, padding copies included, so its indices line up with
     * dataList and playPosition.
     */
    public List<YxSelectionDetailsFragment> fragmentList = new ArrayList<>();
    ViewPagerScroller scroller;
    public List<YxSelectionInfoBean> dataList;
    public int playPosition;//播放位置

    public YxSelectionDetailsModel(Context context) {
        super(context);
    }

    public void setBinding(ActivityYxSelectionDetailsBinding binding) {
        this.binding = binding;
    }


    /**
     * For more than one item the passed list itself is changed. For example, [A,B,C] with
     * playPosition 0 becomes [C,A,B,C,A] with playPosition 1, the same A. After the prepend, index
     * 1 holds the old first item, which is why get(1) is appended. A single item gets no padding
     * and keeps its index.
     */
    public void setData(int playPosition, List<YxSelectionInfoBean> dataList) {
        this.dataList = dataList;
        this.playPosition = playPosition;
        if (dataList.size() > 1) {
            dataList.add(0, dataList.get(dataList.size() - 1));
            dataList.add(dataList.get(1));
            this.playPosition = playPosition + 1;
        } else {
            this.playPosition = playPosition;
        }

        // Replaces the pager's scroller so every page change animates over mScrollDuration, 2000
        // ms by default.
        scroller = new ViewPagerScroller(mContext);
        scroller.initViewPagerScroll(binding.vpList);

        fragmentList.clear();
        for (YxSelectionInfoBean bean : dataList) {
            fragmentList.add(YxSelectionDetailsFragment.newInstance(bean));
        }


        // The adapter reads fragmentList live, so the list is filled above before the pager asks
        // for pages.
        binding.vpList.setAdapter(new FragmentPagerAdapter(((YxSelectionDetailsActivity) mContext).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        binding.vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                YxSelectionDetailsModel.this.playPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Acts only once scrolling has settled and the list is padded. With five entries,
                // settling on 0 (the copy of the last) sets playPosition to 3, the real last.
                // Settling on 4 (the copy of the first) sets it to 1, but only when that item is a
                // picture; otherwise playPosition stays 4.
                if (state == ViewPager.SCROLL_STATE_IDLE && fragmentList.size() > 1) {
                    if (YxSelectionDetailsModel.this.playPosition == 0) {//滚到最左则滚到右边第二个
                        YxSelectionDetailsModel.this.playPosition = fragmentList.size() - 2;
                        ((YxSelectionDetailsActivity) mContext).change();
                    } else if (YxSelectionDetailsModel.this.playPosition == fragmentList.size() - 1) {//滚到最右
                        //最后一个不是图片不切换
                        if (!isPhoto(YxSelectionDetailsModel.this.playPosition)) {
                            return;
                        }
                        YxSelectionDetailsModel.this.playPosition = 1;
                        ((YxSelectionDetailsActivity) mContext).change();
                    }
                }

            }
        });

        ((YxSelectionDetailsActivity) mContext).start();
    }

    public class ViewPagerScroller extends Scroller {

        /**
         * Duration in ms applied to every scroll, whatever duration ViewPager asks for.
         */
        private int mScrollDuration = 2000; // the greater the number, the lower the speed

        /**
         * set the scroll duration
         *
         * @param time
         */
        public void setScrollDuration(int time) {
            mScrollDuration = time;
        }

        /**
         * when this Scroller start scroll,set the scroll duration
         */
        public void startScroll(int startX, int startY, int dx, int dy,
                                int duration) {
            // The duration argument is ignored in favour of mScrollDuration.
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        /**
         * when this Scroller start scroll,set the scroll duration
         */
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator,
                                 boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public ViewPagerScroller(Context context) {
            super(context);
        }

        // replaces the ViewPager's private scroller via reflection
        public void initViewPagerScroll(ViewPager viewpager) {
            try {
                // Relies on ViewPager having a private field named mScroller. If the lookup or the
                // set fails, the exception is printed and the pager keeps its own scroller.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller
                        .set(viewpager,
                                this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void request() {

    }

    public YxSelectionDetailsFragment getNowFragment() {
        // Indexes the padded list, so position 1 is the first real item whenever there is more
        // than one.
        return fragmentList.get(playPosition);
    }

    //是否是图片
    public boolean isPhoto(int position) {
        // Only the upper bound is checked; positions at or past the end return false. A picture
        // here means no video id and no audio URL.
        if (position < dataList.size()) {
            YxSelectionInfoBean selectionInfoBean = dataList.get(position);
            if (TextUtils.isEmpty(selectionInfoBean.getVideoId())) {
                return TextUtils.isEmpty(selectionInfoBean.getAudioUrl());
            }
        }
        return false;
    }

    //是否是视频
    public boolean isVideo(int position) {
        if (position < dataList.size()) {
            YxSelectionInfoBean selectionInfoBean = dataList.get(position);
            // Any non-empty video id counts as video, even when an audio URL is also set.
            return !TextUtils.isEmpty(selectionInfoBean.getVideoId());
        }
        return false;
    }


}
