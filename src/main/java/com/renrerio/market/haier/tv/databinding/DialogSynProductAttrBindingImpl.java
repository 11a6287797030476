/*
 * Connects a product-attribute dialog layout to a product bean and a view model. The constructor
 * gathers the view tree into an array, keeps the root and three text views, and marks every
 * binding dirty. Each setter stores its variable, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then copies and clears those flags under the same lock. When the product
 * bit or the full-refresh bit is set, it reads the product's name, head URL, price flag and shown
 * price and writes them into the poster image and the three text views.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class DialogSynProductAttrBindingImpl extends DialogSynProductAttrBinding  {

    /**
     * No included layouts, so mapBindings has nothing to resolve beyond this file's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Gives each id its slot in the bindings array: slots 1, 2, 6 and 7 are found by id, while
        // slots 0, 3, 4 and 5 are filled by mapBindings without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_left_space, 1);
        sViewsWithIds.put(R.id.iv_product_poster, 2);
        sViewsWithIds.put(R.id.fl_standard, 6);
        sViewsWithIds.put(R.id.tv_confirm, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public DialogSynProductAttrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into an array of 9 slots, so every index read below, 0
        // through 7, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogSynProductAttrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched, which is why onFieldChange
        // always returns false. The casts must follow the superclass parameter order: tag flow
        // layout, poster, confirm text, left space.
        super(bindingComponent, root, 0
            , (com.renrerio.market.haier.tv.view.tagflowlayout.TagFlowLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the view carried in the layout, so later code finds no leftover tag on
        // these views.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing drops nothing needed: 0x4 alone passes the 0x5 test
                // in executeBindings, so every product read still happens.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the binding untouched and returns false, so the caller can see the
        // variable is not part of this layout.
        if (22 == variableId) {
            setProduct((com.renrerio.market.lib.bean.syn.SynSceneProductBean) variable);
        }
        else if (32 == variableId) {
            setViewModel((com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneAttrDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable com.renrerio.market.lib.bean.syn.SynSceneProductBean Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x1 lies inside the 0x5 mask, so the next pass re-reads every product field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneAttrDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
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
            // Copying and clearing inside one lock means a setter that runs during this pass sets
            // fresh bits for another pass, and those bits are not wiped after the read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.renrerio.market.lib.bean.syn.SynSceneProductBean product = mProduct;
        com.renrerio.market.haier.tv.activity.syn.viewmodel.SynSceneAttrDialogViewModel viewModel = mViewModel;
        java.lang.String productProductName = null;
        java.lang.String productHeadUrl = null;
        java.lang.String productPriceFlag = null;
        java.lang.String productShowPrice = null;

        // Example: after setProduct alone the flags are 0x1, and 0x1 & 0x5 = 0x1, so the product
        // is read. After setViewModel alone the flags are 0x2, and 0x2 & 0x5 = 0, so no view is
        // written.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null product leaves all four locals null, and the views below then receive
                // null values; they are not skipped.
                if (product != null) {
                    // read product.productName
                    productProductName = product.getProductName();
                    // read product.headUrl
                    productHeadUrl = product.getHeadUrl();
                    // read product.priceFlag
                    productPriceFlag = product.getPriceFlag();
                    // read product.showPrice()
                    productShowPrice = product.showPrice();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            com.renrerio.market.haier.tv.index.viewModel.BaseViewModel.setImageUrl(this.ivProductPoster, productHeadUrl);
            // The library adapter leaves the text view alone when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, productProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, productPriceFlag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, productShowPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
