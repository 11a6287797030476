/*
 * Shows a full-width bottom menu with save and cancel buttons over a translucent black background.
 * Cancel dismisses the popup. The save button gets the caller's click listener, which decides
 * whether to dismiss. A touch released above the pop_layout container also closes the popup.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renrerio.market.haier.tv.R;

public class SelectDownloadPopupwindow extends PopupWindow {
    private Button btn_save_photo, btn_cancel;
    private Button btnVideo;
    private View mMenuView;

    public SelectDownloadPopupwindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.window_download, null);
        btn_save_photo = (Button) mMenuView.findViewById(R.id.btn_save_photo);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        btnVideo = (Button) mMenuView.findViewById(R.id.btn_pick_video);

        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Only the save button receives the caller's listener.
        btn_save_photo.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key input such as the back key while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        // 0xaa000000 is black with alpha 0xaa in ARGB, so the screen behind stays partly visible.
        ColorDrawable dw = new ColorDrawable(0xaa000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // pop_layout's top and event.getY() are both in mMenuView's coordinates, so y <
                // height means the touch was above the panel.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                // Only ACTION_UP dismisses, so the popup closes when the finger lifts rather than
                // on touch-down.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it dismissed.
                return true;
            }
        });


    }

}
