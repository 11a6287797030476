/*
 * Styles one section entry from a SynSectionBean. The section name goes to the TextView at slot 1,
 * and the current flag picks its colour, a bold or default typeface, and whether the View at slot
 * 2 is visible or invisible. setSection, or setVariable with id 25, stores the bean, sets dirty
 * bit 0x1, notifies property 25 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under the lock, derives the four values when either
 * bit is set and writes them in one block.
 */
package com.renrerio.market.haier.tv.databinding;

import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class SynSectionItemBindingImpl extends SynSectionItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view has an id, so mapBindings fills all three slots from the views' binding tags
        // alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public SynSectionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root FrameLayout, the name TextView and the line View.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SynSectionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2, so the next executeBindings
                // passes the 0x3 test even before any section is set.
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
        // 25 is the id setSection passes to notifyPropertyChanged; other ids return false.
        if (25 == variableId) {
            setSection((com.renrerio.market.lib.bean.syn.SynSectionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable com.renrerio.market.lib.bean.syn.SynSectionBean Section) {
        this.mSection = Section;
        synchronized(this) {
            // Set under the lock that executeBindings also holds when it reads and clears the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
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
            // Reading and zeroing in one lock keeps a concurrent setSection bit for the next pass.
            mDirtyFlags = 0;
        }
        com.renrerio.market.lib.bean.syn.SynSectionBean section = mSection;
        java.lang.String sectionSectionName = null;
        // These are the defaults for a null bean: no name and not current, which gives the normal
        // colour, the default typeface and an invisible line.
        boolean sectionCurrent = false;
        int sectionNameTextColor = 0;
        int sectionLineVisibility = 0;
        Typeface sectionNameTypeface = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (section != null) {
                    // read section.sectionName
                    sectionSectionName = section.getSectionName();
                    // read section.current
                    sectionCurrent = section.isCurrent();
                }
            // The extra bits, 0x8, 0x20 and 0x80 for current and 0x4, 0x10 and 0x40 otherwise, are
            // set on the local copy only; the writes below still test just 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(sectionCurrent) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read section.current ? @color/syn_category_filter_selected : @color/syn_category_filter_normal
                sectionNameTextColor = getColorFromResource(mboundView1, (sectionCurrent) ? (R.color.syn_category_filter_selected) : (R.color.syn_category_filter_normal));
                // read section.current ? View.VISIBLE : View.INVISIBLE
                sectionLineVisibility = ((sectionCurrent) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read section.current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT
                sectionNameTypeface = ((sectionCurrent) ? (Typeface.DEFAULT_BOLD) : (Typeface.DEFAULT));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sectionSectionName);
            // Example: a current section gets syn_category_filter_selected, Typeface.DEFAULT_BOLD
            // and a VISIBLE line; a non-current one gets the normal colour and Typeface.DEFAULT.
            this.mboundView1.setTextColor(sectionNameTextColor);
            this.mboundView1.setTypeface(sectionNameTypeface);
            // INVISIBLE rather than GONE keeps the line's space in the layout, so switching
            // sections does not shift the entry's size.
            this.mboundView2.setVisibility(sectionLineVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
