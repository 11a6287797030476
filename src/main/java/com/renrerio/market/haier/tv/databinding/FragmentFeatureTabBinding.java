/*
 * Holds the views of the fragment_feature_tab layout (a banner and two recycler views) as typed
 * fields, plus one FeatureViewModel variable. Callers get an instance in one of two ways: inflate
 * creates the views from R.layout.fragment_feature_tab, and bind wraps views that already exist.
 * The short inflate and bind overloads pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take a component. Those deprecated overloads call the data-binding
 * runtime with this layout id, and the runtime builds the concrete subclass.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;
import com.renrerio.market.haier.tv.index.viewModel.FeatureViewModel;
import com.youth.banner.Banner;

public abstract class FragmentFeatureTabBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final RecyclerView rvFeatureAd;

  @NonNull
  public final FocusKeepRecyclerView rvFeatureTool;

  /**
   * Only subclasses write this, through the abstract setModel below. getModel just reads it back,
   * so it stays null until setModel is called.
   */
  @Bindable
  protected FeatureViewModel mModel;

  /**
   * Takes the views the subclass has already located and fixes them as final fields.
   * _localFieldCount sizes the runtime's table of observed objects.
   */
  protected FragmentFeatureTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, RecyclerView rvFeatureAd, FocusKeepRecyclerView rvFeatureTool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.rvFeatureAd = rvFeatureAd;
    this.rvFeatureTool = rvFeatureTool;
  }

  public abstract void setModel(@Nullable FeatureViewModel model);

  @Nullable
  public FeatureViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentFeatureTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was registered with DataBindingUtil.setDefaultComponent,
    // and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeatureTabBinding>inflateInternal(inflater, R.layout.fragment_feature_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeatureTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFeatureTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new root is not added to any ViewGroup, so
    // the caller must attach it.
    return ViewDataBinding.<FragmentFeatureTabBinding>inflateInternal(inflater, R.layout.fragment_feature_tab, null, false, component);
  }

  public static FragmentFeatureTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeatureTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime returns the binding it built for this layout id, so the cast holds only for
    // views inflated from R.layout.fragment_feature_tab.
    return (FragmentFeatureTabBinding)bind(component, view, R.layout.fragment_feature_tab);
  }
}
