/*
 * Binds PadMainViewModel to the main pad layout. Four text views show the model's apartment,
 * style, home and village strings, and six views forward clicks to the model's click methods. A
 * change to a model property sets bits in mDirtyFlags and requests a rebind; executeBindings then
 * calls only the getters whose bits are set. All access to the dirty flags happens under the
 * object's lock, and each click looks up the current model, so the callbacks keep working when the
 * model is replaced.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renrerio.market.haier.tv.index.viewModel.PadMainViewModel;

public class ActivityPadMainBindingImpl extends ActivityPadMainBinding implements com.renrerio.market.haier.tv.generated.callback.OnClickListener.Listener {

  /**
   * There are no included layouts and no views located by id alone; every bound view comes from
   * the tagged view array.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView7;
  @NonNull
  private final TextView mboundView9;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback5;
  @Nullable
  private final View.OnClickListener mCallback6;

  public ActivityPadMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 11 views into an array, and indices 0 to 10 are then split between this
    // class and its base.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityPadMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 tells the base that one observable, the view model, is tracked. The views at indices
    // 2, 6, 4, 8 and 10 go to the base constructor and are read back here as btnApartment,
    // btnHome, btnStyle, btnVillage and matchView.
    super(bindingComponent, root, 1
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[4]
        , (RelativeLayout) bindings[8]
        , (TextView) bindings[10]
        );
    // Clears the tags used to find each view once that view has been taken.
    this.btnApartment.setTag(null);
    this.btnHome.setTag(null);
    this.btnStyle.setTag(null);
    this.btnVillage.setTag(null);
    this.matchView.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 1);
    // Like mCallback1, each callback carries a source id from 1 to 6, which
    // _internalCallbackOnClick switches on.
    mCallback2 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 2);
    mCallback3 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 3);
    mCallback4 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 4);
    mCallback5 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 5);
    mCallback6 = new com.renrerio.market.haier.tv.generated.callback.OnClickListener(this, 6);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing drops any pending bits. That does no harm, because 0x20 lies
        // inside every text mask: 0x20 & 0x23 is 0x20, so all four texts are refreshed anyway.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Only the dirty bits count, since there are no included layouts whose pending state would
        // need checking.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 is the variable id used both here and in notifyPropertyChanged; any other id returns
    // false to signal that nothing was set.
    if (21 == variableId) {
      setPadMainViewModel((PadMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPadMainViewModel(@Nullable PadMainViewModel padMainViewModel) {
    // Registers the new model as observed field 0, so its property changes come back through
    // onFieldChange with localFieldId 0.
    updateRegistration(0, padMainViewModel);
    this.mPadMainViewModel = padMainViewModel;
    synchronized(this) {
      // Bit 0x1 lies in every text mask, so a new model refreshes all four texts but does not
      // re-attach the listeners.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangePadMainViewModel((PadMainViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Property ids 0, 2, 28, 14 and 33 set bits 0x1, 0x2, 0x4, 0x8 and 0x10, matching the flag
   * mapping at the end of the class. Any other id returns false, so no rebind follows.
   */
  private boolean onChangePadMainViewModel(PadMainViewModel padMainViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 2) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 28) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 14) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 33) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared in one locked step, so changes that arrive during binding
    // set fresh bits for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String padMainViewModelApartment = null;
    String padMainViewModelStyle = null;
    String padMainViewModelHome = null;
    String padMainViewModelVillage = null;
    PadMainViewModel padMainViewModel = mPadMainViewModel;

    // 0x3f is the union of all six bits; when none is set, no getter is called.
    if ((dirtyFlags & 0x3fL) != 0) {

        // Each mask combines the model bit 0x1, one property bit and the full-pass bit 0x20. For
        // example, a style change sets 0x4, so 0x23 & 0x4 is 0 and only the 0x25 mask matches.
        if ((dirtyFlags & 0x23L) != 0) {
            // With a null model the strings stay null, and they are still passed to the text
            // views.
            if (padMainViewModel != null) {
                // read padMainViewModel.apartment
                padMainViewModelApartment = padMainViewModel.getApartment();
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            if (padMainViewModel != null) {
                // read padMainViewModel.style
                padMainViewModelStyle = padMainViewModel.getStyle();
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            if (padMainViewModel != null) {
                // read padMainViewModel.home
                padMainViewModelHome = padMainViewModel.getHome();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            if (padMainViewModel != null) {
                // read padMainViewModel.village
                padMainViewModelVillage = padMainViewModel.getVillage();
            }
        }
    }
    // Listeners are attached only on a full pass; they never need changing, because each click
    // reads the model afresh.
    if ((dirtyFlags & 0x20L) != 0) {
        this.mboundView1.setOnClickListener(mCallback1);
        this.btnApartment.setOnClickListener(mCallback2);
        this.btnStyle.setOnClickListener(mCallback3);
        this.btnHome.setOnClickListener(mCallback4);
        this.btnVillage.setOnClickListener(mCallback5);
        this.matchView.setOnClickListener(mCallback6);
    }
    if ((dirtyFlags & 0x23L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, padMainViewModelApartment);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView5, padMainViewModelStyle);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView7, padMainViewModelHome);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView9, padMainViewModelVillage);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, View view) {
    // The model is read at click time; when none is set, the click is ignored.
    PadMainViewModel padMainViewModel = mPadMainViewModel;
    if (padMainViewModel == null) {
      return;
    }
    // Ids follow the order used in the constructor: 1 calls moreClick from mboundView1, ids 2 to 5
    // belong to the apartment, style, home and village buttons, and 6 belongs to matchView.
    switch (sourceId) {
      case 1:
        padMainViewModel.moreClick(view);
        break;
      case 2:
        padMainViewModel.apartmentClick(view);
        break;
      case 3:
        padMainViewModel.styleClick(view);
        break;
      case 4:
        padMainViewModel.homeClick(view);
        break;
      case 5:
        padMainViewModel.villageClick(view);
        break;
      case 6:
        padMainViewModel.matchClick(view);
        break;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): padMainViewModel
      flag 1 (0x2L): padMainViewModel.apartment
      flag 2 (0x4L): padMainViewModel.style
      flag 3 (0x8L): padMainViewModel.home
      flag 4 (0x10L): padMainViewModel.village
      flag 5 (0x20L): null
  flag mapping end*/
}
