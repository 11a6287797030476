/*
 * Holds the views of the fragment_syn_tab layout as twelve typed fields, plus one SynTabViewModel
 * variable. The views are three card views, each with a title TextView, a link ImageView, two
 * LinearLayouts, a RelativeLayout and two recycler views. inflate creates the views from
 * R.layout.fragment_syn_tab and bind wraps views that already exist. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call the runtime with
 * this layout id. The concrete subclass passes every view to the constructor, which fixes them as
 * final fields.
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
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;
import com.renrerio.market.haier.tv.index.viewModel.SynTabViewModel;
import www.linwg.org.lib.LCardView;

public abstract class FragmentSynTabBinding extends ViewDataBinding {
  /**
   * Cards 1, 2 and 3 pair by number with tvSynAd1Title, tvSynAd2Title and tvSynAd3Title below.
   */
  @NonNull
  public final LCardView cvSynAd1;

  @NonNull
  public final LCardView cvSynAd2;

  @NonNull
  public final LCardView cvSynAd3;

  @NonNull
  public final ImageView ivGotoRealSee;

  @NonNull
  public final LinearLayout llSceneryplotNodata;

  @NonNull
  public final LinearLayout lvSynSection;

  @NonNull
  public final RelativeLayout rlSynAdEntry;

  @NonNull
  public final FocusKeepRecyclerView rvSynChildSection;

  @NonNull
  public final RecyclerView rvSynSection;

  @NonNull
  public final TextView tvSynAd1Title;

  @NonNull
  public final TextView tvSynAd2Title;

  @NonNull
  public final TextView tvSynAd3Title;

  /**
   * Only subclasses write this, through setViewModel. getViewModel returns null until it has been
   * set.
   */
  @Bindable
  protected SynTabViewModel mViewModel;

  /**
   * The constructor's parameters are in alphabetical order of field name, not layout order. The
   * subclass must cast its bindings array slots into this same order, or views would be assigned
   * to the wrong fields.
   */
  protected FragmentSynTabBinding(Object _bindingComponent, View _root, int _localFieldCount, LCardView cvSynAd1, LCardView cvSynAd2, LCardView cvSynAd3, ImageView ivGotoRealSee, LinearLayout llSceneryplotNodata, LinearLayout lvSynSection, RelativeLayout rlSynAdEntry, FocusKeepRecyclerView rvSynChildSection, RecyclerView rvSynSection, TextView tvSynAd1Title, TextView tvSynAd2Title, TextView tvSynAd3Title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSynAd1 = cvSynAd1;
    this.cvSynAd2 = cvSynAd2;
    this.cvSynAd3 = cvSynAd3;
    this.ivGotoRealSee = ivGotoRealSee;
    this.llSceneryplotNodata = llSceneryplotNodata;
    this.lvSynSection = lvSynSection;
    this.rlSynAdEntry = rlSynAdEntry;
    this.rvSynChildSection = rvSynChildSection;
    this.rvSynSection = rvSynSection;
    this.tvSynAd1Title = tvSynAd1Title;
    this.tvSynAd2Title = tvSynAd2Title;
    this.tvSynAd3Title = tvSynAd3Title;
  }

  /**
   * The subclass decides what follows assignment, such as setting dirty bits and scheduling a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SynTabViewModel viewModel);

  @Nullable
  public SynTabViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSynTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSynTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates R.layout.fragment_syn_tab and returns the binding built for it.
    return ViewDataBinding.<FragmentSynTabBinding>inflateInternal(inflater, R.layout.fragment_syn_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSynTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSynTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached for the caller.
    return ViewDataBinding.<FragmentSynTabBinding>inflateInternal(inflater, R.layout.fragment_syn_tab, null, false, component);
  }

  public static FragmentSynTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSynTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.fragment_syn_tab.
    return (FragmentSynTabBinding)bind(component, view, R.layout.fragment_syn_tab);
  }
}
