/*
 * Binds one ShortVideoItemBean to a short-video list item. The cover URL goes to the poster image,
 * the name goes to one text view, and the bean's newFlag decides whether a second text view is
 * shown. setVideoItem stores the bean and sets flag 0x1, invalidateAll sets 0x2, and both request
 * a rebind. executeBindings then snapshots and clears the flags under the lock and, when either
 * bit is set, reads the bean once and pushes all three values to the views. The two card views are
 * found by id, while slots 1 to 3 are filled by mapBindings without an id entry.
 */
package com.renrerio.market.haier.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrerio.market.haier.tv.R;

public class ShortVideoItemBindingImpl extends ShortVideoItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two cards need ids; slot 0 is the root and slots 1 to 3 are the poster and the
        // two text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cv_video_item, 4);
        sViewsWithIds.put(R.id.lcv_share_video, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ShortVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 counts the root, the poster, two text views and two cards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShortVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: card slot 4, poster slot 1, card slot 5.
        super(bindingComponent, root, 0
            , (www.linwg.org.lib.LCardView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (www.linwg.org.lib.LCardView) bindings[5]
            );
        // Each bound view has its tag cleared once mapBindings has located it.
        this.ivVideoPoster.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass fills the views even with no bean: a null URL, a null name
        // and a hidden marker.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones starting value; 0x2 alone is enough because
                // executeBindings tests the mask 0x3.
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
        // 31 is the videoItem binding variable id
        if (31 == variableId) {
            setVideoItem((com.renrerio.market.lib.bean.video.ShortVideoItemBean) variable);
        }
        else {
            // Any other id returns false, so a caller can tell the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoItem(@Nullable com.renrerio.market.lib.bean.video.ShortVideoItemBean VideoItem) {
        this.mVideoItem = VideoItem;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a full refresh is not lost when a bean
            // arrives before the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for that property id before the rebind is queued.
        notifyPropertyChanged(31);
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
            // Snapshotting and clearing under the lock means a setVideoItem during this pass sets
            // a fresh flag and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoItemVideoCoverUrl = null;
        java.lang.String videoItemVideoName = null;
        int videoItemNewFlag = 0;
        boolean videoItemNewFlagInt1 = false;
        int videoItemNewFlagInt1ViewVISIBLEViewGONE = 0;
        com.renrerio.market.lib.bean.video.ShortVideoItemBean videoItem = mVideoItem;

        // Either bit leads to the same work because all three views depend only on the bean.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves the defaults: null URL, null name and newFlag 0, which hides
                // the marker.
                if (videoItem != null) {
                    // read videoItem.videoCoverUrl
                    videoItemVideoCoverUrl = videoItem.getVideoCoverUrl();
                    // read videoItem.videoName
                    videoItemVideoName = videoItem.getVideoName();
                    // read videoItem.newFlag
                    videoItemNewFlag = videoItem.getNewFlag();
                }


                // read videoItem.newFlag == 1
                videoItemNewFlagInt1 = (videoItemNewFlag) == (1);
                // read videoItem.newFlag == 1 ? View.VISIBLE : View.GONE
                videoItemNewFlagInt1ViewVISIBLEViewGONE = ((videoItemNewFlagInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.renrerio.market.haier.tv.index.viewModel.BaseViewModel.setImageUrl(this.ivVideoPoster, videoItemVideoCoverUrl);
            // The poster URL has just gone to BaseViewModel.setImageUrl, and the name now goes to
            // the data binding text adapter, which skips the update when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, videoItemVideoName);
            // Example: newFlag 1 gives VISIBLE; 0, 2 or any other value gives GONE.
            this.mboundView3.setVisibility(videoItemNewFlagInt1ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoItem
        flag 1 (0x2L): null
    flag mapping end*/
}
