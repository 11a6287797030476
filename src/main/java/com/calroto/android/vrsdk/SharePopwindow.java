/*
 * Bottom-anchored dialog that shows the share grid and follows screen orientation. onCreate sets
 * the portrait layout. Every setContentView triggers onContentChanged, which rebuilds the grid
 * from the stored share model and listener, so both setters must run before the dialog is first
 * shown. The grid's layout callback reports whether its container is wider than tall, and the
 * layout is swapped between landscape and portrait only when that changes. In landscape, dismissal
 * first slides the grid and fades the window content before the real dismiss.
 */
package com.calroto.android.vrsdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.cydetec.common.vr.bridge.VrActivityListener;
import com.cydetec.common.vr.bridge.VrCore;
import com.cydetec.common.vr.log.VrLog;
import com.calroto.vr.R;

import java.util.Objects;

class SharePopwindow extends Dialog implements VrActivityListener {
    private static final String TAG = SharePopwindow.class.toString();
    /**
     * 0 matches neither direction, so the first setContentViewSelf call always inflates a layout.
     */
    private int mCurrentDir = 0;
    private final int DIR_LAND = 1;
    private final int DIR_PORT = 2;

    private ShareRecyclerView mRvShare;
    private ShareModel shareModel = null;
    private RsVrShareListener shareListener;
    private boolean isPaused = false;

    public SharePopwindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    private void setContentViewSelf(int dir) {
        // Prevents reinflating on every layout pass; the swap itself causes a new layout and
        // another callback.
        if (mCurrentDir != dir) {
            mCurrentDir = dir;

            if (dir == DIR_LAND) {
                setContentView(R.layout.cl_popwindow_share_land);
            } else {
                setContentView(R.layout.cl_popwindow_share_port);
            }

            // The cancel button is bound again after each inflation because the old view is gone.
            findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }


    private void startExitAnimation(final View blackBgView, final Runnable endRunnable) {
        AnimationSet as = new AnimationSet(true);
        //透明度动画，从完全显示到完全不显示
        AlphaAnimation aa = new AlphaAnimation(1, 0);
        as.addAnimation(aa);
        // Keeps the view transparent after the fade so it does not flash back before the dialog
        // closes.
        as.setFillAfter(true);
        as.setDuration(500);
        as.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (blackBgView != null) {
                    // Posting runs the dismissal after the animation callback returns rather than
                    // inside it.
                    blackBgView.post(endRunnable);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        blackBgView.startAnimation(as);
    }

    @Override
    public void dismiss() {
        if (mRvShare != null) {
            mRvShare.onExitAnim();
        }
        ViewGroup decorView = (ViewGroup) Objects.requireNonNull(getWindow()).getDecorView();
        // Portrait, or a decor view without exactly one child, closes at once without the fade.
        if (!VrCore.isLandscape() || decorView.getChildCount() != 1) {
            super.dismiss();
            return;
        }
        // The single decor child is the whole dialog content; it fades over 500 ms before
        // super.dismiss runs.
        final View blackBackgroundView = decorView.getChildAt(0);
        if (blackBackgroundView != null) {
            startExitAnimation(blackBackgroundView, new Runnable() {
                @Override
                public void run() {
                    SharePopwindow.super.dismiss();
                }
            });
        }
    }

    void initRecyclerView(boolean hasTitle) {
        mRvShare = findViewById(R.id.rv_share);
        ShareRecycleAdapter shareRecycleAdapter = new ShareRecycleAdapter(getContext(), shareModel);

        // A layout containing rv_share_title gets six columns, otherwise five; the same count
        // feeds the item decoration.
        int spanCount = 5;
        if (hasTitle) {
            spanCount = 6;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        mRvShare.setLayoutManager(gridLayoutManager);
        Rect rect = new Rect();
        // Offsets are in pixels: 10 left and right, 12 top and bottom.
        rect.left = 10;
        rect.right = 10;
        rect.top = 12;
        rect.bottom = 12;
        // Keeps at most one decoration when the same view is set up again, so the spacing does not
        // stack.
        if (mRvShare.getItemDecorationCount() == 1) {
            mRvShare.removeItemDecorationAt(0);
        }
        mRvShare.addItemDecoration(new ShareItemDecoration(rect, spanCount), 0);
        mRvShare.setAdapter(shareRecycleAdapter);

        // Each content change rewires this callback to the newly inflated grid.
        mRvShare.setOnLayoutListener(
                (isLandscape) -> setContentViewSelf(isLandscape ? DIR_LAND : DIR_PORT)
        );
        shareRecycleAdapter.setShareListener(shareListener);
        // Any completed share click closes the dialog through dismiss, with its exit animation.
        shareRecycleAdapter.setClickListener((v) -> dismiss());
    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        boolean hasTitle = findViewById(R.id.rv_share_title) != null;
        initRecyclerView(hasTitle);
        VrLog.d(TAG + "==>onContentChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSelf(DIR_PORT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        VrLog.d(TAG + "=====>onStart=====");
    }

    @Override
    public void onVrActivityForResultStop() {
        // Closes the sheet when the hosting VR activity stops while the sheet is visible, and
        // records that in isPaused.
        if (isShowing()) {
            dismiss();
            isPaused = true;
        }
    }

    @Override
    public void onVrActivityForResultActivityResult() {
    }

    @Override
    public void onVrActivityForResultCreate() {
    }

    @Override
    public void onVrActivityForResultPause() {
    }

    @Override
    public void onVrActivityForResultDestroy() {
    }

    @Override
    public void onVrActivityForResultNewIntent() {
    }

    @Override
    public void onVrActivityForResultRestart() {
    }

    @Override
    public void onVrActivityForResultResume() {
    }

    @Override
    public void onVrActivityForResultStart() {
    }

    public void setShareListener(RsVrShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    @Override
    public void show() {
        VrLog.d(TAG + "=====>show=====");
        Window window = getWindow();
        // Zero decor padding and MATCH_PARENT size let the layout fill the whole window, with
        // content anchored to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        super.show();
    }
}
