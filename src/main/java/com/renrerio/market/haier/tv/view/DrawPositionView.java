/*
 * Image view that turns taps into item clicks. Each item in the data list carries a point in
 * original image pixels, and the two scale getters map that point onto the displayed size. On
 * finger-up, the nearest mapped point within a fixed radius is reported to the listener. Touches
 * are taken over only while both data and listener are set.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renrerio.market.lib.bean.pad.CommoditySimpleBean;

import java.util.List;

/**
 * 空间图：商品按图上的坐标（原图像素）定位，点中某个商品点位时回调
 */
public class DrawPositionView extends AppCompatImageView {

    private List<CommoditySimpleBean> data;
    private AdapterView.OnItemClickListener onItemClickListener;

    public DrawPositionView(Context context) {
        super(context);
    }

    public DrawPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawPositionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<CommoditySimpleBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 显示宽度与原图宽度之比
     */
    public double getWidthScale() {
        // Ratio of the view's width to the drawable's own width, for example 960 / 1920 = 0.5. It
        // falls back to 1 without a drawable or before layout. Because it uses the view size
        // alone, points line up only when the image fills the whole view.
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return 1;
        }
        return getWidth() / (double) drawable.getIntrinsicWidth();
    }

    /**
     * 显示高度与原图高度之比
     */
    public double getHeightScale() {
        // Same rule as the width scale, applied to heights.
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicHeight() <= 0 || getHeight() == 0) {
            return 1;
        }
        return getHeight() / (double) drawable.getIntrinsicHeight();
    }

    /**
     * Returning true for every event keeps the gesture, so ACTION_UP arrives after ACTION_DOWN.
     * The listener gets a null parent and the index as both position and id.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || onItemClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = findPosition(event.getX(), event.getY());
            if (position >= 0) {
                onItemClickListener.onItemClick(null, this, position, position);
            }
        }
        return true;
    }

    /**
     * 离触点最近且在点位半径内的商品
     */
    private int findPosition(float x, float y) {
        // The radius is 40 dp in pixels, for example 80 px at density 2.
        double radius = 40 * getResources().getDisplayMetrics().density;
        int position = -1;
        double min = Double.MAX_VALUE;
        for (int i = 0; i < data.size(); i++) {
            CommoditySimpleBean bean = data.get(i);
            // Items at (0, 0) count as unplaced and are never hit.
            if (bean.getLocatedX() == 0 && bean.getLocatedY() == 0) {
                continue;
            }
            double dx = bean.getLocatedX() * getWidthScale() - x;
            double dy = bean.getLocatedY() * getHeightScale() - y;
            double distance = Math.sqrt(dx * dx + dy * dy);
            // Strict less-than keeps the first item when two points are equally close; -1 comes
            // back when none is within the radius.
            if (distance <= radius && distance < min) {
                min = distance;
                position = i;
            }
        }
        return position;
    }
}
