/*
 * Declares the typed handle for the syn_scene_type_item layout, exposing the TextView
 * tvSynBrandName and the bindable product group held in mGroup. Callers get it through the inflate
 * overloads, each ending in inflateInternal with that layout, or through bind on an inflated view.
 * The subclass implements setGroup and turns the group into text and colour.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneProductGroup;

public abstract class SynSceneTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSynBrandName;

  @Bindable
  protected SynSceneProductGroup mGroup;

  protected SynSceneTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvSynBrandName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSynBrandName = tvSynBrandName;
  }

  public abstract void setGroup(@Nullable SynSceneProductGroup group);

  @Nullable
  public SynSceneProductGroup getGroup() {
    return mGroup;
  }

  @NonNull
  public static SynSceneTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, when attachToRoot is true, also becomes the parent of the
    // inflated view.
    return ViewDataBinding.<SynSceneTypeItemBinding>inflateInternal(inflater, R.layout.syn_scene_type_item, root, attachToRoot, component);
  }

  @NonNull
  public static SynSceneTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot return a detached view.
    return ViewDataBinding.<SynSceneTypeItemBinding>inflateInternal(inflater, R.layout.syn_scene_type_item, null, false, component);
  }

  public static SynSceneTypeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSceneTypeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class wraps the view.
    return (SynSceneTypeItemBinding)bind(component, view, R.layout.syn_scene_type_item);
  }
}
