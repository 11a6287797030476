/*
 * Implements the activity_match binding as a click router. The three MatchView views get their
 * listeners during a full bind, and each click calls itemClick on whatever view model is set at
 * that moment. The left, centre and right views pass 0, 1 and 2. Flags are set under the object's
 * lock and taken and cleared in executeBindings. Only the invalidate-all bit drives any view work,
 * so replacing or changing the view model leads to a pass that alters nothing on screen.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class ActivityMatchBindingImpl extends ActivityMatchBinding implements com.renrerio.market.haier.tv.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, and only the RecyclerView is located by id, at slot 4;
        // slots 0 to 3 are the root and the three MatchView views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recylerview_lable, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ActivityMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, index 0, holds the view model. Slot 2 is the centre view and
        // slot 1 the left view, so the argument order differs from the slot order.
        super(bindingComponent, root, 1
            , (com.renrerio.market.haier.tv.view.MatchView) bindings[2]
            , (com.renrerio.market.haier.tv.view.MatchView) bindings[1]
            , (com.renrerio.market.haier.tv.view.MatchView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.matchCentre.setTag(null);
        this.matchLeft.setTag(null);
        this.matchRight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 3);
        // The three listeners above carry source ids 1, 2 and 3, which _internalCallbackOnClick
        // switches on. They are created before this call, so they exist when the first bind
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit, the one that attaches the click listeners. In
                // the constructor this replaces the all-ones starting value of mDirtyFlags.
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
        // 18 is the generated id for matchViewMode and matches the id passed to
        // notifyPropertyChanged below; other ids return false.
        if (18 == variableId) {
            setMatchViewMode((com.renrerio.market.haier.tv.index.viewModel.MatchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatchViewMode(@Nullable com.renrerio.market.haier.tv.index.viewModel.MatchViewModel MatchViewMode) {
        // Moves change listening at local field 0 from the old view model to the new one.
        updateRegistration(0, MatchViewMode);
        this.mMatchViewMode = MatchViewMode;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so setting a model leaves the listeners
            // as they are. They need no update because each click reads mMatchViewMode afresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMatchViewMode((com.renrerio.market.haier.tv.index.viewModel.MatchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMatchViewMode(com.renrerio.market.haier.tv.index.viewModel.MatchViewModel MatchViewMode, int fieldId) {
        // Only a whole-object change, field id 0, counts as relevant; specific property ids return
        // false and request no rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.haier.tv.index.viewModel.MatchViewModel matchViewMode = mMatchViewMode;
        // True on the first pass and after each invalidateAll: the left view gets callback 1, the
        // centre view 2 and the right view 3.
        if ((dirtyFlags & 0x2L) != 0) {
            this.matchCentre.setOnClickListener(mCallback8);
            this.matchLeft.setOnClickListener(mCallback7);
            this.matchRight.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Each case reads the field into a local once, so the null check and the call use the same
        // object, and a click with no view model set does nothing. For example, a tap on the right
        // view arrives as source 3 and calls itemClick(view, 2).
        switch (sourceId) {
            case 1: {
                com.renrerio.market.haier.tv.index.viewModel.MatchViewModel matchViewMode = mMatchViewMode;
                if (matchViewMode != null) {
                    matchViewMode.itemClick(view, 0);
                }
                break;
            }
            case 2: {
                com.renrerio.market.haier.tv.index.viewModel.MatchViewModel matchViewMode = mMatchViewMode;
                if (matchViewMode != null) {
                    matchViewMode.itemClick(view, 1);
                }
                break;
            }
            case 3: {
                com.renrerio.market.haier.tv.index.viewModel.MatchViewModel matchViewMode = mMatchViewMode;
                if (matchViewMode != null) {
                    matchViewMode.itemClick(view, 2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): matchViewMode
        flag 1 (0x2L): null
    flag mapping end*/
}
