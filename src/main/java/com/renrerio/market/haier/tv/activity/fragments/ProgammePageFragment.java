/*
 * Shows a pager of per-room programme pages for the set named by setId, with a room label and a
 * popup for picking a room. On view creation it requests the room list and registers a receiver
 * for the shopping-open broadcast. Replies come back through onLoadData, which builds one
 * ProgammeItemFragment per room and keeps the pager page, room label and popup selection in step
 * by index. Tapping the surrounding-community label sends a second request, whose reply adds a
 * RoundCommunityFragment. The receiver slides the room button sideways by the sliding menu width,
 * and onDestroyView unregisters it.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.GeneralFragmentPagerAdapter;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.view.SlidingMenu;
import com.renrerio.market.haier.tv.view.popupwindow.SelectRoomPopupwindow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.RoomBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityBean;
import com.renrerio.market.lib.bean.pad.body.RoundCommunityListBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_progamme_page)
public class ProgammePageFragment extends BaseFragment implements HttpRequestCallBack {

    /**
     * Request codes route each reply to its branch in onLoadData, so the two values must stay
     * distinct.
     */
    public static final int GET_ROOM_LIST = 10002;
    private static final int REQUEST_CODE_COMMUNITY_LIST = 0;  // 周边小区列表
    @ViewInject(R.id.progamme_viewpager)
    ViewPager progammeViewpager;
    @ViewInject(R.id.tv_surroundCommunity)
    TextView tvSurroundCommunity;
    @ViewInject(R.id.btn_room)
    RelativeLayout btnRoom;
    @ViewInject(R.id.tv_room)
    TextView tvRoom;
    /**
     * One pager page per room, in the same order as roomBeanList, so a page index is also a room
     * index.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    GeneralFragmentPagerAdapter generalFragmentPagerAdapter;
    /**
     * Set when onCreateView has already inflated and injected the layout through xUtils, so
     * onViewCreated injects only if that path was skipped.
     */
    private boolean injected;
    private List<RoomBean> roomBeanList;
    /**
     * Assigned directly by newInstance and also kept in the arguments, so it can be read back when
     * the field is null after the fragment is recreated.
     */
    private String setId;
    /**
     * Rebuilt on every non-empty room list, and its item positions match the pager pages.
     */
    SelectRoomPopupwindow roomPopupwindow;


    public static ProgammePageFragment newInstance( String setId) {
        ProgammePageFragment progammePageFragment = new ProgammePageFragment();
        progammePageFragment.setId = setId;
        Bundle args = new Bundle();
        args.putString("setId", setId);
        progammePageFragment.setArguments(args);
        return progammePageFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        // Restore setId from the arguments when the field was not filled in by newInstance.
        if (setId == null && getArguments() != null) {
            setId = getArguments().getString("setId");
        }
        // The room list is requested each time the view is created, and the reply arrives in
        // onLoadData under GET_ROOM_LIST.
        JSHRequests.getRoomList(getMyActivity(), this, GET_ROOM_LIST,setId);

        // The receiver is created lazily and registered on the activity. onDestroyView unregisters
        // it and nulls the field, so the next onViewCreated makes a fresh one.
        if (shoppingOpenBroadcast == null) {
            shoppingOpenBroadcast = new ShoppingOpenBroadcast();
        }
        IntentFilter intentFilter = new IntentFilter("com.renrerio.market.haier.tv.ShoppingOpen");
        getMyActivity().registerReceiver(shoppingOpenBroadcast, intentFilter);
    }



    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply t) {
        // Close the loading dialog that getRoundCommunityData shows. This runs for every reply,
        // room-list replies included.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        switch (requestCode) {
            case REQUEST_CODE_COMMUNITY_LIST:
                // A null reply, a null list or an empty list leads to the toast instead of a new
                // page.
                CommunityBean communityBean = t != null ? (CommunityBean) t.getRealData() : null;
                if (communityBean != null && communityBean.getCommunityList() != null && !communityBean.getCommunityList().isEmpty()) {
                    addFragment(RoundCommunityFragment.newInstance(communityBean));
                } else {
                    JSHUtils.showToast("你还未维护小区数据");
                }
                break;
            case GET_ROOM_LIST:
                // A null or failed room-list reply changes nothing, so the current pages, label
                // and button stay as they were.
                if (t!=null&&t.isSuccess()){
                    roomBeanList = (ArrayList<RoomBean>) t.getRealData();
                    if (roomBeanList!=null&&roomBeanList.size()>0){
                        roomPopupwindow = new SelectRoomPopupwindow(getMyActivity(), roomBeanList);
                        // Pages are rebuilt from scratch, so a repeated reply replaces the pages
                        // instead of appending to them.
                        fragmentList.clear();
                        for (RoomBean roomBean : roomBeanList) {
                            fragmentList.add(ProgammeItemFragment.newInstance(setId,roomBean.getId()));
                        }
                        // The adapter and the page listener are created once per pager. Later
                        // replies only swap the data, so the listener is never added a second
                        // time.
                        if (generalFragmentPagerAdapter == null || progammeViewpager.getAdapter() == null) {
                            generalFragmentPagerAdapter = new GeneralFragmentPagerAdapter(getFragmentManager());
                            progammeViewpager.setAdapter(generalFragmentPagerAdapter);
                            //Fragment缓存数量
                            progammeViewpager.setOffscreenPageLimit(5);
                            progammeViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {
                                }

                                @Override
                                public void onPageSelected(int i) {
                                    // roomBeanList is read at selection time, so the newest list
                                    // supplies the label. For example, selecting page 2 shows
                                    // roomBeanList.get(2)'s space name and marks item 2 in the
                                    // popup.
                                    tvRoom.setText(roomBeanList.get(i).getSpaceName());
                                    roomPopupwindow.setSelect(i);
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {
                                }
                            });
                        }
                        //更新Fragment集合
                        generalFragmentPagerAdapter.setData(fragmentList);
                        //更新adapter
                        generalFragmentPagerAdapter.notifyDataSetChanged();
                        // After a new list arrives, the label starts at the first room's name.
                        tvRoom.setText(roomBeanList.get(0).getSpaceName());
                        btnRoom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item listener is set on each click, just before the popup is
                                // shown. Picking a position moves the pager, which then fires
                                // onPageSelected and updates the popup's selection.
                                roomPopupwindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        progammeViewpager.setCurrentItem( position);
                                        tvRoom.setText(roomBeanList.get(position).getSpaceName());
                                    }
                                });
                                roomPopupwindow.showBottom(v);
                            }
                        });

                    }else{
                        // An empty room list leaves the room button with a toast saying the set
                        // has no spaces.
                        if (roomBeanList != null) {
                            roomBeanList.clear();
                        }
                        btnRoom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JSHUtils.showToast("当前成套没有空间");
                            }
                        });
                        if (generalFragmentPagerAdapter != null) {
                            generalFragmentPagerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;

        }
    }

    /**
     * The label click is bound by id through xUtils. Every filter is passed as null or empty, so
     * the request narrows results only by member and, when present, village.
     */
    @Event(R.id.tv_surroundCommunity)
    private void onViewClicked(View view) {       // 周边小区
        getRoundCommunityData(null, null, null, "");
    }

    ShoppingOpenBroadcast shoppingOpenBroadcast;

    /**
     * Unregistering here balances the registration in onViewCreated, and the null check guards
     * against a second unregister.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销广播
        if (shoppingOpenBroadcast != null) {
            getMyActivity().unregisterReceiver(shoppingOpenBroadcast);
            shoppingOpenBroadcast = null;
        }
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    /**
     * Shows the loading dialog if there is one, builds the body and sends it. The reply is handled
     * in onLoadData under REQUEST_CODE_COMMUNITY_LIST.
     */
    private void getRoundCommunityData(List<String> communityIdList, List<String> houseTypeList,
                                       List<String> productClassList, String productName) {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        RoundCommunityListBody roundCommunityListBody = getCommunityBody(communityIdList, houseTypeList, productClassList, productName);
        JSHRequests.getRoundCommunityData(getActivity(), this, REQUEST_CODE_COMMUNITY_LIST, roundCommunityListBody);
    }

    /**
     * The stored member id must be a numeric string, because Integer.valueOf throws
     * NumberFormatException otherwise. The query is fixed to page 1 with 10 rows.
     */
    private RoundCommunityListBody getCommunityBody(List<String> communityIdList, List<String> houseTypeClassList, List<String> productGroupClassList, String productName) {
        String memberId = Configurations.getMemberId(getActivity());
        RoundCommunityListBody roundCommunityListBody = new RoundCommunityListBody();
        roundCommunityListBody.setMemberId(Integer.valueOf(memberId));
        roundCommunityListBody.setPage(1);
        roundCommunityListBody.setRows(10);
        // An empty village id is only logged and the community id is left unset. A non-empty one
        // must be numeric for the same reason as memberId.
        if (TextUtils.isEmpty(UserManager.getInstance(getMyActivity()).getVillageId())) {
            LogUtils.d("VillageId isEmpty");
        } else {
            roundCommunityListBody.setCommunityId(Integer.valueOf(UserManager.getInstance(getMyActivity()).getVillageId()));
        }
        // Null filter lists become empty lists, so the body always carries non-null id lists.
        if (communityIdList != null) {
            roundCommunityListBody.setCommunityIds(communityIdList);
        } else {
            roundCommunityListBody.setCommunityIds(new ArrayList<>());
        }
        if (houseTypeClassList != null) {
            roundCommunityListBody.setHouseTypeIds(houseTypeClassList);
        } else {
            roundCommunityListBody.setHouseTypeIds(new ArrayList<>());
        }
        if (productGroupClassList != null) {
            roundCommunityListBody.setProductGroupIds(productGroupClassList);
        } else {
            roundCommunityListBody.setProductGroupIds(new ArrayList<>());
        }
        roundCommunityListBody.setProductName(productName);
        Gson gsonBuilder = new Gson();
        return roundCommunityListBody;
    }


    /**
     * Reads the boolean extra "open", which defaults to false. It animates translationX over 300
     * ms from the current offset, so a slide already in progress continues from where it is. When
     * open the target is -SlidingMenu.menuWidth, and when closed it is 0.
     */
    public class ShoppingOpenBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isOpen = intent.getBooleanExtra("open", false);
            float XtransLation = btnRoom.getTranslationX();
            if (btnRoom != null) {
                if (isOpen) {
                    ObjectAnimator.ofFloat(btnRoom, "translationX", XtransLation, -SlidingMenu.menuWidth).setDuration(300).start();
                } else {
                    ObjectAnimator.ofFloat(btnRoom, "translationX", XtransLation, 0).setDuration(300).start();
                }
            }
        }
    }
}
