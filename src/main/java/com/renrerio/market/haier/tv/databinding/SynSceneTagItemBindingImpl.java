/*
 * Binds one scene tag chip to a SynSceneTagBean. The tag's display name fills the text view, and
 * the number of checked options decides the background, the icon and the text colour. The number
 * of shown options decides whether the icon appears at all. setSceneTag records dirty bit 0x1 and
 * asks for a rebind, and executeBindings then reads the bean once, using its snapshot of the dirty
 * bits, and writes all three views together.
 */
package com.renrerio.market.haier.tv.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneTagBean;

public class SynSceneTagItemBindingImpl extends SynSceneTagItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id alone, so all three slots come from binding tags in the layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public SynSceneTagItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 slots are the root frame (0), the name text (1) and the icon (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SynSceneTagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starting with everything dirty means the first pass styles the chip even if no tag is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and falls inside the 0x3 mask that executeBindings
                // tests.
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
        // Id 24 is routed to setSceneTag and is also the id that setSceneTag announces through
        // notifyPropertyChanged. Any other id returns false.
        if (24 == variableId) {
            setSceneTag((com.renrerio.market.lib.bean.syn.SynSceneTagBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSceneTag(@Nullable com.renrerio.market.lib.bean.syn.SynSceneTagBean SceneTag) {
        // Assigned before the dirty bit so the next pass reads this tag; null gives the unselected
        // look with no text.
        this.mSceneTag = SceneTag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the bean is observed, so changed counts only appear after setSceneTag or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a concurrent setter only leaves
            // new bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SynSceneTagBean sceneTag = mSceneTag;
        java.lang.String sceneTagTagNameShow = null;
        int sceneTagOptionShowedCount = 0;
        int sceneTagOptionCheckedCount = 0;
        boolean sceneTagHasSeveralOptions = false;
        boolean sceneTagHasCheckedOption = false;
        int categoryIconVisibility = 0;
        Drawable categoryIconDrawable = null;
        Drawable backgroundDrawable = null;
        int tagNameTextColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null tag both counts stay 0: the icon is gone, the background is the
                // enabled one, the text colour is normal and the name is null.
                if (sceneTag != null) {
                    // read sceneTag.tagNameShow
                    sceneTagTagNameShow = sceneTag.getTagNameShow();
                    // read sceneTag.optionShowedCount
                    sceneTagOptionShowedCount = sceneTag.getOptionShowedCount();
                    // read sceneTag.optionCheckedCount
                    sceneTagOptionCheckedCount = sceneTag.getOptionCheckedCount();
                }

                // read (sceneTag.optionShowedCount) > (1)
                sceneTagHasSeveralOptions = (sceneTagOptionShowedCount) > (1);
                // read (sceneTag.optionCheckedCount) > (0)
                sceneTagHasCheckedOption = (sceneTagOptionCheckedCount) > (0);

            if((dirtyFlags & 0x3L) != 0) {
                // optionShowedCount must exceed 1 for the icon to show. With 1 shown option the
                // icon is gone; with 2 or more it is visible.
                if(sceneTagHasSeveralOptions) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            if((dirtyFlags & 0x3L) != 0) {
                // One checked option is enough. A checkedCount of 1 selects the selected
                // background, icon and text colour together, while 0 selects all three normal
                // resources.
                if(sceneTagHasCheckedOption) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read (sceneTag.optionShowedCount) > (1) ? View.VISIBLE : View.GONE
                categoryIconVisibility = ((sceneTagHasSeveralOptions) ? (View.VISIBLE) : (View.GONE));
                // read (sceneTag.optionCheckedCount) > (0) ? @drawable/ic_syn_category_selected : @drawable/ic_syn_category_normal
                categoryIconDrawable = AppCompatResources.getDrawable(mboundView2.getContext(), (sceneTagHasCheckedOption) ? (R.drawable.ic_syn_category_selected) : (R.drawable.ic_syn_category_normal));
                // read (sceneTag.optionCheckedCount) > (0) ? @drawable/syn_btn_35_selected : @drawable/syn_btn_35_enabled
                backgroundDrawable = AppCompatResources.getDrawable(mboundView0.getContext(), (sceneTagHasCheckedOption) ? (R.drawable.syn_btn_35_selected) : (R.drawable.syn_btn_35_enabled));
                // read (sceneTag.optionCheckedCount) > (0) ? @color/syn_category_filter_selected : @color/syn_category_filter_normal
                tagNameTextColor = getColorFromResource(mboundView1, (sceneTagHasCheckedOption) ? (R.color.syn_category_filter_selected) : (R.color.syn_category_filter_normal));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The background goes on the root frame, the text and colour go on mboundView1, and
            // the icon and its visibility go on mboundView2. getColorFromResource resolved the
            // colour against mboundView1's context.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, backgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, sceneTagTagNameShow);
            this.mboundView1.setTextColor(tagNameTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, categoryIconDrawable);
            this.mboundView2.setVisibility(categoryIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
