/*
 * Declares the view fields and the view model slot of the activity_syn_scene_list layout. The
 * views are a SmartRefreshLayout, a RecyclerView, two FocusKeepRecyclerViews, several containers
 * and two text views. The constructor only stores the views it is given; a concrete subclass finds
 * them and implements setViewModel. Every static inflate and bind method resolves to this one
 * layout, either inflating it or attaching to a view that is already inflated. They use
 * DataBindingUtil's default component when none is passed.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivitySynSceneListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flBlur;

  @NonNull
  public final FrameLayout flSynSceneListMainBg;

  @NonNull
  public final LinearLayout llSceneryplotNodata;

  @NonNull
  public final LinearLayout llSynTagOption;

  @NonNull
  public final LinearLayout llTagAndOption;

  @NonNull
  public final SmartRefreshLayout prlSceneList;

  @NonNull
  public final RecyclerView rvSceneList;

  @NonNull
  public final FocusKeepRecyclerView rvSynTagList;

  @NonNull
  public final FocusKeepRecyclerView rvSynTagOptionList;

  @NonNull
  public final TextView tvConfirmFilter;

  @NonNull
  public final TextView tvResetFilter;

  @Bindable
  protected SynSceneListViewModel mViewModel;

  protected ActivitySynSceneListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flBlur, FrameLayout flSynSceneListMainBg, LinearLayout llSceneryplotNodata,
      LinearLayout llSynTagOption, LinearLayout llTagAndOption, SmartRefreshLayout prlSceneList,
      RecyclerView rvSceneList, FocusKeepRecyclerView rvSynTagList,
      FocusKeepRecyclerView rvSynTagOptionList, TextView tvConfirmFilter, TextView tvResetFilter) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.flBlur = flBlur;
    this.flSynSceneListMainBg = flSynSceneListMainBg;
    this.llSceneryplotNodata = llSceneryplotNodata;
    this.llSynTagOption = llSynTagOption;
    this.llTagAndOption = llTagAndOption;
    this.prlSceneList = prlSceneList;
    this.rvSceneList = rvSceneList;
    this.rvSynTagList = rvSynTagList;
    this.rvSynTagOptionList = rvSynTagOptionList;
    this.tvConfirmFilter = tvConfirmFilter;
    this.tvResetFilter = tvResetFilter;
  }

  /**
   * The subclass implements this, and its setVariable also routes the view model variable here.
   */
  public abstract void setViewModel(@Nullable SynSceneListViewModel viewModel);

  @Nullable
  public SynSceneListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySynSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySynSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated view
    // is added to root.
    return ViewDataBinding.<ActivitySynSceneListBinding>inflateInternal(inflater, R.layout.activity_syn_scene_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySynSceneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySynSceneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container supplies layout parameters and the caller must
    // attach the returned root itself.
    return ViewDataBinding.<ActivitySynSceneListBinding>inflateInternal(inflater, R.layout.activity_syn_scene_list, null, false, component);
  }

  public static ActivitySynSceneListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySynSceneListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_syn_scene_list for the result to be of this
    // type.
    return (ActivitySynSceneListBinding)bind(component, view, R.layout.activity_syn_scene_list);
  }
}
