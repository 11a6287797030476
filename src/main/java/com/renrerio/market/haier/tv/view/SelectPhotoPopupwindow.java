/*
 * Bottom popup with three choice buttons and a cancel button. The three choices share the click
 * listener passed in, so the caller tells them apart by view id. Cancel, or a tap above the menu
 * panel, dismisses the popup.
 */
package com.renrerio.market.haier.tv.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renrerio.market.haier.tv.R;

/**
 * 实景上传：选择照片（相册 / 拍照）或视频的底部弹窗
 */
public class SelectPhotoPopupwindow extends PopupWindow {
    private Button btnPickPhoto, btnTakePhoto, btnPickVideo, btnCancel;
    private View mMenuView;

    public SelectPhotoPopupwindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so the size comes from setWidth and setHeight
        // below.
        mMenuView = inflater.inflate(R.layout.window_select_photo, null);
        btnPickPhoto = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
        btnTakePhoto = (Button) mMenuView.findViewById(R.id.btn_take_photo);
        btnPickVideo = (Button) mMenuView.findViewById(R.id.btn_pick_video);
        btnCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // One listener serves three buttons and doesn't dismiss the popup, so closing it is left
        // to the caller.
        btnPickPhoto.setOnClickListener(itemsOnClick);
        btnTakePhoto.setOnClickListener(itemsOnClick);
        btnPickVideo.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key input such as back, which dismisses it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        // Semi-transparent black fills the window behind the content, at alpha 0xaa out of 0xff.
        ColorDrawable dw = new ColorDrawable(0xaa000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // This is the panel's top inside the root view, in the same coordinates as event
                // y.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lifted above the panel's top edge counts as an outside tap; lifts
                    // inside the panel are ignored here.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch on the root, so the down of each gesture is accepted and
                // its up arrives.
                return true;
            }
        });
    }
}
