/*
 * Hosts three scenery tabs, each a MyScceneryFragment created on first use with type 1, 2 or 3
 * inside one container. Tabs are switched by hiding all added fragments and showing the chosen
 * one, so each tab keeps its state. A tab click first updates the tab indicators through setMenu,
 * then calls changeFragment. The activity also listens on EventBus for SceneryEditEven. On such an
 * event it requests the scenery's details as action 1, and on a non-empty reply opens
 * NewSceneryAddActivity with the detail list and intentType 1. It registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.fragments.MyScceneryFragment;
import com.renrerio.market.haier.tv.evenbean.SceneryEditEven;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_scenery_all)
public class AllSceneryActivity extends BaseActivity implements HttpRequestCallBack {

    @ViewInject(R.id.v_scencryall_share)
    View vShare;
    @ViewInject(R.id.v_scencryall_fine)
    View vFine;
    @ViewInject(R.id.v_scencryall_mine)
    View vMy;
    @ViewInject(R.id.tv_sceneryall_share)
    TextView tvShare;
    @ViewInject(R.id.tv_sceneryall_fine)
    TextView tvFine;
    @ViewInject(R.id.tv_sceneryall_mine)
    TextView tvMy;
    @ViewInject(R.id.pv_allscenery_main)
    FrameLayout mVpMain;

    /**
     * Each tab fragment stays null until its tab is first selected; changeFragment and
     * hideFragment treat null as "not yet added to the container".
     */
    private MyScceneryFragment mFirstFragment;
    private MyScceneryFragment mSecondFragment;  //全网分享
    private MyScceneryFragment mThirdFragment;  //精品分享
    /**
     * One random id per activity instance, sent with every request made here.
     */
    String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        requestId = UUID.randomUUID().toString();
        // Opens on the first tab; setMenu is not called here, so the indicators start as the
        // layout defines them.
        changeFragment(0);
    }

    @Event({R.id.btn_back_scenery_all, R.id.ll_sceneryall_my, R.id.ll_sceneryall_share, R.id.ll_sceneryall_fine, R.id.ll_scenerycate_uplaod})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_scenery_all:
                finish();
                break;

            case R.id.ll_sceneryall_my:
                setMenu(true, false, false);
                changeFragment(0);
                break;
            case R.id.ll_sceneryall_share:
                setMenu(false, true, false);
                changeFragment(1);
                break;
            case R.id.ll_sceneryall_fine:
                setMenu(false, false, true);
                changeFragment(2);
                break;
            case R.id.ll_scenerycate_uplaod:
                startActivity(new Intent(this, NewSceneryAddActivity.class));
                break;
        }
    }

    /**
     * Builds a single transaction that hides every added fragment, then adds or shows the chosen
     * one. Example: on the first tap on tab 1, fragment 0 is hidden, mSecondFragment is null, so
     * it is created with type 2 and added, and the transaction is committed. A position outside
     * 0..2 commits with all tabs hidden.
     */
    private void changeFragment(int position) {
        //第一步：创建事务
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction transaction = fManager.beginTransaction();
        //第二步，隐藏所有的fragment
        hideFragment(transaction);
        //第三步，选中后显示对应的frament
        switch (position) {
            case 0:
                if (mFirstFragment == null) {
                    mFirstFragment = MyScceneryFragment.newInstance(1);
                    transaction.add(R.id.pv_allscenery_main, mFirstFragment);
                } else {
                    transaction.show(mFirstFragment);
                }
                break;
            case 1:
                if (mSecondFragment == null) {
                    mSecondFragment = MyScceneryFragment.newInstance(2);
                    transaction.add(R.id.pv_allscenery_main, mSecondFragment);
                } else {
                    transaction.show(mSecondFragment);
                }

                break;
            case 2:
                if (mThirdFragment == null) {
                    mThirdFragment = MyScceneryFragment.newInstance(3);
                    transaction.add(R.id.pv_allscenery_main, mThirdFragment);
                } else {
                    transaction.show(mThirdFragment);
                }
                break;
        }
        transaction.commit();
    }

    GestureDetector detector;


    /**
     * Id of the most recent edit event, stored as a string.
     */
    String sceneryEditId = "";

    /**
     * Only fragments already created are hidden, because hide needs a fragment instance.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mFirstFragment != null) {
            transaction.hide(mFirstFragment);
        }
        if (mSecondFragment != null) {
            transaction.hide(mSecondFragment);
        }

        if (mThirdFragment != null) {
            transaction.hide(mThirdFragment);
        }
    }

    /**
     * Uses EventBus's default thread mode, so the handler runs on the thread that posted the
     * event. The detail request uses action 1, which onLoadData handles.
     */
    @Subscribe
    public void onEvenMyscenery(SceneryEditEven even) {
        sceneryEditId = even.getSceneryId() + "";
        String requestString=JSHUtils.toJson("0000990",TAG,"onEvenMyscenery");
        JSHRequests.getSceneryDetail(this,this,1,requestId,even.getSceneryId()+"",requestString);

    }

    /**
     * Each true flag gives that tab green text and a visible indicator view; each false flag gives
     * black text and hides the indicator with GONE. Callers here always pass exactly one true
     * flag.
     */
    public void setMenu(boolean isMy, boolean isShare, boolean isFine) {
        if (isMy) {
            tvMy.setTextColor(ContextCompat.getColor(this,R.color.text_color_green));
            vMy.setVisibility(View.VISIBLE);
        } else {
            tvMy.setTextColor(ContextCompat.getColor(this,R.color.text_color_black_2));
            vMy.setVisibility(View.GONE);

        }

        if (isShare) {
            tvShare.setTextColor(ContextCompat.getColor(this,R.color.text_color_green));
            vShare.setVisibility(View.VISIBLE);
        } else {
            tvShare.setTextColor(ContextCompat.getColor(this,R.color.text_color_black_2));
            vShare.setVisibility(View.GONE);

        }

        if (isFine) {
            tvFine.setTextColor(ContextCompat.getColor(this,R.color.text_color_green));
            vFine.setVisibility(View.VISIBLE);
        } else {
            tvFine.setTextColor(ContextCompat.getColor(this,R.color.text_color_black_2));
            vFine.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears EventBus's static event-type cache before removing this subscriber.
        EventBus.clearCaches();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only action 1; a null reply or null data ends the case without any feedback.
     */
    @Override
    public void onLoadData(int action, int status, BaseReply b) {
        switch (action) {
            //加载情景详情
            case 1:
                if (b == null || b.getRealData() == null) {
                    break;
                }
                // The list is put into the Bundle as a Serializable, so its elements must also be
                // serializable for the Intent to carry them.
                ArrayList list = (ArrayList) b.getRealData();

                Intent i = new Intent(this, NewSceneryAddActivity.class);
                Bundle b1 = new Bundle();
                b1.putSerializable("sceneryDate", list);
                i.putExtras(b1);
                // The upload button starts this same activity with no extras; this launch adds the
                // detail list and intentType 1.
                i.putExtra("intentType", 1);
                startActivity(i);
                break;
        }
    }


}
