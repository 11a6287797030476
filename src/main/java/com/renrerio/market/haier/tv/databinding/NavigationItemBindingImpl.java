/*
 * Concrete binding for one navigation item. It watches the assigned NavigationViewModel, passes
 * its bg value to ivItem, and applies its title, title color and selected state to tvTitle's text,
 * color and size. Bits in mDirtyFlags track changes. setModel and onChangeModel set per-property
 * bits, and invalidateAll sets the full-refresh bit 0x20. executeBindings takes and clears the
 * bits under the lock, then reads only the properties whose masks match. The MainViewModel given
 * to setViewModel is stored, but no binding here reads it.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.index.viewModel.BaseViewModel;
import com.renrerio.market.haier.tv.index.viewModel.MainViewModel;
import com.renrerio.market.haier.tv.index.viewModel.NavigationViewModel;

public class NavigationItemBindingImpl extends NavigationItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 3 to 6 hold views that have ids but no expressions. Slots 0 to 2 are llItem, ivItem
    // and tvTitle, as the constructor's casts show.
    sViewsWithIds.put(R.id.iv_bg, 3);
    sViewsWithIds.put(R.id.ll_icon, 4);
    sViewsWithIds.put(R.id.cover, 5);
    sViewsWithIds.put(R.id.iv_title, 6);
  }

  public NavigationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private NavigationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 reserves id 0 for model and id 1 for viewModel, matching the cases
    // in onFieldChange.
    super(bindingComponent, root, 2
        , (ImageView) bindings[5]
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (ImageView) bindings[6]
        , (LinearLayout) bindings[4]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        );
    this.ivItem.setTag(null);
    this.llItem.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is contained in every mask executeBindings tests (0x3d, 0x29, 0x21, 0x31 and 0x25),
        // so this one bit refreshes every view.
        mDirtyFlags = 0x20L;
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
    // 19 selects model and 32 selects viewModel; 19 is also the id passed to notifyPropertyChanged
    // in setModel. Any other id returns false.
    if (19 == variableId) {
      setModel((NavigationViewModel) variable);
    }
    else if (32 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable NavigationViewModel model) {
    // Moves the property listener to the new model under local field id 0 so that its changes
    // reach onFieldChange.
    updateRegistration(0, model);
    this.mModel = model;
    synchronized(this) {
      // 0x1 is in every mask, so a new model re-reads all four properties.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable MainViewModel viewModel) {
    // Only keeps the reference. It registers no listener, sets no dirty bit and requests no
    // rebind, because no binding in executeBindings uses this variable.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((NavigationViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((MainViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModel(NavigationViewModel model, int fieldId) {
    // Field 4 sets 0x4, which only the bg mask 0x25 tests. Field 30 sets 0x8, found only in the
    // titleColor mask 0x29. Field 26 sets 0x10, found only in the isSelect mask 0x31. Field 0 (all
    // properties) sets 0x1 and refreshes everything. The title has no bit of its own, so it is
    // re-read only on 0x1 or 0x20.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 4) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 30) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 26) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(MainViewModel viewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and zeroes the flags under the lock, so a change made during binding schedules
    // another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean modelIsSelect = false;
    int modelTitleColor = 0;
    String modelBg = null;
    String modelTitle = null;
    NavigationViewModel model = mModel;

    // Worked case: if only isSelect changed, the flags are 0x10. 0x10 & 0x31 is nonzero, while
    // 0x29, 0x21 and 0x25 each give 0, so only the text size is updated.
    if ((dirtyFlags & 0x3dL) != 0) {

        if ((dirtyFlags & 0x29L) != 0) {

                // With a null model the defaults remain: color 0, a null title and bg, and
                // isSelect false.
                if (model != null) {
                    // read model.titleColor
                    modelTitleColor = model.getTitleColor();
                }
        }
        if ((dirtyFlags & 0x21L) != 0) {

                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read model.isSelect
                    modelIsSelect = model.isSelect();
                }
            if((dirtyFlags & 0x31L) != 0) {
                if(modelIsSelect) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {

                if (model != null) {
                    // read model.bg
                    modelBg = model.getBg();
                }
        }
    }

    float tvTitleAndroidDimenSp14 = 0f;
    float tvTitleAndroidDimenSp16 = 0f;
    if ((dirtyFlags & 0x25L) != 0) {
        BaseViewModel.setImageUrlBlank(this.ivItem, modelBg);
    }
    if ((dirtyFlags & 0x21L) != 0) {
        TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // A color of 0 from a null model makes the title fully transparent.
        this.tvTitle.setTextColor(modelTitleColor);
    }
    if ((dirtyFlags & 0x31L) != 0) {
            // read model.isSelect ? @dimen/sp_16 : @dimen/sp_14
            tvTitleAndroidDimenSp16 = tvTitle.getResources().getDimension(R.dimen.sp_16);
            tvTitleAndroidDimenSp14 = tvTitle.getResources().getDimension(R.dimen.sp_14);
            tvTitleAndroidDimenSp16 = (modelIsSelect) ? (tvTitleAndroidDimenSp16) : (tvTitleAndroidDimenSp14);
        TextViewBindingAdapter.setTextSize(this.tvTitle, tvTitleAndroidDimenSp16);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
