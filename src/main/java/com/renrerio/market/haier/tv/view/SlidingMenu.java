/*
 * Shows a shopping-list panel that slides sideways by animating its own translationX, between 0
 * when closed and -menuWidth when open. Tapping the label toggles it, and each open or close
 * broadcasts ACTION with an "open" flag. Three receivers, registered at construction, let other
 * code show or hide the customer button, force the panel closed, or reload the list through
 * setData. destory unregisters them from the same context. Group rows never collapse and all
 * groups are expanded after each load, while a child tap opens the product detail screen.
 */
package com.renrerio.market.haier.tv.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.adapter.ShoppingCardListAdapter;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.List;

public class SlidingMenu extends RelativeLayout {
    /**
     * Broadcast at the start of every open and close, carrying a boolean "open" extra.
     */
    public static final String ACTION = "com.renrerio.market.haier.tv.ShoppingOpen";
    /**
     * Action whose "show" extra toggles the customer button; a missing extra counts as show.
     */
    public static final String HIDE_ACTION = "hide_button";
    public static final String HIDE_SLID_ACTION = "hide_slid_button";
    public static final String REFRESH_ACTION = "refresh_button";

    private Context mContext;
    ExpandableListView menuView;
    ShoppingCardListAdapter adapter;
    TextView lableView;
    TextView tvToCustom;
    TextView tvTotal;
    public static final int SLIDE_TIME = 300;
    /**
     * Static, so all instances share one value; it is first measured in initView and measured
     * again on each toggle.
     */
    public static int menuWidth;// 菜单栏展开的长度
    public static final String MENU_OPEN = "商\n品\n清\n单";
    public static final String MENU_CLOSE = "商\n品\n清\n单";
    boolean isShow = false;// 记录shoppingmenu的开启结束状态，true为开启，false为结束
    private RefreshBroadcast refreshBroadcast;
    // 记录显示隐藏点击准备动画展开和收起的位置
    public float curTranslationX;
    private HideShowButtonBroadcast hideShowButtonBroadcast;
    private HideBroadcast hideBroadcast;

    ImageView arrowIv;

    Drawable drawableLeft = null;
    Drawable drawableRight = null;

    private OnBtnCustonClickListener onBtnCustonClickListener;

    public interface OnBtnCustonClickListener{
        void onCustomClick();
    }

    public void setOnBtnCustonClickListener(OnBtnCustonClickListener onBtnCustonClickListener){
        this.onBtnCustonClickListener = onBtnCustonClickListener;
    }

    public SlidingMenu(Context context) {
        super(context);
        initView(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each construction registers all three receivers on the given context, so every instance
     * needs a matching destory call.
     */
    private void initView(Context context) {
        if (hideShowButtonBroadcast == null) {
            hideShowButtonBroadcast = new HideShowButtonBroadcast();
        }
        IntentFilter upFilter = new IntentFilter(HIDE_ACTION);
        context.registerReceiver(hideShowButtonBroadcast, upFilter);

        if (hideBroadcast == null) {
            hideBroadcast = new HideBroadcast();
        }
        IntentFilter hideFilter = new IntentFilter(HIDE_SLID_ACTION);
        context.registerReceiver(hideBroadcast, hideFilter);

        if (refreshBroadcast == null) {
            refreshBroadcast = new RefreshBroadcast();
        }
        IntentFilter filter = new IntentFilter(REFRESH_ACTION);
        context.registerReceiver(refreshBroadcast, filter);

        mContext = context;
        // Inflated without attaching, so the child views can be set up first; the view is added at
        // the end with addView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_slidingmenu, this, false);
        lableView = view.findViewById(R.id.tv_lable);

        tvToCustom = view.findViewById(R.id.tv_toCustom);

        tvTotal = view.findViewById(R.id.tv_total);
        // The initial total is shown unformatted; setData later replaces it with the getPadPrice
        // form.
        tvTotal.setText("" + UserManager.getInstance(mContext).getTotal());
        lableView.setText(MENU_CLOSE);
        // Both arrow drawables are loaded once; the left one marks an open panel and the right one
        // a closed panel.
        drawableLeft = getResources().getDrawable(R.drawable.icon_arrow_left);
        drawableLeft.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_9));
        drawableRight = getResources().getDrawable(R.drawable.icon_arrow_right);
        drawableRight.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_10), getResources().getDimensionPixelOffset(R.dimen.dp_9));
        arrowIv = view.findViewById(R.id.iv_arrow);
        // isShow is still false at construction, so the right arrow is always chosen here.
        if (isShow){
            arrowIv.setBackground(drawableLeft);
        }else {
            arrowIv.setBackground(drawableRight);
        }
        lableView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMenu();
            }
        });
        tvToCustom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnCustonClickListener != null){
                    onBtnCustonClickListener.onCustomClick();
                }
            }
        });

        menuView = view.findViewById(R.id.slidingMenu);
        menuView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so groups can never be collapsed by the
                // user.
                return true;
            }
        });

        // Measuring with a zero (unspecified) spec yields the list's natural width, which becomes
        // the slide distance.
        menuView.measure(0, 0);
        menuWidth = menuView.getMeasuredWidth();

        addView(view);
    }

    /**
     * Rebuilds the adapter from UserManager's current lists on each call, which is how
     * REFRESH_ACTION reloads the panel.
     */
    public void setData() {
        tvTotal.setText(JSHUtils.getPadPrice(UserManager.getInstance(mContext).getTotal()));

        adapter = new ShoppingCardListAdapter(mContext, UserManager.getInstance(mContext).getGroupBeanList(), UserManager.getInstance(mContext).getChildBeanList());
        menuView.setAdapter(adapter);
        menuView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The item is read again from UserManager's list rather than the adapter, so those
                // lists must still match what setData handed to the adapter.
                CommodityBean bean = (CommodityBean) ((List) UserManager.getInstance(mContext).getChildBeanList().get(groupPosition)).get(childPosition);
                // A null item opens nothing, but the click is still consumed.
                if (bean != null) {
                    Intent intent = new Intent(getContext(), ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", bean.getItemSkuId());
                    intent.putExtra("PRODUCT_NAME", bean.getItemName());
                    intent.putExtra("PLATFORM", "1");
                    getContext().startActivity(intent);
                }
                return true;
            }
        });

        // 展开所有，不折叠
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            menuView.expandGroup(i);
        }
    }

    public void changeMenu() {
        // Re-measured on each toggle so width changes after setData affect the slide distance.
        menuWidth = menuView.getMeasuredWidth();

        if (isShow) {
            hideMenuComplete();
        } else {
            showMenuComplete();
        }
    }

    public void hideMenuComplete() {
        // The guard makes repeated hide calls harmless, e.g. a HIDE_SLID_ACTION broadcast while
        // the panel is already closed.
        if (isShow) {
            isShow = false;
            curTranslationX = getTranslationX();
            // Slides back to 0, the closed position, from wherever the panel is now.
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "translationX", curTranslationX, 0);
            oa.setDuration(SLIDE_TIME);// 设置动画时间
            oa.start(); // 启动动画
            invalidate();
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The label and arrow change only when the slide finishes, not when it starts.
                    lableView.setText(MENU_CLOSE);
                    arrowIv.setBackground(drawableRight);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Sent right away, before the slide finishes, so receivers learn of the close at the
            // start of the animation.
            Intent intent = new Intent(ACTION);
            intent.putExtra("open", false);
            mContext.sendBroadcast(intent);
        }
    }

    private void showMenuComplete() {
        if (!isShow) {
            isShow = true;
            curTranslationX = getTranslationX();// 当前View的水平偏移量

            // setTranslationX()、getTranslationX()方法设置是View相对于其容器的左边缘的偏移量,
            // View的偏移量为此View的左边缘与起始容器左边缘的距离+setTranslationX()方法中设置的偏移量。
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "translationX", curTranslationX, -menuWidth);
            oa.setDuration(SLIDE_TIME);// 设置动画时间
            oa.start(); // 启动动画
            invalidate();

            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The arrow flips to the left one once the panel is fully open.
                    lableView.setText(MENU_CLOSE);
                    arrowIv.setBackground(drawableLeft);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Like the close broadcast, this fires immediately rather than when the slide ends.
            Intent intent = new Intent(ACTION);
            intent.putExtra("open", true);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Unregisters from mContext, which is the same context initView registered the receivers with.
     */
    public void destory() {
        if (hideShowButtonBroadcast != null) {
            mContext.unregisterReceiver(hideShowButtonBroadcast);
        }
        if (hideBroadcast != null) {
            mContext.unregisterReceiver(hideBroadcast);
        }
        if (refreshBroadcast != null) {
            mContext.unregisterReceiver(refreshBroadcast);
        }
    }


    class HideShowButtonBroadcast extends BroadcastReceiver {
        public HideShowButtonBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the customer button's visibility changes; the panel's open state is untouched.
            boolean show = intent.getBooleanExtra("show", true);
            if (show) {
                tvToCustom.setVisibility(VISIBLE);
            } else {
                tvToCustom.setVisibility(GONE);
            }
        }
    }

    class RefreshBroadcast extends BroadcastReceiver {
        public RefreshBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads data from UserManager without changing whether the panel is open.
            setData();
        }
    }

    class HideBroadcast extends BroadcastReceiver {
        public HideBroadcast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forces the panel closed; this does nothing if it is already closed.
            hideMenuComplete();
        }
    }
}
