/*
 * Builds the product item binding. The constructor maps ten views into fields and queues a first
 * render, and each later setProduct marks the product dirty and asks for a rebind. executeBindings
 * takes and clears the dirty bits under a lock, reads the product once, and fills the poster,
 * name, price flag and price. It then sets four visibilities from the stock state, the start price
 * flag, and whether nonstandard equals "2". Compared with the exchange item it has one more view,
 * mboundView8, and here the start price flag, not stock, drives mboundView6. The dirty bits are
 * touched only under synchronized(this).
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class SynSceneProductItemBindingImpl extends SynSceneProductItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_item_main, 9);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView2;
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.TextView mboundView4;
  @NonNull
  private final android.widget.TextView mboundView5;
  @NonNull
  private final android.widget.TextView mboundView6;
  @NonNull
  private final android.widget.ImageView mboundView7;
  @NonNull
  private final android.widget.TextView mboundView8;

  public SynSceneProductItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // A single pass over the layout fills a ten-slot array, indexes 0 to 9, before the fields are
    // assigned.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private SynSceneProductItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (www.linwg.org.lib.LCardView) bindings[9]
      );
    // Each tag is cleared once its view has been taken from the array.
    this.ivProductPoster.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (android.widget.ImageView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (android.widget.TextView) bindings[8];
    this.mboundView8.setTag(null);
    // Ties this binding to its root view. invalidateAll then schedules the first render, so the
    // views show the defaults even before a product is set.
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
    this.mProduct = Product;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and then zeroes the dirty bits in one locked block. A setter that runs during the
    // pass sets new bits and gets its own rebind.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int ProductIsHasStockViewGONEViewVISIBLE = 0;
    boolean Product_isHasStock = false;
    java.lang.String ProductGetProductName = null;
    java.lang.String ProductShowPrice = null;
    com.renrerio.market.lib.bean.syn.SynSceneProductBean Product = mProduct;
    boolean ProductGetNonstandardEqualsStringValueOf2 = false;
    java.lang.String ProductGetNonstandard = null;
    int ProductGetNonstandardStringValueOf2ViewGONEViewVISIBLE = 0;
    int ProductGetNonstandardStringValueOf2ViewVISIBLEViewGONE = 0;
    java.lang.String productGetPriceFlag = null;
    java.lang.String productGetHeadUrl = null;
    boolean Product_isShowStartPrice = false;
    int ProductIsShowStartPriceViewVISIBLEViewGONE = 0;

    // Runs when either the product bit or the redraw-all bit is set. A null product skips every
    // read, leaving null texts and false flags.
    if ((dirtyFlags & 0x3L) != 0) {

                if (Product != null) {
                    // read Product.showPrice()
                    ProductShowPrice = Product.showPrice();
                    // read Product.isHasStock()
                    Product_isHasStock = Product.isHasStock();
                    // read Product.productName
                    ProductGetProductName = Product.getProductName();
                    // read Product.nonstandard
                    ProductGetNonstandard = Product.getNonstandard();
                    // read Product.isShowStartPrice()
                    Product_isShowStartPrice = Product.isShowStartPrice();
                    // read Product.headUrl
                    productGetHeadUrl = Product.getHeadUrl();
                    // read Product.priceFlag
                    productGetPriceFlag = Product.getPriceFlag();
                }

                if((dirtyFlags & 0x3L) != 0) {
                    if(Product_isHasStock) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(Product_isShowStartPrice) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read Product.isHasStock() ? View.GONE : View.VISIBLE
                ProductIsHasStockViewGONEViewVISIBLE = ((Product_isHasStock) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read String.valueOf(2).equals(Product.nonstandard)
                ProductGetNonstandardEqualsStringValueOf2 = java.lang.String.valueOf(2).equals(ProductGetNonstandard);
                // read Product.isShowStartPrice() ? View.VISIBLE : View.GONE
                ProductIsShowStartPriceViewVISIBLEViewGONE = ((Product_isShowStartPrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                if((dirtyFlags & 0x3L) != 0) {
                    if(ProductGetNonstandardEqualsStringValueOf2) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x40L;
                    }
                }

                // read (String.valueOf(2).equals(Product.nonstandard)) ? View.GONE : View.VISIBLE
                ProductGetNonstandardStringValueOf2ViewGONEViewVISIBLE = ((ProductGetNonstandardEqualsStringValueOf2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (String.valueOf(2).equals(Product.nonstandard)) ? View.VISIBLE : View.GONE
                ProductGetNonstandardStringValueOf2ViewVISIBLEViewGONE = ((ProductGetNonstandardEqualsStringValueOf2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }

    // Example: a product that is in stock, shows the start price and has nonstandard "2" gives
    // mboundView8 GONE, mboundView6 VISIBLE, mboundView3 GONE and mboundView7 VISIBLE. A null
    // product gives mboundView8 VISIBLE, mboundView6 GONE, mboundView3 VISIBLE and mboundView7
    // GONE.
    if ((dirtyFlags & 0x3L) != 0) {

        // The head URL is passed to BaseViewModel.setImageUrl as is, and it is null when no
        // product is set.
        com.renrerio.market.haier.tv.index.viewModel.BaseViewModel.setImageUrl(this.ivProductPoster, productGetHeadUrl);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ProductGetProductName);
        this.mboundView3.setVisibility(ProductGetNonstandardStringValueOf2ViewGONEViewVISIBLE);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, productGetPriceFlag);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, ProductShowPrice);
        this.mboundView6.setVisibility(ProductIsShowStartPriceViewVISIBLEViewGONE);
        this.mboundView7.setVisibility(ProductGetNonstandardStringValueOf2ViewVISIBLEViewGONE);
        this.mboundView8.setVisibility(ProductIsHasStockViewGONEViewVISIBLE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): product
      flag 1 (0x2L): null
    flag mapping end*/
}
