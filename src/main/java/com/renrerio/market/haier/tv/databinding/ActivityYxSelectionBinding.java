/*
 * Gives typed access to the two views of the yx selection layout: a RecyclerView named tabView and
 * a YxViewPager named vpList. Instances come from the inflate overloads, which create the views,
 * or from bind, which wraps views inflated earlier; both routes use
 * R.layout.activity_yx_selection. No variables are bound, so the class only exposes these fields.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.YxViewPager;

public abstract class ActivityYxSelectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView tabView;

  @NonNull
  public final YxViewPager vpList;

  /**
   * Stores the views handed over by the concrete subclass. Both are final and set once here.
   */
  protected ActivityYxSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView tabView, YxViewPager vpList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabView = tabView;
    this.vpList = vpList;
  }

  @NonNull
  public static ActivityYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root with attachToRoot false returns a detached layout, the same result as the
   * two-argument form.
   */
  @NonNull
  @Deprecated
  public static ActivityYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityYxSelectionBinding>inflateInternal(inflater, R.layout.activity_yx_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityYxSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityYxSelectionBinding>inflateInternal(inflater, R.layout.activity_yx_selection, null, false, component);
  }

  public static ActivityYxSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYxSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityYxSelectionBinding)bind(component, view, R.layout.activity_yx_selection);
  }
}
