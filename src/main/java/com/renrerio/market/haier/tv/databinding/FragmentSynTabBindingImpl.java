/*
 * Concrete binding for fragment_syn_tab that finds its thirteen views once and tracks rebind state
 * in mDirtyFlags. mapBindings fills a thirteen-slot array: the root LinearLayout in slot 0 and the
 * id-mapped views in slots 1 to 12. The private constructor then reorders those slots into the
 * parent constructor's alphabetical parameter order. setViewModel sets bit 0x1, notifies listeners
 * and schedules a rebind, and executeBindings clears the flags under this object's lock.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class FragmentSynTabBindingImpl extends FragmentSynTabBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers follow the layout's view order, and the constructor casts must use the
        // same numbers. For example, R.id.cv_syn_ad2 goes to slot 7, which is cast to LCardView
        // and passed as cvSynAd2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lv_syn_section, 1);
        sViewsWithIds.put(R.id.rv_syn_section, 2);
        sViewsWithIds.put(R.id.iv_goto_real_see, 3);
        sViewsWithIds.put(R.id.rl_syn_ad_entry, 4);
        sViewsWithIds.put(R.id.cv_syn_ad1, 5);
        sViewsWithIds.put(R.id.tv_syn_ad1_title, 6);
        sViewsWithIds.put(R.id.cv_syn_ad2, 7);
        sViewsWithIds.put(R.id.tv_syn_ad2_title, 8);
        sViewsWithIds.put(R.id.cv_syn_ad3, 9);
        sViewsWithIds.put(R.id.tv_syn_ad3_title, 10);
        sViewsWithIds.put(R.id.rv_syn_child_section, 11);
        sViewsWithIds.put(R.id.ll_sceneryplot_nodata, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSynTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 plus the twelve mapped ids at 1 to 12. sIncludes is null
        // because nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSynTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 local fields means nothing is observed, which is why onFieldChange has no
        // cases. The slots are read out of order to match the parent's parameters; for example,
        // slot 5 comes first as cvSynAd1.
        super(bindingComponent, root, 0
            , (www.linwg.org.lib.LCardView) bindings[5]
            , (www.linwg.org.lib.LCardView) bindings[7]
            , (www.linwg.org.lib.LCardView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root view, kept privately and not exposed as a field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, dropping the all-ones value the field starts
                // with.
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
        // Only variable id 32 is accepted. Any other id returns false so the caller knows it was
        // not set.
        if (32 == variableId) {
            setViewModel((com.renrerio.market.haier.tv.index.viewModel.SynTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renrerio.market.haier.tv.index.viewModel.SynTabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x1 is the viewModel flag. OR-ing keeps an invalidate-all bit that is already set.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts, so property listeners see the new model.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed objects there is never a change to accept, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a bit set after the copy is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.haier.tv.index.viewModel.SynTabViewModel viewModel = mViewModel;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
