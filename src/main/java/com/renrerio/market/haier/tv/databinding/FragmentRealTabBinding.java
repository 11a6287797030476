/*
 * Holds the views of the fragment_real_tab layout as typed fields: a NestedScrollView, a
 * focus-keeping recycler view, a spacer view and the binding of an included header layout. It
 * declares no variables. inflate creates the views from R.layout.fragment_real_tab and bind wraps
 * views that already exist. The short overloads pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which call the runtime with this layout id.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;

public abstract class FragmentRealTabBinding extends ViewDataBinding {
  /**
   * The included header is held as its own LayoutHeadPicBinding, so its views are reached through
   * this field and not as direct fields here.
   */
  @NonNull
  public final LayoutHeadPicBinding head;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final FocusKeepRecyclerView rvReal;

  @NonNull
  public final View vSpace;

  /**
   * Each field is final and set once here, from views the subclass has already located in the
   * inflated tree.
   */
  protected FragmentRealTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutHeadPicBinding head, NestedScrollView nsv, FocusKeepRecyclerView rvReal, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.nsv = nsv;
    this.rvReal = rvReal;
    this.vSpace = vSpace;
  }

  @NonNull
  public static FragmentRealTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRealTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, and the runtime builds the binding for
    // R.layout.fragment_real_tab.
    return ViewDataBinding.<FragmentRealTabBinding>inflateInternal(inflater, R.layout.fragment_real_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRealTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRealTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is left detached for the caller
    // to add.
    return ViewDataBinding.<FragmentRealTabBinding>inflateInternal(inflater, R.layout.fragment_real_tab, null, false, component);
  }

  public static FragmentRealTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRealTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from R.layout.fragment_real_tab, because the
    // runtime picks the binding by that layout id.
    return (FragmentRealTabBinding)bind(component, view, R.layout.fragment_real_tab);
  }
}
