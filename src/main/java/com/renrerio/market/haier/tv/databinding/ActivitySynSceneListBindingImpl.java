/*
 * Implements the scene list binding by capturing eleven views through the layout id table, handing
 * them to the base class and tracking pending work in a bit set. The layout evaluates no
 * expressions, so executeBindings only clears the bits and writes to no view. setViewModel stores
 * the reference without marking anything. invalidateAll and onChangeViewModel set bits that keep
 * hasPendingBindings true until the next pass.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class ActivitySynSceneListBindingImpl extends ActivitySynSceneListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 come from view ids. Slot 0 is not listed; it holds the view cast to
        // flSynSceneListMainBg, whose tag the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.prl_scene_list, 1);
        sViewsWithIds.put(R.id.rv_scene_list, 2);
        sViewsWithIds.put(R.id.ll_sceneryplot_nodata, 3);
        sViewsWithIds.put(R.id.fl_blur, 4);
        sViewsWithIds.put(R.id.ll_tag_and_option, 5);
        sViewsWithIds.put(R.id.rv_syn_tag_list, 6);
        sViewsWithIds.put(R.id.ll_syn_tag_option, 7);
        sViewsWithIds.put(R.id.rv_syn_tag_option_list, 8);
        sViewsWithIds.put(R.id.tv_reset_filter, 9);
        sViewsWithIds.put(R.id.tv_confirm_filter, 10);
    }

    public ActivitySynSceneListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots cover indices 0 to 10, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySynSceneListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. For example,
        // flBlur is slot 4, the container is slot 0, and the confirm and reset text views are
        // slots 10 and 9.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[6]
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.flSynSceneListMainBg.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and requests a pass, and that pass only clears the bits.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment replaces the all-ones starting value, so after construction only
                // 0x2 is set.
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
        // Only id 32 is recognised; any other id returns false.
        if (32 == variableId) {
            setViewModel((com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel ViewModel) {
        // Stores the reference only; nothing is marked dirty and no pass is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneListViewModel ViewModel, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true. Any other id returns false and leaves the bits
        // unchanged.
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
            // With no expressions to evaluate, clearing every bit under the lock is the whole
            // pass, and hasPendingBindings returns false afterwards.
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
