/*
 * Exposes the three views of the short_video_item layout, two card containers and a poster image,
 * together with one bindable ShortVideoItemBean that a concrete subclass applies through
 * setVideoItem. Instances come from the static inflate and bind factories, which pass this
 * layout's resource id to ViewDataBinding and use DataBindingUtil's default component when none is
 * given.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.video.ShortVideoItemBean;

import www.linwg.org.lib.LCardView;

public abstract class ShortVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final LCardView cvVideoItem;

  @NonNull
  public final ImageView ivVideoPoster;

  @NonNull
  public final LCardView lcvShareVideo;

  /**
   * Backing field for videoItem. It is null until setVideoItem runs, and getVideoItem returns it
   * unchanged.
   */
  @Bindable
  protected ShortVideoItemBean mVideoItem;

  /**
   * Stores the views located by the subclass. The two LCardView parameters share a type, so
   * swapping them at a call site would compile but bind the wrong card.
   */
  protected ShortVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LCardView cvVideoItem, ImageView ivVideoPoster, LCardView lcvShareVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvVideoItem = cvVideoItem;
    this.ivVideoPoster = ivVideoPoster;
    this.lcvShareVideo = lcvShareVideo;
  }

  /**
   * The subclass's version decides how the bean reaches the views and whether a rebind follows.
   */
  public abstract void setVideoItem(@Nullable ShortVideoItemBean videoItem);

  @Nullable
  public ShortVideoItemBean getVideoItem() {
    return mVideoItem;
  }

  @NonNull
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<ShortVideoItemBinding>inflateInternal(inflater, R.layout.short_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShortVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<ShortVideoItemBinding>inflateInternal(inflater, R.layout.short_video_item, null, false, component);
  }

  @NonNull
  public static ShortVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShortVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree that was already inflated from short_video_item. The cast assumes the view
    // really comes from that layout.
    return (ShortVideoItemBinding)bind(component, view, R.layout.short_video_item);
  }
}
