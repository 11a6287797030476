/*
 * Typed handle for the short video search layout: the keyword field, the clear button, the hot and
 * history sections and their tag flow layouts. It also holds the search activity as a bindable
 * click handler. The setter is left to the concrete subclass, which marks the binding dirty and
 * requests a rebind. The inflate and bind overloads resolve the layout through the data binding
 * library and use the default component when none is given.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.video.ShortVideoSearchActivity;
import com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout;

public abstract class ActivityShortVideoSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearchKeyword;

  @NonNull
  public final FrameLayout flClearKeyword;

  @NonNull
  public final LinearLayout llHotSearch;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final TagFlowLayout tagFlowHistory;

  @NonNull
  public final TagFlowLayout tagFlowHot;

  /**
   * The subclass reads this each time a bound view is clicked, so it may be null until
   * setOnClickListener runs.
   */
  @Bindable
  protected ShortVideoSearchActivity mOnClickListener;

  /**
   * All six views arrive already cast from the mapped views array and stay fixed for the life of
   * the binding.
   */
  protected ActivityShortVideoSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etSearchKeyword, FrameLayout flClearKeyword,
      LinearLayout llHotSearch, LinearLayout llSearchHistory, TagFlowLayout tagFlowHistory,
      TagFlowLayout tagFlowHot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchKeyword = etSearchKeyword;
    this.flClearKeyword = flClearKeyword;
    this.llHotSearch = llHotSearch;
    this.llSearchHistory = llSearchHistory;
    this.tagFlowHistory = tagFlowHistory;
    this.tagFlowHot = tagFlowHot;
  }

  /**
   * Implementations store the activity, flag the variable as dirty and notify observers of the
   * change.
   */
  public abstract void setOnClickListener(@Nullable ShortVideoSearchActivity onClickListener);

  @Nullable
  public ShortVideoSearchActivity getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityShortVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShortVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShortVideoSearchBinding>inflateInternal(inflater, R.layout.activity_short_video_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShortVideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShortVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return ViewDataBinding.<ActivityShortVideoSearchBinding>inflateInternal(inflater, R.layout.activity_short_video_search, null, false, component);
  }

  public static ActivityShortVideoSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortVideoSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever binding bind returns for an existing view of this layout.
    return (ActivityShortVideoSearchBinding)bind(component, view, R.layout.activity_short_video_search);
  }
}
