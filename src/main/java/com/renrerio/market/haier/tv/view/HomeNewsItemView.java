/*
 * Displays one news entry as a poster, a title and an unread marker, and keeps the bound entry so
 * its container can read it back on click or focus. The view starts hidden and sizes its title and
 * marker from dimension resources at construction. setNewsData fills all three child views from
 * the entry.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.InformationInfo;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeNewsItemView extends FrameLayout {

    @ViewInject(R.id.iv_news_poster)
    private ImageView newsPosterIv;

    @ViewInject(R.id.tv_news_title)
    private TextView newsTitleTv;

    @ViewInject(R.id.iv_read_status)
    private ImageView readStatusIv;

    private InformationInfo informationInfo;

    /**
     * Takes an AttributeSet, so it is created by layout inflation.
     */
    public HomeNewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.home_news_item, this);
        x.view().inject(this);

        // Stays hidden until the container binds data and makes it visible.
        setVisibility(GONE);

        // LayoutParams here is FrameLayout.LayoutParams, so the title's parent in home_news_item
        // must be a FrameLayout or this cast throws ClassCastException; the same holds for the
        // marker below.
        LayoutParams newsTitleTvParams = (LayoutParams) newsTitleTv.getLayoutParams();
        newsTitleTvParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_30);
        newsTitleTv.setLayoutParams(newsTitleTvParams);
        // The size is given in raw pixels from the dimension, so it follows that resource and not
        // the user's font scale.
        newsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dp_16));

        LayoutParams readStatusIvParams = (LayoutParams) readStatusIv.getLayoutParams();
        readStatusIvParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_40);
        readStatusIvParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_37);
        readStatusIv.setLayoutParams(readStatusIvParams);

        // Items take focus only when the isTVMode resource is true.
        setFocusable(getResources().getBoolean(R.bool.isTVMode));
        setFocusableInTouchMode(getResources().getBoolean(R.bool.isTVMode));
    }

    public void setNewsData(InformationInfo informationInfo) {
        // The entry must be non-null, because its getters are called directly below.
        this.informationInfo = informationInfo;

        Glide.with(getContext())
                .asBitmap()
                .load(informationInfo.getPosterImg())
                .apply(new RequestOptions()
                        .dontAnimate()
                )
                .into(newsPosterIv);

        newsTitleTv.setText(informationInfo.getTitle());

        // The marker shows only for status 0; any other value, such as the 1 set on click, hides
        // it.
        readStatusIv.setVisibility(informationInfo.getReadStatus() == 0 ? VISIBLE : GONE);
    }

    public InformationInfo getInformationInfo() {
        return informationInfo;
    }
}
