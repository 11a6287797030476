/*
 * Abstract binding for the fragment_family_tab layout that exposes five views as final fields.
 * These are a nested scroll view, two image views, a focus-keeping list and a spacer view. The
 * inflate overloads all go through inflateInternal with this layout id, supplying the default
 * component when the caller passes none. The bind overloads wrap a view that already exists.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;

public abstract class FragmentFamilyTabBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final ImageView rivOne;

  @NonNull
  public final ImageView rivTwo;

  @NonNull
  public final FocusKeepRecyclerView rvFamily;

  @NonNull
  public final View vSpace;

  /**
   * Views arrive in parameter order and are stored one-to-one, so the subclass must pass them in
   * the same order.
   */
  protected FragmentFamilyTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView nsv, ImageView rivOne, ImageView rivTwo, FocusKeepRecyclerView rvFamily, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nsv = nsv;
    this.rivOne = rivOne;
    this.rivTwo = rivTwo;
    this.rvFamily = rvFamily;
    this.vSpace = vSpace;
  }

  @NonNull
  public static FragmentFamilyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFamilyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters.
    return ViewDataBinding.<FragmentFamilyTabBinding>inflateInternal(inflater, R.layout.fragment_family_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFamilyTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFamilyTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root is detached until the caller adds it.
    return ViewDataBinding.<FragmentFamilyTabBinding>inflateInternal(inflater, R.layout.fragment_family_tab, null, false, component);
  }

  public static FragmentFamilyTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFamilyTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for fragment_family_tab on the given view, cast to this type.
    return (FragmentFamilyTabBinding)bind(component, view, R.layout.fragment_family_tab);
  }
}
