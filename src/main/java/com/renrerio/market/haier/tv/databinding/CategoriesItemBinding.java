/*
 * Gives typed access to the two views of the categories item layout: an ImageView named iv and a
 * plain View named vSpace. Instances come from the inflate overloads or from bind, all of which
 * resolve to R.layout.categories_item, and the overloads without a component pass the library's
 * default one. No variables are bound, so only the view fields are used.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public abstract class CategoriesItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final View vSpace;

  /**
   * vSpace is typed as a plain View, so callers can change its visibility or size but nothing
   * widget-specific.
   */
  protected CategoriesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iv, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.vSpace = vSpace;
  }

  @NonNull
  public static CategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CategoriesItemBinding>inflateInternal(inflater, R.layout.categories_item, root, attachToRoot, component);
  }

  @NonNull
  public static CategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CategoriesItemBinding>inflateInternal(inflater, R.layout.categories_item, null, false, component);
  }

  /**
   * Expects a view inflated from categories_item, because the cast in the next overload depends on
   * it.
   */
  public static CategoriesItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategoriesItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CategoriesItemBinding)bind(component, view, R.layout.categories_item);
  }
}
