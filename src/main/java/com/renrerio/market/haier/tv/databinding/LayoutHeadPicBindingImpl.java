/*
 * Maps the layout_head_pic view tree onto the twelve fields of its abstract binding and tracks
 * whether a rebind is pending. mapBindings fills a thirteen-slot array: slot 0 for the root
 * LinearLayout, slots 1 to 6 for the first group and slots 7 to 12 for the second, each group in
 * the same layout order. The private constructor then passes the slots to the superclass in its
 * alphabetical parameter order. No variables are bound, so a rebind only clears the flags.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class LayoutHeadPicBindingImpl extends LayoutHeadPicBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot n in the first group matches slot n+6 in the second, for example riv_one at 2 and
    // riv_two at 8.
    sViewsWithIds.put(R.id.ll_one, 1);
    sViewsWithIds.put(R.id.riv_one, 2);
    sViewsWithIds.put(R.id.share_or_download_one, 3);
    sViewsWithIds.put(R.id.iv_status_one, 4);
    sViewsWithIds.put(R.id.tv_status_one, 5);
    sViewsWithIds.put(R.id.tv_one, 6);
    sViewsWithIds.put(R.id.ll_two, 7);
    sViewsWithIds.put(R.id.riv_two, 8);
    sViewsWithIds.put(R.id.share_or_download_two, 9);
    sViewsWithIds.put(R.id.iv_status_two, 10);
    sViewsWithIds.put(R.id.tv_status_two, 11);
    sViewsWithIds.put(R.id.tv_two, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public LayoutHeadPicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 13 counts the root plus both groups of six.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private LayoutHeadPicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reorders slots into parameter order: ivStatusOne comes from slot 4, ivStatusTwo from slot
    // 10, and tvOne from slot 6 before tvStatusOne from slot 5.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[10]
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[7]
        , (ImageView) bindings[2]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[9]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag once it has been mapped.
    this.mboundView0.setTag(null);
    // Registers this binding on the root so a later lookup on that view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag and means a full refresh is due.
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The switch has no cases, so every field id falls through to false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all a rebind does here, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
