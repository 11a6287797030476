/*
 * Enlarges one view to a taller height and can later return it to the normal height. Both sizes
 * come from dimension resources, and the current view is held in one shared instance.
 */
package com.renrerio.market.haier.tv.manager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renrerio.market.haier.tv.R;

public class PadMainViewScaleManager extends BaseManager {
    static PadMainViewScaleManager self;
    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static PadMainViewScaleManager getInstance(Context context) {

        if (self == null) {
            self = new PadMainViewScaleManager(context);
        }

        return self;
    }

    protected PadMainViewScaleManager(Context context) {
        super(context);
    }

    View apartmentView;

    View styleView;

    View homeView;

    View villageView;

    View boostView;

    int viewHeight=0;
    int maxHeight=0;

    public View getApartmentView() {
        return apartmentView;
    }

    public void setApartmentView(View apartmentView) {
        this.apartmentView = apartmentView;
    }

    public View getStyleView() {
        return styleView;
    }

    public void setStyleView(View styleView) {
        this.styleView = styleView;
    }

    public View getHomeView() {
        return homeView;
    }

    public void setHomeView(View homeView) {
        this.homeView = homeView;
    }

    public View getVillageView() {
        return villageView;
    }

    public void setVillageView(View villageView) {
        this.villageView = villageView;
    }

    /**
     * Resets the last view passed to boostView to the dp_110 height; it does nothing if boostView
     * was never called, and calling it again reapplies the same size.
     */
    public void zoomView(){
        if(boostView!=null){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, viewHeight);
            layoutParams.weight=5;
            boostView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Records both heights and remembers this view, then gives it the taller dp_140 height. Width
     * 0 with weight 5 lets the parent LinearLayout share out the width. Only the latest view is
     * remembered: calling boostView(a) and then boostView(b) leaves a at the tall height.
     */
    public void boostView(View zoomView){
        viewHeight=zoomView.getResources().getDimensionPixelOffset(R.dimen.dp_110);
        maxHeight=zoomView.getResources().getDimensionPixelOffset(R.dimen.dp_140);
        boostView=zoomView;
        zoomView.measure(0,0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, maxHeight);
        layoutParams.weight=5;
        zoomView.setLayoutParams(layoutParams);

    }


}
