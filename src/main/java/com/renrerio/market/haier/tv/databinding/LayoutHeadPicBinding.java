/*
 * Exposes the twelve views of the layout_head_pic layout, arranged as two mirrored groups of six.
 * Each group has an outer LinearLayout, a rivOne or rivTwo ImageView, a shareOrDownload
 * LinearLayout, a status ImageView, a status TextView and a further TextView. A subclass locates
 * all twelve and passes them to the protected constructor, which stores each once. The static
 * factories inflate layout_head_pic or wrap an inflated view; those without a component argument
 * fill in DataBindingUtil's default component and delegate.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public abstract class LayoutHeadPicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatusOne;

  @NonNull
  public final ImageView ivStatusTwo;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llTwo;

  @NonNull
  public final ImageView rivOne;

  @NonNull
  public final ImageView rivTwo;

  @NonNull
  public final LinearLayout shareOrDownloadOne;

  @NonNull
  public final LinearLayout shareOrDownloadTwo;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvStatusOne;

  @NonNull
  public final TextView tvStatusTwo;

  @NonNull
  public final TextView tvTwo;

  /**
   * The twelve views arrive in alphabetical field order, which interleaves the two groups, so a
   * subclass must follow it exactly.
   */
  protected LayoutHeadPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStatusOne, ImageView ivStatusTwo, LinearLayout llOne, LinearLayout llTwo, ImageView rivOne, ImageView rivTwo, LinearLayout shareOrDownloadOne, LinearLayout shareOrDownloadTwo, TextView tvOne, TextView tvStatusOne, TextView tvStatusTwo, TextView tvTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatusOne = ivStatusOne;
    this.ivStatusTwo = ivStatusTwo;
    this.llOne = llOne;
    this.llTwo = llTwo;
    this.rivOne = rivOne;
    this.rivTwo = rivTwo;
    this.shareOrDownloadOne = shareOrDownloadOne;
    this.shareOrDownloadTwo = shareOrDownloadTwo;
    this.tvOne = tvOne;
    this.tvStatusOne = tvStatusOne;
    this.tvStatusTwo = tvStatusTwo;
    this.tvTwo = tvTwo;
  }

  @NonNull
  public static LayoutHeadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false gives layout params without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHeadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHeadPicBinding>inflateInternal(inflater, R.layout.layout_head_pic, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHeadPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHeadPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the returned view detached and without container layout params.
    return ViewDataBinding.<LayoutHeadPicBinding>inflateInternal(inflater, R.layout.layout_head_pic, null, false, component);
  }

  public static LayoutHeadPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHeadPicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_head_pic.
    return (LayoutHeadPicBinding)bind(component, view, R.layout.layout_head_pic);
  }
}
