/*
 * Declares the typed handle for the syn_section_item layout, which exposes no view fields and only
 * the bindable section model in mSection. The inflate overloads all reach inflateInternal with
 * that layout and supply the default DataBindingComponent when the caller gives none. bind wraps
 * an existing view, and setSection is implemented by the subclass.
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

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSectionBean;

public abstract class SynSectionItemBinding extends ViewDataBinding {
  @Bindable
  protected SynSectionBean mSection;

  /**
   * Takes no view arguments, since no view in this layout is exposed as a field.
   */
  protected SynSectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSection(@Nullable SynSectionBean section);

  @Nullable
  public SynSectionBean getSection() {
    return mSection;
  }

  @NonNull
  public static SynSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SynSectionItemBinding>inflateInternal(inflater, R.layout.syn_section_item, root, attachToRoot, component);
  }

  @NonNull
  public static SynSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot give a detached view.
    return ViewDataBinding.<SynSectionItemBinding>inflateInternal(inflater, R.layout.syn_section_item, null, false, component);
  }

  public static SynSectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynSectionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class for the view.
    return (SynSectionItemBinding)bind(component, view, R.layout.syn_section_item);
  }
}
