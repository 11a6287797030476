/*
 * Holds the views of the fragment_short_video_list layout as typed fields: a no-data LinearLayout,
 * a RecyclerView and a SmartRefreshLayout. It declares no variables. inflate creates the views
 * from R.layout.fragment_short_video_list and bind wraps views that already exist. The short
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call the
 * runtime with this layout id. Unlike the other overloads here, both bind methods are also marked
 * NonNull.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentShortVideoListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView rvVideoList;

  @NonNull
  public final SmartRefreshLayout srlVideoList;

  /**
   * The three views arrive already located by the subclass and are stored once as final fields.
   * _localFieldCount sizes the runtime's table of observed objects.
   */
  protected FragmentShortVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llNoData, RecyclerView rvVideoList, SmartRefreshLayout srlVideoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoData = llNoData;
    this.rvVideoList = rvVideoList;
    this.srlVideoList = srlVideoList;
  }

  @NonNull
  public static FragmentShortVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShortVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, where the runtime inflates R.layout.fragment_short_video_list
    // and builds its binding.
    return ViewDataBinding.<FragmentShortVideoListBinding>inflateInternal(inflater, R.layout.fragment_short_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShortVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShortVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller must add to a
    // container.
    return ViewDataBinding.<FragmentShortVideoListBinding>inflateInternal(inflater, R.layout.fragment_short_video_list, null, false, component);
  }

  @NonNull
  public static FragmentShortVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShortVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from R.layout.fragment_short_video_list, because the
    // runtime chooses the binding by that layout id.
    return (FragmentShortVideoListBinding)bind(component, view, R.layout.fragment_short_video_list);
  }
}
