/*
 * Declares the typed view holder for the product exchange item layout. It exposes the poster image
 * and the confirm card as public fields, and it holds two bindable values: a product and an
 * adapter position. The static inflate methods create an instance from
 * R.layout.syn_scene_product_exchange_item, and the bind methods attach one to views already
 * inflated from that layout. The concrete subclass in this document supplies the setters, and its
 * setProduct stores the product and schedules the views to refresh from it.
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

public abstract class SynSceneProductExchangeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivProductPoster;

  @NonNull
  public final LCardView lvConfirmProduct;

  @Bindable
  protected SynSceneProductBean mProduct;

  @Bindable
  protected Integer mAdapterPosition;

  /**
   * Receives views the subclass has already located and stores them in the final public fields;
   * _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected SynSceneProductExchangeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivProductPoster, LCardView lvConfirmProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProductPoster = ivProductPoster;
    this.lvConfirmProduct = lvConfirmProduct;
  }

  /**
   * Implemented by the subclass, which stores the value so that getProduct returns it afterward.
   */
  public abstract void setProduct(@Nullable SynSceneProductBean product);

  @Nullable
  public SynSceneProductBean getProduct() {
    return mProduct;
  }

  public abstract void setAdapterPosition(@Nullable Integer adapterPosition);

  @Nullable
  public Integer getAdapterPosition() {
    return mAdapterPosition;
  }

  /**
   * Uses the default binding component. With attachToRoot false, a non-null root only supplies
   * layout parameters, following the usual LayoutInflater rules.
   */
  @NonNull
  public static SynSceneProductExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneProductExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SynSceneProductExchangeItemBinding)ViewDataBinding.<SynSceneProductExchangeItemBinding>inflateInternal(inflater, R.layout.syn_scene_product_exchange_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a container itself.
   */
  @NonNull
  public static SynSceneProductExchangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneProductExchangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SynSceneProductExchangeItemBinding)ViewDataBinding.<SynSceneProductExchangeItemBinding>inflateInternal(inflater, R.layout.syn_scene_product_exchange_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from the exchange item layout instead of inflating a new one.
   */
  public static SynSceneProductExchangeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSceneProductExchangeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SynSceneProductExchangeItemBinding)bind(component, view, R.layout.syn_scene_product_exchange_item);
  }
}
