/*
 * Wraps one scrollable child and turns a vertical drag past its top or bottom edge into a refresh
 * or load-more request. While the layout is idle, onInterceptTouchEvent claims the gesture once
 * the drag passes the touch slop in a direction the content can no longer scroll. onTouchEvent
 * then moves the content by half the finger distance and shows a tip at the top or bottom.
 * Releasing at or beyond the trigger distance sets REFRESHING or LOADING and calls the listener,
 * which must later call refreshFinish to return to INIT and hide the tip.
 */
package com.renrerio.market.haier.tv.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：包住一个可滚动的内容控件，内容到顶（底）后继续拖动即刷新（加载更多）
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Result codes for refreshFinish.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * A new drag is recognised only in INIT; REFRESHING and LOADING block pulling until
     * refreshFinish is called.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnPullListener mListener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private int state = INIT;

    /**
     * Tip label, added as the first child in the constructor; every other child is treated as
     * content.
     */
    private final TextView mTipTv;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private float pullDistance;
    private boolean pulling;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60dp in pixels, for example 180px at density 3. It is also the height of the tip label.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        mTipTv = new TextView(context);
        mTipTv.setTextColor(0xFFFFFFFF);
        mTipTv.setGravity(Gravity.CENTER);
        mTipTv.setVisibility(GONE);
        addView(mTipTv, new LayoutParams(LayoutParams.MATCH_PARENT, triggerDistance, Gravity.TOP));
    }

    public void setOnPullListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /**
     * 不拖动直接刷新
     */
    public void autoRefresh() {
        // Sets the state and calls the listener without moving the content; pull releases reach
        // this too.
        state = REFRESHING;
        showTip("正在刷新...", Gravity.TOP);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * 刷新（加载）结束
     *
     * @param refreshResult SUCCEED 成功，FAIL 失败
     */
    public void refreshFinish(int refreshResult) {
        // Any value other than SUCCEED is shown as failure. The same call ends both a refresh and
        // a load-more.
        finish(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    private void finish(String tip) {
        state = INIT;
        mTipTv.setText(tip);
        resetContent();
        // Hides the tip after 800ms, unless a new refresh or load started in the meantime; then
        // state is no longer INIT and the tip stays.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == INIT) {
                    mTipTv.setVisibility(GONE);
                }
            }
        }, 800);
    }

    private void showTip(String tip, int gravity) {
        mTipTv.setText(tip);
        ((LayoutParams) mTipTv.getLayoutParams()).gravity = gravity;
        mTipTv.setVisibility(VISIBLE);
        // Keeps the tip drawn above the content, which may have been added after it.
        mTipTv.bringToFront();
        mTipTv.requestLayout();
    }

    /**
     * Returns the first child that is not the tip, or null when the tip is the only child.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mTipTv) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void resetContent() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
        pullDistance = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or loading, no touches are intercepted, so the content scrolls
        // normally.
        if (state != INIT) {
            return false;
        }
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point and clears pulling, so each gesture decides afresh.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (content != null && Math.abs(dy) > touchSlop) {
                    // canScrollVertically(-1) false means the content is at its top;
                    // canScrollVertically(1) false, below, means it is at its bottom.
                    if (dy > 0 && pullDownEnable && !content.canScrollVertically(-1)) {
                        pulling = true;
                    } else if (dy < 0 && pullUpEnable && !content.canScrollVertically(1)) {
                        pulling = true;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the content and sends it to
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContentView();
        // Not a pull, so the event gets FrameLayout's default handling.
        if (!pulling || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel. Example: a 240px downward drag gives 120; with a 180px
                // trigger the tip says pull to refresh, not release. A positive value means a
                // downward pull with the tip at the top.
                pullDistance = (ev.getY() - downY) / 2;
                content.setTranslationY(pullDistance);
                if (pullDistance > 0) {
                    showTip(pullDistance >= triggerDistance ? "释放立即刷新" : "下拉刷新", Gravity.TOP);
                } else {
                    showTip(-pullDistance >= triggerDistance ? "释放立即加载" : "上拉加载更多", Gravity.BOTTOM);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // Saved first, because resetContent sets pullDistance back to 0.
                float distance = pullDistance;
                resetContent();
                // A downward pull at or beyond the trigger refreshes through autoRefresh. The
                // load-more branch checks again that the content is still at its bottom.
                if (distance >= triggerDistance) {
                    autoRefresh();
                } else if (-distance >= triggerDistance && pullUpEnable && !content.canScrollVertically(1)) {
                    state = LOADING;
                    showTip("正在加载...", Gravity.BOTTOM);
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                } else {
                    // Too short: the tip is hidden and the state stays INIT.
                    mTipTv.setVisibility(GONE);
                }
                return true;
            default:
                // Other actions are consumed while a pull is active.
                return true;
        }
    }

    public interface OnPullListener {
        /**
         * 刷新
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载更多
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
