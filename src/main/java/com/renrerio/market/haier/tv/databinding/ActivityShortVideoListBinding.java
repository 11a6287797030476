/*
 * Gives typed access to the views of the short video list layout and to the ShortVideoListActivity
 * that receives its clicks. A caller gets an instance from one of the inflate methods or from bind
 * on an existing view, and every one of these routes resolves to the
 * R.layout.activity_short_video_list resource. The concrete subclass fills the three view fields
 * and implements setOnClickListener. The listener lives in mOnClickListener, which
 * getOnClickListener returns.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity;

public abstract class ActivityShortVideoListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final TabLayout tlVideoType;

  @NonNull
  public final ViewPager vpVideoList;

  @Bindable
  protected ShortVideoListActivity mOnClickListener;

  protected ActivityShortVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llNoData, TabLayout tlVideoType, ViewPager vpVideoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoData = llNoData;
    this.tlVideoType = tlVideoType;
    this.vpVideoList = vpVideoList;
  }

  public abstract void setOnClickListener(@Nullable ShortVideoListActivity onClickListener);

  @Nullable
  public ShortVideoListActivity getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Uses the library's default binding component. The layout is attached to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ActivityShortVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShortVideoListBinding>inflateInternal(inflater, R.layout.activity_short_video_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityShortVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShortVideoListBinding>inflateInternal(inflater, R.layout.activity_short_video_list, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout instead of creating new views.
   */
  @NonNull
  public static ActivityShortVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShortVideoListBinding)bind(component, view, R.layout.activity_short_video_list);
  }
}
