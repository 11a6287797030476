/*
 * Gives typed access to the single ViewPager of the yx selection details layout. The inflate
 * overloads create that layout from R.layout.activity_yx_selection_details, optionally under a
 * parent, while bind wraps a view already inflated from it. The forms without a component use the
 * library's default one, and no variables are bound.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.renrerio.market.haier.tv.R;

public abstract class ActivityYxSelectionDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager vpList;

  protected ActivityYxSelectionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager vpList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vpList = vpList;
  }

  @NonNull
  public static ActivityYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed unchanged to the library's inflation.
   */
  @NonNull
  @Deprecated
  public static ActivityYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityYxSelectionDetailsBinding>inflateInternal(inflater, R.layout.activity_yx_selection_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityYxSelectionDetailsBinding>inflateInternal(inflater, R.layout.activity_yx_selection_details, null, false, component);
  }

  public static ActivityYxSelectionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base bind, so a view from another layout would not yield this type.
   */
  @Deprecated
  public static ActivityYxSelectionDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityYxSelectionDetailsBinding)bind(component, view, R.layout.activity_yx_selection_details);
  }
}
