/*
 * Shows the photo items passed in by intent as swipeable full pages, one AirWashingDetailFragment
 * per item, opening at the index given by the itemPostion extra. curFragment follows the selected
 * page so that, in TV mode, the center and enter keys can be passed to whichever fragment is
 * showing.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.AirWashingDetailFragment;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.adapter.GeneralFragmentPagerAdapter;
import com.renrerio.market.lib.bean.AirWashingListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵动空净
 */
public class AirWashingDetailActivity extends BaseActivity {
    ViewPager viewPager;
    /**
     * Same order as airwashBeanList, so one pager position indexes both.
     */
    List<Fragment> fragments = new ArrayList<>();
    ArrayList<AirWashingListBean.DataBean.ListBeanX.ListLiveActionsBean.ListBean> airwashBeanList;
    GeneralFragmentPagerAdapter pagerAdapter;
    int itemPosition = 0;

    BaseFragment curFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_washing_detail);

        viewPager = findViewById(R.id.air_washing_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curFragment on the visible page so key events reach it.
                curFragment = (BaseFragment) fragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (getIntent() != null) {
            airwashBeanList = getIntent().getParcelableArrayListExtra("airwashBeanList");
            // Defaults to 0 when the extra is absent; it must be below the list size, since it is
            // used directly with fragments.get.
            itemPosition = getIntent().getIntExtra("itemPostion", 0);
            if (airwashBeanList != null && airwashBeanList.size() > 0) {
                fragments.clear();
                for (AirWashingListBean.DataBean.ListBeanX.ListLiveActionsBean.ListBean freshBean : airwashBeanList) {
                    BaseFragment baseFragment = AirWashingDetailFragment.newInstance(freshBean);
                    fragments.add(baseFragment);
                }
                pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager());
                pagerAdapter.setData(fragments);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(itemPosition);
                // setCurrentItem may not report a page selection, for example when the index is
                // already the current one, so the starting fragment is set here if the listener
                // has not done it.
                if (curFragment == null) {
                    curFragment = (BaseFragment) fragments.get(itemPosition);
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter and center keys are forwarded to the fragment but still return false, so they are
        // not reported as consumed; every other key, and every key outside TV mode, goes to the
        // default handling.
        boolean result = false;
        if (getResources().getBoolean(R.bool.isTVMode)) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (curFragment != null) {
                        curFragment.onKey(event, keyCode);
                    }
                    break;
                default:
                    result = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
