/*
 * Shows a full-width horizontal list of RoomBean entries at the bottom of the screen and reports a
 * tapped room through an AdapterView.OnItemClickListener. showBottom dims the host activity's
 * window to half alpha before showing the popup. The dismiss listener set in initView restores
 * full alpha, so every way of closing undoes the dimming. A tap forwards the click and then
 * dismisses.
 */
package com.renrerio.market.haier.tv.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.RoomRecyclerAdapter;
import com.renrerio.market.lib.bean.pad.RoomBean;

import java.util.List;

/**
 * 选择房间
 */
public class SelectRoomPopupwindow extends BasePopWindow {
    RecyclerView recyclerView;

    AdapterView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Kept as an Activity because the dimming code needs its window. It is assigned before
     * initView, so the dismiss listener can reach it.
     */
    Activity context;
    RoomRecyclerAdapter adapter;
    List<RoomBean> roomBeanList;

    public SelectRoomPopupwindow(Activity context, List<RoomBean> roomBeanList) {
        super(context);
        this.context = context;
        // Stored before initView, which passes it to the adapter.
        this.roomBeanList = roomBeanList;
        this.setAnimationStyle(R.style.popupAnimation);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(initView(context));
    }

    public void setSelect(int select) {
        if (adapter != null) {
            // Hands the position straight to the adapter, which decides how the selected room is
            // shown.
            adapter.setSelectForPosition(select);
        }
    }


    @Override
    public View initView(Context context) {
        View v = inflater.inflate(R.layout.popupwindow_select_room, null);
        recyclerView = v.findViewById(R.id.recycler_room);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RoomRecyclerAdapter(context, roomBeanList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterView, view, position, id);
                }
                // Dismissing after the callback also runs the dismiss listener below, which
                // restores the window alpha.
                dismiss();
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = SelectRoomPopupwindow.this.context.getWindow().getAttributes();
                lp.alpha = 1f;
                SelectRoomPopupwindow.this.context.getWindow().setAttributes(lp);
            }
        });
        return v;
    }

    public void showBottom(View parent) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // An alpha of 0.5 halves the opacity of the whole host window while the popup is up.
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
        // Placed at the bottom, centred horizontally, with no offset; the parent view only
        // supplies the window to attach to.
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
