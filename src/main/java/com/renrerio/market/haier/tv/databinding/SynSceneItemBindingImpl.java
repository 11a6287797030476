/*
 * Shows a SynSceneBean's name and description in the two TextViews at slots 4 and 5 of the
 * syn_scene_item layout; the card view and both image views are only exposed, not written.
 * setScene, or setVariable with id 23, stores the bean, sets dirty bit 0x1, notifies property 23
 * and schedules a rebind. executeBindings swaps out the flags under the lock. If bit 0x1 or 0x2 is
 * set, it reads sceneName and desc from the bean and pushes them through
 * TextViewBindingAdapter.setText.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class SynSceneItemBindingImpl extends SynSceneItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids map the card and both images to slots 1 to 3; the root and the two text views
        // without ids take slots 0, 4 and 5.
        sViewsWithIds.put(R.id.cv_scene_item, 1);
        sViewsWithIds.put(R.id.iv_scene_bg, 2);
        sViewsWithIds.put(R.id.v_scene_title_bg, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public SynSceneItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots cover the root, the three views with ids and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SynSceneItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (www.linwg.org.lib.LCardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Called after every field is assigned, because it sets the 0x2 bit and schedules a rebind
        // that writes to these views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped, yet 0x2 alone
                // still passes the 0x3 mask and the bean is read anyway.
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
        // Any id other than 23 leaves the binding untouched and returns false.
        if (23 == variableId) {
            setScene((com.renrerio.market.lib.bean.syn.SynSceneBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScene(@Nullable com.renrerio.market.lib.bean.syn.SynSceneBean Scene) {
        this.mScene = Scene;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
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
            // Because the flags are cleared inside the lock, a setScene on another thread after
            // this point sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.renrerio.market.lib.bean.syn.SynSceneBean scene = mScene;
        java.lang.String sceneSceneName = null;
        java.lang.String sceneDesc = null;

        // Example: setScene right after invalidateAll gives 0x2 | 0x1 = 0x3, and 0x3 & 0x3 is
        // nonzero, so both strings are read once in a single pass.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null scene leaves both strings null, so both TextViews are set with null text.
                if (scene != null) {
                    // read scene.sceneName
                    sceneSceneName = scene.getSceneName();
                    // read scene.desc
                    sceneDesc = scene.getDesc();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, sceneSceneName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, sceneDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scene
        flag 1 (0x2L): null
    flag mapping end*/
}
