/*
 * Gives typed access to the two views of the brand item layout: a FocusKeepRecyclerView and a
 * TextView named tvTitle. Inflate creates the layout from R.layout.brand_item and bind wraps
 * existing views; both routes reach the same base-library calls, with the shorter overloads
 * supplying the default component. No variables are bound.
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
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;

public abstract class BrandItemBinding extends ViewDataBinding {
  @NonNull
  public final FocusKeepRecyclerView rvBrandItem;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both view references are final and set once from the subclass's lookup.
   */
  protected BrandItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusKeepRecyclerView rvBrandItem, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBrandItem = rvBrandItem;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static BrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BrandItemBinding>inflateInternal(inflater, R.layout.brand_item, root, attachToRoot, component);
  }

  /**
   * Inflates detached because no parent is given, so whoever uses the binding must add its root
   * view to a container.
   */
  @NonNull
  public static BrandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BrandItemBinding>inflateInternal(inflater, R.layout.brand_item, null, false, component);
  }

  /**
   * Wraps a view already built from brand_item without inflating it again.
   */
  public static BrandItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BrandItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BrandItemBinding)bind(component, view, R.layout.brand_item);
  }
}
