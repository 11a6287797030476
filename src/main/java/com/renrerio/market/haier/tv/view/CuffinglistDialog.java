/*
 * Dialog pinned to the top-left at full height that lists strings in a vertical BaseRecyclerView
 * through CuffingListAdapter. Clicking a row reports its position to the callback and then
 * dismisses. A click on the ll_cuffingmain_showcuffinglist layout or outside the window also
 * dismisses, without any callback. setClickOn moves focus to a row after a short delay.
 */
package com.renrerio.market.haier.tv.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CuffingListAdapter;

import java.util.ArrayList;

public class CuffinglistDialog extends Dialog {

    BaseRecyclerView rvCuffinglist;
    public ArrayList<String> list;
    public CuffingListDialogCallBack callback;

    public CuffinglistDialog(Context context, ArrayList<String> userList,CuffingListDialogCallBack callback) {
        super(context, R.style.MyDialog);
        this.callback=callback;
        this.list=userList;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cuffing_cufflist);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width wraps the list, height fills the screen, and the window is pinned top-left;
        // assigning flags replaces every existing window flag with FLAG_FULLSCREEN alone.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        dialogWindow.setAttributes(lp);

        this.setCanceledOnTouchOutside(true);
        rvCuffinglist = findViewById(R.id.rv_dialog_cuffinglist_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCuffinglist.setLayoutManager(layoutManager);

        CuffingListAdapter adapter = new CuffingListAdapter(rvCuffinglist, list);
        rvCuffinglist.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // The callback runs before dismiss, with the position taken from the clicked row's
                // holder.
                callback.callBack(position);
                CuffinglistDialog.this.dismiss();
            }
        });

        // Clicks on this layout close the dialog without calling the callback.
        LinearLayout llshow=findViewById(R.id.ll_cuffingmain_showcuffinglist);
        llshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CuffinglistDialog.this.dismiss();
            }
        });
    }

    public interface CuffingListDialogCallBack{
        /**
         * currant is the clicked row's position.
         */
        void callBack(int currant);
    }

    /**
     * rvCuffinglist is set in onCreate, so this needs the dialog to have been created. The 100 ms
     * delay gives the list time to lay out. getChildAt counts attached children, not adapter
     * positions, so if the first visible row is item 3, setClickOn(0) focuses item 3.
     */
    public void setClickOn(final int position) {
        rvCuffinglist.postDelayed(new Runnable() {
            @Override
            public void run() {
                View child = rvCuffinglist.getChildAt(position);
                // 该位置的子View可能未被布局
                if (child != null) {
                    child.requestFocus();
                }
            }
        }, 100);

    }

}
