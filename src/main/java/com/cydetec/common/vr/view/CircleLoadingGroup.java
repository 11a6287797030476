/*
 * Circular loading overlay built from an inflated layout that holds a logo image, an animated
 * loading view and a CircleProgressView, and it starts out hidden. Callers show it, forward
 * progress values to the ring, and dismiss it, which stops the animation and hides the whole
 * group.
 */
package com.cydetec.common.vr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cydetec.common.vr.util.BitmapUtil2;
import com.calroto.vr.R;

public class CircleLoadingGroup extends AbstractLoadingGroup {
    ImageView logoView;
    private CircleProgressView progressView;
    private VrLoadingView loadingView;

    public CircleLoadingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cl_loading_group_circle, this);
        init();
    }

    private void init() {
        this.setVisibility(GONE);
        loadingView = (VrLoadingView) findViewById(R.id.loadingView);
        logoView = (ImageView) findViewById(R.id.logoView);
        progressView = (CircleProgressView) findViewById(R.id.progressCircle);
    }

    // 先测量logo高度，再用Glide加载logo图片
    @Override
    public void loadImage(String imageUrl) {
       // Measures the logo under AT_MOST with the largest size a MeasureSpec can hold, so its
       // natural height is known before layout has run; that height is handed to LogoLoadTarget.
       logoView.measure(View.MeasureSpec.makeMeasureSpec((1<<30) -1,View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1<<30) -1,View.MeasureSpec.AT_MOST));

        int width = logoView.getMeasuredHeight();
        // The logo is hidden before the Glide request is issued.
        logoView.setVisibility(INVISIBLE);
        LogoLoadTarget target = new LogoLoadTarget(this, width);
        Glide.with(getContext()).as(android.graphics.drawable.BitmapDrawable.class).load(imageUrl).into(target);
    }


    @Override
    public void setLogoResource(int id) {
        logoView.setImageResource(id);
    }

    @Override
    public void dismiss() {
        loadingView.stopLoading();
        this.setVisibility(GONE);
    }

    @Override
    public void release() {
        BitmapUtil2.recycleImageView(logoView);
    }

    @Override
    public void setProgress(float progress){
        // CircleProgressView.setProgress only stores the value, so invalidate is needed to redraw
        // the ring.
        progressView.setProgress(progress);
        progressView.invalidate();
    }



    @Override
    public void show(boolean delay) {
        this.setVisibility(VISIBLE);
        // When delay is true only the group itself becomes visible: the spinner and the ring are
        // hidden and no animation starts.
        if(!delay){
            loadingView.startLoading();
        }else {
            loadingView.setVisibility(INVISIBLE);
            progressView.setVisibility(INVISIBLE);
        }
    }
}
