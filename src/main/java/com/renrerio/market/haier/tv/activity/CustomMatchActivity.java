/*
 * Lets the user pick matching conditions (house type, decoration style, family type and village)
 * from server-supplied option grids and then opens the matching screen. onCreate binds the views,
 * sends four option requests whose replies all come back through onLoadData, and starts a flip
 * animation. onResume then builds the four adapters over the shared option lists, so each reply
 * only has to refill its list and notify. match reads each adapter's selection, writes the chosen
 * ids to UserManager, reports the choice through two collection requests, and launches
 * MatchActivity once per visit, guarded by isStart. The village dialog returns its pick through
 * onMoreVillageClick.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CustomMatchFamilyAdapter;
import com.renrerio.market.haier.tv.adapter.CustomMatchFixStyleAdapter;
import com.renrerio.market.haier.tv.adapter.CustomMatchHouseTypeAdapter;
import com.renrerio.market.haier.tv.adapter.CustomMatchVillageAdapter;
import com.renrerio.market.haier.tv.listeners.OnMoreVillageItemClickListener;
import com.renrerio.market.haier.tv.manager.InputUserManager;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.view.RotateYAnimation;
import com.renrerio.market.haier.tv.view.dialog.MoreVillageDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.TagValueListBean;
import com.renrerio.market.lib.bean.pad.UserInfoInput;
import com.renrerio.market.lib.bean.pad.VillageBean;
import com.renrerio.market.lib.bean.pad.body.CollectCustomerInfoBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomMatchActivity extends BaseActivity implements HttpRequestCallBack, View.OnClickListener, OnMoreVillageItemClickListener {

    /**
     * Request codes passed to JSHRequests and switched on in onLoadData; the collection requests
     * use their own codes 11001 and 11002, which also reach onLoadData but match no case.
     */
    public static final int GET_APARTMENT_CODE = 10001;
    public static final int GET_STYLE_CODE = 10002;
    public static final int GET_HOME_CODE = 10003;
    public static final int GET_VILLAGE_CODE = 10004;

    private LinearLayout llHomeType;
    private LinearLayout llHomeStyle;
    private LinearLayout llHomePeople;
    private LinearLayout llVillage;


    private RecyclerView mRvActivityCustomMatchHouseType;
    private RecyclerView mRvActivityCustomMatchFixStyle;
    private RecyclerView mRvActivityCustomMatchFamily;
    private RecyclerView mRvActivityCustomMatchVillage;
    private ImageView matchButton;

    private MoreVillageDialog dialog;

    private CustomMatchHouseTypeAdapter mCustomMatchHouseTypeAdapter;
    private CustomMatchFixStyleAdapter mCustomMatchFixStyleAdapter;
    private CustomMatchFamilyAdapter mCustomMatchFamilyAdapter;
    private CustomMatchVillageAdapter mCustomMatchVillageAdapter;


    /**
     * Number of replies onLoadData waits for before dismissing the loading dialog, one per request
     * sent in requestData.
     */
    final private int REQUEST_TOTAL_COUNT = 4;

    /**
     * The same list instances are passed to the adapters in initData, and onLoadData clears and
     * refills them in place before notifying.
     */
    private List<TagValueListBean> mHouseTypesList = new ArrayList<>();
    private List<TagValueListBean> mFixStyles = new ArrayList<>();
    private List<TagValueListBean> mFamilys = new ArrayList<>();
    private List<VillageBean.ListBean> mVillageList = new ArrayList<>();

    /**
     * Counts every onLoadData call since the last requestData, including replies to the collection
     * requests, so it can pass REQUEST_TOTAL_COUNT; the dismissal check uses equality and
     * therefore fires once.
     */
    private int mRequestCount = 0;
    /**
     * Name of the currently selected village, or empty when none is selected, handed to the
     * village dialog.
     */
    private String selectName = "";

    TagValueListBean houseTypeAdapterSelectBean;
    TagValueListBean fixStyleAdapterSelectBean;
    TagValueListBean familyAdapterSelectBean;
    VillageBean.ListBean villageAdapterSelectBean;

    /**
     * Set by match before leaving for MatchActivity and cleared by initData in onResume, so
     * repeated taps send the collection requests and open the matching screen only once per visit.
     */
    private boolean isStart = false;
    /**
     * One animation instance is started on all four option panels in startAnim.
     */
    RotateYAnimation animation = new RotateYAnimation();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_match_new);

        initView();

        requestData();

        startAnim();

    }

    /**
     * Plays the shared rotation once over two seconds on each panel; setFillAfter keeps the panels
     * in their end state instead of snapping back.
     */
    private void startAnim() {

        animation.setRepeatCount(0);
        animation.setDuration(2000);
        animation.setFillAfter(true);
        llHomeType.startAnimation(animation);
        llHomeStyle.startAnimation(animation);
        llHomePeople.startAnimation(animation);
        llVillage.startAnimation(animation);
    }

    /**
     * Runs on every onResume: disables the match button, clears the isStart guard and creates
     * fresh adapters over the existing option lists.
     */
    private void initData() {
        updateButton(false);
        isStart = false;

        mCustomMatchHouseTypeAdapter = new CustomMatchHouseTypeAdapter(this, mHouseTypesList);
        mRvActivityCustomMatchHouseType.setAdapter(mCustomMatchHouseTypeAdapter);

        mCustomMatchFixStyleAdapter = new CustomMatchFixStyleAdapter(this, mFixStyles);
        mRvActivityCustomMatchFixStyle.setAdapter(mCustomMatchFixStyleAdapter);

        mCustomMatchFamilyAdapter = new CustomMatchFamilyAdapter(this, mFamilys);
        mRvActivityCustomMatchFamily.setAdapter(mCustomMatchFamilyAdapter);

        mCustomMatchVillageAdapter = new CustomMatchVillageAdapter(this, mVillageList);
        mRvActivityCustomMatchVillage.setAdapter(mCustomMatchVillageAdapter);
    }

    /**
     * Shows the loading dialog and resets the reply counter before sending the three tag requests
     * (type 1 for family, 2 for style, 3 for house type) and the village request for the current
     * member id.
     */
    private void requestData() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        mRequestCount = 0;
        JSHRequests.getUserInPut(mContext, this, GET_HOME_CODE, 1);
        JSHRequests.getUserInPut(mContext, this, GET_STYLE_CODE, 2);
        JSHRequests.getUserInPut(mContext, this, GET_APARTMENT_CODE, 3);
        JSHRequests.getVillage(mContext, this, GET_VILLAGE_CODE, Configurations.getMemberId(mContext), 1, "");
    }

    /**
     * Each grid has two columns, and canScrollVertically is overridden to return false, so the
     * grids do not scroll vertically by themselves.
     */
    private void initView() {
        llHomeType = findViewById(R.id.ll_home_type);
        llHomeStyle = findViewById(R.id.ll_home_style);
        llHomePeople = findViewById(R.id.ll_home_people);
        llVillage = findViewById(R.id.ll_village);


        mRvActivityCustomMatchHouseType = findViewById(R.id.rv_activity_custom_match_house_type);
        mRvActivityCustomMatchFixStyle = findViewById(R.id.rv_activity_custom_match_fix_type);
        mRvActivityCustomMatchFamily = findViewById(R.id.rv_activity_custom_match_family);
        mRvActivityCustomMatchVillage = findViewById(R.id.rv_activity_custom_match_village);

        findViewById(R.id.tv_activity_custom_match_search_more).setOnClickListener(this);
        matchButton = findViewById(R.id.tv_activity_custom_match_match);
        matchButton.setOnClickListener(this);

        mRvActivityCustomMatchHouseType.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvActivityCustomMatchFixStyle.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvActivityCustomMatchFamily.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvActivityCustomMatchVillage.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * The disabled state also blocks clicks, so match cannot run until something enables the
     * button; in this class only onMoreVillageClick does that.
     */
    public void updateButton(boolean isSelect) {
        if (isSelect) {
            matchButton.setImageResource(R.drawable.icon_match_select);
            matchButton.setEnabled(true);
        } else {
            matchButton.setImageResource(R.drawable.icon_match_unselect);
            matchButton.setEnabled(false);
        }
    }

    /**
     * Handles the replies to every request sent with this activity as the callback, counting them
     * for the loading dialog and routing them by request code.
     */
    @Override
    public void onLoadData(int code, int restype, BaseReply baseReply) {
        mRequestCount++;
        // Dismisses the loading dialog when the fourth reply arrives, whether or not each reply
        // succeeded.
        if (mRequestCount == REQUEST_TOTAL_COUNT && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        switch (code) {
            case GET_APARTMENT_CODE:
                if (baseReply.isSuccess()) {
                    UserInfoInput userInfoInput = (UserInfoInput) baseReply.getRealData();
                    // Each tag branch clears its list, copies the tag values, publishes the same
                    // list to InputUserManager and notifies its adapter; on failure, when
                    // checkError does not handle the reply, the loading dialog shows the network
                    // error text.
                    mHouseTypesList.clear();
                    mHouseTypesList.addAll(userInfoInput.getTagValueList());
                    InputUserManager.getInstance().setApatrementList(mHouseTypesList);
                    mCustomMatchHouseTypeAdapter.notifyDataSetChanged();
                } else {
                    if (!checkError(baseReply)) {
                        mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                    }
                }
                break;
            case GET_STYLE_CODE:
                if (baseReply.isSuccess()) {
                    UserInfoInput userInfoInput = (UserInfoInput) baseReply.getRealData();
                    mFixStyles.clear();
                    mFixStyles.addAll(userInfoInput.getTagValueList());
                    InputUserManager.getInstance().setStyleList(mFixStyles);
                    mCustomMatchFixStyleAdapter.notifyDataSetChanged();
                } else {
                    if (!checkError(baseReply)) {
                        mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                    }
                }
                break;
            case GET_HOME_CODE:
                if (baseReply.isSuccess()) {
                    UserInfoInput userInfoInput = (UserInfoInput) baseReply.getRealData();
                    mFamilys.clear();
                    mFamilys.addAll(userInfoInput.getTagValueList());
                    InputUserManager.getInstance().setHomeList(mFamilys);
                    mCustomMatchFamilyAdapter.notifyDataSetChanged();
                } else {
                    if (!checkError(baseReply)) {
                        mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                    }
                }
                break;
            case GET_VILLAGE_CODE:
                // A null village reply is ignored, after it has already been counted above.
                if (baseReply == null) return;
                if (baseReply.isSuccess()) {
                    VillageBean realData = (VillageBean) baseReply.getRealData();
                    mVillageList.clear();
                    // Only the first six villages go to the grid, while the whole list goes to
                    // InputUserManager; for example, with ten villages the grid shows entries 0 to
                    // 5 and the manager keeps all ten.
                    if (realData.getList().size() <= 6) {
                        mVillageList.addAll(realData.getList());
                    } else mVillageList.addAll(realData.getList().subList(0, 6));
                    InputUserManager.getInstance().setVillageList(realData.getList());
                    mCustomMatchVillageAdapter.notifyDataSetChanged();
                } else {
                    if (!checkError(baseReply)) {
                        mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The match button reads the adapters' selections; the search-more button opens the
        // village dialog with the selected village name, or an empty string when no village is
        // selected.
        switch (view.getId()) {
            case R.id.tv_activity_custom_match_match:
                match();
                break;
            case R.id.tv_activity_custom_match_search_more:
                villageAdapterSelectBean = mCustomMatchVillageAdapter.getSelectBean();
                if (villageAdapterSelectBean == null) {
                    selectName = "";
                } else {
                    selectName = villageAdapterSelectBean.getVillageName();
                }
                searchMore(selectName);
                break;
        }
    }

    /**
     * Reports the match-button tap; its reply comes back to onLoadData with code 11001 and is only
     * counted.
     */
    private void collect() {
        JSHRequests.getCollectMatchButton(mContext, this, 11001, "1");
    }

    /**
     * Sends the chosen tags built by getBody from the selection fields that match sets just before
     * this call; the reply uses code 11002.
     */
    private void collectinfo() {
        CollectCustomerInfoBody body = getBody();
        JSHRequests.getCollectCustomerInfo(mContext, this, 11002, body);
    }

    /**
     * Passes this activity both as the owner and as the listener, so the dialog's pick returns
     * through onMoreVillageClick.
     */
    private void searchMore(String villageName) {
        dialog = new MoreVillageDialog(this, this, villageName);
        dialog.show();
    }

    /**
     * Refreshes the four selection fields from the adapters; getBody reads these fields, so it
     * must run after this step.
     */
    private void match() {
        familyAdapterSelectBean = mCustomMatchFamilyAdapter.getSelectBean();
        fixStyleAdapterSelectBean = mCustomMatchFixStyleAdapter.getSelectBean();
        houseTypeAdapterSelectBean = mCustomMatchHouseTypeAdapter.getSelectBean();
        villageAdapterSelectBean = mCustomMatchVillageAdapter.getSelectBean();

        // At least one condition must be selected; otherwise a prompt is shown and nothing is
        // stored or sent.
        if (houseTypeAdapterSelectBean == null && fixStyleAdapterSelectBean == null && familyAdapterSelectBean == null && villageAdapterSelectBean == null) {
            showMsg("请选择一个匹配条件");
            return;
        }

        // Each unselected condition is written to UserManager as an empty string, so a value from
        // an earlier match does not carry over.
        if (houseTypeAdapterSelectBean != null) {
            UserManager.getInstance(mContext).setApartmentId("" + houseTypeAdapterSelectBean.getTagValueId());
        } else
            UserManager.getInstance(mContext).setApartmentId("");

        if (fixStyleAdapterSelectBean != null) {
            UserManager.getInstance(mContext).setSystleId("" + fixStyleAdapterSelectBean.getTagValueId());
        } else
            UserManager.getInstance(mContext).setSystleId("");

        if (familyAdapterSelectBean != null) {
            UserManager.getInstance(mContext).setHomeId("" + familyAdapterSelectBean.getTagValueId());
        } else
            UserManager.getInstance(mContext).setHomeId("");

        if (villageAdapterSelectBean != null) {
            UserManager.getInstance(mContext).setVillageId("" + villageAdapterSelectBean.getId());
            UserManager.getInstance(mContext).setVillageName(villageAdapterSelectBean.getVillageName());
        } else {
            UserManager.getInstance(mContext).setVillageId("");
            UserManager.getInstance(mContext).setVillageName("");
        }

        // The UserManager values above are updated on every tap, but the requests and the
        // navigation run only once until onResume clears isStart.
        if (isStart) return;
        isStart = true;
        collect();
        collectinfo();
        // Returning from MatchActivity triggers onResume, which resets the guard and the adapters
        // so matching can run again.
        startActivityForResult(new Intent(mContext, MatchActivity.class), 0);
    }

    /**
     * Called by the village dialog. If a displayed village has the same name, it is swapped to the
     * front; otherwise the picked village replaces the first slot. For example, [A, B, C] with C
     * picked becomes [C, B, A], and with D picked becomes [D, B, C]. Position 0 is then marked
     * selected, and the match button is enabled only when the grid had at least one village.
     */
    @Override
    public void onMoreVillageClick(VillageBean.ListBean bean) {
        if (mVillageList.size() > 0) {
            boolean isSync = false;
            for (int i = 0; i < mVillageList.size(); i++) {
                if (mVillageList.get(i).getVillageName().equals(bean.getVillageName())) {
                    Collections.swap(mVillageList, 0, i);
                    isSync = true;
                }
            }

            // Overwrites index 0 rather than adding an entry, so the grid stays within its
            // six-entry limit.
            if (!isSync) mVillageList.set(0, bean);
            updateButton(true);
        }
        // Runs even when the list is empty, in which case position 0 refers to no item.
        mCustomMatchVillageAdapter.setSelectPosition(0);
        mCustomMatchVillageAdapter.notifyDataSetChanged();


    }

    /**
     * Because initData runs here, returning to this screen gives new adapters and a disabled match
     * button, while the loaded option lists are kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Builds the collection body from the selection fields set in match; each selected condition
     * adds one tag entry and unselected ones are left out, so after match's check the list holds
     * between one and four entries.
     */
    private CollectCustomerInfoBody getBody() {
        CollectCustomerInfoBody body = new CollectCustomerInfoBody();
        List<CollectCustomerInfoBody.TagParamsDtosBean> list = new ArrayList<>();
        body.setAuthCode(Configurations.getSerialNumber(this));
        // The member id, stored as a string, is parsed as a decimal int; a non-numeric value
        // throws NumberFormatException here.
        body.setMemberId(Integer.parseInt(Configurations.getMemberId(this)));
        body.setUniqueId(Configurations.getDeviceUUID(this));

        // Tag types follow the numbers passed to getUserInPut in requestData: 3 for house type, 1
        // for family and 2 for style, with 4 used for the village.
        if (houseTypeAdapterSelectBean != null) {
            CollectCustomerInfoBody.TagParamsDtosBean customerInfoBean = new CollectCustomerInfoBody.TagParamsDtosBean();
            customerInfoBean.setTagType(3);
            customerInfoBean.setTagValueId(houseTypeAdapterSelectBean.getTagValueId());
            customerInfoBean.setTagValueName(houseTypeAdapterSelectBean.getTagValueName());
            list.add(customerInfoBean);
        }

        if (familyAdapterSelectBean != null) {
            CollectCustomerInfoBody.TagParamsDtosBean customerInfoBean = new CollectCustomerInfoBody.TagParamsDtosBean();
            customerInfoBean.setTagType(1);
            customerInfoBean.setTagValueId(familyAdapterSelectBean.getTagValueId());
            customerInfoBean.setTagValueName(familyAdapterSelectBean.getTagValueName());
            list.add(customerInfoBean);
        }

        if (fixStyleAdapterSelectBean != null) {
            CollectCustomerInfoBody.TagParamsDtosBean customerInfoBean = new CollectCustomerInfoBody.TagParamsDtosBean();
            customerInfoBean.setTagType(2);
            customerInfoBean.setTagValueId(fixStyleAdapterSelectBean.getTagValueId());
            customerInfoBean.setTagValueName(fixStyleAdapterSelectBean.getTagValueName());
            list.add(customerInfoBean);
        }

        if (villageAdapterSelectBean != null) {
            CollectCustomerInfoBody.TagParamsDtosBean customerInfoBean = new CollectCustomerInfoBody.TagParamsDtosBean();
            customerInfoBean.setTagType(4);
            customerInfoBean.setTagValueId(villageAdapterSelectBean.getId());
            customerInfoBean.setTagValueName(villageAdapterSelectBean.getVillageName());
            list.add(customerInfoBean);
        }

        body.setTagParamsDtos(list);

        return body;
    }
}
