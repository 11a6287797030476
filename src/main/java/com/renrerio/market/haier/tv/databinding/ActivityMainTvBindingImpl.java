/*
 * Implements the activity_main_tv binding by tracking changes in a bit set of dirty flags and
 * copying MainViewModel values into the views when executeBindings runs. Setting the view model,
 * or receiving one of its property-change events, sets bits under the object's lock and leads to a
 * rebind request. executeBindings then takes and clears the bits in one step and updates only the
 * views whose mask matches. The included header binding shares the same view model. This class
 * passes the model down to it, invalidates it, links its lifecycle and executes its bindings, and
 * the header's pending state also counts toward hasPendingBindings.
 */
package com.renrerio.market.haier.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrerio.market.haier.tv.R;

public class ActivityMainTvBindingImpl extends ActivityMainTvBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve binding slots in all: slot 5, the LinearLayout, contains the included header
        // layout, whose binding is placed in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(5, 
            new String[] {"layout_tv_main_header"},
            new int[] {6},
            new int[] {R.layout.layout_tv_main_header});
        // Views located by id take slots 7 to 11; slots 0 to 5 hold the root, the background
        // image, the three text views and the header's container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view_main, 7);
        sViewsWithIds.put(R.id.fl_content, 8);
        sViewsWithIds.put(R.id.iv_main_decorate_left, 9);
        sViewsWithIds.put(R.id.iv_main_decorate_middle, 10);
        sViewsWithIds.put(R.id.iv_main_decorate_right, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public ActivityMainTvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy once and returns a 12-element array indexed by
        // the slot numbers above; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMainTvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: index 0 is the view model and index 1 the header binding,
        // matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.renrerio.market.haier.tv.databinding.LayoutTvMainHeaderBinding) bindings[6]
            , (com.renrerio.market.haier.tv.index.view.FocusKeepRecyclerView) bindings[7]
            );
        this.ivMainBg.setTag(null);
        // Marks the header as contained in this binding, so rebind requests from the header are
        // forwarded to this binding.
        setContainedBinding(this.layoutHeader);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every view gets its value even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, leaving only the invalidate-all bit 0x40, which every
                // mask in executeBindings includes. During construction this also overwrites the
                // all-ones starting value of mDirtyFlags before any bind runs.
                mDirtyFlags = 0x40L;
        }
        // The header is invalidated too, so its own views refresh in the same pass when
        // executeBindings ends by executing it.
        layoutHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock the writers use; a header with pending work also
            // makes this return true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the generated id for the mainViewModel variable, the same id passed to
        // notifyPropertyChanged below; any other id returns false and changes nothing.
        if (17 == variableId) {
            setMainViewModel((com.renrerio.market.haier.tv.index.viewModel.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.renrerio.market.haier.tv.index.viewModel.MainViewModel MainViewModel) {
        // Moves the property-change listener at local field 0 from the old view model to the new
        // one, so a model that has been replaced no longer marks this binding dirty.
        updateRegistration(0, MainViewModel);
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            // Bit 0x1 on its own matches every view mask (0x45, 0x49, 0x51, 0x61 and 0x41), so all
            // four values and the header are re-read on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return tells the base class the change matters and a rebind should be requested;
        // false leaves the change ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMainViewModel((com.renrerio.market.haier.tv.index.viewModel.MainViewModel) object, fieldId);
            case 1 :
                return onChangeLayoutHeader((com.renrerio.market.haier.tv.databinding.LayoutTvMainHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainViewModel(com.renrerio.market.haier.tv.index.viewModel.MainViewModel MainViewModel, int fieldId) {
        // Field id 0 means the whole object changed, so it sets the same bit as replacing the view
        // model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // backgroundImg
            synchronized(this) {
                    // Each property id sets only its own bit. For example, a background change
                    // sets 0x4, which matches mask 0x45 but not 0x49, 0x51 or 0x61, so only the
                    // image is bound again.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 11) {
            // deviceCode
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 27) {
            // serialNumber
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // currentTime
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Any other property id returns false, so properties this layout does not show cause no
        // rebind.
        return false;
    }
    private boolean onChangeLayoutHeader(com.renrerio.market.haier.tv.databinding.LayoutTvMainHeaderBinding LayoutHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 appears in none of the masks in executeBindings, so a header change
                    // only causes a pass in which executeBindingsOn(layoutHeader) runs.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives while the views
            // are being updated sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelDeviceCode = null;
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelSerialNumber = null;
        com.renrerio.market.haier.tv.index.viewModel.MainViewModel mainViewModel = mMainViewModel;
        java.lang.String androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelCurrentTime = null;
        java.lang.String mainViewModelBackgroundImg = null;

        // 0x7d is the union of the four value masks. Each value is read only when its own mask
        // matches; otherwise it stays null, and the matching write below is skipped as well.
        if ((dirtyFlags & 0x7dL) != 0) {
                // A null view model yields null for every value, so the text views and the image
                // are set with null rather than skipped.
                androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelDeviceCode = ((dirtyFlags & 0x49L) != 0) ? ((mainViewModel != null) ? mainViewModel.getDeviceCode() : null) : null;
                mainViewModelBackgroundImg = ((dirtyFlags & 0x45L) != 0) ? ((mainViewModel != null) ? mainViewModel.getBackgroundImg() : null) : null;
                androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelSerialNumber = ((dirtyFlags & 0x51L) != 0) ? ((mainViewModel != null) ? mainViewModel.getSerialNumber() : null) : null;
                androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelCurrentTime = ((dirtyFlags & 0x61L) != 0) ? ((mainViewModel != null) ? mainViewModel.getCurrentTime() : null) : null;
        }
        if ((dirtyFlags & 0x45L) != 0) {
            com.renrerio.market.haier.tv.index.viewModel.BaseViewModel.setImageUrlBlank(this.ivMainBg, mainViewModelBackgroundImg);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Passes the same view model, which may be null, to the header whenever the model
            // itself changed or everything was invalidated.
            this.layoutHeader.setMainViewModel(mainViewModel);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelDeviceCode);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelSerialNumber);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, androidxDatabindingAdaptersTextViewBindingAdapterGetTextMainViewModelCurrentTime);
        }
        // Runs after this binding's own views are set, so the header applies its pending changes
        // in the same pass.
        executeBindingsOn(layoutHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainViewModel
        flag 1 (0x2L): layoutHeader
        flag 2 (0x4L): mainViewModel.backgroundImg
        flag 3 (0x8L): mainViewModel.deviceCode
        flag 4 (0x10L): mainViewModel.serialNumber
        flag 5 (0x20L): mainViewModel.currentTime
        flag 6 (0x40L): null
    flag mapping end*/
}
