/*
 * Declares the typed view holder for the product list item layout. It exposes six views as public
 * fields, namely two frame layouts, the poster image, a linear layout and two text views, and
 * holds one bindable product. The static inflate methods build the views from
 * R.layout.syn_scene_product_list_item, and the bind methods wrap a view already inflated from it.
 * An implementing subclass supplies setProduct and passes the located views up through the
 * protected constructor, which only stores them.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

public abstract class SynSceneProductListItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flExchangeProduct;

  @NonNull
  public final FrameLayout flProductModule;

  @NonNull
  public final ImageView ivProductPoster;

  @NonNull
  public final LinearLayout llSelectProduct;

  @NonNull
  public final TextView tvAttrName;

  @NonNull
  public final TextView tvExchangeProduct;

  @Bindable
  protected SynSceneProductBean mProduct;

  /**
   * Stores each view passed in into its final public field. The order of the six view parameters
   * is the order in which a subclass must supply them.
   */
  protected SynSceneProductListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flExchangeProduct, FrameLayout flProductModule,
      ImageView ivProductPoster, LinearLayout llSelectProduct, TextView tvAttrName,
      TextView tvExchangeProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flExchangeProduct = flExchangeProduct;
    this.flProductModule = flProductModule;
    this.ivProductPoster = ivProductPoster;
    this.llSelectProduct = llSelectProduct;
    this.tvAttrName = tvAttrName;
    this.tvExchangeProduct = tvExchangeProduct;
  }

  /**
   * Abstract: the implementing class decides how the product reaches the views, while getProduct
   * returns the stored mProduct field.
   */
  public abstract void setProduct(@Nullable SynSceneProductBean product);

  @Nullable
  public SynSceneProductBean getProduct() {
    return mProduct;
  }

  /**
   * Uses the default binding component. With attachToRoot false, a non-null root only provides
   * layout parameters.
   */
  @NonNull
  public static SynSceneProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SynSceneProductListItemBinding)ViewDataBinding.<SynSceneProductListItemBinding>inflateInternal(inflater, R.layout.syn_scene_product_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the returned root to a
   * container itself.
   */
  @NonNull
  public static SynSceneProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSceneProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SynSceneProductListItemBinding)ViewDataBinding.<SynSceneProductListItemBinding>inflateInternal(inflater, R.layout.syn_scene_product_list_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from the list item layout using the default component.
   */
  public static SynSceneProductListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever ViewDataBinding.bind returns for this layout id to the list item binding type.
   */
  @Deprecated
  public static SynSceneProductListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SynSceneProductListItemBinding)bind(component, view, R.layout.syn_scene_product_list_item);
  }
}
