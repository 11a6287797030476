/*
 * Holds the views of the fragment_yx_selection_details layout as typed fields, plus one
 * YxSelectionDetailItemModel variable. The views are a video player, an ImageView, a description
 * TextView and three RelativeLayout containers. inflate creates the views from
 * R.layout.fragment_yx_selection_details and bind wraps views that already exist. The short
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call the
 * runtime with this layout id and let it build the concrete subclass.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.aliplay.weight.AliVideoPlayView;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.YxSelectionDetailItemModel;

public abstract class FragmentYxSelectionDetailsBinding extends ViewDataBinding {
  /**
   * A custom view type from the aliplay package, typed here so callers can use its own methods
   * without a cast.
   */
  @NonNull
  public final AliVideoPlayView aliVideoPlayView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout rvDescribe;

  @NonNull
  public final RelativeLayout rvImage;

  @NonNull
  public final RelativeLayout rvVideo;

  @NonNull
  public final TextView tvDescribe;

  /**
   * Only subclasses write this, through setViewModel. getViewModel returns null until then.
   */
  @Bindable
  protected YxSelectionDetailItemModel mViewModel;

  /**
   * The six views arrive in alphabetical order of field name and are each stored once as final
   * fields. The subclass must pass them in this order.
   */
  protected FragmentYxSelectionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, AliVideoPlayView aliVideoPlayView, ImageView imageView, RelativeLayout rvDescribe, RelativeLayout rvImage, RelativeLayout rvVideo, TextView tvDescribe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aliVideoPlayView = aliVideoPlayView;
    this.imageView = imageView;
    this.rvDescribe = rvDescribe;
    this.rvImage = rvImage;
    this.rvVideo = rvVideo;
    this.tvDescribe = tvDescribe;
  }

  /**
   * Assignment side effects, such as marking dirty state or requesting a rebind, are left to the
   * concrete subclass.
   */
  public abstract void setViewModel(@Nullable YxSelectionDetailItemModel viewModel);

  @Nullable
  public YxSelectionDetailItemModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, where the runtime inflates
    // R.layout.fragment_yx_selection_details and builds its binding.
    return ViewDataBinding.<FragmentYxSelectionDetailsBinding>inflateInternal(inflater, R.layout.fragment_yx_selection_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYxSelectionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root unattached, for the caller to add.
    return ViewDataBinding.<FragmentYxSelectionDetailsBinding>inflateInternal(inflater, R.layout.fragment_yx_selection_details, null, false, component);
  }

  public static FragmentYxSelectionDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentYxSelectionDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.fragment_yx_selection_details, since
    // the runtime picks the binding by that layout id.
    return (FragmentYxSelectionDetailsBinding)bind(component, view, R.layout.fragment_yx_selection_details);
  }
}
