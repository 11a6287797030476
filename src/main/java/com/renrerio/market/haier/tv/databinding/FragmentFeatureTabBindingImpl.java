/*
 * Concrete binding for fragment_feature_tab: it finds its views once and tracks rebind state in a
 * bit mask. The public constructor has mapBindings walk the inflated tree into a four-slot array.
 * The private constructor passes slots 1 to 3 to the parent's fields and keeps slot 0 as the root
 * LinearLayout. invalidateAll and onChangeModel set bits in mDirtyFlags, hasPendingBindings reads
 * them and executeBindings clears them, each under this object's lock.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;
import com.renrerio.market.haier.tv.index.viewModel.FeatureViewModel;
import com.youth.banner.Banner;

public class FragmentFeatureTabBindingImpl extends FragmentFeatureTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.banner, 1);
    sViewsWithIds.put(R.id.rv_feature_ad, 2);
    sViewsWithIds.put(R.id.rv_feature_tool, 3);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentFeatureTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 covers the root at slot 0 plus the three id-mapped views in slots 1 to 3. sIncludes
    // is null because no other binding layout is included.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentFeatureTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 matches the single observed slot, index 0, that onFieldChange
    // handles.
    super(bindingComponent, root, 1
        , (Banner) bindings[1]
        , (RecyclerView) bindings[2]
        , (FocusKeepRecyclerView) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the layout tag that mapBindings used to recognise this view.
    this.mboundView0.setTag(null);
    // Tags the root with this binding so that bind and DataBindingUtil.getBinding can find it from
    // the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the bit the flag mapping lists as null, used here as the invalidate-all bit.
        // Assigning instead of OR-ing also replaces the all-ones start value.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 19 is accepted. Any other id returns false, so the caller learns this
    // binding has no such variable.
    if (19 == variableId) {
      setModel((FeatureViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable FeatureViewModel model) {
    this.mModel = model;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed slot. The boolean result tells the runtime whether the change
    // needs a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeModel((FeatureViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(FeatureViewModel Model, int fieldId) {
    // Field id 0 means the whole object changed, so bit 0x1 (the model flag) is set and true is
    // returned. Any other field id leaves the flags alone and returns false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears every bit, so hasPendingBindings returns false until something sets a bit again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
  flag mapping end*/
}
