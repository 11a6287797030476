/*
 * Concrete binding for fragment_real_tab that also drives the binding of its included header.
 * mapBindings fills a five-slot array: the root NestedScrollView in slot 0, a LinearLayout in slot
 * 1, the header's binding in slot 2 and the id-mapped views in slots 3 and 4. The header is
 * registered as a contained binding. Invalidation, pending checks, the lifecycle owner and
 * execution are then each forwarded to it after this binding handles its own mDirtyFlags under its
 * lock.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView;

public class FragmentRealTabBindingImpl extends FragmentRealTabBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots, matching the array size passed to mapBindings in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // Declares that the view in slot 1 holds one include of layout_head_pic, whose binding goes to
    // slot 2. The tag, slot and layout-id arrays are matched by position, so they must stay the
    // same length and order.
    sIncludes.setIncludes(1,
        new String[] {"layout_head_pic"},
        new int[] {2},
        new int[] {R.layout.layout_head_pic});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_real, 3);
    sViewsWithIds.put(R.id.v_space, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView1;

  public FragmentRealTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentRealTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root view. It is cast to NestedScrollView and passed as nsv, so root and nsv
    // are the same object.
    super(bindingComponent, root, 1
        , (LayoutHeadPicBinding) bindings[2]
        , (NestedScrollView) bindings[0]
        , (FocusKeepRecyclerView) bindings[3]
        , (View) bindings[4]
        );
    // Makes this binding the parent of head, so the header's rebinds are coordinated with this
    // binding.
    setContainedBinding(this.head);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.nsv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating the header as well means a full rebind also reaches the included views.
    head.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the header counts as pending here, so one call covers both bindings.
    if (head.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same lifecycle owner to the header, so both bindings observe under one lifecycle.
    head.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local slot 0 is the header binding. A change it reports sets the head flag through
        // onChangeHead.
        return onChangeHead((LayoutHeadPicBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHead(LayoutHeadPicBinding Head, int fieldId) {
    // Only field id 0, a change of the whole object, sets bit 0x1. Other ids return false and
    // leave the flags unchanged.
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
      mDirtyFlags = 0;
    }
    // Runs the header's pending bindings after this binding's own flags are cleared.
    executeBindingsOn(head);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): head
      flag 1 (0x2L): null
  flag mapping end*/
}
