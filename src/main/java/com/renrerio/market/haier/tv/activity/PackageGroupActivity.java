/*
 * Lists package categories in a four-column grid and opens a category's page when it is clicked.
 * onCreate sets up the loading dialog, the grid and the adapter around cuffingCateList, then sends
 * the category request. onLoadData appends the reply to that list and refreshes the adapter, or
 * turns the dialog into an error. Focus changes scroll the grid so the selected card sits at the
 * list's vertical center, and MENU key presses are swallowed.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.PackageGroupAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.CuffingCateBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_package_group)
public class PackageGroupActivity extends BaseActivity implements HttpRequestCallBack {

    @ViewInject(R.id.hsv_package_group)
    private BaseRecyclerView mPackageRv;

    private GridLayoutManager packageLayoutManager;
    private PackageGroupAdapter mPackageGroupAdapter;
    private ArrayList<CuffingCateBean> cuffingCateList=new ArrayList<>();
    private String requestId;
    private CommonLoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        requestId = UUID.randomUUID().toString();
        // In TV mode the grid takes focus only if none of its cards will, so remote navigation
        // lands on a card.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            mPackageRv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        //初始化加载状况
        loadingDialog = new CommonLoadingDialog(this);
        // Cancelling the dialog closes the screen only after an error; cancelling during a normal
        // load just dismisses the dialog.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingDialog.isErrorMode()) {
                    finish();
                }
                return;
            }
        });
        loadingDialog.show();

        packageLayoutManager = new GridLayoutManager(this,4);
        // Positions 0 and 1 each take two of the four spans, so the first row holds two wide cards
        // and later rows hold four.
        packageLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position ==0 || position==1){
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        mPackageRv.setLayoutManager(packageLayoutManager);
        mPackageGroupAdapter = new PackageGroupAdapter(mPackageRv,cuffingCateList);
        mPackageRv.setAdapter(mPackageGroupAdapter);

        mPackageGroupAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View itemView, int position) {

                // Finds the card's on-screen vertical center. A fully visible card uses the
                // midpoint of its visible rect. A card clipped at the top (visible top 0) counts
                // half its height up from its visible bottom; any other card counts half its
                // height down from its visible top.
                Rect rect = new Rect();
                itemView.getGlobalVisibleRect(rect);
                int height = itemView.getHeight();
                int bottom ;
                if (rect.bottom-rect.top == height && rect.top <= getResources().getDimensionPixelOffset(R.dimen.dp_540)) {
                    /*控件完全显示*/
                    bottom = (rect.top + rect.bottom)/2;
                } else {
                    /* 控件不完全显示 */

                    if (rect.top == 0) {
                        bottom = rect.bottom - height / 2;
                    }else{
                        bottom = rect.top + height / 2;
                    }


                }

                Rect listRect = new Rect();
                parent.getGlobalVisibleRect(listRect);

                // A card spanning 700 to 900 in a list spanning 0 to 1000 has center 800 against
                // the list's 500, so the list scrolls by 300 and the card ends up centered; a
                // negative move scrolls the other way.
                int parentBottomY = (listRect.top + listRect.bottom)/2;


                if (bottom != parentBottomY) {
                    int move = bottom - parentBottomY;
                    parent.smoothScrollBy(0, move);
                }

            }
        });

        mPackageGroupAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // The clicked category's id goes to CuffingMainActivity as cateID, and a
                // package_channel_click behavior event is logged with the category's id and name.
                Intent intent = new Intent(PackageGroupActivity.this, CuffingMainActivity.class);
                intent.putExtra("cateID",cuffingCateList.get(position).getId());
                startActivity(intent);

                JSONObject json = new JSONObject();
                try {
                    json.put("item_id", "" +  cuffingCateList.get(position).getId());
                    json.put("item_name", cuffingCateList.get(position).getName());
                    BehaviorUtil.addBehavior("package_channel_click", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Task id 0 marks this reply in onLoadData; requestId is created once per onCreate.
        String logId = JSHUtils.toJson("0000997", TAG, "onItemClick");
        JSHRequests.getCuffingcateById(this, this,0, requestId,logId);
    }

    @Override
    public void onLoadData(int taskid, int code, BaseReply data) {
        if (code == 1000) {
            // A code-1000 reply that is not successful or carries no data shows the network error,
            // unless checkError handles it.
            if (!(data.isSuccess() && data.getRealData() != null)) {
                if (!checkError(data)) {
                    loadingDialog.setError(getString(R.string.common_net_error));
                }
                return;
            }

            if (taskid == 0) {
                if (data.getRealData() != null) {
                    ArrayList<CuffingCateBean> items = (ArrayList<CuffingCateBean>) data.getRealData();
                    // Items are appended in place to the list given to the adapter's constructor,
                    // then notifyDataSetChanged redraws the grid; the dialog closes only after
                    // that.
                    cuffingCateList.addAll(items);
                    mPackageGroupAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.setError("未获取到产品详情");
                }
            }

        } else if (code == 1001) {
            // Code 1001 shows the network error and code 1002 just closes the dialog; any other
            // code leaves the dialog as it is.
            loadingDialog.setError(getString(R.string.common_net_error));
        } else if (code == 1002){
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //屏蔽MENU键按下
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_MENU == event.getKeyCode()) {
            // MENU key-down events are consumed here before any view sees them; all other keys
            // pass on.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
