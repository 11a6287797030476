/*
 * Pages through a list of images or videos in a ViewPager, one GeneralBigPhotoFragment per
 * GeneralPhotoBean. The list and the start index come from the intent, and with no list the screen
 * closes at once.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.GeneralBigPhotoFragment;
import com.renrerio.market.haier.tv.adapter.GeneralFragmentPagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通的图片/视频大图查看：extra "photoList"（GeneralPhotoBean 列表），从 "position" 开始左右翻页
 */
public class GeneralPhotoOrVideoLookActvity extends BaseActivity {

    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    GeneralFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_photo);
        viewPager = findViewById(R.id.viewpager);

        // Unchecked cast: the extra must have been put as an ArrayList of GeneralPhotoBean.
        ArrayList<GeneralPhotoBean> photoList = (ArrayList<GeneralPhotoBean>) getIntent().getSerializableExtra("photoList");
        int position = getIntent().getIntExtra("position", 0);
        // finish alone does not end onCreate, so the return is needed to skip pager setup.
        if (photoList == null || photoList.isEmpty()) {
            finish();
            return;
        }
        for (GeneralPhotoBean photo : photoList) {
            fragments.add(GeneralBigPhotoFragment.newInstance(photo));
        }
        // The adapter gets the full fragment list before it is attached, so setCurrentItem can
        // reach any page; ViewPager clamps an out-of-range position to the nearest page.
        pagerAdapter = new GeneralFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }

    /**
     * Serializable so that a list of them can travel as an intent extra and be handed to each
     * fragment.
     */
    public static class GeneralPhotoBean implements Serializable {
        private String imageUrl;
        private String videoCode;
        private String description;
        private int position;   // 第几张，从1开始
        /**
         * Size of the whole set, so position runs from 1 to total.
         */
        private int total;

        public GeneralPhotoBean(String imageUrl, String videoCode, String description, int position, int total) {
            this.imageUrl = imageUrl;
            this.videoCode = videoCode;
            this.description = description;
            this.position = position;
            this.total = total;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoCode() {
            return videoCode;
        }

        public String getDescription() {
            return description;
        }

        public int getPosition() {
            return position;
        }

        public int getTotal() {
            return total;
        }
    }
}
