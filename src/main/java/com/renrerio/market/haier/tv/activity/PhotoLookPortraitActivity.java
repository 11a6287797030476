/*
 * Shows images as swipeable pages with a "current/total" counter, and lets a long press on any
 * page save an image to the gallery. onCreate builds the image list from the intent in the same
 * way as the landscape viewer and inflates one page per image. It gives each page a long-click
 * listener that lazily creates a single shared SelectDownloadPopupwindow. Choosing save in that
 * popup dismisses it and runs an AsyncTask. The task loads the full-size image of the pager's
 * current item through Glide in the background, writes it with ImageUtil, and then shows a toast
 * on the main thread. The page-change listener keeps the counter text current.
 */
package com.renrerio.market.haier.tv.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.PhotoPagerAdapter;
import com.renrerio.market.haier.tv.index.util.ImageUtil;
import com.renrerio.market.haier.tv.view.popupwindow.SelectDownloadPopupwindow;
import com.renrerio.market.lib.bean.pad.bean.LiveActionImageInfo;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_photo_look_portait)
public class PhotoLookPortraitActivity extends BaseActivity {
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    List<View> imageViewList = new ArrayList<>();
    PhotoPagerAdapter photoPagerAdapter;
    List<String> urlList;
    ImageView ivIcon;
    TextView tvMode;
    TextView tvDescribe;
    /**
     * Created on the first long press and reused afterwards; its click handler reads the pager at
     * the moment of the click.
     */
    SelectDownloadPopupwindow popupwindow;
    private ArrayList<LiveActionImageInfo> userPicList;
    int position = 0;
    public static final String PHOTO_BEAN_URL = "photo_bean_url";
    public static final String PHOTO_POSITION = "photo_position";
    public static final String PHOTO_URL = "photo_url";
    /**
     * Counter text, for example "2/5".
     */
    @ViewInject(R.id.tv_size)
    TextView tvSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

        for (int i = 0; i < userPicList.size(); i++) {
            final String imgUrl = userPicList.get(i).getImageUrl();
            LiveActionImageInfo info = userPicList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_look_photo, null);
            // Each page view carries its image URL as its tag.
            view.setTag(imgUrl);
            ivIcon = (ImageView) view.findViewById(R.id.img);
            tvMode = (TextView) view.findViewById(R.id.tv_mode);
            tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
            if (!TextUtils.isEmpty(info.getImageUrl())) {
                Glide.with(this).load(info.getImageUrl()).into(ivIcon);
            }
            if (!TextUtils.isEmpty(info.getItemModel())) {
                tvMode.setText(info.getItemModel());
            }
            if (!TextUtils.isEmpty(info.getDescription())) {
                tvDescribe.setText(info.getDescription());
            }
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // One popup is shared by all pages, so once it exists, later long presses only
                    // show it again.
                    if (popupwindow == null) {
                        popupwindow = new SelectDownloadPopupwindow(mContext, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.btn_save_photo:
                                        // The popup is closed before the download starts. The task
                                        // receives the URL of the pager's current item at the
                                        // moment of the click.
                                        popupwindow.dismiss();
                                        // 在新线程中请求外部图片
                                        new AsyncTask<String, Void, String>() {
                                            @Override
                                            protected String doInBackground(String... params) {
                                                // Glide's submit().get() blocks until the image is
                                                // ready, so it has to run off the main thread.
                                                // SIZE_ORIGINAL asks for the image at full size
                                                // rather than a view's size.
                                                Drawable drawable = null;
                                                try {
                                                    drawable = Glide.with(PhotoLookPortraitActivity.this)
                                                            .load(params[0])
                                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                                            .get();
                                                    ImageUtil.saveImageToGallery(PhotoLookPortraitActivity.this, ImageUtil.drawableToBitmap(drawable));
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                } catch (ExecutionException e) {
                                                    e.printStackTrace();
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(String s) {
                                                super.onPostExecute(s);
                                                // Runs on the main thread once the background work
                                                // has returned, whatever its outcome.
                                                JSHUtils.showToast("图片已保存，请到智家云店相册查看");
                                            }
                                        }.execute(userPicList.get(viewpager.getCurrentItem()).getImageUrl());
                                        break;
                                }
                            }
                        });
                    }
                    // Shown at the bottom centre of the window that v belongs to. Returning true
                    // consumes the long press, so no ordinary click follows it.
                    popupwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    return true;
                }
            });
            imageViewList.add(view);

        }

        photoPagerAdapter = new PhotoPagerAdapter(imageViewList);
        viewpager.setAdapter(photoPagerAdapter);
        viewpager.setCurrentItem(position);
        // Initial counter, needed because the listener is added after setCurrentItem; with
        // position 0 and 5 pages it reads "1/5".
        tvSize.setText((position + 1) + "/" + imageViewList.size());

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The zero-based page index plus one over the page count.
                tvSize.setText((position + 1) + "/" + imageViewList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


}
