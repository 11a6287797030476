/*
 * Binds one product row to a SynSceneProductBean. Whenever the product is replaced or everything
 * is invalidated, executeBindings reads the bean once and turns its flags and counts into
 * visibilities, a checkbox drawable and texts, which it then writes onto the row's views. The
 * constructor places the inflated views into slots. setProduct and invalidateAll only record dirty
 * bits and ask for a rebind, so the views are written later, in executeBindings. The dirty bits in
 * mDirtyFlags are the only state that the setters and the binding pass share, and every access to
 * them happens under the object's lock.
 */
package com.renrerio.market.haier.tv.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.lib.bean.syn.SynSceneProductBean;

public class SynSceneProductListItemBindingImpl extends SynSceneProductListItemBinding  {

    /**
     * No other layouts are included, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the two views that carry no binding expression to slots 13 and 14, so
     * mapBindings still finds them; every other slot is found through the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_product_module, 13);
        sViewsWithIds.put(R.id.fl_exchange_product, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public SynSceneProductListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the number of view slots, 0 through 14, and the array that mapBindings fills is
        // handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SynSceneProductListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives its public views from their slots. The 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags that mapBindings used to locate each view frees them for other use;
        // setRootTag then puts this binding on the root so it can be looked up from the root view.
        this.ivProductPoster.setTag(null);
        this.llSelectProduct.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAttrName.setTag(null);
        this.tvExchangeProduct.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills all views even if no product is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. executeBindings tests 0x3, the union of 0x1
                // and 0x2, so this bit forces the same full recompute as a product change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a binding pass is still owed; the constructor's
            // invalidateAll leaves 0x2 here until the first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 22 is routed to setProduct and is the same id that setProduct announces through
        // notifyPropertyChanged. Any other id returns false.
        if (22 == variableId) {
            setProduct((com.renrerio.market.lib.bean.syn.SynSceneProductBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable com.renrerio.market.lib.bean.syn.SynSceneProductBean Product) {
        // The field is written before the dirty bit is set, so the pass that the bit triggers
        // reads the new product. Null is accepted and binds the empty defaults described in
        // executeBindings.
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no change inside the bean is observed; the row only
        // refreshes when setProduct or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the dirty bits under the lock, so a setter that runs while views are
        // being written sets fresh bits and schedules another pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All locals start empty. With a null product they stay that way: the checkbox is
        // unchecked, mboundView10 is visible, the start price is gone, tvExchangeProduct is
        // invisible and tvAttrName shows the choose-attribute prompt.
        SynSceneProductBean product = mProduct;
        int productRelatedProductCount = 0;
        java.lang.String productShowPrice = null;
        SynSceneProductBean.Module productSelectedModule = null;
        boolean productShowStartPrice = false;
        boolean productSelected = false;
        boolean productHasStock = false;
        java.lang.String productProductName = null;
        java.lang.String productNonstandard = null;
        boolean productShowModuleSelector = false;
        java.lang.String productHeadUrl = null;
        java.lang.String productPriceFlag = null;
        boolean productHasRelatedProducts = false;
        boolean productSelectedModuleIsNull = false;
        boolean productNonstandardIsTwo = false;
        Drawable checkboxDrawable = null;
        int startPriceVisibility = 0;
        int stockVisibility = 0;
        int attrNameVisibility = 0;
        int exchangeProductVisibility = 0;
        int nonstandardIconVisibility = 0;
        int selectProductVisibility = 0;
        int priceLayoutVisibility = 0;
        java.lang.String selectedModuleProductName = null;
        java.lang.String attrNameText = null;

        // Either a replaced product (0x1) or a full invalidation (0x2) leads to the full
        // recompute, and every value below depends only on the product.
        if ((dirtyFlags & 0x3L) != 0) {

                if (product != null) {
                    // read product.relatedProductCount
                    productRelatedProductCount = product.getRelatedProductCount();
                    // read product.showPrice()
                    productShowPrice = product.showPrice();
                    // read product.selectedModule
                    productSelectedModule = product.getSelectedModule();
                    // read product.showStartPrice
                    productShowStartPrice = product.isShowStartPrice();
                    // read product.selected
                    productSelected = product.isSelected();
                    // read product.hasStock
                    productHasStock = product.isHasStock();
                    // read product.productName
                    productProductName = product.getProductName();
                    // read product.nonstandard
                    productNonstandard = product.getNonstandard();
                    // read product.showModuleSelector
                    productShowModuleSelector = product.isShowModuleSelector();
                    // read product.headUrl
                    productHeadUrl = product.getHeadUrl();
                    // read product.priceFlag
                    productPriceFlag = product.getPriceFlag();
                }

                // read (product.relatedProductCount) > (1)
                productHasRelatedProducts = (productRelatedProductCount) > (1);
                // read (product.selectedModule) == (null)
                productSelectedModuleIsNull = (productSelectedModule) == (null);
                // read String.valueOf(2).equals(product.nonstandard)
                productNonstandardIsTwo = String.valueOf(2).equals(productNonstandard);

            // The branch bits set from here on go only into the local copy. Of these, the
            // module-name read below checks 0x40, which is set when a module is selected.
            if((dirtyFlags & 0x3L) != 0) {
                // showStartPrice switches mboundView9 between visible and gone.
                if(productShowStartPrice) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // selected picks the checked or normal checkbox drawable for mboundView2;
                // AppCompatResources loads it so that vector drawables also work on older platform
                // versions.
                if(productSelected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // hasStock is inverted: a product with stock hides mboundView10, and one without
                // stock shows it.
                if(productHasStock) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // When showModuleSelector is false, tvAttrName becomes invisible rather than gone,
                // so it still takes its space in the row.
                if(productShowModuleSelector) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // relatedProductCount must exceed 1. A count of 1 leaves tvExchangeProduct
                // invisible, but still taking up space, while a count of 2 makes it visible.
                if(productHasRelatedProducts) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // A null selected module sets 0x80 and a present one sets 0x40, so exactly one of
                // the two texts below applies: the prompt or the module name.
                if(productSelectedModuleIsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // nonstandard is compared as the string "2", so null or any other value, for
                // example "1", takes the else branch. "2" makes llSelectProduct invisible, makes
                // mboundView6 gone and shows mboundView11.
                if(productNonstandardIsTwo) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
            }

                // read product.showStartPrice ? View.VISIBLE : View.GONE
                startPriceVisibility = ((productShowStartPrice) ? (View.VISIBLE) : (View.GONE));
                // read product.selected ? @drawable/ic_syn_checkbox_checked : @drawable/ic_syn_checkbox_normal
                checkboxDrawable = ((productSelected) ? (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_syn_checkbox_checked)) : (AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.ic_syn_checkbox_normal)));
                // read product.hasStock ? View.GONE : View.VISIBLE
                stockVisibility = ((productHasStock) ? (View.GONE) : (View.VISIBLE));
                // read product.showModuleSelector ? View.VISIBLE : View.INVISIBLE
                attrNameVisibility = ((productShowModuleSelector) ? (View.VISIBLE) : (View.INVISIBLE));
                // read (product.relatedProductCount) > (1) ? View.VISIBLE : View.INVISIBLE
                exchangeProductVisibility = ((productHasRelatedProducts) ? (View.VISIBLE) : (View.INVISIBLE));
                // read String.valueOf(2).equals(product.nonstandard) ? View.VISIBLE : View.GONE
                nonstandardIconVisibility = ((productNonstandardIsTwo) ? (View.VISIBLE) : (View.GONE));
                // read String.valueOf(2).equals(product.nonstandard) ? View.INVISIBLE : View.VISIBLE
                selectProductVisibility = ((productNonstandardIsTwo) ? (View.INVISIBLE) : (View.VISIBLE));
                // read String.valueOf(2).equals(product.nonstandard) ? View.GONE : View.VISIBLE
                priceLayoutVisibility = ((productNonstandardIsTwo) ? (View.GONE) : (View.VISIBLE));
        }
        // the module name is only read when a module is selected
        if ((dirtyFlags & 0x40L) != 0) {

                if (productSelectedModule != null) {
                    // read product.selectedModule.productName
                    selectedModuleProductName = productSelectedModule.getProductName();
                }
        }

        // Example: with no selected module the text is the syn_choose_attr string from
        // tvAttrName's resources; with a module whose productName is "A", the text is "A".
        if ((dirtyFlags & 0x3L) != 0) {

                // read (product.selectedModule) == (null) ? @string/syn_choose_attr : product.selectedModule.productName
                attrNameText = ((productSelectedModuleIsNull) ? (tvAttrName.getResources().getString(R.string.syn_choose_attr)) : (selectedModuleProductName));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All views are written together in one block on each pass that reaches this point.
            // The poster URL is handed to BaseViewModel.setImageUrl together with ivProductPoster.
            com.renrerio.market.haier.tv.index.viewModel.BaseViewModel.setImageUrl(this.ivProductPoster, productHeadUrl);
            this.llSelectProduct.setVisibility(selectProductVisibility);
            this.mboundView10.setVisibility(stockVisibility);
            this.mboundView11.setVisibility(nonstandardIconVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, checkboxDrawable);
            // TextViewBindingAdapter.setText skips the write when the text has not changed, and a
            // null name, flag or price leaves the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, productProductName);
            this.mboundView6.setVisibility(priceLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, productPriceFlag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, productShowPrice);
            this.mboundView9.setVisibility(startPriceVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttrName, attrNameText);
            this.tvAttrName.setVisibility(attrNameVisibility);
            this.tvExchangeProduct.setVisibility(exchangeProductVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
