/*
 * Shows a scenery category screen with two featured tiles and a five-column grid of further
 * categories, all filled from one server reply. onResume empties the grid list and calls loadDate.
 * The reply arrives in onLoadData with request code 0: the first two entries supply the tile
 * images and the rest feed the adapter. Tapping a grid item opens a picture list for that category
 * and logs an analytics event, while tile and button clicks go through the annotated onClick. On
 * TV builds the tiles grow, outline and light up while focused, and the platform tile takes focus
 * shortly after creation.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.SceneryIndestryAdapter;
import com.renrerio.market.haier.tv.view.BaseRecyclerView;
import com.renrerio.market.haier.tv.view.LighView;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.SceneryClassResultBean;
import com.renrerio.market.lib.bean.SceneryClassbean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.BehaviorUtil;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scenery_cate)
public class SceneryCategoryActivity extends BaseActivity implements HttpRequestCallBack {
    @ViewInject(R.id.rv_scenerycate_product)
    BaseRecyclerView rvProduct;
    @ViewInject(R.id.ll_scenerycatephoto)
    LinearLayout llPhoto;
    @ViewInject(R.id.ll_scenerycate_all)
    LinearLayout llAll;
    @ViewInject(R.id.iv_scenerycate_plot)
    ImageView ivPlot;
    @ViewInject(R.id.tv_sceenerycate_plot)
    TextView tvPlot;
    @ViewInject(R.id.fl_scenerycate_plot)
    FrameLayout flPlot;

    @ViewInject(R.id.iv_scenerycate_layout)
    ImageView ivLayout;
    @ViewInject(R.id.tv_sceenerycate_layout)
    TextView tvLayout;
    @ViewInject(R.id.fl_scenerycate_layout)
    FrameLayout flLayout;
    @ViewInject(R.id.ll_scenerycate_uplaod)
    LinearLayout llUpload;
    @ViewInject(R.id.ll_scenerycate_nodata)
    LinearLayout llNodate;
    @ViewInject(R.id.lv_scenerycate_plot)
    LighView lvPlot;
    @ViewInject(R.id.lv_scenerycate_layout)
    LighView lvLayout;
    @ViewInject(R.id.id_line_layout)
    LinearLayout llLayout;
    @ViewInject(R.id.ll_line_plot)
    LinearLayout llPlot;
    /**
     * Backs the grid adapter; it is cleared on every resume and refilled only with the reply
     * entries left after the first two are removed.
     */
    private ArrayList<SceneryClassbean> productList = new ArrayList<>();
    SceneryIndestryAdapter sceneryIndestryAdapter;
    /**
     * Collects the full reply list; the two tile images are read from its first and second
     * entries.
     */
    ArrayList<SceneryClassbean> catelist = new ArrayList<SceneryClassbean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        //设置渐变背景
        findViewById(R.id.m_root_view).setBackground(JSHUtils.getGradientDrawable(this));

        // TV builds hide the all-scenery and upload buttons, leaving the tiles and grid as the
        // focus targets.
        if (getResources().getBoolean(R.bool.isTVMode)) {
            llAll.setVisibility(View.GONE);
            llUpload.setVisibility(View.GONE);
        }

        //平台实景
        if (getResources().getBoolean(R.bool.isTVMode)) {
            tvPlot.setBackground(ContextCompat.getDrawable(mContext, R.drawable.scenery_cate_title));
            // The initial focus and its highlight run 100 ms later through the view's message
            // queue instead of directly in onCreate; the steps match the focused branch of the
            // flPlot listener.
            flPlot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flPlot.requestFocus();
                    ViewCompat.animate(flPlot).scaleX(1.12f).scaleY(1.12f).translationZ(1).start();
                    lvPlot.changeRadius(18);
                    lvPlot.setVisibility(View.VISIBLE);
                    llPlot.setBackground(ContextCompat.getDrawable(mContext, R.drawable.side_white3));
                }
            }, 100);
        }

        // The grid passes focus on to its item views, so the remote moves between items instead of
        // stopping on the grid itself.
        rvProduct.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        GridLayoutManager sceneryLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        rvProduct.setLayoutManager(sceneryLayoutManager);
        sceneryIndestryAdapter = new SceneryIndestryAdapter(rvProduct, productList);
        rvProduct.setAdapter(sceneryIndestryAdapter);

        sceneryIndestryAdapter.setOnItemSelectedListener(new BaseRecyclerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView parent, View view, int position) {
                //将选中的item居中
                Rect parentRect = new Rect();
                parent.getGlobalVisibleRect(parentRect);
                // Horizontal centres come from the global visible rectangles. For example, a
                // parent spanning 0 to 1920 has a centre of 960; an item spanning 1500 to 1800 has
                // a centre of 1650, so a smooth scroll of 690 pixels is requested. Nothing is
                // scrolled when the centres are equal.
                int parentCenterX = (parentRect.left + parentRect.right) / 2;
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                int viewCenterX = (viewRect.left + viewRect.right) / 2;
                if (parentCenterX != viewCenterX) {
                    parent.smoothScrollBy(viewCenterX - parentCenterX, 0);
                }
            }
        });
        sceneryIndestryAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                view.clearFocus();
                Intent intent = new Intent(SceneryCategoryActivity.this, IndustrySceneryPicListActivity.class);
                // The target screen receives the item's code, its name under the key "industry",
                // its type and its id, all read from productList at the clicked position.
                intent.putExtra("code", productList.get(position).getCode());
                intent.putExtra("industry", productList.get(position).getName());
                intent.putExtra("type", productList.get(position).getType());
                intent.putExtra("id", productList.get(position).getId());
                startActivity(intent);
                //growingIO
                JSONObject jsonObject = new JSONObject();
                // The click event is logged after the new screen has started; a JSONException is
                // only printed, so navigation is never undone.
                try {
                    jsonObject.put("item_id", productList.get(position).getCode());
                    jsonObject.put("item_name", productList.get(position).getName());
                    BehaviorUtil.addBehavior("scenery_channel_click", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The focused state shows the title background, scales the tile to 1.12, gives the light
        // view radius 18 and shows it, and adds the white side border. Losing focus reverses each
        // step and sets the border back to transparent.
        flPlot.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvPlot.setBackground(ContextCompat.getDrawable(mContext, R.drawable.scenery_cate_title));
                    ViewCompat.animate(flPlot).scaleX(1.12f).scaleY(1.12f).translationZ(1).start();
                    lvPlot.changeRadius(18);
                    lvPlot.setVisibility(View.VISIBLE);
                    llPlot.setBackground(ContextCompat.getDrawable(mContext, R.drawable.side_white3));
                } else {
                    tvPlot.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_black_tran_30));
                    ViewCompat.animate(flPlot).scaleX(1).scaleY(1).translationZ(1).start();
                    lvPlot.changeRadius(1);
                    lvPlot.setVisibility(View.GONE);
                    llPlot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
                }
            }
        });

        // Same focus styling as the platform tile, applied to the display tile and its own light
        // view and border.
        flLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.scenery_cate_title));
                    ViewCompat.animate(flLayout).scaleX(1.12f).scaleY(1.12f).translationZ(1).start();
                    lvLayout.setVisibility(View.VISIBLE);
                    lvLayout.changeRadius(18);
                    llLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.side_white3));
                } else {
                    tvLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_black_tran_30));
                    ViewCompat.animate(flLayout).scaleX(1).scaleY(1).translationZ(1).start();
                    lvLayout.setVisibility(View.GONE);
                    lvLayout.changeRadius(1);
                    llLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparency));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Emptying the list before reloading stops a second resume from appending the same
        // categories twice.
        if (productList.size() != 0) {
            productList.clear();
        }
        loadDate();
    }

    /**
     * Bound by xUtils to the two tiles and three buttons. The tiles open the same picture list
     * screen with different category ids; the three buttons also log their name through
     * reportGrowingIO.
     */
    @Event({R.id.fl_scenerycate_plot, R.id.fl_scenerycate_layout, R.id.ll_scenerycatephoto, R.id.ll_scenerycate_all, R.id.ll_scenerycate_uplaod})
    private void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.fl_scenerycate_plot://平台实景
                intent = new Intent(this, SceneryPicListActivity.class);
                // cateid 1 selects the platform scenery list; the display tile below passes 2.
                intent.putExtra("cateid", 1);
                startActivity(intent);
                break;
            case R.id.fl_scenerycate_layout://卖场陈列
                intent = new Intent(this, SceneryPicListActivity.class);
                intent.putExtra("cateid", 2);
                startActivity(intent);
                break;
            case R.id.ll_scenerycatephoto://用户照片墙
                intent = new Intent(this, SceneryPhotoShowActivity.class);
                startActivity(intent);
                reportGrowingIO("用户照片墙");
                break;
            case R.id.ll_scenerycate_all://全部实景
                intent = new Intent(this, AllSceneryActivity.class);
                startActivity(intent);
                reportGrowingIO("全部实景");
                break;
            case R.id.ll_scenerycate_uplaod://实景上传
                intent = new Intent(this, NewSceneryAddActivity.class);
                startActivity(intent);
                reportGrowingIO("实景上传");
                break;
        }
    }

    /**
     * Sends a "scenery_button_click" event carrying the given label as btn_name; a JSON failure is
     * printed and nothing is sent.
     */
    private void reportGrowingIO(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("btn_name", type);
            BehaviorUtil.addBehavior("scenery_button_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, which onLoadData closes on success or turns into an error message
     * on failure.
     */
    public void loadDate() {
        mLoadingDialog.show();
        // Request code 0 is the only code onLoadData handles. Each call carries a fresh random
        // request id.
        JSHRequests.getSceneryClass(this,
                this,
                0,
                UUID.randomUUID().toString(),
                JSHUtils.toJson("0000997", TAG, "loadDate"));
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply rpy) {
        // The loading dialog is dismissed only on result code 1000; any other code leaves it
        // showing the error text instead.
        if (resultCode == 1000) {
            mLoadingDialog.dismiss();
            if (requestCode == 0) {
                SceneryClassResultBean folderResultBean = (SceneryClassResultBean) rpy.getRealData();
                ArrayList<SceneryClassbean> listt = (ArrayList<SceneryClassbean>) folderResultBean.getList();
                catelist.addAll(listt);
                //平台实景
                Glide.with(this).load(catelist.get(0).getBackdrop()).into(ivPlot);
                //卖场陈列
                Glide.with(this).load(catelist.get(1).getBackdrop()).into(ivLayout);
                // The reply needs at least two entries, since two are read for the tiles and then
                // removed. A reply of 7 entries leaves 5 grid items, and a reply of exactly 2
                // leaves none.
                listt.remove(0);
                listt.remove(0);
                if (listt.size() > 0) {
                    productList.addAll(listt);
                    // The adapter is told that every position up to the new list size has changed.
                    sceneryIndestryAdapter.notifyItemRangeChanged(0, productList.size());
                } else {
                    // The no-data panel replaces the grid when only the two tile entries came
                    // back.
                    llNodate.setVisibility(View.VISIBLE);
                    rvProduct.setVisibility(View.GONE);
                }
            }
        } else {
            mLoadingDialog.setError("网络有误请稍后再试");
        }
    }
}
