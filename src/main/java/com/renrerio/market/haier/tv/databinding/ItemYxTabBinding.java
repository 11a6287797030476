/*
 * Holds the two views of the item_yx_tab layout, a View and a TextView, and offers static
 * factories that inflate the layout or wrap an inflated view. The factories without a component
 * argument use DataBindingUtil's default component and forward to the overloads that take one,
 * which call into the ViewDataBinding helpers with the item_yx_tab layout id.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public abstract class ItemYxTabBinding extends ViewDataBinding {
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView tvTab;

  /**
   * Both views are set once here and stay fixed for the life of the binding.
   */
  protected ItemYxTabBinding(Object _bindingComponent, View _root, int _localFieldCount, View lineView, TextView tvTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
    this.tvTab = tvTab;
  }

  @NonNull
  public static ItemYxTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root supplies only layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYxTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemYxTabBinding>inflateInternal(inflater, R.layout.item_yx_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ItemYxTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYxTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view starts detached and without container layout
    // params.
    return ViewDataBinding.<ItemYxTabBinding>inflateInternal(inflater, R.layout.item_yx_tab, null, false, component);
  }

  public static ItemYxTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemYxTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_yx_tab.
    return (ItemYxTabBinding)bind(component, view, R.layout.item_yx_tab);
  }
}
