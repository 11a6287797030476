/*
 * Gives typed access to four views of the short video player layout: a title FrameLayout, a share
 * LinearLayout, a RecyclerView and a SmartRefreshLayout. It declares no bindable variables, so
 * callers only read the view fields. Every inflate and bind overload ends at the
 * R.layout.activity_short_video_player resource, and the shorter forms supply the library's
 * default component.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityShortVideoPlayerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final LinearLayout llShareVideo;

  @NonNull
  public final RecyclerView rlVideoPlayer;

  @NonNull
  public final SmartRefreshLayout srlVideoPlayer;

  /**
   * Receives views already found by the subclass. The fields are final, so they stay fixed for the
   * life of the binding.
   */
  protected ActivityShortVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flTitle, LinearLayout llShareVideo, RecyclerView rlVideoPlayer, SmartRefreshLayout srlVideoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flTitle = flTitle;
    this.llShareVideo = llShareVideo;
    this.rlVideoPlayer = rlVideoPlayer;
    this.srlVideoPlayer = srlVideoPlayer;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityShortVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_short_video_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so the returned views have no parent and no parent-derived
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShortVideoPlayerBinding>inflateInternal(inflater, R.layout.activity_short_video_player, null, false, component);
  }

  @NonNull
  public static ActivityShortVideoPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if view was inflated from this same layout.
   */
  @NonNull
  @Deprecated
  public static ActivityShortVideoPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShortVideoPlayerBinding)bind(component, view, R.layout.activity_short_video_player);
  }
}
