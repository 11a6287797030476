/*
 * Declares the binding for the activity_match layout: three MatchView views, a RecyclerView, and a
 * MatchViewModel variable named matchViewMode. The constructor stores the views the subclass hands
 * it and passes the binding component, root and local field count to ViewDataBinding. The setter
 * is abstract, so the protected field changes only through the generated subclass. The static
 * inflate and bind overloads create or attach the binding for R.layout.activity_match, using
 * either the default component or a given one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.MatchViewModel;
import com.renrerio.market.haier.tv.view.MatchView;

public abstract class ActivityMatchBinding extends ViewDataBinding {
  @NonNull
  public final MatchView matchCentre;

  @NonNull
  public final MatchView matchLeft;

  @NonNull
  public final MatchView matchRight;

  /**
   * Null until the setter runs; getMatchViewMode returns it as-is, and the subclass's click
   * callbacks read it at the moment of each click.
   */
  @Bindable
  protected MatchViewModel mMatchViewMode;

  @NonNull
  public final RecyclerView recylerviewLable;

  protected ActivityMatchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MatchView matchCentre, MatchView matchLeft, MatchView matchRight,
      RecyclerView recylerviewLable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.matchCentre = matchCentre;
    this.matchLeft = matchLeft;
    this.matchRight = matchRight;
    this.recylerviewLable = recylerviewLable;
  }

  /**
   * Left abstract so the generated subclass can register for the model's change events before
   * storing it.
   */
  public abstract void setMatchViewMode(@Nullable MatchViewModel matchViewModel);

  @Nullable
  public MatchViewModel getMatchViewMode() {
    return mMatchViewMode;
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's current default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMatchBinding>inflateInternal(inflater, R.layout.activity_match, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the returned root detached, so the caller must
    // add it to a view tree.
    return ViewDataBinding.<ActivityMatchBinding>inflateInternal(inflater, R.layout.activity_match, null, false, component);
  }

  public static ActivityMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatchBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base class's result for this layout id; the view is expected to be the root of an
    // activity_match layout.
    return (ActivityMatchBinding)bind(component, view, R.layout.activity_match);
  }
}
