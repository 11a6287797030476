/*
 * Exposes the views of the navigation_item layout as final fields and declares two bindable
 * variables, a NavigationViewModel named model and a MainViewModel named viewModel, whose setters
 * the concrete subclass implements. Every static inflate and bind factory passes this layout's
 * resource id to ViewDataBinding. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.MainViewModel;
import com.renrerio.market.haier.tv.index.viewModel.NavigationViewModel;

public abstract class NavigationItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final RelativeLayout llItem;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing field for model. Only setModel in the subclass writes it, so it is null until a model
   * is set.
   */
  @Bindable
  protected NavigationViewModel mModel;

  /**
   * Backing field for viewModel, null until setViewModel runs.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Stores the views handed over by the subclass. The parameter order must match the casts there,
   * otherwise same-typed views such as the four ImageViews would land in the wrong fields.
   */
  protected NavigationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cover, ImageView ivBg, ImageView ivItem, ImageView ivTitle, LinearLayout llIcon,
      RelativeLayout llItem, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.ivBg = ivBg;
    this.ivItem = ivItem;
    this.ivTitle = ivTitle;
    this.llIcon = llIcon;
    this.llItem = llItem;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass's version also registers for the model's property changes and schedules a rebind.
   */
  public abstract void setModel(@Nullable NavigationViewModel model);

  @Nullable
  public NavigationViewModel getModel() {
    return mModel;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates a new navigation_item tree. attachToRoot decides whether root receives the view as
    // a child or only lends layout parameters.
    return ViewDataBinding.<NavigationItemBinding>inflateInternal(inflater, R.layout.navigation_item, root, attachToRoot, component);
  }

  @NonNull
  public static NavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the same layout with no parent, so nothing is attached.
    return ViewDataBinding.<NavigationItemBinding>inflateInternal(inflater, R.layout.navigation_item, null, false, component);
  }

  @NonNull
  public static NavigationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NavigationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree from navigation_item instead of inflating one. The cast assumes
    // the view comes from that layout.
    return (NavigationItemBinding)bind(component, view, R.layout.navigation_item);
  }
}
