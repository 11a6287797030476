/*
 * Extends the X5 WebView with two behaviours. A long press on an http image offers, through a
 * confirm dialog, to save the image with MediaSourceHelper. A short tap closes any text-selection
 * action mode left open. Both startActionMode overrides keep the mode they start in mActionMode,
 * and releaseAction finishes and clears it when the touch listener sees a tap or when onClick
 * runs.
 */
package com.renrerio.market.haier.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;

import com.renrerio.market.haier.tv.view.ConfirmDialog;
import com.renrerio.market.haier.web.bean.MediaSourceDto;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class CusWebView extends  WebView implements View.OnClickListener,View.OnTouchListener {
    private static final String TAG = "CusWebView";

    public CusWebView(Context context) {
        this(context, null);
    }

    public CusWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inner listener is the one registered for touch events, not this class's own onTouch.
        checkForClickTouchLister = new CheckForClickTouchLister();
        setOnTouchListener(checkForClickTouchLister);
        setOnLongClickListener(v -> {
            HitTestResult result = getHitTestResult();
            // Only image hits are handled. The URL comes from the hit result's extra and must be
            // non-empty and start with http; other image sources get no dialog.
            if (result.getType() == HitTestResult.IMAGE_TYPE) {
                final String imgUrl = result.getExtra();
                if (!TextUtils.isEmpty(imgUrl)){
                    if(imgUrl.startsWith("http")){
                        ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "保存图片到相册？", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                List<MediaSourceDto> mediaSourceDtos = new ArrayList<>();
                                // The single list entry is typed "1" and carries the image URL as
                                // its path.
                                MediaSourceDto mediaSourceDto = new MediaSourceDto();
                                mediaSourceDto.setType("1");
                                mediaSourceDto.setPath(imgUrl);
                                mediaSourceDtos.add(mediaSourceDto);
                                MediaSourceHelper.getInstance(getContext()).downloadMediaSource(mediaSourceDtos);
                            }
                            @Override
                            public void onCancel() {

                            }
                        });
                        confirmDialog.show();
                    }
                }
            }

            // Returns false in every case, so the long press is never marked consumed, even after
            // the dialog is shown.
            return false;
        });
    }


    @Override
    public void onClick(View v) {
        releaseAction();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Both overloads keep the most recently started mode so releaseAction can close it.
        mActionMode = super.startActionMode(callback);
        return mActionMode;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        mActionMode = super.startActionMode(callback, type);
        return mActionMode;
    }

    public void releaseAction(){
        // Does nothing when no mode is active. The field is cleared after finishing, so a repeated
        // call has no effect.
        if (mActionMode!=null){
            mActionMode.finish();
            mActionMode = null;
        }
    }

    private CheckForClickTouchLister checkForClickTouchLister ;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    private class CheckForClickTouchLister implements  View.OnTouchListener{
        /**
         * Up within 100 ms of down, by event time, counts as a tap. For example, down at 5000 and
         * up at 5080 gives 80 and closes the action mode, while up at 5150 gives 150 and keeps it.
         */
        private static final long MAX_TOUCH_DURATION=100;
        private   long mDownTime;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownTime=event.getEventTime();
                    break;
                case MotionEvent.ACTION_UP:
                    final long endTime = event.getEventTime();
                    if(endTime - mDownTime <= MAX_TOUCH_DURATION)
                        releaseAction();
                    break;
            }
            // The event is never consumed, so the WebView still handles every touch itself.
            return false;
        }

    }

    private ActionMode mActionMode;
}
