/*
 * Gives typed access to the views of the product attribute dialog layout and holds two bindable
 * variables: a SynSceneProductBean and a SynSceneAttrDialogViewModel. The views are a
 * TagFlowLayout, an ImageView, a TextView and a plain View, each set once in the constructor. The
 * subclass implements setProduct and setViewModel, and the getters return mProduct and mViewModel,
 * which this constructor leaves unset. Inflation and binding both resolve to
 * R.layout.dialog_syn_product_attr.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneAttrDialogViewModel;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

public abstract class DialogSynProductAttrBinding extends ViewDataBinding {
  @NonNull
  public final TagFlowLayout flStandard;

  @NonNull
  public final ImageView ivProductPoster;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final View vLeftSpace;

  @Bindable
  protected SynSceneProductBean mProduct;

  @Bindable
  protected SynSceneAttrDialogViewModel mViewModel;

  protected DialogSynProductAttrBinding(Object _bindingComponent, View _root, int _localFieldCount, TagFlowLayout flStandard, ImageView ivProductPoster, TextView tvConfirm, View vLeftSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStandard = flStandard;
    this.ivProductPoster = ivProductPoster;
    this.tvConfirm = tvConfirm;
    this.vLeftSpace = vLeftSpace;
  }

  /**
   * Implemented by the subclass, and null is accepted as the annotation shows.
   */
  public abstract void setProduct(@Nullable SynSceneProductBean product);

  @Nullable
  public SynSceneProductBean getProduct() {
    return mProduct;
  }

  public abstract void setViewModel(@Nullable SynSceneAttrDialogViewModel viewModel);

  @Nullable
  public SynSceneAttrDialogViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogSynProductAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSynProductAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSynProductAttrBinding>inflateInternal(inflater, R.layout.dialog_syn_product_attr, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSynProductAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the dialog's content is created detached and the caller
   * must place it.
   */
  @NonNull
  @Deprecated
  public static DialogSynProductAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSynProductAttrBinding>inflateInternal(inflater, R.layout.dialog_syn_product_attr, null, false, component);
  }

  public static DialogSynProductAttrBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast depends on view having been inflated from dialog_syn_product_attr.
   */
  @Deprecated
  public static DialogSynProductAttrBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSynProductAttrBinding)bind(component, view, R.layout.dialog_syn_product_attr);
  }
}
