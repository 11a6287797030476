/*
 * A banner adapter that inflates one page per photo and loads its image with both Glide caches
 * off. It shows the description and item name only when they have text. When a page is destroyed,
 * its pending image request is cleared.
 */
package com.renrerio.market.haier.tv.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.base.BaseBannerAdapter;
import com.renrerio.market.lib.bean.SceneryPhotoShowBean;
import com.youth.banner.view.BannerViewPager;

import java.util.List;

/*
 *场景秀大图的滑动适配器
 * */
public class SceneryPhotoWallBannerAdapter extends BaseBannerAdapter<SceneryPhotoShowBean> {

    public SceneryPhotoWallBannerAdapter(Context mContext, List<SceneryPhotoShowBean> mData, BannerViewPager mViewPager) {
        super(mContext, mData, mViewPager);
    }

    @Override
    public View getView(SceneryPhotoShowBean photoItem, int position) {
        // Inflating with a null root means layout params from the layout's root element are not
        // applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_img_show_screen_wall, null);
    }

    @Override
    public void initView(SceneryPhotoShowBean photoItem, View view) {
        ImageView imageView = view.findViewById(R.id.img_screen_wall_pic);
        // With memory and disk caching off, each page shown loads its image again from the source.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true) // 不使用内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getContext()).load(photoItem.getImg()).apply(options).into(imageView);
        TextView imgDescription = view.findViewById(R.id.tv_img_show_description);
        TextView imgItemName = view.findViewById(R.id.tv_img_show_item_name);
        LinearLayout lyDes = view.findViewById(R.id.ly_screen_wall_des);
        // The whole description block is hidden when both texts are empty; each text view is also
        // hidden on its own below when its value is empty.
        if (TextUtils.isEmpty(photoItem.getImgDescription()) && TextUtils.isEmpty(photoItem.getItemName())) {
            lyDes.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(photoItem.getImgDescription())) {
            imgDescription.setText(photoItem.getImgDescription());
        } else {
            imgDescription.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(photoItem.getItemName())) {
            imgItemName.setText(photoItem.getItemName());
        } else {
            imgItemName.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroyView(SceneryPhotoShowBean photoItem, View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.img_screen_wall_pic);
        // Clearing the `ImageView` cancels any load still running for this page and frees the
        // resource it held.
        Glide.with(mContext).clear(imageView);
    }
}
