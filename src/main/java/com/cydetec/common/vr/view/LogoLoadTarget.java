/*
 * Glide target that shows a loaded logo bitmap in the group's logoView at a fixed height, keeping
 * the bitmap's aspect ratio, and makes the view visible once the image is ready.
 */
package com.cydetec.common.vr.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class LogoLoadTarget extends SimpleTarget<BitmapDrawable> {

  final int targetHeight;
  final CircleLoadingGroup group;

  LogoLoadTarget(CircleLoadingGroup group, int targetHeight) {
    this.group = group;
    this.targetHeight = targetHeight;
  }

  @Override
  public void onResourceReady(BitmapDrawable resource,
      Transition<? super BitmapDrawable> transition) {
    Bitmap bitmap = resource.getBitmap();
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    // Float division keeps the fraction; e.g. targetHeight 60 and a 200x120 bitmap give a scale of
    // 0.5, so the width is 100, truncated to an int.
    float scale = targetHeight / (float) bitmapHeight;
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) group.logoView
        .getLayoutParams();
    params.width = (int) (scale * bitmapWidth);
    params.height = targetHeight;
    group.logoView.setLayoutParams(params);
    group.logoView.setImageBitmap(bitmap);
    group.logoView.setVisibility(View.VISIBLE);
  }
}
