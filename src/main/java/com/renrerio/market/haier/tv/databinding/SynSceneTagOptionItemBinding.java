/*
 * Declares the binding type for the syn_scene_tag_option_item layout, which holds the tagOption
 * variable that a subclass binds, and offers static ways to inflate that layout or to attach to a
 * view already inflated from it. The overloads without a component pass DataBindingUtil's default
 * component to the ones that take one, so both paths reach the same inflate or bind call.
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
import com.renrerio.market.lib.bean.syn.SynSceneTagOptionBean;

public abstract class SynSceneTagOptionItemBinding extends ViewDataBinding {
  @Bindable
  protected SynSceneTagOptionBean mTagOption;

  protected SynSceneTagOptionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the option, sets a dirty bit and schedules a rebind, so the views
   * change only on the next binding pass.
   */
  public abstract void setTagOption(@Nullable SynSceneTagOptionBean TagOption);

  @Nullable
  public SynSceneTagOptionBean getTagOption() {
    return mTagOption;
  }

  @NonNull
  public static SynSceneTagOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneTagOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates syn_scene_tag_option_item; attachToRoot decides whether the new view is added to
    // root.
    return ViewDataBinding.<SynSceneTagOptionItemBinding>inflateInternal(inflater, R.layout.syn_scene_tag_option_item, root, attachToRoot, component);
  }

  @NonNull
  public static SynSceneTagOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneTagOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing no parent leaves the view detached and without layout params from a parent.
    return ViewDataBinding.<SynSceneTagOptionItemBinding>inflateInternal(inflater, R.layout.syn_scene_tag_option_item, null, false, component);
  }

  public static SynSceneTagOptionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSceneTagOptionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from syn_scene_tag_option_item.
    return (SynSceneTagOptionItemBinding)bind(component, view, R.layout.syn_scene_tag_option_item);
  }
}
