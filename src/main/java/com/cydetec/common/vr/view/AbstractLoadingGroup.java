/*
 * Contract for a loading overlay that a screen shows, feeds progress to, decorates with a logo
 * from a URL or resource, dismisses, and releases when finished.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbstractLoadingGroup extends FrameLayout {
    public AbstractLoadingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void loadImage(String url);
    public abstract void setLogoResource(int id);
    public abstract void dismiss();
    public abstract void release();
    public abstract void setProgress(float progress);
    public abstract void show(boolean showLogo);
}
