/*
 * Exposes the seven views of the item_yx_selection_header layout as final fields: three
 * ImageViews, a LinearLayout container and three TextViews. A subclass locates the views and
 * passes them to the protected constructor, which stores each one once. The static factories
 * either inflate the header layout or wrap a view that is already inflated. The overloads without
 * a component argument supply DataBindingUtil's default component and delegate, so
 * item_yx_selection_header is named once per path.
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

public abstract class ItemYxSelectionHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvPlay;

  /**
   * Parameters follow alphabetical field order (imageOne, imageThree, imageTwo), so callers must
   * pass the third image before the second.
   */
  protected ItemYxSelectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageOne, ImageView imageThree, ImageView imageTwo, LinearLayout itemView, TextView tvContentTitle, TextView tvDescribe, TextView tvPlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.itemView = itemView;
    this.tvContentTitle = tvContentTitle;
    this.tvDescribe = tvDescribe;
    this.tvPlay = tvPlay;
  }

  @NonNull
  public static ItemYxSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only lends layout params; the view is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYxSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemYxSelectionHeaderBinding>inflateInternal(inflater, R.layout.item_yx_selection_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemYxSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemYxSelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned view has no container layout params.
    return ViewDataBinding.<ItemYxSelectionHeaderBinding>inflateInternal(inflater, R.layout.item_yx_selection_header, null, false, component);
  }

  public static ItemYxSelectionHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemYxSelectionHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_yx_selection_header.
    return (ItemYxSelectionHeaderBinding)bind(component, view, R.layout.item_yx_selection_header);
  }
}
