/*
 * Renders a SynSceneProductGroup as a name in tvSynBrandName and a bracketed select count in the
 * TextView at slot 2. Both are coloured syn_brand_selected when the group is current and
 * syn_brand_normal otherwise. setGroup, or setVariable with id 11, stores the group, sets dirty
 * bit 0x1, notifies property 11 and requests a rebind, while invalidateAll sets 0x2. When either
 * bit is set, executeBindings reads the name, current flag and count, builds the text and colour,
 * and writes all four view properties.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class SynSceneTypeItemBindingImpl extends SynSceneTypeItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the name view has an id, so it fills slot 1; the root LinearLayout and the count
        // text take slots 0 and 2.
        sViewsWithIds.put(R.id.tv_syn_brand_name, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SynSceneTypeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root LinearLayout, the name view and the count view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SynSceneTypeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        // 11 matches the id setGroup passes to notifyPropertyChanged; other ids return false.
        if (11 == variableId) {
            setGroup((com.renrerio.market.lib.bean.syn.SynSceneProductGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroup(@Nullable com.renrerio.market.lib.bean.syn.SynSceneProductGroup Group) {
        this.mGroup = Group;
        synchronized(this) {
            // Set under the lock shared with executeBindings, so the bit is not lost between a
            // read and the clear.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            // Zeroed in the same lock as the read, so any later setGroup leaves its bit for the
            // following pass.
            mDirtyFlags = 0;
        }
        com.renrerio.market.lib.bean.syn.SynSceneProductGroup group = mGroup;
        java.lang.String groupGroupName = null;
        // These defaults apply when the group is null: not current and a count of 0.
        boolean groupCurrent = false;
        int groupSelectCount = 0;
        java.lang.String groupSelectCountText = null;
        int groupNameTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // Example: a group with count 3 gives the text "(3)"; a null group keeps the name
                // null, gives "(0)" and picks the normal colour.
                if (group != null) {
                    // read group.groupName
                    groupGroupName = group.getGroupName();
                    // read group.current
                    groupCurrent = group.isCurrent();
                    // read group.selectCount
                    groupSelectCount = group.getSelectCount();
                }
            // Records in the local copy which branch of current was taken, 0x8 for current and 0x4
            // otherwise; these bits never reach mDirtyFlags, and the writes below test only 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(groupCurrent) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read "(" + group.selectCount + ")"
                groupSelectCountText = "(" + groupSelectCount + ")";
                // read group.current ? @color/syn_brand_selected : @color/syn_brand_normal
                groupNameTextColor = getColorFromResource(tvSynBrandName, (groupCurrent) ? (R.color.syn_brand_selected) : (R.color.syn_brand_normal));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupSelectCountText);
            // Both TextViews get the same colour, so the count switches between selected and
            // normal together with the name.
            this.mboundView2.setTextColor(groupNameTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSynBrandName, groupGroupName);
            this.tvSynBrandName.setTextColor(groupNameTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): group
        flag 1 (0x2L): null
    flag mapping end*/
}
