/*
 * Concrete binding for fragment_scene_tab that finds its two views once and tracks rebind state in
 * mDirtyFlags. mapBindings fills a two-slot array with the root FrameLayout in slot 0 and the
 * recycler view in slot 1. setViewModel stores the model, sets bit 0x1, notifies listeners and
 * schedules a rebind. executeBindings later clears the flags under this object's lock and reads
 * the stored model.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class FragmentSceneTabBindingImpl extends FragmentSceneTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // R.id.rv_industry maps to slot 1, which the private constructor casts to
        // FocusKeepRecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_industry, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentSceneTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the one id-mapped view at 1. No included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSceneTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so no observed object is tracked, and onFieldChange has no
        // case to handle.
        super(bindingComponent, root, 0
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit (the flag listed as null in the mapping),
                // replacing the all-ones start value.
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
        // Only variable id 32 is accepted, and it is routed through setViewModel. Other ids return
        // false.
        if (32 == variableId) {
            setViewModel((com.renrerio.market.haier.tv.index.viewModel.SceneViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renrerio.market.haier.tv.index.viewModel.SceneViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x1 is the viewModel flag. OR-ing keeps any invalidate-all bit already set.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reuses the same id 32 that setVariable accepts, so listeners on this binding hear about
        // the new model.
        notifyPropertyChanged(32);
        // Schedules executeBindings, so hasPendingBindings stays true until that pass clears the
        // flags.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to mark dirty, so every report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them in one locked step, so a bit set by another thread
            // after the copy survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.haier.tv.index.viewModel.SceneViewModel viewModel = mViewModel;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
