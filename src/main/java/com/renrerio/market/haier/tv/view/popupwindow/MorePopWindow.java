/*
 * Shows a two-entry menu popup: one entry dismisses and opens WishListActivity, the other
 * dismisses and finishes the hosting PadMainActivity. initView keeps the inflated root in
 * mMenuView. showAsDropDownLeft measures that root to place the popup to the left of its anchor.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.PadMainActivity;
import com.renrerio.market.haier.tv.activity.WishListActivity;

public class MorePopWindow extends BasePopWindow {

    private View mMenuView;
    private TextView tv_management;
    private TextView tv_changeCommon;
    private int popupWindowWidth=0;

    public MorePopWindow(Context context) {
        super(context);
        this.setContentView(initView(context));
    }

    @Override
    public View initView(final Context context) {
        mMenuView = inflater.inflate(R.layout.popup_more, null);
        tv_management = mMenuView.findViewById(R.id.tv_management);
        tv_changeCommon = mMenuView.findViewById(R.id.tv_changeCommon);
        tv_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MorePopWindow.this.dismiss();
                Intent intent=new Intent(context,WishListActivity.class);
                context.startActivity(intent);

            }
        });
        // The handler casts the context to PadMainActivity, so this popup must be created from
        // that activity.
        tv_changeCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MorePopWindow.this.dismiss();
                ((PadMainActivity)context).finish();
            }
        });
        return mMenuView;
    }

    public void showAsDropDownLeft(View parent) {
        // Any exception thrown while measuring or showing is caught and ignored, in which case the
        // popup just does not appear.
        try {
            mMenuView.measure(0, 0);
            popupWindowWidth=mMenuView.getMeasuredWidth();
            // Measure specs of 0 give the menu's natural width. The gravity value 5 is
            // Gravity.RIGHT, and the negative offset moves the popup left by that width.
            this.showAsDropDown(parent, -popupWindowWidth,  0,5);
        } catch (Exception e) {

        }
    }


}
