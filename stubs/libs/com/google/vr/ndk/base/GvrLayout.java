/*
 * Stand-in for com.google.vr.ndk.base.GvrLayout (Google VR NDK; not served): the frame holding a VR presentation
 * view. Here it simply shows that view.
 */
package com.google.vr.ndk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class GvrLayout extends FrameLayout {
    private final GvrApi gvrApi = new GvrApi();
    private final GvrUiLayout uiLayout = new GvrUiLayout();

    public GvrLayout(Context context) {
        super(context);
    }

    public GvrLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GvrApi getGvrApi() {
        return gvrApi;
    }

    public GvrUiLayout getUiLayout() {
        return uiLayout;
    }

    public void setPresentationView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Releases the VR context: there is no native one here, so nothing to release. */
    public void shutdown() {
    }
}
