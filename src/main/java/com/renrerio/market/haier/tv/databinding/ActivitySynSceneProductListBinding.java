/*
 * Declares the view fields and the view model slot of the activity_syn_scene_product_list layout.
 * The views are a poster image, a share image, a select-all row with its image, two
 * FocusKeepRecyclerViews and several text views. The constructor stores what the concrete subclass
 * finds in the layout, and the subclass implements setViewModel. Every static inflate and bind
 * method targets this layout. They use DataBindingUtil's default component unless one is given.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;

public abstract class ActivitySynSceneProductListBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout here, while the field with the same name in ActivitySynSceneListBinding
   * is a FrameLayout, so code that handles both cannot assume a single type.
   */
  @NonNull
  public final LinearLayout flSynSceneListMainBg;

  @NonNull
  public final ImageView ivScenePoster;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llSelectAll;

  @NonNull
  public final FocusKeepRecyclerView rvProductList;

  @NonNull
  public final FocusKeepRecyclerView rvSynSceneType;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView tvTotalOriginalPrice;

  @NonNull
  public final TextView tvTotalPrice;

  @Bindable
  protected SynSceneProductListViewModel mViewModel;

  protected ActivitySynSceneProductListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout flSynSceneListMainBg, ImageView ivScenePoster,
      ImageView ivSelectAll, ImageView ivShare, LinearLayout llSelectAll,
      FocusKeepRecyclerView rvProductList, FocusKeepRecyclerView rvSynSceneType,
      TextView tvOriginalPrice, TextView tvSceneName, TextView tvSelectedCount,
      TextView tvTotalOriginalPrice, TextView tvTotalPrice) {
    // The subclass passes 1 here, which gives one observed local field for the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.flSynSceneListMainBg = flSynSceneListMainBg;
    this.ivScenePoster = ivScenePoster;
    this.ivSelectAll = ivSelectAll;
    this.ivShare = ivShare;
    this.llSelectAll = llSelectAll;
    this.rvProductList = rvProductList;
    this.rvSynSceneType = rvSynSceneType;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSceneName = tvSceneName;
    this.tvSelectedCount = tvSelectedCount;
    this.tvTotalOriginalPrice = tvTotalOriginalPrice;
    this.tvTotalPrice = tvTotalPrice;
  }

  /**
   * Callers should use this method rather than assigning mViewModel directly, because the
   * subclass's version starts observing the view model and requests a rebind.
   */
  public abstract void setViewModel(@Nullable SynSceneProductListViewModel viewModel);

  @Nullable
  public SynSceneProductListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySynSceneProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySynSceneProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root, or root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivitySynSceneProductListBinding>inflateInternal(inflater, R.layout.activity_syn_scene_product_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySynSceneProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySynSceneProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivitySynSceneProductListBinding>inflateInternal(inflater, R.layout.activity_syn_scene_product_list, null, false, component);
  }

  public static ActivitySynSceneProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySynSceneProductListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from activity_syn_scene_product_list for the result to be
    // of this type.
    return (ActivitySynSceneProductListBinding)bind(component, view, R.layout.activity_syn_scene_product_list);
  }
}
