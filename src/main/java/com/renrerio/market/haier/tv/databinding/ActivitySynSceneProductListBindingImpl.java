/*
 * Keeps the scene poster, scene name and sales highlights of the product list layout in step with
 * the view model's scene detail. setViewModel registers the view model as observed local field 0,
 * stores it and requests a pass. A change notification with field id 0 from that view model
 * returns through onFieldChange and sets bit 0x1. executeBindings takes and clears the bits under
 * the lock and reads getSceneDetail. It then passes the head image URL to
 * BaseViewModel.setImageUrl and the two strings to text views whenever the view model bit or the
 * full-refresh bit is set.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;

public class ActivitySynSceneProductListBindingImpl extends ActivitySynSceneProductListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 are not listed; those are the views whose tags the constructor clears: the
        // container, the poster, the scene name and the sales highlights.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_syn_scene_type, 4);
        sViewsWithIds.put(R.id.rv_product_list, 5);
        sViewsWithIds.put(R.id.iv_share, 6);
        sViewsWithIds.put(R.id.ll_select_all, 7);
        sViewsWithIds.put(R.id.iv_select_all, 8);
        sViewsWithIds.put(R.id.tv_selected_count, 9);
        sViewsWithIds.put(R.id.tv_total_price, 10);
        sViewsWithIds.put(R.id.tv_original_price, 11);
        sViewsWithIds.put(R.id.tv_total_original_price, 12);
    }
    /**
     * Kept here because the base class has no field for it, and it receives the scene's sales
     * highlights.
     */
    @NonNull
    private final android.widget.TextView tvSalesHighlights;

    public ActivitySynSceneProductListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySynSceneProductListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order. Slot 1 is the poster and slot 2
        // the scene name, while slots 11, 9, 12 and 10 feed the last four text views.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[5]
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.flSynSceneListMainBg.setTag(null);
        this.ivScenePoster.setTag(null);
        this.tvSalesHighlights = (android.widget.TextView) bindings[3];
        this.tvSalesHighlights.setTag(null);
        this.tvSceneName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value. 0x2 passes the 0x3 test in executeBindings
                // (0x2 & 0x3 = 2), so the first pass writes all three views.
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
        if (32 == variableId) {
            setViewModel((com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel ViewModel) {
        // Registering before storing routes later changes of the new view model to onFieldChange
        // with local field 0. Passing null stops observing the previous view model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that id 32 changed, then schedules a pass.
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel ViewModel, int fieldId) {
        // Only field id 0 sets 0x1. A notification for any other field id returns false and
        // triggers no pass.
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
            // Copying and clearing under the lock lets a change that arrives during the pass set a
            // new bit and request another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneProductListViewModel viewModel = mViewModel;
        java.lang.String sceneSalesHighlights = null;
        java.lang.String sceneHeadImage = null;
        java.lang.String scenePlanName = null;
        com.renrerio.market.lib.bean.syn.SynSceneDetailBean scene = null;

        // Either 0x1 or 0x2 is enough. Every bit this class sets is one of these two, so each pass
        // that has work re-reads the scene.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getSceneDetail()
                scene = viewModel.getSceneDetail();
            }


                // A null view model or a null scene leaves all three values null, and those nulls
                // are still written to the views below.
                if (scene != null) {
                    // read sceneSalesHighlights
                    sceneSalesHighlights = scene.getSalesHighlights();
                    // read sceneHeadImage
                    sceneHeadImage = scene.getShowedHeadImage();
                    // read scenePlanName
                    scenePlanName = scene.getPlanName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, a view model change (flags 0x1, and 0x1 & 0x3 = 1) reloads the poster
            // from getShowedHeadImage and rewrites both texts, even if the scene fields did not
            // change.
            BaseViewModel.setImageUrl(this.ivScenePoster, sceneHeadImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSalesHighlights, sceneSalesHighlights);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSceneName, scenePlanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
