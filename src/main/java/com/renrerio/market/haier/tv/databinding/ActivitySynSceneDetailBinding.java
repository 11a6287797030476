/*
 * Typed handle for the scene detail layout, holding sixteen views: a banner, image views, card
 * views, text views, two recycler views, a nested scroll view and a web view. It stores two
 * bindable variables, a view model and a scene bean. Their setters are abstract, so a concrete
 * subclass decides how the views react to them. The inflate and bind overloads resolve the layout
 * through the data binding library and use the default component when none is given.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneDetailViewModel;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;
import com.renrerio.market.lib.bean.syn.SynSceneDetailBean;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;

import www.linwg.org.lib.LCardView;

public abstract class ActivitySynSceneDetailBinding extends ViewDataBinding {
  @NonNull
  public final Banner bannerSceneHead;

  @NonNull
  public final FrameLayout flSynSceneListMainBg;

  @NonNull
  public final ImageView ivPlayVideo;

  @NonNull
  public final ImageView ivSceneVr;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivToTop;

  @NonNull
  public final LCardView lvImage;

  @NonNull
  public final LCardView lvVideo;

  @NonNull
  public final RelativeLayout rlShowAllProduct;

  @NonNull
  public final RecyclerView rvDetailImages;

  @NonNull
  public final FocusKeepRecyclerView rvProductList;

  @NonNull
  public final NestedScrollView svSceneMain;

  @NonNull
  public final TextView tvBannerIndex;

  @NonNull
  public final TextView tvImage;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final WebView wvSceneDetail;

  /**
   * Both variables stay null until their setters run, and the getters return them exactly as
   * stored.
   */
  @Bindable
  protected SynSceneDetailViewModel mViewModel;

  @Bindable
  protected SynSceneDetailBean mScene;

  /**
   * The concrete subclass supplies every view already cast, in the parameter order shown, from its
   * mapped views array. The references are final for the life of the binding.
   */
  protected ActivitySynSceneDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Banner bannerSceneHead, FrameLayout flSynSceneListMainBg,
      ImageView ivPlayVideo, ImageView ivSceneVr, ImageView ivShare, ImageView ivToTop,
      LCardView lvImage, LCardView lvVideo, RelativeLayout rlShowAllProduct,
      RecyclerView rvDetailImages, FocusKeepRecyclerView rvProductList,
      NestedScrollView svSceneMain, TextView tvBannerIndex, TextView tvImage, TextView tvVideo,
      WebView wvSceneDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerSceneHead = bannerSceneHead;
    this.flSynSceneListMainBg = flSynSceneListMainBg;
    this.ivPlayVideo = ivPlayVideo;
    this.ivSceneVr = ivSceneVr;
    this.ivShare = ivShare;
    this.ivToTop = ivToTop;
    this.lvImage = lvImage;
    this.lvVideo = lvVideo;
    this.rlShowAllProduct = rlShowAllProduct;
    this.rvDetailImages = rvDetailImages;
    this.rvProductList = rvProductList;
    this.svSceneMain = svSceneMain;
    this.tvBannerIndex = tvBannerIndex;
    this.tvImage = tvImage;
    this.tvVideo = tvVideo;
    this.wvSceneDetail = wvSceneDetail;
  }

  /**
   * The concrete subclass implements this; getViewModel only returns the stored field.
   */
  public abstract void setViewModel(@Nullable SynSceneDetailViewModel viewModel);

  @Nullable
  public SynSceneDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Follows the same pattern as setViewModel, for the scene bean.
   */
  public abstract void setScene(@Nullable SynSceneDetailBean scene);

  @Nullable
  public SynSceneDetailBean getScene() {
    return mScene;
  }

  @NonNull
  public static ActivitySynSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil. With attachToRoot false, the layout takes
    // root's layout params but is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySynSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySynSceneDetailBinding>inflateInternal(inflater, R.layout.activity_syn_scene_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySynSceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySynSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return ViewDataBinding.<ActivitySynSceneDetailBinding>inflateInternal(inflater, R.layout.activity_syn_scene_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivitySynSceneDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySynSceneDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySynSceneDetailBinding)bind(component, view, R.layout.activity_syn_scene_detail);
  }
}
