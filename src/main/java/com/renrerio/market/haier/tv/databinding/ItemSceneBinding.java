/*
 * Holds typed references to the two views of the item_scene layout, an ImageView and a plain View,
 * and offers static factories that either inflate that layout or wrap a view that is already
 * inflated. Each factory without a component argument fills in DataBindingUtil's default component
 * and forwards to the overload that takes one, so item_scene is named in only one place per entry
 * path.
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

public abstract class ItemSceneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @NonNull
  public final View vSpace;

  protected ItemSceneBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
    this.vSpace = vSpace;
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the parent supplies layout params but the view
    // is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSceneBinding>inflateInternal(inflater, R.layout.item_scene, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout params until a container adds it.
    return ViewDataBinding.<ItemSceneBinding>inflateInternal(inflater, R.layout.item_scene, null, false, component);
  }

  public static ItemSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSceneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_scene.
    return (ItemSceneBinding)bind(component, view, R.layout.item_scene);
  }
}
