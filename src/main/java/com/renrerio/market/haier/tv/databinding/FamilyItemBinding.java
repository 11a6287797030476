/*
 * Abstract binding for the family_item layout that exposes one image view, rivFamily. The inflate
 * overloads all go through inflateInternal with the family_item layout id, filling in the default
 * component when none is given. The bind overloads wrap a view that has already been inflated.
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

public abstract class FamilyItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rivFamily;

  /**
   * Receives the image view the subclass found; the local field count is passed straight to the
   * base class.
   */
  protected FamilyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rivFamily) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivFamily = rivFamily;
  }

  @NonNull
  public static FamilyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Single inflation point for the overloads that take a parent.
    return ViewDataBinding.<FamilyItemBinding>inflateInternal(inflater, R.layout.family_item, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so layout parameters from a container are not applied and the root stays
    // detached.
    return ViewDataBinding.<FamilyItemBinding>inflateInternal(inflater, R.layout.family_item, null, false, component);
  }

  public static FamilyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding registered for family_item on this view, cast to this type.
    return (FamilyItemBinding)bind(component, view, R.layout.family_item);
  }
}
