/*
 * Shows a set of images as swipeable pages, with left and right arrow buttons for stepping between
 * them. onCreate reads either a parcelable list of image infos or a plain URL list from the
 * launching intent. When both are present, the URL list wins. It then inflates one page per image,
 * filling in the picture, model text and description, and hands those views to a
 * PhotoPagerAdapter. Arrow visibility is set once from the start position and afterwards kept in
 * step by the page-change listener. onViewClicked moves the pager one page at a time, staying
 * within bounds.
 */
package com.renrerio.market.haier.tv.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.PhotoPagerAdapter;
import com.renrerio.market.lib.bean.pad.bean.LiveActionImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 放大照片
 */
@ContentView(R.layout.activity_photo_look)
public class PhotoLookActivity extends BaseActivity {

    /**
     * Injected by xUtils from the content layout, so it stays null until x.view().inject runs in
     * onCreate.
     */
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Pages are added in the same order as userPicList, so a pager index is also an index into
     * that list.
     */
    List<View> imageViewList = new ArrayList<>();
    PhotoPagerAdapter photoPagerAdapter;
    List<String> urlList;
    /**
     * These three fields are reassigned for every page in onCreate, so after the loop they point
     * at the last page's views.
     */
    ImageView ivIcon;
    TextView tvMode;
    TextView tvDescribe;
    private ArrayList<LiveActionImageInfo> userPicList;
    /**
     * Start page index from the intent, defaulting to 0.
     */
    int position = 0;
    /**
     * Intent extra keys: callers put the parcelable list under PHOTO_BEAN_URL, the start index
     * under PHOTO_POSITION, or a string list under PHOTO_URL.
     */
    public static final String PHOTO_BEAN_URL = "photo_bean_url";
    public static final String PHOTO_POSITION = "photo_position";
    public static final String PHOTO_URL = "photo_url";
    @ViewInject(R.id.iv_arrow_left)
    ImageView ivArrowLeft;
    @ViewInject(R.id.iv_arrow_right)
    ImageView ivArrowRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the arrows or the pager are touched below, since they are injected
        // fields.
        x.view().inject(this);
        userPicList = getIntent().getParcelableArrayListExtra(PHOTO_BEAN_URL);
        position = getIntent().getIntExtra(PHOTO_POSITION, 0);
        urlList = getIntent().getStringArrayListExtra(PHOTO_URL);
        // A supplied URL list replaces any parcelable list, with each URL wrapped in its own
        // LiveActionImageInfo.
        if (urlList != null) {
            userPicList = new ArrayList<>();
            for (String s : urlList) {
                userPicList.add(new LiveActionImageInfo(s));
            }
        }

        // Initial arrow state. With 3 images and position 2, only the left arrow shows. With 1
        // image at position 0, both arrows are hidden.
        if (position == 0) {
            ivArrowLeft.setVisibility(View.GONE);
        }

        if (position == userPicList.size() - 1) {
            ivArrowRight.setVisibility(View.GONE);
        }

        for (int i = 0; i < userPicList.size(); i++) {
            String old_url = userPicList.get(i).getImageUrl();
            LiveActionImageInfo info=userPicList.get(i);
            // Inflated with no parent, so the page's layout params are left for the pager adapter
            // to supply.
            View view = LayoutInflater.from(this).inflate(R.layout.item_look_photo, null);
            ivIcon = (ImageView) view.findViewById(R.id.img);
            tvMode = (TextView) view.findViewById(R.id.tv_mode);
            tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
            // Empty fields skip their setter, so the item layout's own defaults stay visible.
            if (!TextUtils.isEmpty(info.getImageUrl())) {
                Glide.with(this).load(info.getImageUrl()).into(ivIcon);
            }
            if (!TextUtils.isEmpty(info.getItemModel())){
                tvMode.setText(info.getItemModel());
            }
            if (!TextUtils.isEmpty(info.getDescription())){
                tvDescribe.setText(info.getDescription());
            }

            imageViewList.add(view);

        }

        photoPagerAdapter = new PhotoPagerAdapter(imageViewList);
        viewpager.setAdapter(photoPagerAdapter);
        // The listener is added only after this call, so it is not told about the initial page;
        // that is why the arrows were set by hand above.
        viewpager.setCurrentItem(position);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This position is the listener's parameter, not the field, which keeps the start
                // index. The first page hides the left arrow and restores the right one, the last
                // page does the reverse, and any page between shows both.
                if (position == 0) {
                    ivArrowLeft.setVisibility(View.GONE);
                    if (ivArrowRight.getVisibility() == View.GONE) {
                        ivArrowRight.setVisibility(View.VISIBLE);
                    }
                } else if (position == (userPicList.size() - 1)) {
                    ivArrowRight.setVisibility(View.GONE);
                    if (ivArrowLeft.getVisibility() == View.GONE) {
                        ivArrowLeft.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivArrowLeft.setVisibility(View.VISIBLE);
                    ivArrowRight.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * xUtils binds clicks on both arrow ids to this one handler.
     */
    @Event({R.id.iv_arrow_left, R.id.iv_arrow_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow_left:
                // Steps back only when the pager is past the first page; at item 0 nothing moves.
                if (viewpager != null && userPicList.size() > 0 && viewpager.getCurrentItem() > 0) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
                }
                break;
            case R.id.iv_arrow_right:
                // Steps forward only before the last page; with 4 images and current item 3, 3 is
                // not below 3, so nothing moves.
                if (viewpager != null && userPicList.size() > 0 && viewpager.getCurrentItem() < userPicList.size() - 1) {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                }
                break;
            default:
                break;
        }
    }

}
