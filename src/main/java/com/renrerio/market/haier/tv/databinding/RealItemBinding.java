/*
 * Holds the two views of the real_item layout, a LinearLayout and an ImageView, and offers static
 * factories that inflate that layout or wrap a view already inflated from it. Factories without a
 * component argument use DataBindingUtil's default component and forward to the overloads that
 * take one.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public abstract class RealItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lcvReal;

  @NonNull
  public final ImageView rivReal;

  /**
   * Both views are stored once here and stay fixed for the binding's lifetime.
   */
  protected RealItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lcvReal, ImageView rivReal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lcvReal = lcvReal;
    this.rivReal = rivReal;
  }

  @NonNull
  public static RealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params and the caller adds the
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RealItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RealItemBinding>inflateInternal(inflater, R.layout.real_item, root, attachToRoot, component);
  }

  @NonNull
  public static RealItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout params.
    return ViewDataBinding.<RealItemBinding>inflateInternal(inflater, R.layout.real_item, null, false, component);
  }

  public static RealItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RealItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from real_item.
    return (RealItemBinding)bind(component, view, R.layout.real_item);
  }
}
