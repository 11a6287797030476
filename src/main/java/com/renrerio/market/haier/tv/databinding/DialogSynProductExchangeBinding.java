/*
 * Abstract binding for the dialog_syn_product_exchange layout that exposes its product list and
 * left-space view as final fields. The inflate overloads all end in inflateInternal with that
 * layout id. The bind overloads return the binding tied to an existing view, cast to this type.
 * Overloads without a component argument pass DataBindingUtil's default component.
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

public abstract class DialogSynProductExchangeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvProductList;

  @NonNull
  public final View vLeftSpace;

  /**
   * The subclass passes in views it has already found in the inflated tree. The local field count
   * tells the base class how many observables to track.
   */
  protected DialogSynProductExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvProductList, View vLeftSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductList = rvProductList;
    this.vLeftSpace = vLeftSpace;
  }

  @NonNull
  public static DialogSynProductExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSynProductExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<DialogSynProductExchangeBinding>inflateInternal(inflater, R.layout.dialog_syn_product_exchange, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSynProductExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSynProductExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view detached, so the caller must attach the returned
    // root.
    return ViewDataBinding.<DialogSynProductExchangeBinding>inflateInternal(inflater, R.layout.dialog_syn_product_exchange, null, false, component);
  }

  public static DialogSynProductExchangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSynProductExchangeBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it to this type.
    return (DialogSynProductExchangeBinding)bind(component, view, R.layout.dialog_syn_product_exchange);
  }
}
