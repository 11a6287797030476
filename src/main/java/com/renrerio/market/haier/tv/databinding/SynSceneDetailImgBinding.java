/*
 * Declares the typed handle for the syn_scene_detail_img layout, exposing only the ImageView
 * ivSceneDetail and no bindable variable. Every inflate overload ends in inflateInternal with that
 * layout and takes the default DataBindingComponent when none is given. bind wraps a view already
 * inflated from the layout.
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

public abstract class SynSceneDetailImgBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSceneDetail;

  protected SynSceneDetailImgBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSceneDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once in the constructor and exposed as public final, so callers read the image view
    // without looking it up.
    this.ivSceneDetail = ivSceneDetail;
  }

  @NonNull
  public static SynSceneDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; when it is false, root only
    // supplies layout params.
    return ViewDataBinding.<SynSceneDetailImgBinding>inflateInternal(inflater, R.layout.syn_scene_detail_img, root, attachToRoot, component);
  }

  @NonNull
  public static SynSceneDetailImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneDetailImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot give a detached view.
    return ViewDataBinding.<SynSceneDetailImgBinding>inflateInternal(inflater, R.layout.syn_scene_detail_img, null, false, component);
  }

  public static SynSceneDetailImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSceneDetailImgBinding bind(@NonNull View view, @Nullable Object component) {
    return (SynSceneDetailImgBinding)bind(component, view, R.layout.syn_scene_detail_img);
  }
}
