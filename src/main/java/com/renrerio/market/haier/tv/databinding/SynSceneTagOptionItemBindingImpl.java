/*
 * Binds one tag option button to a SynSceneTagOptionBean. Its name fills the text view, and
 * isShowCheck chooses between the selected and the other background and text colour. setTagOption
 * records dirty bit 0x1 and asks for a rebind, and executeBindings then reads the bean once and
 * writes both views together.
 */
package com.renrerio.market.haier.tv.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneTagOptionBean;

public class SynSceneTagOptionItemBindingImpl extends SynSceneTagOptionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone, so both slots come from binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SynSceneTagOptionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 slots are the root frame (0) and the name text (1).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SynSceneTagOptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass always runs, so the button is styled even before an option is set.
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
        // Id 29 is routed to setTagOption, which also announces it; any other id returns false.
        if (29 == variableId) {
            setTagOption((com.renrerio.market.lib.bean.syn.SynSceneTagOptionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTagOption(@Nullable com.renrerio.market.lib.bean.syn.SynSceneTagOptionBean TagOption) {
        // Assigned before the dirty bit so the next pass reads it; null binds the unchecked look
        // with no name.
        this.mTagOption = TagOption;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not observed, so a changed isShowCheck shows only after setTagOption or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs during the
            // pass schedules another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SynSceneTagOptionBean tagOption = mTagOption;
        boolean tagOptionIsShowCheck = false;
        int tagOptionNameTextColor = 0;
        java.lang.String tagOptionTagOptionName = null;
        Drawable tagOptionBackgroundDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null option leaves isShowCheck false and the name null.
                if (tagOption != null) {
                    // read tagOption.isShowCheck()
                    tagOptionIsShowCheck = tagOption.isShowCheck();
                    // read tagOption.tagOptionName
                    tagOptionTagOptionName = tagOption.getTagOptionName();
                }

            if((dirtyFlags & 0x3L) != 0) {
                // isShowCheck true selects syn_btn_35_selected and the selected text colour; false
                // selects syn_btn_35_unabled and the normal colour.
                if(tagOptionIsShowCheck) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // read (tagOption.isShowCheck()) ? (R.drawable.syn_btn_35_selected) : (R.drawable.syn_btn_35_unabled)
                tagOptionBackgroundDrawable = AppCompatResources.getDrawable(mboundView0.getContext(), (tagOptionIsShowCheck) ? (R.drawable.syn_btn_35_selected) : (R.drawable.syn_btn_35_unabled));
                // read (tagOption.isShowCheck()) ? (R.color.syn_category_filter_selected) : (R.color.syn_category_filter_normal)
                tagOptionNameTextColor = getColorFromResource(mboundView1, (tagOptionIsShowCheck) ? (R.color.syn_category_filter_selected) : (R.color.syn_category_filter_normal));
            }
        if ((dirtyFlags & 0x3L) != 0) {
            // The background goes on the root frame, and the text and its colour go on
            // mboundView1, all written in the same pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, tagOptionBackgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, tagOptionTagOptionName);
            this.mboundView1.setTextColor(tagOptionNameTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
