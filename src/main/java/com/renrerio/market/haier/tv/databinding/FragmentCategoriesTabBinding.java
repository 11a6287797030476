/*
 * Abstract binding for the fragment_categories_tab layout that exposes its single list view,
 * rvCategories, as a FocusKeepRecyclerView. Every inflate overload resolves to inflateInternal
 * with this layout id, using DataBindingUtil's default component when none is given. The bind
 * overloads return the binding of an already inflated view, cast to this type.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;

public abstract class FragmentCategoriesTabBinding extends ViewDataBinding {
  @NonNull
  public final FocusKeepRecyclerView rvCategories;

  /**
   * The subclass supplies the list view already found in the tree, along with the number of
   * observables the base class tracks.
   */
  protected FragmentCategoriesTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FocusKeepRecyclerView rvCategories) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCategories = rvCategories;
  }

  @NonNull
  public static FragmentCategoriesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoriesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot chooses between adding the view to root and only borrowing root's layout
    // parameters.
    return ViewDataBinding.<FragmentCategoriesTabBinding>inflateInternal(inflater, R.layout.fragment_categories_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCategoriesTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCategoriesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view detached for the caller to attach.
    return ViewDataBinding.<FragmentCategoriesTabBinding>inflateInternal(inflater, R.layout.fragment_categories_tab, null, false, component);
  }

  public static FragmentCategoriesTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCategoriesTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the fragment_categories_tab binding on the view; the cast fixes the return type.
    return (FragmentCategoriesTabBinding)bind(component, view, R.layout.fragment_categories_tab);
  }
}
