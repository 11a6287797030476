/*
 * Exposes the six views of the item_yx_selection layout (one image, a LinearLayout container and
 * four text views) as final fields, and supplies static inflate and bind factories for that
 * layout. The fields are set once in the constructor, which a subclass calls after locating each
 * view, so they never change after construction. Factories without a component argument pass
 * DataBindingUtil's default component on to the overloads that take one, which then hand the
 * layout id and component to the ViewDataBinding helpers.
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

public abstract class ItemYxSelectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvSceneTitle;

  /**
   * Takes the views in alphabetical field order, so a subclass must pass them in that order and
   * not in layout order.
   */
  protected ItemYxSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, LinearLayout itemView, TextView tvContentTitle, TextView tvDescribe, TextView tvPlay, TextView tvSceneTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.itemView = itemView;
    this.tvContentTitle = tvContentTitle;
    this.tvDescribe = tvDescribe;
    this.tvPlay = tvPlay;
    this.tvSceneTitle = tvSceneTitle;
  }

  @NonNull
  public static ItemYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params; the caller adds the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemYxSelectionBinding>inflateInternal(inflater, R.layout.item_yx_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ItemYxSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no layout params
    // from a container.
    return ViewDataBinding.<ItemYxSelectionBinding>inflateInternal(inflater, R.layout.item_yx_selection, null, false, component);
  }

  public static ItemYxSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemYxSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view inflated elsewhere; the cast holds only for a view from item_yx_selection.
    return (ItemYxSelectionBinding)bind(component, view, R.layout.item_yx_selection);
  }
}
