/*
 * Concrete binding for the main header: it finds the header's views, watches the assigned
 * MainViewModel, and on each rebind applies three values. It passes indexImg to ivHead, turns
 * headBg into the root layout's background and sets llMessage's visibility from a boolean
 * resource. Bits in mDirtyFlags record what changed. setMainViewModel and onFieldChange set
 * per-property bits, and invalidateAll sets the full-refresh bit 0x8. executeBindings takes and
 * clears the bits under the object's lock, then touches only the views whose bits are present. The
 * constructor ends with invalidateAll so that the first pass refreshes everything.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.index.viewModel.MainViewModel;
import com.youth.banner.Banner;

public class LayoutTvMainHeaderBindingImpl extends LayoutTvMainHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to their slots in the bindings array, 3 to 20. Slots 0 to 2 hold the root,
   * ivHead and llMessage, as the constructor's casts show; these are the views that carry
   * expressions.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_shop_name, 3);
    sViewsWithIds.put(R.id.ll_share_shop, 4);
    sViewsWithIds.put(R.id.change_pad, 5);
    sViewsWithIds.put(R.id.fy_message, 6);
    sViewsWithIds.put(R.id.iv_message, 7);
    sViewsWithIds.put(R.id.iv_dot_message, 8);
    sViewsWithIds.put(R.id.tv_message, 9);
    sViewsWithIds.put(R.id.ll_down, 10);
    sViewsWithIds.put(R.id.iv_down, 11);
    sViewsWithIds.put(R.id.tv_down, 12);
    sViewsWithIds.put(R.id.ll_real, 13);
    sViewsWithIds.put(R.id.iv_real, 14);
    sViewsWithIds.put(R.id.tv_real, 15);
    sViewsWithIds.put(R.id.ll_setting, 16);
    sViewsWithIds.put(R.id.iv_setting, 17);
    sViewsWithIds.put(R.id.tv_setting, 18);
    sViewsWithIds.put(R.id.banner, 19);
    sViewsWithIds.put(R.id.filpper, 20);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public LayoutTvMainHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 is the size of the slot array, one slot for each indexed view from 0 to 20.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private LayoutTvMainHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 1 because only the MainViewModel is observed, under local field id
    // 0.
    super(bindingComponent, root, 1
        , (Banner) bindings[19]
        , (TextView) bindings[5]
        , (ViewFlipper) bindings[20]
        , (RelativeLayout) bindings[6]
        , (ImageView) bindings[8]
        , (ImageView) bindings[11]
        , (ImageView) bindings[1]
        , (ImageView) bindings[7]
        , (ImageView) bindings[14]
        , (ImageView) bindings[17]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[16]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[12]
        , (TextView) bindings[9]
        , (TextView) bindings[15]
        , (TextView) bindings[18]
        , (TextView) bindings[3]
        );
    // Clears the tags on the views that carry expressions so that no lookup tag stays on them
    // after the constructor.
    this.ivHead.setTag(null);
    this.llMessage.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the full-refresh bit so that the first executeBindings reads every model value and the
    // isTVMode resource.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing. 0x8 is contained in every mask executeBindings tests (0xd, 0xb
        // and 0x8), so this one bit forces a complete refresh.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero bit means a change that has not yet reached the views.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 17 is the id for mainViewModel, the same id passed to notifyPropertyChanged below. Any other
    // id returns false to report that the variable does not belong to this layout.
    if (17 == variableId) {
      setMainViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMainViewModel(@Nullable MainViewModel mainViewModel) {
    // Moves the change listener to the new model under local field id 0, so its later property
    // changes arrive in onFieldChange.
    updateRegistration(0, mainViewModel);
    this.mMainViewModel = mainViewModel;
    synchronized(this) {
      // Bit 0x1 is in both the 0xd and 0xb masks, so a new model re-reads both indexImg and
      // headBg.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMainViewModel((MainViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMainViewModel(MainViewModel mainViewModel, int fieldId) {
    // fieldId 0 means all properties changed and sets the same bit as replacing the model. Field
    // 13 sets 0x2, which only the 0xb mask tests, so it refreshes the background alone. Field 16
    // sets 0x4, which only 0xd tests, so it refreshes ivHead alone. Other ids return false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 13) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 16) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and zeroes the flags under the lock. A change that arrives while views are being
    // updated then sets fresh bits and gets its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String mainViewModelIndexImg = null;
    int mainViewModelHeadBg = 0;
    MainViewModel mainViewModel = mMainViewModel;
    int llMessageVisibility = 0;
    boolean isTVMode = false;

    // 0xf is the union of all four bits. For example, after a headBg change the flags are 0x2: 0x2
    // & 0xd is 0, so indexImg is not read, while 0x2 & 0xb is 2, so headBg is.
    if ((dirtyFlags & 0xfL) != 0) {

        if ((dirtyFlags & 0xdL) != 0) {

                // With a null model the values keep their defaults: a null URL and color 0.
                if (mainViewModel != null) {
                    // read mainViewModel.indexImg
                    mainViewModelIndexImg = mainViewModel.getIndexImg();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                if (mainViewModel != null) {
                    // read mainViewModel.headBg
                    mainViewModelHeadBg = mainViewModel.getHeadBg();
                }
        }
    }
    // The isTVMode resource is read only on a full refresh, because model changes never set 0x8.
    if ((dirtyFlags & 0x8L) != 0) {

            // read llMessage.getResources().getBoolean(R.bool.isTVMode)
            isTVMode = llMessage.getResources().getBoolean(R.bool.isTVMode);
        if((dirtyFlags & 0x8L) != 0) {
            if(isTVMode) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
                // read llMessage.getResources().getBoolean(R.bool.isTVMode) ? View.GONE : View.VISIBLE
                llMessageVisibility = ((isTVMode) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0xdL) != 0) {
        BaseViewModel.setImageUrlBlank(this.ivHead, mainViewModelIndexImg);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        this.llMessage.setVisibility(llMessageVisibility);
    }
    if ((dirtyFlags & 0xbL) != 0) {
        // A headBg of 0, as with a null model, becomes a fully transparent ColorDrawable.
        ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(mainViewModelHeadBg));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
