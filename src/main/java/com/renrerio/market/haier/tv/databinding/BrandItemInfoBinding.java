/*
 * Gives typed access to the six named views of the brand item info layout: two ImageViews, two
 * LinearLayouts and two TextViews. The constructor takes them in the order ivStatus, llIv,
 * rivInfo, shareOrDownload, tvInfo, tvStatus, and the implementing subclass must match that order.
 * Inflation and binding both resolve to R.layout.brand_item_info, and no variables are declared.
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

public abstract class BrandItemInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llIv;

  @NonNull
  public final ImageView rivInfo;

  @NonNull
  public final LinearLayout shareOrDownload;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStatus;

  /**
   * Several parameters share a type, so passing ivStatus where rivInfo belongs, or tvInfo in place
   * of tvStatus, would compile but swap the views.
   */
  protected BrandItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStatus, LinearLayout llIv, ImageView rivInfo, LinearLayout shareOrDownload, TextView tvInfo, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatus = ivStatus;
    this.llIv = llIv;
    this.rivInfo = rivInfo;
    this.shareOrDownload = shareOrDownload;
    this.tvInfo = tvInfo;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static BrandItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the caller's component through to the library inflater instead of the default one.
   */
  @NonNull
  @Deprecated
  public static BrandItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BrandItemInfoBinding>inflateInternal(inflater, R.layout.brand_item_info, root, attachToRoot, component);
  }

  @NonNull
  public static BrandItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrandItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BrandItemInfoBinding>inflateInternal(inflater, R.layout.brand_item_info, null, false, component);
  }

  /**
   * Delegates to the two-argument form with the default component; the view must come from
   * brand_item_info.
   */
  public static BrandItemInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrandItemInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (BrandItemInfoBinding)bind(component, view, R.layout.brand_item_info);
  }
}
