/*
 * Abstract binding for the feature_item_tool layout that exposes one image view, rivTool. The
 * inflate overloads all lead to inflateInternal with this layout id. Those without a component
 * argument supply DataBindingUtil's default. The bind overloads return the binding of a view that
 * has already been inflated, cast to this type.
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

public abstract class FeatureItemToolBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rivTool;

  /**
   * The subclass hands over the image view found in the tree, together with the count of
   * observables to track.
   */
  protected FeatureItemToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView rivTool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rivTool = rivTool;
  }

  @NonNull
  public static FeatureItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeatureItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root argument only provides layout parameters.
    return ViewDataBinding.<FeatureItemToolBinding>inflateInternal(inflater, R.layout.feature_item_tool, root, attachToRoot, component);
  }

  @NonNull
  public static FeatureItemToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeatureItemToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return ViewDataBinding.<FeatureItemToolBinding>inflateInternal(inflater, R.layout.feature_item_tool, null, false, component);
  }

  public static FeatureItemToolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeatureItemToolBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding registered for feature_item_tool on this view, cast to this type.
    return (FeatureItemToolBinding)bind(component, view, R.layout.feature_item_tool);
  }
}
