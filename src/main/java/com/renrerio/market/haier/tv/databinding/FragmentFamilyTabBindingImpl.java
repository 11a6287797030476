/*
 * Concrete binding for the fragment_family_tab layout with no variables. The constructor maps a
 * 5-slot array whose slot 0 is the root. That root goes straight to the superclass as nsv, so no
 * separate root field is kept. After the views are stored, it clears the root's tag, tags the root
 * with this binding and marks one pending pass. executeBindings only clears the flags.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;

public class FragmentFamilyTabBindingImpl extends FragmentFamilyTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 4 are found by id; slot 0 is the root scroll view, which needs no entry.
    sViewsWithIds.put(R.id.riv_one, 1);
    sViewsWithIds.put(R.id.riv_two, 2);
    sViewsWithIds.put(R.id.rv_family, 3);
    sViewsWithIds.put(R.id.v_space, 4);
  }

  public FragmentFamilyTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 5 slots, indices 0 to 4, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentFamilyTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (NestedScrollView) bindings[0]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (FocusKeepRecyclerView) bindings[3]
        , (View) bindings[4]
        );
    // nsv is the root taken from slot 0, so this clears the root's own layout tag before
    // setRootTag stores the binding on it.
    this.nsv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag, so this just marks one pass as pending.
        mDirtyFlags = 0x1L;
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
      // Returns true for every id without storing the value.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the entire pass; afterwards hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
