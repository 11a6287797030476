/*
 * Declares the binding for the activity_main_tv layout. The constructor receives views that were
 * already located, plus the nested header binding. It stores them in public final fields and
 * passes the binding component, root view and local observable field count to ViewDataBinding. The
 * MainViewModel variable lives in a protected field that is written only through the abstract
 * setter, which the generated subclass implements. The static inflate and bind overloads either
 * create the views from R.layout.activity_main_tv or attach to an existing view, using either the
 * default component or a given one.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;
import com.renrerio.market.haier.tv.index.viewModel.MainViewModel;

public abstract class ActivityMainTvBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivMainBg;

  @NonNull
  public final ImageView ivMainDecorateLeft;

  @NonNull
  public final ImageView ivMainDecorateMiddle;

  @NonNull
  public final ImageView ivMainDecorateRight;

  /**
   * Written only by the subclass's setMainViewModel; getMainViewModel returns it as-is, so it is
   * null until a view model is set.
   */
  @Bindable
  protected MainViewModel mMainViewModel;

  @NonNull
  public final LayoutTvMainHeaderBinding layoutHeader;

  @NonNull
  public final FocusKeepRecyclerView recyclerViewMain;

  protected ActivityMainTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent, ImageView ivMainBg, ImageView ivMainDecorateLeft,
      ImageView ivMainDecorateMiddle, ImageView ivMainDecorateRight,
      LayoutTvMainHeaderBinding layoutHeader, FocusKeepRecyclerView recyclerViewMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.ivMainBg = ivMainBg;
    this.ivMainDecorateLeft = ivMainDecorateLeft;
    this.ivMainDecorateMiddle = ivMainDecorateMiddle;
    this.ivMainDecorateRight = ivMainDecorateRight;
    this.layoutHeader = layoutHeader;
    this.recyclerViewMain = recyclerViewMain;
  }

  /**
   * Left abstract so the generated subclass can register for the view model's change events and
   * mark its bindings dirty before storing it.
   */
  public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

  @Nullable
  public MainViewModel getMainViewModel() {
    return mMainViewModel;
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds, which is null if none was
    // ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainTvBinding>inflateInternal(inflater, R.layout.activity_main_tv, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not added to any view
    // group and gets no layout params from a parent; the caller must attach it.
    return ViewDataBinding.<ActivityMainTvBinding>inflateInternal(inflater, R.layout.activity_main_tv, null, false, component);
  }

  public static ActivityMainTvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainTvBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result for this layout id; the view passed in is expected to be the
    // root of an activity_main_tv layout.
    return (ActivityMainTvBinding)bind(component, view, R.layout.activity_main_tv);
  }
}
