/*
 * Builds a vertical column of nine news item views from a layout, binds up to nine news entries to
 * them, and forwards clicks and focus gains on those items to two optional listeners. The
 * constructor inflates the layout, lets xUtils fill the annotated fields, then collects the nine
 * items in id order into itemViews, which setNewsInfos walks by index. A click marks the item's
 * entry as read and rebinds it before notifying the click listener. A focus gain only notifies the
 * selected listener.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.listeners.OnHomeNewsItemClickListener;
import com.renrerio.market.haier.tv.listeners.OnHomeNewsItemSelectedListener;
import com.renrerio.market.lib.bean.InformationInfo;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeNewsContainer extends LinearLayout {

    @ViewInject(R.id.news_item_0)
    private HomeNewsItemView newsItem0;

    @ViewInject(R.id.news_item_1)
    private HomeNewsItemView newsItem1;

    @ViewInject(R.id.news_item_2)
    private HomeNewsItemView newsItem2;

    @ViewInject(R.id.news_item_3)
    private HomeNewsItemView newsItem3;

    @ViewInject(R.id.news_item_4)
    private HomeNewsItemView newsItem4;

    @ViewInject(R.id.news_item_5)
    private HomeNewsItemView newsItem5;

    @ViewInject(R.id.news_item_6)
    private HomeNewsItemView newsItem6;

    @ViewInject(R.id.news_item_7)
    private HomeNewsItemView newsItem7;

    @ViewInject(R.id.news_item_8)
    private HomeNewsItemView newsItem8;

    /**
     * Holds the nine items in id order so that setNewsInfos can pair entry i with item i; it is
     * filled once in the constructor.
     */
    private ArrayList<HomeNewsItemView> itemViews = new ArrayList<>();

    private OnHomeNewsItemClickListener onHomeNewsItemClickListener;

    private OnHomeNewsItemSelectedListener onHomeNewsItemSelectedListener;

    /**
     * Only a Context constructor exists, so this container is built from code and cannot be
     * declared in a layout file, because layout inflation needs the (Context, AttributeSet) form.
     */
    public HomeNewsContainer(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.home_news_container, this);
        // This must run after the inflate so that the ids exist; it sets the @ViewInject fields
        // and hooks up the @Event methods below.
        x.view().inject(this);

        setOrientation(VERTICAL);
        // The container takes focus itself only when none of its items can, so remote-control
        // focus lands on an item.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        itemViews.clear();
        itemViews.add(newsItem0);
        itemViews.add(newsItem1);
        itemViews.add(newsItem2);
        itemViews.add(newsItem3);
        itemViews.add(newsItem4);
        itemViews.add(newsItem5);
        itemViews.add(newsItem6);
        itemViews.add(newsItem7);
        itemViews.add(newsItem8);
    }

    public void setNewsInfos(ArrayList<InformationInfo> newsInfos) {
        // Binds min(list size, 9) entries. For example, 4 entries fill items 0 to 3, and items 4
        // to 8 keep whatever visibility they had, which is GONE until they are first bound. The
        // list must not be null.
        for (int i = 0; i < newsInfos.size() && i < itemViews.size(); i++) {
            itemViews.get(i).setVisibility(VISIBLE);
            itemViews.get(i).setNewsData(newsInfos.get(i));
        }
    }

    @Event(value = {R.id.news_item_0,
            R.id.news_item_1,
            R.id.news_item_2,
            R.id.news_item_3,
            R.id.news_item_4,
            R.id.news_item_5,
            R.id.news_item_6,
            R.id.news_item_7,
            R.id.news_item_8},
            type = OnClickListener.class)
    private void newsItemClick(HomeNewsItemView homeNewsItemView) {
        InformationInfo informationInfo = homeNewsItemView.getInformationInfo();
        // Items that were never bound return null here. If no listener is set, the click is
        // ignored and nothing is marked read.
        if (informationInfo != null && onHomeNewsItemClickListener != null) {
            //标记为已读
            informationInfo.setReadStatus(1);
            // Rebinding with readStatus 1 hides the unread marker, because the item shows it only
            // for status 0; the poster is also loaded again.
            homeNewsItemView.setNewsData(informationInfo);

            onHomeNewsItemClickListener.onItemClick(homeNewsItemView, informationInfo);
        }
    }

    @Event(value = {R.id.news_item_0,
            R.id.news_item_1,
            R.id.news_item_2,
            R.id.news_item_3,
            R.id.news_item_4,
            R.id.news_item_5,
            R.id.news_item_6,
            R.id.news_item_7,
            R.id.news_item_8},
            type = OnFocusChangeListener.class)
    private void onFocusChange(HomeNewsItemView homeNewsItemView, boolean hasFocus) {
        // Losing focus is ignored; only a focus gain on an item with bound data and a set listener
        // is reported.
        if (hasFocus) {
            InformationInfo informationInfo = homeNewsItemView.getInformationInfo();
            if (informationInfo != null && onHomeNewsItemSelectedListener != null) {
                onHomeNewsItemSelectedListener.onItemSelected(homeNewsItemView, informationInfo);
            }
        }
    }

    public void setOnHomeNewsItemClickListener(OnHomeNewsItemClickListener onHomeNewsItemClickListener) {
        this.onHomeNewsItemClickListener = onHomeNewsItemClickListener;
    }

    public void setOnHomeNewsItemSelectedListener(OnHomeNewsItemSelectedListener onHomeNewsItemSelectedListener) {
        this.onHomeNewsItemSelectedListener = onHomeNewsItemSelectedListener;
    }
}
