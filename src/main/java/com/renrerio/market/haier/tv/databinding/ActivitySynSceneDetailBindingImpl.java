/*
 * Binds the scene detail layout by casting the views found in the inflated layout into the base
 * binding's fields and keeping a bit set of pending work. On each binding pass it copies the scene
 * bean's plan name, sales highlights and VR flag into two text views and into the VR icon's
 * visibility. setScene and invalidateAll set bits and request a pass. executeBindings takes and
 * clears those bits under the object lock and writes the views only when the scene bit or the
 * full-refresh bit is set. executeBindings never reads the stored view model.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class ActivitySynSceneDetailBindingImpl extends ActivitySynSceneDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the array that mapBindings fills. Slots 0 to 3 are not
     * listed; those are the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_scene_main, 4);
        sViewsWithIds.put(R.id.banner_scene_head, 5);
        sViewsWithIds.put(R.id.iv_play_video, 6);
        sViewsWithIds.put(R.id.lv_video, 7);
        sViewsWithIds.put(R.id.tv_video, 8);
        sViewsWithIds.put(R.id.lv_image, 9);
        sViewsWithIds.put(R.id.tv_image, 10);
        sViewsWithIds.put(R.id.tv_banner_index, 11);
        sViewsWithIds.put(R.id.rl_show_all_product, 12);
        sViewsWithIds.put(R.id.rv_product_list, 13);
        sViewsWithIds.put(R.id.wv_scene_detail, 14);
        sViewsWithIds.put(R.id.rv_detail_images, 15);
        sViewsWithIds.put(R.id.iv_share, 16);
        sViewsWithIds.put(R.id.iv_to_top, 17);
    }
    /**
     * Kept here because the base class has no field for it, and it receives the scene's plan name
     * in executeBindings.
     */
    @NonNull
    private final android.widget.TextView tvPlanName;
    @NonNull
    private final android.widget.TextView tvSalesHighlights;

    public ActivitySynSceneDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 slots cover indices 0 to 17, which are the slots the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivitySynSceneDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single case 0 in
        // onFieldChange. The casts follow the base constructor's parameter order rather than slot
        // order, so moving a view means updating both the id table and this list.
        super(bindingComponent, root, 1
            , (com.youth.banner.Banner) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (www.linwg.org.lib.LCardView) bindings[9]
            , (www.linwg.org.lib.LCardView) bindings[7]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (com.tencent.smtt.sdk.WebView) bindings[14]
            );
        // Clearing the tags removes the binding markers the layout placed on these views, so they
        // carry no leftover tag.
        this.flSynSceneListMainBg.setTag(null);
        this.ivSceneVr.setTag(null);
        this.tvPlanName = (android.widget.TextView) bindings[1];
        this.tvPlanName.setTag(null);
        this.tvSalesHighlights = (android.widget.TextView) bindings[2];
        this.tvSalesHighlights.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the texts and the VR icon show the scene, or their null
        // defaults, once the view is displayed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the value rather than ORing it, so it replaces the all-ones
                // starting value. 0x4 passes the 0x6 test in executeBindings (0x4 & 0x6 = 0x4), so
                // every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1, which executeBindings does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 23 and 32 return false, so the caller can tell that this layout has no
        // such variable.
        if (23 == variableId) {
            setScene((com.renrerio.market.lib.bean.syn.SynSceneDetailBean) variable);
        }
        else if (32 == variableId) {
            setViewModel((com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScene(@Nullable com.renrerio.market.lib.bean.syn.SynSceneDetailBean Scene) {
        // The bean is stored before its bit is set, so a pass triggered by this call reads the new
        // bean. A null scene is accepted; it shows empty text and hides the VR icon.
        this.mScene = Scene;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneDetailViewModel ViewModel) {
        // Only stores the reference; no bit is set and no pass is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneDetailViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneDetailViewModel ViewModel, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false.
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
            // Copying and clearing under the lock means a setScene that races with this pass sets
            // a fresh bit and requests another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.lib.bean.syn.SynSceneDetailBean scene = mScene;
        java.lang.String sceneSalesHighlights = null;
        boolean sceneHasVr = false;
        java.lang.String scenePlanName = null;
        int sceneVrVisibility = 0;

        // Needs bit 0x2 (scene) or 0x4 (full refresh). A view-model-only change skips all work,
        // because 0x1 & 0x6 = 0.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null scene the strings stay null and the VR flag stays false.
                if (scene != null) {
                    // read sceneSalesHighlights
                    sceneSalesHighlights = scene.getSalesHighlights();
                    // read scene.isHasVr()
                    sceneHasVr = scene.isHasVr();
                    // read scenePlanName
                    scenePlanName = scene.getPlanName();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(sceneHasVr) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read scene.isHasVr() ? View.VISIBLE : View.INVISIBLE
                sceneVrVisibility = ((sceneHasVr) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout. A scene whose isHasVr()
        // is true gives VISIBLE; false, or no scene at all, gives INVISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivSceneVr.setVisibility(sceneVrVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlanName, scenePlanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSalesHighlights, sceneSalesHighlights);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): scene
        flag 2 (0x4L): null
        flag 3 (0x8L): scene.isHasVr() ? View.VISIBLE : View.INVISIBLE
        flag 4 (0x10L): scene.isHasVr() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
