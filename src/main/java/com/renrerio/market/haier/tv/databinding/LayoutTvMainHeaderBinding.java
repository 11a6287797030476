/*
 * Exposes the views of the layout_tv_main_header layout as final fields and holds one observable
 * variable, a MainViewModel, which the concrete subclass turns into view updates. Callers get an
 * instance through the static inflate or bind factories. Each factory passes this layout's
 * resource id to ViewDataBinding, and the overloads without a component fall back to
 * DataBindingUtil's default component. The subclass supplies the view references through the
 * constructor and implements setMainViewModel so that assigning the model also registers for its
 * changes and schedules a rebind.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.MainViewModel;
import com.youth.banner.Banner;

public abstract class LayoutTvMainHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView changePad;

  @NonNull
  public final ViewFlipper filpper;

  @NonNull
  public final RelativeLayout fyMessage;

  @NonNull
  public final ImageView ivDotMessage;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivReal;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llDown;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llReal;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llShareShop;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReal;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvShopName;

  /**
   * Backing field for the bindable variable. Only setMainViewModel in the subclass writes it, and
   * getMainViewModel returns it unchanged, so it stays null until a model is set.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  /**
   * Receives every view the subclass has already looked up and stores each one once.
   * _localFieldCount tells the base class how many observable objects this binding may register
   * listeners on. The parameter order must match the subclass's casts: views of the same type that
   * are swapped would still compile but land in the wrong field.
   */
  protected LayoutTvMainHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, TextView changePad, ViewFlipper filpper, RelativeLayout fyMessage,
      ImageView ivDotMessage, ImageView ivDown, ImageView ivHead, ImageView ivMessage,
      ImageView ivReal, ImageView ivSetting, LinearLayout llDown, LinearLayout llMessage,
      LinearLayout llReal, LinearLayout llSetting, LinearLayout llShareShop, TextView tvDown,
      TextView tvMessage, TextView tvReal, TextView tvSetting, TextView tvShopName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.changePad = changePad;
    this.filpper = filpper;
    this.fyMessage = fyMessage;
    this.ivDotMessage = ivDotMessage;
    this.ivDown = ivDown;
    this.ivHead = ivHead;
    this.ivMessage = ivMessage;
    this.ivReal = ivReal;
    this.ivSetting = ivSetting;
    this.llDown = llDown;
    this.llMessage = llMessage;
    this.llReal = llReal;
    this.llSetting = llSetting;
    this.llShareShop = llShareShop;
    this.tvDown = tvDown;
    this.tvMessage = tvMessage;
    this.tvReal = tvReal;
    this.tvSetting = tvSetting;
    this.tvShopName = tvShopName;
  }

  /**
   * The subclass's version subscribes to the model's property changes, marks the affected views
   * dirty and requests a rebind, rather than only storing the reference.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static LayoutTvMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component. With attachToRoot false, the new view is
    // not added to root, which then only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTvMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTvMainHeaderBinding>inflateInternal(inflater, R.layout.layout_tv_main_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTvMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root view gets no container layout
    // parameters until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTvMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTvMainHeaderBinding>inflateInternal(inflater, R.layout.layout_tv_main_header, null, false, component);
  }

  @NonNull
  public static LayoutTvMainHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTvMainHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree that was inflated from layout_tv_main_header instead of
    // inflating a new one. The cast assumes the view really comes from that layout.
    return (LayoutTvMainHeaderBinding)bind(component, view, R.layout.layout_tv_main_header);
  }
}
