/*
 * Shows a menu popup with three entries: one opens WishListActivity, one opens
 * RoundCommunityActivity, and one finishes the hosting CustomPadMainActivity. Each entry dismisses
 * the popup after it acts. The constructor builds the content with initView and keeps the root in
 * mMenuView. showAsDropDownLeft measures that root to place the popup to the left of its anchor.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.CustomPadMainActivity;
import com.renrerio.market.haier.tv.activity.RoundCommunityActivity;
import com.renrerio.market.haier.tv.activity.WishListActivity;

public class CustomMorePopWindow extends BasePopWindow {

    /**
     * Kept so showAsDropDownLeft can measure the inflated menu before it is shown.
     */
    private View mMenuView;
    private int popupWindowWidth=0;

    public CustomMorePopWindow(Context context) {
        super(context);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new ColorDrawable(0));

        this.setContentView(initView(context));
    }

    @Override
    public View initView(Context context) {
        mMenuView = inflater.inflate(R.layout.layout_custom_popup_more, null);
        TextView tvChangeCommon = (TextView) mMenuView.findViewById(R.id.tv_custom_more_change_common);
        TextView tvManagement = (TextView) mMenuView.findViewById(R.id.tv_custom_more_wish_manage);
        TextView tvNearbyVillage = (TextView) mMenuView.findViewById(R.id.tv_custom_more_near_village);

        tvManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //愿望清单
                Intent intent = new Intent(context, WishListActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });

        // This handler casts the context to CustomPadMainActivity, so the popup must be created
        // with that activity, or the cast throws on click.
        tvChangeCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换通用版本
                ((CustomPadMainActivity)context).finish();
                dismiss();
            }
        });

        tvNearbyVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //周边社区
                Intent intent = new Intent(context, RoundCommunityActivity.class);
                context.startActivity(intent);
                dismiss();
            }
        });
        return mMenuView;
    }

    public void showAsDropDownLeft(View parent) {
        // A measure spec of 0 is MeasureSpec.UNSPECIFIED, so this yields the menu's natural size
        // even though it has not been laid out yet.
        mMenuView.measure(0, 0);
        popupWindowWidth = mMenuView.getMeasuredWidth();
        // The gravity value 5 is Gravity.RIGHT. The negative x offset moves the popup left by its
        // own measured width; for example, a 300 px menu is shifted 300 px left.
        this.showAsDropDown(parent, -popupWindowWidth, 0, 5);
    }

}
