/*
 * Declares the typed handle for the syn_child_section_item layout: the public ImageView iv and the
 * bindable childSection model kept in mChildSection. Callers get an instance from an inflate
 * overload, each of which ends in inflateInternal with that layout, or from bind on an existing
 * view. setChildSection is left to the implementing class, which decides how the model reaches the
 * views.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynChildSectionBean;

public abstract class SynChildSectionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iv;

  @Bindable
  protected SynChildSectionBean mChildSection;

  protected SynChildSectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = iv;
  }

  public abstract void setChildSection(@Nullable SynChildSectionBean childSection);

  @Nullable
  public SynChildSectionBean getChildSection() {
    return mChildSection;
  }

  @NonNull
  public static SynChildSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the four-argument overload with the default DataBindingComponent, so both
    // paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynChildSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SynChildSectionItemBinding>inflateInternal(inflater, R.layout.syn_child_section_item, root, attachToRoot, component);
  }

  @NonNull
  public static SynChildSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SynChildSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachToRoot return a detached root view whose layout params are
    // not taken from any parent.
    return ViewDataBinding.<SynChildSectionItemBinding>inflateInternal(inflater, R.layout.syn_child_section_item, null, false, component);
  }

  public static SynChildSectionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SynChildSectionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binder which binding class to create for the given view.
    return (SynChildSectionItemBinding)bind(component, view, R.layout.syn_child_section_item);
  }
}
