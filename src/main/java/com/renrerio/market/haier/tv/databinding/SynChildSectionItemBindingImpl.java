/*
 * Fills the child section item from a SynChildSectionBean, sending its image URL to iv through
 * BaseViewModel.setImageUrl and its name to the TextView at slot 2 through TextViewBindingAdapter.
 * setChildSection, or setVariable with id 5, stores the bean, sets dirty bit 0x1 and asks for a
 * rebind, while invalidateAll sets bit 0x2. executeBindings later takes the flags under the lock,
 * reads both strings from the bean and writes them to the views when either bit is set.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class SynChildSectionItemBindingImpl extends SynChildSectionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // iv has an id, so mapBindings puts it in slot 1; the root and the name TextView use slots
        // 0 and 2.
        sViewsWithIds.put(R.id.iv, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SynChildSectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root FrameLayout, iv and the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SynChildSectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 5 is the same id setChildSection passes to notifyPropertyChanged; any other id returns
        // false, so the caller learns that the variable is not part of this layout.
        if (5 == variableId) {
            setChildSection((com.renrerio.market.lib.bean.syn.SynChildSectionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildSection(@Nullable com.renrerio.market.lib.bean.syn.SynChildSectionBean ChildSection) {
        this.mChildSection = ChildSection;
        synchronized(this) {
            // Set under the same lock executeBindings uses, so the bit is either seen by the
            // current pass or left for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable childSection property are told before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.lib.bean.syn.SynChildSectionBean childSection = mChildSection;
        java.lang.String childSectionChildSectionName = null;
        java.lang.String childSectionChildSectionUrl = null;

        // 0x3 covers both the childSection bit and the invalidate bit. For example, after only
        // setChildSection the flags are 0x1, and 0x1 & 0x3 = 0x1, so the bean is read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null bean both strings stay null, and the views are still written with a
                // null URL and null text.
                if (childSection != null) {
                    // read childSection.childSectionName
                    childSectionChildSectionName = childSection.getChildSectionName();
                    // read childSection.childSectionUrl
                    childSectionChildSectionUrl = childSection.getChildSectionUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.renrerio.market.haier.tv.index.viewModel.BaseViewModel.setImageUrl(this.iv, childSectionChildSectionUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, childSectionChildSectionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): childSection
        flag 1 (0x2L): null
    flag mapping end*/
}
