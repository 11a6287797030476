/*
 * Switches a RelativeLayout between its content and four status overlays: loading, no data, no
 * network and load failed. Overlay layouts come from XML attributes, with bundled layouts as
 * defaults. Each overlay is inflated on its first show, tagged, centred and added; later shows
 * just make it visible again. addView sorts children by tag, so every child without an overlay tag
 * is tracked as content and shown or hidden as a group. Each show method records the state, shows
 * one overlay and hides the other overlays and the content, except showLoading(false), which
 * leaves them as they are.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calroto.vr.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProgressLayout extends RelativeLayout {

    /**
     * Tags that mark the overlay views so addView leaves them out of the content list; the
     * no-network and failed overlays share the error tag.
     */
    private static final String LOADING_TAG = "ProgressLayout.loading_tag";
    private static final String NO_TAG = "ProgressLayout.no_tag";
    private static final String ERROR_TAG = "ProgressLayout.error_tag";
    private static final int LOADING_LAYOUT = R.layout.cl_progresslayout_loading;
    private static final int NO_DATA_LAYOUT = R.layout.cl_progresslayout_no_data;
    private static final int NO_NET_LAYOUT = R.layout.cl_progresslayout_no_net;
    private static final int LOAD_FAILED_LAYOUT = R.layout.cl_progresslayout_load_failed;
    public static int STATE_LOADING = 1;
    public static int STATE_NO_DATA = 2;
    public static int CONTENT = 3;
    public static int STATE_NO_NET = 4;
    public static int FAILED = 5;
    private int failedLayoutId;
    private int loadingLayoutId;
    private LayoutInflater inflater;
    private View noDataView;
    private View loadingView;
    private View failedView;
    private int noDataLayoutId;
    private View noNetView;
    private int noNetLayoutId;
    private List<View> contentViews = new ArrayList<View>();
    /**
     * Starts as STATE_NO_DATA before any show call, so isNoData is true on a fresh layout.
     */
    private int state = STATE_NO_DATA;
    /**
     * Attached to the no-network overlay when it is first inflated and, through
     * setOnRetryClickListener, to overlays already inflated.
     */
    public OnClickListener retryListener;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    private void showNoDataView(String message) {
        if (this.noDataView == null) {
            // Inflated with this as parent but not attached, so its layout params are this
            // layout's type and can carry a rule. The tag is set before addView so the overlay
            // isn't counted as content.
            this.noDataView = this.inflater.inflate(this.noDataLayoutId, this, false);
            this.noDataView.setTag("ProgressLayout.no_tag");
            LayoutParams params = (LayoutParams) this.noDataView.getLayoutParams();
            params.addRule(13);
            this.addView(this.noDataView, params);
        } else {
            this.noDataView.setVisibility(VISIBLE);
        }

    }

    private void hideFailedView() {
        if (this.failedView != null && this.failedView.getVisibility() != 8) {
            this.failedView.setVisibility(GONE);
        }

    }

    private void hideNoNetView() {
        if (this.noNetView != null && this.noNetView.getVisibility() != 8) {
            this.noNetView.setVisibility(GONE);
        }

    }

    private void hideNoDataView() {
        if (this.noDataView != null && this.noDataView.getVisibility() != 8) {
            this.noDataView.setVisibility(GONE);
        }

    }

    private void showFailedView() {
        if (this.failedView == null) {
            this.failedView = this.inflater.inflate(this.failedLayoutId, this, false);
            this.failedView.setTag("ProgressLayout.error_tag");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.failedView.getLayoutParams();
            params.addRule(13);
            this.addView(this.failedView, params);
        } else {
            this.failedView.setVisibility(VISIBLE);
        }

    }

    private void showLoadingView() {
        if (this.loadingView == null) {
            this.loadingView = this.inflater.inflate(this.loadingLayoutId, this, false);
            this.loadingView.setTag("ProgressLayout.loading_tag");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.loadingView.getLayoutParams();
            params.addRule(13);
            this.addView(this.loadingView, params);
        } else {
            this.loadingView.setVisibility(VISIBLE);
            // Raises a reused loading overlay above any content added after it was first inflated.
            this.loadingView.bringToFront();
        }

    }

    private void showNoNetView() {
        if (this.noNetView == null) {
            this.noNetView = this.inflater.inflate(this.noNetLayoutId, this, false);
            this.noNetView.setTag("ProgressLayout.error_tag");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.noNetView.getLayoutParams();
            params.addRule(13);
            this.addView(this.noNetView, params);
            // A listener set before this first inflation is attached here; later ones go through
            // setOnRetryClickListener.
            if (this.retryListener != null) {
                this.noNetView.setOnClickListener(this.retryListener);
            }
        } else {
            this.noNetView.setVisibility(VISIBLE);
        }

    }

    private void initAttributes(Context context, AttributeSet attrs, final int defStyle) {
        // Both the inflater and the layout ids are set only here, and the constructor skips this
        // call in the layout editor, so overlays cannot be inflated there.
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressLayout);
        if (typedArray == null) {
            return;
        }
        try {

            // Each overlay layout can be replaced from XML; missing attributes fall back to the
            // bundled layouts.
            this.loadingLayoutId = typedArray.getResourceId(R.styleable.ProgressLayout_loading_layout, LOADING_LAYOUT);
            this.noDataLayoutId = typedArray.getResourceId(R.styleable.ProgressLayout_no_content_content, NO_DATA_LAYOUT);
            this.noNetLayoutId = typedArray.getResourceId(R.styleable.ProgressLayout_network_error_content, NO_NET_LAYOUT);
            this.failedLayoutId = typedArray.getResourceId(R.styleable.ProgressLayout_failed_content, LOAD_FAILED_LAYOUT);
        } finally {
            // Recycling in finally returns the array even if reading an attribute throws; it must
            // not be read afterwards.
            typedArray.recycle();
        }

    }

    private void setContentVisibility(boolean visible) {
        // Touches only tracked content children, never the overlays.
        Iterator<View> iterator = this.contentViews.iterator();

        while(iterator.hasNext()) {
            View contentView = iterator.next();
            contentView.setVisibility(visible ? VISIBLE : GONE);
        }

    }

    public void showNoData(String message) {
        this.state = STATE_NO_DATA;
        this.showNoDataView(message);
        this.hideLoadingView();
        this.hideNoNetView();
        this.hideFailedView();
        this.setContentVisibility(false);
    }

    public void hideLoadingView() {
        if (this.loadingView != null && this.loadingView.getVisibility() != 8) {
            this.loadingView.setVisibility(GONE);
        }


    }

    /**
     * The is* queries compare the last recorded state, not which views are actually visible.
     */
    public boolean isLoading() {
        return this.state == STATE_LOADING;
    }
    public boolean isNoNet() {
        return this.state == this.STATE_NO_NET;
    }
    public boolean isNoData() {
        return this.state == this.STATE_NO_DATA;
    }

    public void showContent() {
        // Shows the content and hides every overlay; showContent is the only call that makes
        // content visible.
        this.state = CONTENT;
        this.hideLoadingView();
        this.hideNoDataView();
        this.hideNoNetView();
        this.hideFailedView();
        this.setContentVisibility(true);
    }

    public void showFailed() {
        this.state = FAILED;
        this.showFailedView();
        this.hideLoadingView();
        this.hideNoDataView();
        this.hideNoNetView();
        this.setContentVisibility(false);
    }

    public void showLoading() {
        this.showLoading(true);
    }

    public void showNoNet() {
        this.state = STATE_NO_NET;
        this.showNoNetView();
        this.hideLoadingView();
        this.hideNoDataView();
        this.hideFailedView();
        this.setContentVisibility(false);
    }

    public void showNoData() {
        this.showNoData(null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every addView overload and the XML inflation of children funnel into this method, so
        // each child is sorted here: a child with no tag, or with any tag other than the three
        // overlay tags, becomes content.
        super.addView(child, index, params);
        if (child.getTag() == null || !child.getTag().equals("ProgressLayout.loading_tag") && !child.getTag().equals("ProgressLayout.no_tag") && !child.getTag().equals("ProgressLayout.error_tag")) {
            this.contentViews.add(child);
        }

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // In CONTENT state the first content child answers for scrolling, so at least one must
        // exist; in other states the layout answers itself.
        return this.state == CONTENT ? this.contentViews.get(0).canScrollVertically(direction) : super.canScrollVertically(direction);
    }

    public int getCurrentState() {
        return this.state;
    }

    public boolean isContent() {
        return this.state == CONTENT;
    }

    public boolean isFailed() {
        return this.state == FAILED;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnRetryClickListener(OnClickListener onClickListener) {
        this.retryListener = onClickListener;
        // Updates overlays that already exist; a no-network overlay inflated later picks the
        // listener up from retryListener.
        if (this.noNetView != null) {
            this.noNetView.setOnClickListener(onClickListener);
        }

        if (this.failedView != null) {
            this.failedView.setOnClickListener(this.retryListener);
        }

    }

    public void showLoading(boolean hideContent) {
        // With hideContent false this only sets the state and shows the loading overlay, leaving
        // the content and the other overlays as they are.
        this.state = STATE_LOADING;
        if (hideContent) {
            this.hideNoDataView();
            this.hideNoNetView();
            this.hideFailedView();
            this.setContentVisibility(false);
        }

        this.showLoadingView();
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            this.initAttributes(context, attrs, defStyle);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StateDef {
    }
}
