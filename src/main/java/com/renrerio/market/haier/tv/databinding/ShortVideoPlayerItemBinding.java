/*
 * Declares the binding for the short_video_player_item layout: a ShortVideoPlayView field, a
 * bindable ShortVideoItemBean and static factories that inflate the layout or wrap an inflated
 * view. The bean lives in the protected mVideoItem field. The setter is left abstract for a
 * subclass to implement, while the getter returns the field as it stands. Factories without a
 * component argument supply DataBindingUtil's default component and delegate to the overloads that
 * take one.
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
import com.renrerio.market.haier.tv.view.shortvideo.ShortVideoPlayView;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;

public abstract class ShortVideoPlayerItemBinding extends ViewDataBinding {
  @NonNull
  public final ShortVideoPlayView vPlayer;

  @Bindable
  protected ShortVideoItemBean mVideoItem;

  protected ShortVideoPlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ShortVideoPlayView vPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    // The player view is stored once and never replaced.
    this.vPlayer = vPlayer;
  }

  /**
   * A subclass decides how the bean is stored and how the views are refreshed.
   */
  public abstract void setVideoItem(@Nullable ShortVideoItemBean videoItem);

  @Nullable
  public ShortVideoItemBean getVideoItem() {
    // Stays null unless a subclass assigns the field.
    return mVideoItem;
  }

  @NonNull
  public static ShortVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false supplies only layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShortVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShortVideoPlayerItemBinding>inflateInternal(inflater, R.layout.short_video_player_item, root, attachToRoot, component);
  }

  @NonNull
  public static ShortVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShortVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the returned view detached and without container layout params.
    return ViewDataBinding.<ShortVideoPlayerItemBinding>inflateInternal(inflater, R.layout.short_video_player_item, null, false, component);
  }

  @NonNull
  public static ShortVideoPlayerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShortVideoPlayerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from short_video_player_item.
    return (ShortVideoPlayerItemBinding)bind(component, view, R.layout.short_video_player_item);
  }
}
