/*
 * Declares the typed view holder for the product item layout, exposing the poster image and the
 * main card as public fields and holding one bindable product. The static inflate methods create
 * the views from R.layout.syn_scene_product_item, and the bind methods wrap views already inflated
 * from it. The concrete subclass's setProduct stores the product and schedules the views to
 * refresh from it.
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
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

import www.linwg.org.lib.LCardView;

public abstract class SynSceneProductItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProductPoster;

  @NonNull
  public final LCardView llItemMain;

  @Bindable
  protected SynSceneProductBean mProduct;

  /**
   * Stores the views the subclass found; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected SynSceneProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivProductPoster, LCardView llItemMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProductPoster = ivProductPoster;
    this.llItemMain = llItemMain;
  }

  /**
   * The implementing subclass stores the product, so that getProduct returns it, and schedules a
   * redraw of every bound view.
   */
  public abstract void setProduct(@Nullable SynSceneProductBean product);

  @Nullable
  public SynSceneProductBean getProduct() {
    return mProduct;
  }

  @NonNull
  public static SynSceneProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SynSceneProductItemBinding)ViewDataBinding.<SynSceneProductItemBinding>inflateInternal(inflater, R.layout.syn_scene_product_item, root, attachToRoot, component);
  }

  /**
   * Inflates detached and with no parent, leaving the caller to add the returned root to a
   * container.
   */
  @NonNull
  public static SynSceneProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SynSceneProductItemBinding)ViewDataBinding.<SynSceneProductItemBinding>inflateInternal(inflater, R.layout.syn_scene_product_item, null, false, component);
  }

  /**
   * Attaches to an already inflated product item view using the default component.
   */
  public static SynSceneProductItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSceneProductItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SynSceneProductItemBinding)bind(component, view, R.layout.syn_scene_product_item);
  }
}
