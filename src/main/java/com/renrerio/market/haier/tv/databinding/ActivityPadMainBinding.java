/*
 * Declares the binding for the activity_pad_main layout. It exposes four RelativeLayout buttons
 * and a TextView as public final fields, plus a PadMainViewModel variable. The constructor stores
 * the views it is given and passes the binding component, root and local field count to
 * ViewDataBinding. The view-model setter is abstract; getPadMainViewModel returns the protected
 * field, which stays null until a subclass sets it. The static overloads inflate from
 * R.layout.activity_pad_main or bind to an existing view, using either the default component or a
 * given one.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.PadMainViewModel;

public abstract class ActivityPadMainBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnApartment;

  @NonNull
  public final RelativeLayout btnHome;

  @NonNull
  public final RelativeLayout btnStyle;

  @NonNull
  public final RelativeLayout btnVillage;

  @NonNull
  public final TextView matchView;

  @Bindable
  protected PadMainViewModel mPadMainViewModel;

  protected ActivityPadMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnApartment, RelativeLayout btnHome, RelativeLayout btnStyle,
      RelativeLayout btnVillage, TextView matchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApartment = btnApartment;
    this.btnHome = btnHome;
    this.btnStyle = btnStyle;
    this.btnVillage = btnVillage;
    this.matchView = matchView;
  }

  /**
   * Left abstract so a generated subclass can store the model and mark its bindings for update.
   */
  public abstract void setPadMainViewModel(@Nullable PadMainViewModel padMainViewModel);

  @Nullable
  public PadMainViewModel getPadMainViewModel() {
    return mPadMainViewModel;
  }

  @NonNull
  public static ActivityPadMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPadMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPadMainBinding>inflateInternal(inflater, R.layout.activity_pad_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPadMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPadMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached, so the caller must
    // add it to a view tree.
    return ViewDataBinding.<ActivityPadMainBinding>inflateInternal(inflater, R.layout.activity_pad_main, null, false, component);
  }

  public static ActivityPadMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPadMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result for this layout id; the view is expected to be the root of an
    // activity_pad_main layout.
    return (ActivityPadMainBinding)bind(component, view, R.layout.activity_pad_main);
  }
}
