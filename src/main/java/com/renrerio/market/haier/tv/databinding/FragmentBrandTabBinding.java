/*
 * Abstract binding for the fragment_brand_tab layout that exposes ten views as final fields and
 * holds a view model of type BrandViewModel. setViewModel is left to the subclass, and
 * getViewModel returns the stored field. The inflate overloads all reach inflateInternal with this
 * layout id, using the default component when none is given. The bind overloads wrap an existing
 * view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.BrandViewModel;

public abstract class FragmentBrandTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llDonwloadOrShareText;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout relDownloadAll;

  @NonNull
  public final RelativeLayout relShare;

  @NonNull
  public final RecyclerView rvBrand;

  @NonNull
  public final TextView tvDonwloadOrShareText;

  @NonNull
  public final TextView tvDownloadAll;

  @NonNull
  public final TextView tvShare;

  @Bindable
  protected BrandViewModel mViewModel;

  /**
   * The parameter order must match the casts the subclass passes in; swapping two views of the
   * same type would compile but wire the wrong view.
   */
  protected FragmentBrandTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDownload, ImageView ivShare, LinearLayout llDonwloadOrShareText, LinearLayout llTop, RelativeLayout relDownloadAll, RelativeLayout relShare, RecyclerView rvBrand, TextView tvDonwloadOrShareText, TextView tvDownloadAll, TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDownload = ivDownload;
    this.ivShare = ivShare;
    this.llDonwloadOrShareText = llDonwloadOrShareText;
    this.llTop = llTop;
    this.relDownloadAll = relDownloadAll;
    this.relShare = relShare;
    this.rvBrand = rvBrand;
    this.tvDonwloadOrShareText = tvDonwloadOrShareText;
    this.tvDownloadAll = tvDownloadAll;
    this.tvShare = tvShare;
  }

  /**
   * The subclass decides what happens on assignment, such as whether it marks flags or requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable BrandViewModel viewModel);

  @Nullable
  public BrandViewModel getViewModel() {
    // Returns whatever was last stored, and null until a view model is set.
    return mViewModel;
  }

  @NonNull
  public static FragmentBrandTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrandTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<FragmentBrandTabBinding>inflateInternal(inflater, R.layout.fragment_brand_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrandTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrandTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentBrandTabBinding>inflateInternal(inflater, R.layout.fragment_brand_tab, null, false, component);
  }

  public static FragmentBrandTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrandTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for fragment_brand_tab on the view, cast to this type.
    return (FragmentBrandTabBinding)bind(component, view, R.layout.fragment_brand_tab);
  }
}
