/*
 * Binds the short video item layout, whose root FrameLayout sits at slot 0 and whose
 * ShortVideoPlayView, found by R.id.v_player, sits at slot 1; mapBindings resolves both once and
 * the constructor hands the player view to the parent. The videoItem variable arrives through
 * setVariable or setVideoItem and is kept in mVideoItem. executeBindings only takes and clears the
 * dirty bits, so no view is written from the item.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrerio.market.haier.tv.R;

public class ShortVideoPlayerItemBindingImpl extends ShortVideoPlayerItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Tells mapBindings to place the view with id v_player at slot 1 of the bindings array,
        // leaving slot 0 for the root.
        sViewsWithIds.put(R.id.v_player, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ShortVideoPlayerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: one slot for the root and one for v_player.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ShortVideoPlayerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.renrerio.market.haier.tv.view.shortvideo.ShortVideoPlayView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value becomes 0x2 and
                // hasPendingBindings reports true until executeBindings clears it.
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
        // 31 is the videoItem binding variable id
        if (31 == variableId) {
            setVideoItem((com.renrerio.market.lib.bean.video.ShortVideoItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoItem(@Nullable com.renrerio.market.lib.bean.video.ShortVideoItemBean VideoItem) {
        // Only stores the reference; no dirty bit is set and no rebind is requested here.
        this.mVideoItem = VideoItem;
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
            // The flags are copied and zeroed inside one lock, so a bit set by invalidateAll after
            // this point stays in mDirtyFlags for the next pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoItem
        flag 1 (0x2L): null
    flag mapping end*/
}
