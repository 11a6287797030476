/*
 * Holds the views of the fragment_yx_selection layout as typed fields (a single RecyclerView),
 * plus one YxSelectionItemViewModel variable. inflate creates the views from
 * R.layout.fragment_yx_selection and bind wraps views that already exist. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call the runtime with
 * this layout id.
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
import com.renrerio.market.haier.tv.index.viewModel.YxSelectionItemViewModel;

public abstract class FragmentYxSelectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvScene;

  /**
   * Only subclasses write this, through setViewModel. getViewModel returns null until it is
   * assigned.
   */
  @Bindable
  protected YxSelectionItemViewModel mViewModel;

  /**
   * The recycler view arrives already located by the subclass and is fixed as a final field.
   */
  protected FragmentYxSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvScene) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvScene = rvScene;
  }

  /**
   * Assignment behaviour, such as dirty bits and scheduling a rebind, is left to the concrete
   * subclass.
   */
  public abstract void setViewModel(@Nullable YxSelectionItemViewModel viewModel);

  @Nullable
  public YxSelectionItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime inflates R.layout.fragment_yx_selection and returns the binding it builds for
    // that layout.
    return ViewDataBinding.<FragmentYxSelectionBinding>inflateInternal(inflater, R.layout.fragment_yx_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentYxSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentYxSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root, which the caller must add to a
    // container.
    return ViewDataBinding.<FragmentYxSelectionBinding>inflateInternal(inflater, R.layout.fragment_yx_selection, null, false, component);
  }

  public static FragmentYxSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentYxSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.fragment_yx_selection.
    return (FragmentYxSelectionBinding)bind(component, view, R.layout.fragment_yx_selection);
  }
}
