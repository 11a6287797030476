/*
 * Declares the binding type for the syn_scene_tag_item layout, which holds the sceneTag variable
 * that a subclass binds, and offers static ways to inflate that layout or to attach to a view
 * already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the ones that take one.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneTagBean;

public abstract class SynSceneTagItemBinding extends ViewDataBinding {
  @Bindable
  protected SynSceneTagBean mSceneTag;

  protected SynSceneTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the tag, marks the binding dirty and schedules a rebind.
   */
  public abstract void setSceneTag(@Nullable SynSceneTagBean SceneTag);

  @Nullable
  public SynSceneTagBean getSceneTag() {
    return mSceneTag;
  }

  @NonNull
  public static SynSceneTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates syn_scene_tag_item and returns its binding; attachToRoot decides whether the new
    // view is added to root.
    return ViewDataBinding.<SynSceneTagItemBinding>inflateInternal(inflater, R.layout.syn_scene_tag_item, root, attachToRoot, component);
  }

  @NonNull
  public static SynSceneTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout params from the layout root are not applied, and the view is left
    // detached.
    return ViewDataBinding.<SynSceneTagItemBinding>inflateInternal(inflater, R.layout.syn_scene_tag_item, null, false, component);
  }

  public static SynSceneTagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSceneTagItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from syn_scene_tag_item.
    return (SynSceneTagItemBinding)bind(component, view, R.layout.syn_scene_tag_item);
  }
}
