/*
 * Renders one news tile on the home screen: a poster, a title and a read-status marker, filled
 * from a NewsInfo that is kept so callers can read it back. The constructor inflates the layout,
 * injects the annotated views and resizes the title and marker. The fields are usable only after
 * the constructor finishes, and the tile starts hidden.
 */
package com.renrerio.market.haier.pad.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.pad.R;
import com.renrerio.market.lib.bean.NewsInfo;
import com.zhy.autolayout.utils.AutoUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeNewsItemView extends FrameLayout {

    @ViewInject(R.id.iv_news_poster)
    private ImageView newsPosterIv;
    @ViewInject(R.id.tv_news_title)
    private TextView newsTitleTv;
    @ViewInject(R.id.iv_read_status)
    private ImageView readStatusIv;

    /**
     * Holds the last item passed to setNewsData; it is null until then, and getNewsInfo returns it
     * as it is.
     */
    private NewsInfo newsInfo;

    public HomeNewsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_news_item, this);
        // Injection must come after inflation, because it looks up the annotated ids among the
        // children just inflated.
        x.view().inject(this);
        // The tile stays hidden even after setNewsData, which never changes visibility.
        setVisibility(GONE);
        LayoutParams tvParams = (LayoutParams) newsTitleTv.getLayoutParams();
        // AutoUtils scales the design values (60 and 32 here) to the current screen; the text size
        // uses pixel units so the scaled value is applied unchanged.
        tvParams.height = AutoUtils.getPercentHeightSize(60);
        newsTitleTv.setLayoutParams(tvParams);
        newsTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(32));

        LayoutParams readStatusParams = (LayoutParams) readStatusIv.getLayoutParams();
        readStatusParams.width = AutoUtils.getPercentWidthSize(80);
        readStatusParams.height = AutoUtils.getPercentHeightSize(74);
        readStatusIv.setLayoutParams(readStatusParams);
    }

    public void setNewsData(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
        Glide.with(getContext())
                .load(newsInfo.getPosterImg())
                .dontAnimate()
                .placeholder(R.drawable.ic_default_img)
                .into(newsPosterIv);
        newsTitleTv.setText(newsInfo.getTitle());
        // The marker shows only when the read status is exactly 0; any other value hides it.
        readStatusIv.setVisibility(newsInfo.getReadStatus() == 0 ? VISIBLE : GONE);
    }

    public NewsInfo getNewsInfo() {
        return newsInfo;
    }
}
