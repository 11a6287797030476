/*
 * On the first layout change, scales and centers the loading drawable to the view's height, then
 * unregisters itself. The image matrix and circle bounds are therefore computed only once.
 */
package com.cydetec.common.vr.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

class LoadingLayoutListener implements View.OnLayoutChangeListener {

    final VrLoadingView loadingView;

    LoadingLayoutListener(VrLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        int dWidth = loadingView.loadingAnimation.getIntrinsicHeight();
        int wHeight = b - t;
        // Example: an intrinsic height of 100 and a view height of 200 give a scale of 2.0. The
        // drawable's center moves to the origin, is scaled, then moves to (100, 100).
        float scale = (float) wHeight * 1 / dWidth;
        Matrix matrix = new Matrix();
        matrix.postTranslate(-dWidth / 2, -dWidth / 2);
        matrix.postScale(scale, scale);
        matrix.postTranslate(wHeight / 2, wHeight / 2);
        loadingView.setImageMatrix(matrix);
        loadingView.removeOnLayoutChangeListener(this);
        // A square the size of the view's height, inset by 1 pixel on each side.
        loadingView.circleBounds = new RectF(1, 1, wHeight - 1, wHeight - 1);
    }
}
