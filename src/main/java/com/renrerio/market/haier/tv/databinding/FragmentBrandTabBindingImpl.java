/*
 * Concrete binding for the fragment_brand_tab layout. The constructor maps an 11-slot array, with
 * the root layout at slot 0 and ten id-bound views in slots 1 to 10. It hands those views to the
 * superclass, clears the root's tag and marks the binding dirty. A variable id of 32 routes to
 * setViewModel, which only stores the reference. onFieldChange sends changes from observed slot 0
 * to onChangeViewModel, which sets bit 0x1. executeBindings clears the flags without writing any
 * view.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.BrandViewModel;

public class FragmentBrandTabBindingImpl extends FragmentBrandTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 10 follow this order; the constructor's casts index into the same numbers.
    sViewsWithIds.put(R.id.ll_top, 1);
    sViewsWithIds.put(R.id.rel_download_all, 2);
    sViewsWithIds.put(R.id.iv_download, 3);
    sViewsWithIds.put(R.id.tv_download_all, 4);
    sViewsWithIds.put(R.id.rel_share, 5);
    sViewsWithIds.put(R.id.iv_share, 6);
    sViewsWithIds.put(R.id.tv_share, 7);
    sViewsWithIds.put(R.id.ll_donwload_or_share_text, 8);
    sViewsWithIds.put(R.id.tv_donwload_or_share_text, 9);
    sViewsWithIds.put(R.id.rv_brand, 10);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public FragmentBrandTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 11 slots, indices 0 to 10, with slot 0 holding the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentBrandTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves one observed slot, which onFieldChange knows as
    // localFieldId 0.
    super(bindingComponent, root, 1
        , (ImageView) bindings[3]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[5]
        , (RecyclerView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit; since executeBindings writes nothing, it only keeps
        // hasPendingBindings true until the next pass.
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
    // Any id other than 32 returns false and leaves the view model unchanged.
    if (32 == variableId) {
      setViewModel((BrandViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BrandViewModel viewModel) {
    // Only stores the reference: no dirty bit is set and no rebind is requested here.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed slot, so every other slot falls through to false.
        return onChangeViewModel((BrandViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(BrandViewModel ViewModel, int fieldId) {
    // Only a change reported with field id 0 sets bit 0x1 and returns true, which tells the caller
    // a rebind is needed; any other field id returns false.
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
      // Clears all bits; no view depends on the view model here, so there is nothing to write.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
