/*
 * Holds the views of the fragment_scene_tab layout as typed fields (a single focus-keeping
 * recycler view), plus one SceneViewModel variable. inflate creates the views from
 * R.layout.fragment_scene_tab and bind wraps views that already exist. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call the runtime with
 * this layout id.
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

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;
import com.renrerio.market.haier.tv.index.viewModel.SceneViewModel;

public abstract class FragmentSceneTabBinding extends ViewDataBinding {
  @NonNull
  public final FocusKeepRecyclerView rvIndustry;

  /**
   * Only subclasses write this, through setViewModel. Until then getViewModel returns null.
   */
  @Bindable
  protected SceneViewModel mViewModel;

  /**
   * The recycler view arrives already located in the inflated tree and is fixed as a final field.
   */
  protected FragmentSceneTabBinding(Object _bindingComponent, View _root, int _localFieldCount, FocusKeepRecyclerView rvIndustry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvIndustry = rvIndustry;
  }

  /**
   * The subclass decides what else happens on assignment, such as setting dirty bits and
   * requesting a rebind.
   */
  public abstract void setViewModel(@Nullable SceneViewModel viewModel);

  @Nullable
  public SceneViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSceneTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSceneTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime builds the concrete binding for R.layout.fragment_scene_tab from the inflated
    // views.
    return ViewDataBinding.<FragmentSceneTabBinding>inflateInternal(inflater, R.layout.fragment_scene_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSceneTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSceneTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new root detached, for the caller to add.
    return ViewDataBinding.<FragmentSceneTabBinding>inflateInternal(inflater, R.layout.fragment_scene_tab, null, false, component);
  }

  public static FragmentSceneTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSceneTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.fragment_scene_tab.
    return (FragmentSceneTabBinding)bind(component, view, R.layout.fragment_scene_tab);
  }
}
