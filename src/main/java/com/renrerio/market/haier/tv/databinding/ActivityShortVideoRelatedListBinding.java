/*
 * Typed handle for the related video list layout, exposing its one recycler view. The inflate
 * overloads and bind resolve the layout resource through the data binding library, which returns
 * the concrete subclass. The overloads that take no component pass the default component.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;

public abstract class ActivityShortVideoRelatedListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvVideoList;

  /**
   * The concrete subclass supplies the local field count and the view reference, taken from its
   * mapped views array.
   */
  protected ActivityShortVideoRelatedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvVideoList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVideoList = rvVideoList;
  }

  @NonNull
  public static ActivityShortVideoRelatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShortVideoRelatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root supplies layout params even when attachToRoot is false; the new layout is added to
    // it only when attachToRoot is true.
    return ViewDataBinding.<ActivityShortVideoRelatedListBinding>inflateInternal(inflater, R.layout.activity_short_video_related_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShortVideoRelatedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShortVideoRelatedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and gets no parent layout params.
    return ViewDataBinding.<ActivityShortVideoRelatedListBinding>inflateInternal(inflater, R.layout.activity_short_video_related_list, null, false, component);
  }

  public static ActivityShortVideoRelatedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortVideoRelatedListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already holds this layout instead of inflating a new one.
    return (ActivityShortVideoRelatedListBinding)bind(component, view, R.layout.activity_short_video_related_list);
  }
}
