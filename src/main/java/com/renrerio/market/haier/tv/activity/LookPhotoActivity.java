/*
 * Shows scenery photos full screen in a ViewPager, expanding each scenery that has related items
 * into those items. The flattened photos list and the fragments list share indexes, so a page
 * index picks both a fragment and its bean. On each page change, selectPhoto records the current
 * fragment for key forwarding and publishes that photo's video code and source type to
 * VideoCodeManager.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.BaseFragment;
import com.renrerio.market.haier.tv.activity.fragments.BigPhotoFragment;
import com.renrerio.market.haier.tv.adapter.GeneralFragmentPagerAdapter;
import com.renrerio.market.haier.tv.manager.VideoCodeManager;
import com.renrerio.market.lib.bean.RelevanceSceneryBean;
import com.renrerio.market.lib.bean.SceneryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看实景大图：picDate 中的实景（有关联案例时逐张看关联案例），从 position 开始左右翻页
 */
public class LookPhotoActivity extends BaseActivity {
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Same order and length as fragments.
     */
    List<RelevanceSceneryBean> photos = new ArrayList<>();
    GeneralFragmentPagerAdapter pagerAdapter;

    /**
     * Receives center and enter key presses; null until the first selectPhoto.
     */
    BaseFragment curFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_photo);

        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPhoto(position);
            }
        });

        ArrayList<SceneryBean> sceneryList = (ArrayList<SceneryBean>) getIntent().getSerializableExtra("picDate");
        int position = getIntent().getIntExtra("position", 0);
        // Passed unchanged to every page as "type".
        int lookType = getIntent().getIntExtra("lookType", 0);
        if (sceneryList == null || sceneryList.isEmpty()) {
            finish();
            return;
        }
        // Stays 0 when position lies past the end of the list.
        int itemPosition = 0;
        Gson gson = new Gson();
        // Worked example: sceneries A with 3 related items, B with none and C with 2 give 6
        // photos, and position 2 (C) maps to itemPosition 4, the first of C's items.
        for (int i = 0; i < sceneryList.size(); i++) {
            SceneryBean sceneryBean = sceneryList.get(i);
            if (i == position) {
                itemPosition = photos.size();
            }
            if (sceneryBean.getRelationList() != null && !sceneryBean.getRelationList().isEmpty()) {
                photos.addAll(sceneryBean.getRelationList());
            } else {
                // A scenery without related items is converted by a Gson round trip, so fields
                // with matching names carry over into a RelevanceSceneryBean.
                photos.add(gson.fromJson(gson.toJson(sceneryBean), RelevanceSceneryBean.class));
            }
        }
        for (RelevanceSceneryBean photo : photos) {
            BigPhotoFragment fragment = new BigPhotoFragment();
            Bundle args = new Bundle();
            args.putInt("type", lookType);
            args.putSerializable("photoDate", photo);
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(itemPosition);
        // Called directly because onPageSelected does not fire when the current item does not
        // change, as with itemPosition 0 on a new pager.
        selectPhoto(itemPosition);
    }

    private void selectPhoto(int position) {
        curFragment = (BaseFragment) fragments.get(position);
        // VideoCodeManager is a shared instance, so after a page change it holds that page's
        // values for other code to read.
        VideoCodeManager.getInstance().setVideoCode(photos.get(position).getVideoCode());
        VideoCodeManager.getInstance().setSourceType(photos.get(position).getSourceType());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && curFragment != null) {
            // The fragment's return value decides whether the key is consumed.
            return curFragment.onKey(event, keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }
}
