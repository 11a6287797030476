/*
 * Abstract binding for the feature_item_ad layout that exposes a single image view, rivAd. Every
 * inflate overload resolves to inflateInternal with this layout id, using the default component
 * when the caller passes none. The bind overloads attach to a view that already exists.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public abstract class FeatureItemAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rivAd;

  /**
   * The subclass supplies the image view it has already found; the base class receives the local
   * field count.
   */
  protected FeatureItemAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rivAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivAd = rivAd;
  }

  @NonNull
  public static FeatureItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeatureItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<FeatureItemAdBinding>inflateInternal(inflater, R.layout.feature_item_ad, root, attachToRoot, component);
  }

  @NonNull
  public static FeatureItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeatureItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller is responsible for attaching the returned root.
    return ViewDataBinding.<FeatureItemAdBinding>inflateInternal(inflater, R.layout.feature_item_ad, null, false, component);
  }

  public static FeatureItemAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeatureItemAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Fetches the binding for feature_item_ad on the given view and casts it to this type.
    return (FeatureItemAdBinding)bind(component, view, R.layout.feature_item_ad);
  }
}
