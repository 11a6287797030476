/*
 * Builds the content shown inside the floating window. It inflates a layout and moves the shared
 * VrView from SmallWindowManager into that layout's container. It wires a tap on the top area to
 * TopClickListener and the view's web events to WebViewCallback. WebViewCallback then calls back
 * into setTipState, which switches the tip banner's background and text between the waiting,
 * playing and failed states.
 */
package com.cydetec.common.vr.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cydetec.common.vr.VrView;
import com.calroto.vr.R;

class FloatContainerView extends FrameLayout {
    /**
     * These are the tip states setTipState accepts; WebViewCallback passes them as raw ints,
     * including values parsed from a URL query.
     */
    private static final int WAITING = 0;
    private static final int PLAYING = 1;
    private static final int FAILED = 2;
    private View tipBackView;
    private TextView tipTextView;

    public FloatContainerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and added to this view only at the end of init, after
        // its children are wired.
        View root = LayoutInflater.from(getContext()).inflate(
                R.layout.cl_float_webview_container2, this, false);
        tipBackView = root.findViewById(R.id.tipBackView);
        tipTextView = root.findViewById(R.id.tipTextView);
        VrView vrView = SmallWindowManager.getInstance().getVrView();
        // The VrView comes from the singleton and is put into this layout; Android's addView
        // throws if a view still has a parent, so it must be detached from any earlier container
        // before this runs.
        vrView.setVisibility(VISIBLE);
        ((FrameLayout) root.findViewById(R.id.webViewContainer)).addView(vrView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.findViewById(R.id.topView).setOnClickListener(new TopClickListener(this));
        addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vrView.setCallBack(new WebViewCallback(this));
    }

    public void setTipState(int state) {
        tipBackView.setVisibility(VISIBLE);
        // Any other value matches no case, which leaves the banner visible with its previous
        // background and text.
        switch (state) {
            case WAITING:
                tipBackView.setBackgroundResource(R.drawable.vr_small_window_tip_bg);
                tipTextView.setText("等待连接中");
                break;
            case PLAYING:
                tipBackView.setBackgroundResource(R.drawable.vr_small_window_tip_bg2);
                tipTextView.setText("VR带看中");
                break;
            case FAILED:
                tipBackView.setBackgroundResource(R.drawable.vr_small_window_tip_bg);
                tipTextView.setText("加载失败");
                break;
        }
    }
}
