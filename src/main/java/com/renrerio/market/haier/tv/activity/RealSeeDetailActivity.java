/*
 * Pages through live-action detail fragments, one AirWashingDetailFragment per bean in the
 * airwashBeanList extra, opening at the itemPostion index. A page listener keeps curFragment
 * pointing at the visible page, and in TV mode onKeyDown passes Enter and D-pad center presses to
 * that fragment.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.AirWashingDetailFragment;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.adapter.GeneralFragmentPagerAdapter;
import com.renrerio.market.lib.bean.RealSeeListBean;

import java.util.ArrayList;
import java.util.List;

public class RealSeeDetailActivity extends BaseActivity {
    ArrayList<RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean> airwashBeanList;
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    GeneralFragmentPagerAdapter pagerAdapter;
    int itemPosition = 0;

    BaseFragment curFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_see_detail);
        viewPager = (ViewPager) findViewById(R.id.air_washing_viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pager positions match indexes in fragments, since both come from the same list
                // in the same order.
                curFragment = (BaseFragment) fragments.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        if (getIntent() != null) {
            airwashBeanList = getIntent().getParcelableArrayListExtra("airwashBeanList");
            itemPosition = getIntent().getIntExtra("itemPostion", 0);
            if (airwashBeanList != null && airwashBeanList.size() > 0) {
                fragments.clear();
                for (RealSeeListBean.DataBean.DataDto.ListBeanX.ListLiveActionsBean.ListBean bean : airwashBeanList) {
                    fragments.add(AirWashingDetailFragment.newInstance(bean));
                }
                pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager());
                pagerAdapter.setData(fragments);
                viewPager.setAdapter(pagerAdapter);
                // itemPosition must lie within the list, or the lookup below throws.
                viewPager.setCurrentItem(itemPosition);
                // setCurrentItem does not report a page the pager already shows, such as index 0,
                // so the fragment is taken directly in that case.
                if(curFragment==null){
                    curFragment = (BaseFragment) fragments.get(itemPosition);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside TV mode all keys follow the default handling.
        if (!getResources().getBoolean(R.bool.isTVMode)) {
            return super.onKeyDown(keyCode, event);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:        //确定
            // 23 is KEYCODE_DPAD_CENTER, treated like Enter.
            case 23:
                if (curFragment != null) {
                    curFragment.onKey(event, keyCode);
                }
                // After forwarding, false is returned, so the press is still reported as
                // unhandled.
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
