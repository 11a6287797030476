/*
 * Flips between two layouts with a Y-axis rotation in two halves. The visible one turns from 0 to
 * 90 degrees and is hidden, then the other turns in from -90 to 0. The showBack flag records which
 * face is up and is flipped at the start of each toggle.
 */
package com.renrerio.market.haier.tv.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 两个视图之间的翻转：正面（商品详情）和背面（商品对比）
 */
public class FrontAndBackView {

    private final RelativeLayout frontView;
    private final RelativeLayout backView;
    private int duration = 500;
    private boolean showBack = false;

    public FrontAndBackView(Activity activity, RelativeLayout frontView, RelativeLayout backView) {
        this.frontView = frontView;
        this.backView = backView;
        // A large camera distance keeps the 3D turn from looking stretched; scaling it by density
        // gives the same look on every screen.
        float distance = 16000 * activity.getResources().getDisplayMetrics().density;
        frontView.setCameraDistance(distance);
        backView.setCameraDistance(distance);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 翻到另一面：当前面转到 90 度后隐藏，另一面从 -90 度转回
     */
    public void toggle() {
        final View out = showBack ? backView : frontView;
        final View in = showBack ? frontView : backView;
        showBack = !showBack;
        // Each half takes half the duration; for example, 500 ms gives two 250 ms turns.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(out, "rotationY", 0, 90).setDuration(duration / 2);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                out.setVisibility(View.GONE);
                // Resetting the rotation while the view is hidden leaves that face flat for its
                // next turn in.
                out.setRotationY(0);
                in.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(in, "rotationY", -90, 0).setDuration(duration / 2).start();
            }
        });
        outAnimator.start();
    }
}
