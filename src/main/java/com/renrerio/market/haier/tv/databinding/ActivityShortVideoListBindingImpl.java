/*
 * Implements the short video list binding by looking up the layout's views, wiring two containers
 * to click callbacks and forwarding those clicks to the ShortVideoListActivity held as the
 * listener. Construction maps the views, creates both callbacks and calls invalidateAll, which
 * marks the binding dirty and requests a rebind; executeBindings later attaches the callbacks.
 * Dirty bits in mDirtyFlags, guarded by synchronizing on this, record what must be rebound. Clicks
 * read the listener at the moment they happen, so replacing it takes effect without reattaching
 * the callbacks.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrerio.market.haier.tv.R;

public class ActivityShortVideoListBindingImpl extends ActivityShortVideoListBinding implements com.renrerio.market.haier.tv.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. For example, R.id.vp_video_list goes to
     * slot 4, which the constructor passes on as vpVideoList.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tl_video_type, 3);
        sViewsWithIds.put(R.id.vp_video_list, 4);
        sViewsWithIds.put(R.id.ll_no_data, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityShortVideoListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slots 0 to 2 hold the outer layout and the two clickable containers, and
        // slots 3 to 5 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityShortVideoListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero local field count means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x2L bit is set here, and that is the bit executeBindings checks before
                // attaching the click callbacks.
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
        // 20 is the onClickListener binding variable id
        if (20 == variableId) {
            setOnClickListener((com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity OnClickListener) {
        // This sets bit 0x1L, which executeBindings does not test. The new listener still applies
        // because each click reads mOnClickListener at that time.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during the pass sets
        // fresh bits and requests another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity onClickListener = mOnClickListener;

        // Callbacks are attached only on a full invalidation, that is, the first bind and any
        // later invalidateAll call.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.renrerio.market.haier.tv.activity.video.ShortVideoListActivity onClickListener = mOnClickListener;
        // With no listener set, a click on either container does nothing instead of throwing.
        boolean onClickListenerJavaLangObjectNull = (onClickListener) != (null);
        switch (sourceId) {
            case 1: {
                if (onClickListenerJavaLangObjectNull) {
                    onClickListener.backClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (onClickListenerJavaLangObjectNull) {
                    onClickListener.searchClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
