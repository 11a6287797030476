/*
 * Declares the typed handle for the syn_scene_item layout. It holds a card view and two image
 * views as public fields, plus the bindable scene model in mScene. Instances come from the inflate
 * overloads, which all reach inflateInternal with that layout, or from bind on an existing view.
 * The subclass implements setScene and chooses which views take the scene's data.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneBean;
import www.linwg.org.lib.LCardView;

public abstract class SynSceneItemBinding extends ViewDataBinding {
  @NonNull
  public final LCardView cvSceneItem;

  @NonNull
  public final ImageView ivSceneBg;

  @NonNull
  public final ImageView vSceneTitleBg;

  @Bindable
  protected SynSceneBean mScene;

  /**
   * The three views arrive in the order the subclass casts them from bindings slots 1, 2 and 3.
   */
  protected SynSceneItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LCardView cvSceneItem, ImageView ivSceneBg, ImageView vSceneTitleBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSceneItem = cvSceneItem;
    this.ivSceneBg = ivSceneBg;
    this.vSceneTitleBg = vSceneTitleBg;
  }

  public abstract void setScene(@Nullable SynSceneBean scene);

  @Nullable
  public SynSceneBean getScene() {
    return mScene;
  }

  @NonNull
  public static SynSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument overload called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SynSceneItemBinding>inflateInternal(inflater, R.layout.syn_scene_item, root, attachToRoot, component);
  }

  @NonNull
  public static SynSceneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SynSceneItemBinding>inflateInternal(inflater, R.layout.syn_scene_item, null, false, component);
  }

  public static SynSceneItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSceneItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binder's result to this type for the syn_scene_item layout id.
    return (SynSceneItemBinding)bind(component, view, R.layout.syn_scene_item);
  }
}
