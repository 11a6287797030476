/*
 * Builds the custom-made screen: the user picks products per major type, names the intent order,
 * enters a quoted price, a remark and a service person, then submits the order. onViewCreated
 * registers two receivers, reads the set id and name from the arguments, and runs initData,
 * initView and initListener in that order. initData sorts the groups, rebuilds the shared
 * MadeMajorManager selection, fills the ViewPager and loads service staff. Tabs and pager pages
 * share one index, and majorTypeId tracks the current group. Creating an order goes through the
 * member dialog, getBody and JSHRequests, and onLoadData handles each reply by its request code.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.SoldChooseActivity;
import com.renrerio.market.haier.tv.activity.WishDetailActivity;
import com.renrerio.market.haier.tv.adapter.CustomMadeMajorTypeAdapter;
import com.renrerio.market.haier.tv.adapter.GeneralFragmentPagerAdapter;
import com.renrerio.market.haier.tv.index.util.PreferenceHelper;
import com.renrerio.market.haier.tv.manager.ActivityManager;
import com.renrerio.market.haier.tv.manager.MadeMajorManager;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.utils.EmojInputFilter;
import com.renrerio.market.haier.tv.view.dialog.AddVipInfoDialog;
import com.renrerio.market.haier.tv.view.dialog.AddVipInfoSuccessDialog;
import com.renrerio.market.haier.tv.view.dialog.ContrastDialog;
import com.renrerio.market.haier.tv.view.popupwindow.SelectServicePersonPopupwindow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;
import com.renrerio.market.lib.bean.pad.bean.CheckVipPhoneBean;
import com.renrerio.market.lib.bean.pad.bean.ServicePeoplesBean;
import com.renrerio.market.lib.bean.pad.bean.WishCreatBean;
import com.renrerio.market.lib.bean.pad.body.CreateWishBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订制Fragment
 */
@ContentView(R.layout.fragment_custom_made)
public class CustomMadeFragment extends BaseFragment implements HttpRequestCallBack {


    /**
     * Broadcast action that makes RefreshBroadcast reload the groups and rebuild the pager;
     * ACTION_REFRESH_TOTAL only recomputes the total price.
     */
    public static final String ACTION_REFRESH = "action_refresh";
    public static final String ACTION_REFRESH_TOTAL = "action_refresh_total";
    /**
     * Argument keys read in onViewCreated; both values are strings, and the set id must parse as
     * an integer.
     */
    public static final String INTENT_DATA_SET_ID = "setId";
    public static final String INTENT_DATA_SET_NAME = "setName";
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;//
    @ViewInject(R.id.rc_majorType)
    RecyclerView rcMajorType;//
    @ViewInject(R.id.vp_major)
    ViewPager vpMajor;//
    @ViewInject(R.id.edit_remark)
    EditText editRemark;//
    @ViewInject(R.id.edt_reallyPrice)
    EditText edt_reallyPrice;
    @ViewInject(R.id.ll_servicePerson)
    LinearLayout ll_servicePerson;//
    @ViewInject(R.id.ll_addVIPInfo)
    LinearLayout ll_addVIPInfo;//

    @ViewInject(R.id.tv_compare)
    TextView tv_compare;//
    @ViewInject(R.id.tv_addDesc)
    TextView tv_addDesc;//
    @ViewInject(R.id.tv_servicePerson)
    TextView tv_servicePerson;//
    @ViewInject(R.id.tv_createOrder)
    TextView tv_createOrder;//
    @ViewInject(R.id.tv_remark_text)
    TextView tv_remark_text;
    @ViewInject(R.id.tv_totalCount)
    TextView tv_totalCount;//
    @ViewInject(R.id.iv_home)
    ImageView ivHome;//
    @ViewInject(R.id.iv_servicePerHead)
    ImageView iv_servicePerHead;//
    @ViewInject(R.id.iv_agree)
    ImageView ivAgree;//
    @ViewInject(R.id.iv_inputIntentName)
    ImageView iv_inputIntentName;//
    @ViewInject(R.id.tv_intent_name)
    TextView tvIntentName;//
    @ViewInject(R.id.edt_intentName)
    EditText edtIntentName;//

    /**
     * Mirrors shareRemark (true means 1); starts agreed, so a remark is shared unless the user
     * taps iv_agree.
     */
    private boolean isAgree = true;
    GeneralFragmentPagerAdapter madePagerAdapter;
    /**
     * Product group id of the page now shown; it is set to the first sorted group in initData and
     * updated in onPageSelected, and the compare button and pager height are keyed on it.
     */
    private String majorTypeId = "";
    private CustomMadeMajorTypeAdapter customMadeMajorTypeAdapter;
    private List<CommodityGroupBean> groupBeanList = new ArrayList<>();
    /**
     * groupBeanList sorted by numeric group id; its order defines both the tab positions and the
     * pager page positions.
     */
    private List<CommodityGroupBean> newGroupBeanList = new ArrayList<>();
    RefreshBroadcast refreshBroadcast;
    RefreshTotalBroadcast refreshTotalBroadcast;
    private SelectServicePersonPopupwindow selectServicePersonPopupwindow;
    private AddVipInfoDialog addVIPInfoDialog;
    private int selectionStart;
    private int selectionEnd;
    /**
     * 意向单编号*
     */
    private int intentId;
    /**
     * 创建意象单入参 start*
     */
    private String customerMobile;
    private String customerName;
    private int setId;
    private int familyNumId;
    private int houseTypeId;
    private int suiteStyleId;
    private String setName;
    /**
     * Line items for the request body; getBody clears and refills this list on each call.
     */
    private List<CreateWishBody.InsertIntentOrderForSuiteGoodsDtoBean> insertIntentOrderForSuiteGoodsDto = new ArrayList<>();//商品
    /**
     * Accepts exactly 11 digits that start with 1 and have 3 to 9 as the second digit, e.g.
     * 13812345678 matches but 12812345678 does not.
     */
    public static final String REGEX_MOBILE = "^[1][3456789][0-9]{9}$";
    private String salesmanId;
    private String salesmanName;

    private List<Fragment> madeCommodityFragmentList = new ArrayList<>();
    /**
     * 接口入参
     */
    private String loginCode;
    private String cusCode = "aaa";//客户id
    private int shareRemark = 1;//是否同意将备注信息同步至导购版
    private String remark;//备注
    private int sourceClient = 3;//来源客户端
    /**
     * Set only when the phone check reply finds an existing member; getBody sends it only when it
     * is non-empty.
     */
    private String retailCustomerId;//如果会员存在，则必填
    private String serveStartTime;//服务开始时间
    /**
     * Selected total as a string, written by setTotalAmt and sent by getBody when non-empty.
     */
    private String totalAmt;
    private String realSalePrice;
    private int customerCommunityId;
    private int sourceSuite;

    /**
     * Request codes passed to JSHRequests and switched on in onLoadData to tell the two replies
     * apart.
     */
    private static final int REQUEST_CODE_CREATE_WISH = 0;
    private static final int REQUEST_CODE_CHECK_PHONE = 1;
    /**
     * Request code for the detail screen; it is started through the host activity, so the host
     * receives that result.
     */
    public static final int MADE_FINISH = 10001;
    /**
     * Set when onCreateView injects the layout, so onViewCreated injects again only if some other
     * path created the view.
     */
    private boolean injected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the hide_slid_button broadcast as soon as the fragment is created; onDestroy sends
        // the same broadcast again.
        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        // xUtils inflates the @ContentView layout and fills every @ViewInject field and @Event
        // handler on this fragment.
        View view = x.view().inject(this, inflater, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, getView());
        }
        // The null checks keep each receiver registered only once; onDestroyView unregisters both
        // and nulls them, so a recreated view registers them again.
        if (refreshBroadcast == null) {
            IntentFilter refreshFilter = new IntentFilter(ACTION_REFRESH);
            refreshBroadcast = new RefreshBroadcast();
            getMyActivity().registerReceiver(refreshBroadcast, refreshFilter);
        }
        if (refreshTotalBroadcast == null) {
            IntentFilter refreshTotalFilter = new IntentFilter(ACTION_REFRESH_TOTAL);
            refreshTotalBroadcast = new RefreshTotalBroadcast();
            getMyActivity().registerReceiver(refreshTotalBroadcast, refreshTotalFilter);
        }
        // Arguments must be supplied, since the bundle is read without a null check; a non-numeric
        // set id makes Integer.valueOf throw NumberFormatException.
        Bundle bundle = getArguments();
        String mSetId = bundle.getString(INTENT_DATA_SET_ID);
        if (!TextUtils.isEmpty(mSetId)) {
            setId = Integer.valueOf(mSetId);
        }
        String mSetName = bundle.getString(INTENT_DATA_SET_NAME);
        setName = mSetName;
        if (!TextUtils.isEmpty(mSetName)) {
            // The name goes into both the label and the edit field, so either one can be shown
            // first.
            tvIntentName.setText(setName);//套餐名称
            edtIntentName.setText(setName);//套餐名称
        }
        // Order matters: initData builds the pager and reads majorTypeId, initView creates the tab
        // adapter, and initListener attaches the click listener to that adapter, so it must run
        // last.
        initData();
        initView();
        initListener();
        // Sends hide_button with show=false when the view appears; onDestroy sends show=true.
        Intent intent = new Intent("hide_button");
        intent.putExtra("show", false);
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //测量viewpager
    private void measureViewPager() {

        // Sets the pager to one of two fixed heights: dp_325 if any product in the current group
        // has a non-empty install fee, else dp_225. For example, three products with one install
        // fee give dp_325.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        List<CommodityBean> commodityList = UserManager.getInstance(getMyActivity()).getCommodityList(majorTypeId);
        // A null list is treated like an empty group, which gives the shorter height.
        if (commodityList == null) commodityList = new ArrayList<>();
        int installFeeCount = 0;
        for (CommodityBean commodityBean : commodityList) {
            if (!TextUtils.isEmpty(commodityBean.getInstallFee())) {
                installFeeCount++;
            }
        }

        int dp_225 = getResources().getDimensionPixelOffset(R.dimen.dp_225);
        int dp_325 = getResources().getDimensionPixelOffset(R.dimen.dp_325);

        int realHeight = 0;
        if (installFeeCount > 0) {
            realHeight = dp_325;
        } else {
            realHeight = dp_225;
        }
        params.height = realHeight;
        vpMajor.setLayoutParams(params);
    }

    private void initViewPager() {
        // Builds one CustomMadeCommodityFragment per sorted group, so page i shows group i; the
        // adapter is created once and then refilled with fresh fragments on each call.
        if (newGroupBeanList != null && newGroupBeanList.size() > 0) {
            if (madePagerAdapter == null) {
                madePagerAdapter = new GeneralFragmentPagerAdapter(getChildFragmentManager());
                vpMajor.setAdapter(madePagerAdapter);
            }
            madeCommodityFragmentList.clear();
            for (CommodityGroupBean bean : newGroupBeanList) {
                CustomMadeCommodityFragment madeCommodityFragment = CustomMadeCommodityFragment.newInstance(bean.getPadProductGroupId());
                madeCommodityFragmentList.add(madeCommodityFragment);
            }
            madePagerAdapter.setData(madeCommodityFragmentList);
            madePagerAdapter.notifyDataSetChanged();
        }

        // Runs even when there are no groups, sizing the pager for whatever majorTypeId currently
        // holds.
        measureViewPager();

        vpMajor.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // instantiateItem hands back the fragment the adapter holds for that position, so
                // its root view can be measured.
                Fragment item = (Fragment) vpMajor.getAdapter().instantiateItem(vpMajor, position);
                View rootView = item.getView();
                ViewGroup.LayoutParams layoutParams = vpMajor.getLayoutParams();
                // Sizes the pager to the page's measured height first; the measureViewPager call
                // at the end of this method then sets the fixed dimension, which is the height
                // that finally applies.
                layoutParams.height = rootView.getMeasuredHeight();
                vpMajor.setLayoutParams(layoutParams);
                // Keeps the tab strip in step with swipes; tab clicks go the other way, through
                // setCurrentItem in initListener.
                rcMajorType.smoothScrollToPosition(position);
                //切换viewpager重新调整布局
                editRemark.clearFocus();
                edt_reallyPrice.clearFocus();
                // Page position indexes newGroupBeanList directly, which only holds because the
                // adapter pages were built from that same list.
                majorTypeId = newGroupBeanList.get(position).getPadProductGroupId();
                customMadeMajorTypeAdapter.setClickPos(position);
                customMadeMajorTypeAdapter.notifyDataSetChanged();
                // Comparing needs at least two products, so the compare button is hidden for a
                // group with zero or one item.
                if (UserManager.getInstance(mContext).getCommodityList(majorTypeId).size() <= 1) {
                    tv_compare.setVisibility(View.GONE);
                } else {
                    tv_compare.setVisibility(View.VISIBLE);
                }
                measureViewPager();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Refreshes the total label each time the pager is rebuilt, which happens on first load
        // and on every ACTION_REFRESH.
        setTotalAmt();
    }

    private void initData() {
        groupBeanList.clear();
        // Copies the groups held by UserManager, then orders them by id into newGroupBeanList; a
        // null list leaves both lists empty.
        List<CommodityGroupBean> beanlist = UserManager.getInstance(mContext).getGroupBeanList();
        if (beanlist != null) {
            groupBeanList.addAll(beanlist);
            getGroupBeanList(groupBeanList);
        }

        // Rebuilds the shared selection from scratch: every shopping item flagged
        // isMadeMajorSelect is added, so stale entries from earlier screens are dropped.
        MadeMajorManager.getInstance().clear();
        List<CommodityBean> commodityBeans = UserManager.getInstance(mContext).getAllShoppingList();
        for (int i = 0; i < commodityBeans.size(); i++) {
            CommodityBean commodityBean = commodityBeans.get(i);
            if (commodityBean.isMadeMajorSelect()) {
                MadeMajorManager.getInstance().add(commodityBean);
            }
        }

        // With no groups, majorTypeId keeps its previous value, which is an empty string on first
        // load.
        if (!newGroupBeanList.isEmpty()) {
            majorTypeId = newGroupBeanList.get(0).getPadProductGroupId();
        }
        if (UserManager.getInstance(mContext).getCommodityList(majorTypeId) == null || UserManager.getInstance(mContext).getCommodityList(majorTypeId).size() <= 1) {
            tv_compare.setVisibility(View.GONE);
        } else {
            tv_compare.setVisibility(View.VISIBLE);
        }

        initViewPager();

        // Loads service staff asynchronously and defaults to the first person; a salesman id or
        // name saved by the picker in onClick takes precedence over that default.
        JSHRequests.getServicePerson(mContext, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestCode, int visibility, BaseReply reply) {
                if (reply == null) return;
                if (reply.isSuccess()) {
                    List<ServicePeoplesBean> list = (List<ServicePeoplesBean>) reply.getRealData();
                    if (list != null && !list.isEmpty()) {
                        tv_servicePerson.setText("服务人员: " + list.get(0).getName());
                        salesmanId = String.valueOf(list.get(0).getId());
                        salesmanName = String.valueOf(list.get(0).getName());

                        // Id and name are checked separately, so a saved id can replace the
                        // default while the default name stays, or the other way round.
                        if (!TextUtils.isEmpty(PreferenceHelper.readString(mContext, "ylh-market", "salesmanId"))) {
                            salesmanId = PreferenceHelper.readString(mContext, "ylh-market", "salesmanId");
                        }
                        if (!TextUtils.isEmpty(PreferenceHelper.readString(mContext, "ylh-market", "salesmanName"))) {
                            salesmanName = PreferenceHelper.readString(mContext, "ylh-market", "salesmanName");
                            tv_servicePerson.setText("服务人员: " + salesmanName);
                        }
                    }
                }
            }
        }, 0);

    }

    private void setTotalAmt() {

        // Takes the selection total from MadeMajorManager, stores it as a string for getBody, then
        // parses it back to a double for the formatted yen label.
        totalAmt = String.valueOf(MadeMajorManager.getInstance().getSelectTotalAmt());
        tv_totalCount.setText("¥" + JSHUtils.parsePrice(Double.valueOf(totalAmt)));
    }

    /**
     * Orders groups by their id read as an integer, e.g. ids "12", "3", "7" come out as 3, 7, 12;
     * a non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    private void getGroupBeanList(List<CommodityGroupBean> groupBeanList) {
        newGroupBeanList.clear();
        int[] nums = new int[groupBeanList.size()];
        for (int i = 0; i < groupBeanList.size(); i++) {
            nums[i] = Integer.parseInt(groupBeanList.get(i).getPadProductGroupId());
        }
        Arrays.sort(nums);
        for (int i = 0; i < nums.length; i++) {
            // For each sorted id, scans the input and appends every group whose id matches, which
            // rebuilds the list in ascending id order.
            for (int j = 0; j < groupBeanList.size(); j++) {
                if (nums[i] == Integer.parseInt(groupBeanList.get(j).getPadProductGroupId())) {
                    newGroupBeanList.add(groupBeanList.get(j));
                }
            }
        }
    }

    private void initView() {
        setFoucus();
        rcMajorType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // The adapter is given newGroupBeanList itself, so the in-place clear and refill in
        // getGroupBeanList shows up after notifyDataSetChanged.
        customMadeMajorTypeAdapter = new CustomMadeMajorTypeAdapter(mContext, newGroupBeanList);
        rcMajorType.setAdapter(customMadeMajorTypeAdapter);
        customMadeMajorTypeAdapter.notifyDataSetChanged();
        // Shows the launcher icon, cropped to a circle by Glide, as the service person's avatar.
        Glide.with(this).load(R.drawable.icon_launcher_haier).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_servicePerHead);

        //添加或修改Vip
        if (addVIPInfoDialog == null) {
            // Created once and reused, so the create-order flow and the phone-check reply act on
            // the same dialog.
            addVIPInfoDialog = new AddVipInfoDialog(mContext);
        }

    }

    private void setFoucus() {
        // Asks for focus on the price field 200 ms later rather than during initView.
        edt_reallyPrice.postDelayed(new Runnable() {
            @Override
            public void run() {
                edt_reallyPrice.requestFocus();
            }
        }, 200);
    }

    private void initListener() {
        // The remark field drops input that EmojInputFilter rejects and is capped at 200
        // characters.
        editRemark.setFilters(new InputFilter[]{new EmojInputFilter(getActivity()), new InputFilter.LengthFilter(200)});
        customMadeMajorTypeAdapter.setOnItemClickListener(new CustomMadeMajorTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                vpMajor.setCurrentItem(position);
            }
        });

        // Toggles between the label and the edit field; closing the editor copies the trimmed text
        // into the label, and opening it copies the label back and puts the cursor at the end.
        iv_inputIntentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtIntentName.getVisibility() == View.VISIBLE) {
                    tvIntentName.setText(edtIntentName.getText().toString().trim());

                    tvIntentName.setVisibility(View.VISIBLE);
                    edtIntentName.setVisibility(View.GONE);
                } else {
                    edtIntentName.setVisibility(View.VISIBLE);
                    tvIntentName.setVisibility(View.GONE);
                    edtIntentName.setText(tvIntentName.getText().toString());
                    edtIntentName.setEnabled(true);
                    edtIntentName.requestFocus();
                    edtIntentName.setSelection(edtIntentName.getText().toString().length());
                }
            }
        });

        // On a drag, both text fields lose focus; returning false lets the ScrollView still handle
        // the scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        editRemark.clearFocus();
                        edt_reallyPrice.clearFocus();
                        break;
                }
                return false;
            }
        });

        edt_reallyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the quoted price at 7 integer digits and 2 decimals. Without a dot the
                // filter allows 8 characters; with a dot it allows 11.
                String price = edt_reallyPrice.getText().toString().trim();
                InputFilter[] filters = {new InputFilter.LengthFilter(8)};//首先限制整数8位
                edt_reallyPrice.setFilters(filters);
                if (price.contains(".")) {
                    filters[0] = new InputFilter.LengthFilter(11);//如果带有小数点
                    edt_reallyPrice.setFilters(filters);

                    //限制7位整数和2位小数，含一个小数点共10位。先判断是否超出两位小数
                    if (price.length() > price.indexOf(".") + 3) {
                        //首先获取当前光标的位置
                        int location = edt_reallyPrice.getSelectionStart();
                        edt_reallyPrice.getText().delete(location - 1, location);
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    } else {
                        //是否超出10位（含小数点）
                        if (price.length() == 11) {
                            if (price.indexOf(".") == 8) {
                                //首先获取当前光标的位置
                                int location = edt_reallyPrice.getSelectionStart();
                                edt_reallyPrice.getText().delete(location - 1, location);
                            }
                            JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                        } else {
                            // Eight integer digits before the dot are cut back by one character,
                            // e.g. "12345678.5" loses the character before the cursor.
                            if (price.indexOf(".") == 8) {
                                //首先获取当前光标的位置
                                int location = edt_reallyPrice.getSelectionStart();
                                edt_reallyPrice.getText().delete(location - 1, location);
                                JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                            }
                        }
                    }
                } else {
                    // Without a dot, an eighth digit is cut off, e.g. "12345678" becomes "1234567"
                    // with the cursor at the end.
                    if (price.length() == 8) {
                        edt_reallyPrice.setText(price.substring(0, 7));
                        edt_reallyPrice.setSelection(edt_reallyPrice.getText().toString().length());
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    }

                }
            }
        });
    }

    /**
     * xUtils routes clicks on each listed view id here; bt_get_code has no case in this switch, so
     * clicks on it do nothing here.
     */
    @Event(value = {R.id.parentView, R.id.ll_custom_made_choose_other, R.id.iv_home, R.id.ll_servicePerson, R.id.iv_agree, R.id.tv_createOrder, R.id.tv_compare, R.id.bt_get_code})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_custom_made_choose_other:
                startActivity(new Intent(mContext, SoldChooseActivity.class));
                break;
            case R.id.parentView:
                // Tapping the background commits a name edit in progress, the same way as closing
                // the editor with iv_inputIntentName.
                if (edtIntentName.getVisibility() == View.VISIBLE) {
                    tvIntentName.setText(edtIntentName.getText().toString().trim());

                    tvIntentName.setVisibility(View.VISIBLE);
                    edtIntentName.setVisibility(View.GONE);
                }

                // Sets a new click listener on the view that was clicked, so later clicks on it
                // run this listener and send hide_slid_button rather than this switch.
                view.findViewById(R.id.parentView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
                    }
                });
                break;
            case R.id.iv_agree:
                isAgree = !isAgree;
                // shareRemark goes to the server as 1 or 0, and getBody sends it only when a
                // remark was entered.
                shareRemark = isAgree ? 1 : 0;
                if (isAgree) {
                    ivAgree.setImageResource(R.drawable.icon_agree);
                } else {
                    ivAgree.setImageResource(R.drawable.icon_unagree);
                }
                break;
            case R.id.iv_home:
                ActivityManager.getInstance().finishAllButActivity(getMyActivity());
                break;

            case R.id.ll_servicePerson:
                // A new picker is built on each tap; the window is dimmed to 0.7 alpha while it is
                // open, and the dismiss listener sets it back to 1.
                selectServicePersonPopupwindow = new SelectServicePersonPopupwindow(mContext);
                selectServicePersonPopupwindow.showBottom(tv_servicePerson);
                // popupwindow背后背景变暗
                WindowManager.LayoutParams params = getMyActivity().getWindow().getAttributes();
                params.alpha = 0.7f;
                getMyActivity().getWindow().setAttributes(params);
                selectServicePersonPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        //关闭后透明度恢复为1
                        WindowManager.LayoutParams params = getMyActivity().getWindow().getAttributes();
                        params.alpha = 1f;
                        getMyActivity().getWindow().setAttributes(params);
                    }
                });

                selectServicePersonPopupwindow.setOnItemSelectListener(new SelectServicePersonPopupwindow.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ServicePeoplesBean servicePeoplesBean) {
                        if (servicePeoplesBean == null) return;
                        salesmanId = String.valueOf(servicePeoplesBean.getId());
                        salesmanName = String.valueOf(servicePeoplesBean.getName());
                        // The choice is saved to preferences, so initData picks it over the server
                        // default next time the screen opens.
                        PreferenceHelper.write(mContext, "ylh-market", "salesmanId", salesmanId);
                        PreferenceHelper.write(mContext, "ylh-market", "salesmanName", salesmanName);
                        tv_servicePerson.setText("服务人员: " + salesmanName);
                    }
                });
                break;
            case R.id.tv_compare:
                // The same two-product rule as the compare button's visibility; with one product a
                // centered toast asks the user to add more first.
                if (UserManager.getInstance(mContext).getCommodityList(majorTypeId).size() > 1) {
                    ContrastDialog contrastDialog = new ContrastDialog(getMyActivity());
                    contrastDialog.setData(UserManager.getInstance(mContext).getCommodityList(majorTypeId));
                    contrastDialog.show();
                } else {
                    Toast toast = Toast.makeText(getActivity(), "当前只有一个商品，请先添加再比对", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.tv_createOrder:

                // First checks that products are selected and the label has a name, then asks for
                // member details; getBody repeats both checks on its own data.
                List<CommodityBean> selectList = MadeMajorManager.getInstance().getSelectList();
                if (selectList.size() == 0 || selectList == null) {
                    JSHUtils.showToast("请选择商品");
                    return;
                } else {
                    if (TextUtils.isEmpty(tvIntentName.getText().toString())) {
                        JSHUtils.showToast("请输入意向单名称");
                        return;
                    }

                    addVIPInfoDialog.show();
                    // Prefills the dialog with the last name and mobile entered, so a retry after
                    // a bad number keeps what was typed.
                    addVIPInfoDialog.initNameAndPhone(customerName, customerMobile);
                    addVIPInfoDialog.setOnConfirmBtnClickListener(new AddVipInfoDialog.OnConfirmBtnClickListener() {
                        @Override
                        public void onClick(String name, String phone) {
                            customerName = name;
                            customerMobile = phone;
                            // The dialog closes only for a valid number; a null body means getBody
                            // already showed a toast explaining what is missing.
                            if (isMobile(customerMobile)) {
                                addVIPInfoDialog.dismiss();
                                CreateWishBody body = getBody();
                                if (body != null) {
                                    CreateWish(body);
                                }
                            } else {
                                JSHUtils.showToast("手机号码格式不正确");
                            }
                        }
                    });
                }

                break;
        }
    }

    /**
     * 判断手机号格式是否正确
     */
    public static boolean isMobile(String mobiles) {
        // Matches the whole string against REGEX_MOBILE, so extra spaces or a leading country code
        // fail.
        return Pattern.matches(REGEX_MOBILE, mobiles);
    }

    private void checkVIPPhone(String customerMobile) {
        // Passes this fragment as callback, so the reply arrives in onLoadData under
        // REQUEST_CODE_CHECK_PHONE.
        JSHRequests.checkVIPPhone(mContext, this, REQUEST_CODE_CHECK_PHONE, customerMobile);
    }

    /**
     * Builds the create request and returns null after a toast on the first missing item: mobile,
     * name, selected products, intent name or salesman. Numeric ids from UserManager are parsed
     * with Integer.valueOf and are only set when non-empty.
     */
    private CreateWishBody getBody() {
        insertIntentOrderForSuiteGoodsDto.clear();
        CreateWishBody body = new CreateWishBody();
        String authorizationCode = Configurations.getTempSerialNumber(mContext);
        // Uses the temporary serial number when there is one, else the regular serial number.
        body.setAuthorizationCode(TextUtils.isEmpty(authorizationCode) ? Configurations.getSerialNumber(mContext) : authorizationCode);
        if (!TextUtils.isEmpty(UserManager.getInstance(mContext).getVillageId())) {
            customerCommunityId = Integer.valueOf(UserManager.getInstance(mContext).getVillageId());
            body.setCustomerCommunityId(customerCommunityId);
        }
        body.setVillageName(UserManager.getInstance(mContext).getVillageName());
        if (!TextUtils.isEmpty(customerMobile)) {
            body.setCustomerMobile(customerMobile);
        } else {
            JSHUtils.showToast("请先填写会员信息");
            return null;
        }

        if (!TextUtils.isEmpty(customerName)) {
            body.setCustomerName(customerName);
        } else {
            JSHUtils.showToast("请先填写会员信息");
            return null;
        }
        if (!TextUtils.isEmpty(UserManager.getInstance(mContext).getHomeId())) {
            familyNumId = Integer.valueOf(UserManager.getInstance(mContext).getHomeId());
            body.setFamilyNumId(familyNumId);
        }
        if (!TextUtils.isEmpty(UserManager.getInstance(mContext).getApartmentId())) {
            houseTypeId = Integer.valueOf(UserManager.getInstance(mContext).getApartmentId());
            body.setHouseTypeId(houseTypeId);
        }

        // Rebuilds the selection again from the shopping list, so the body reflects the latest
        // isMadeMajorSelect flags and not what initData saw.
        MadeMajorManager.getInstance().clear();
        List<CommodityBean> commodityBeans = UserManager.getInstance(mContext).getAllShoppingList();
        for (int i = 0; i < commodityBeans.size(); i++) {
            CommodityBean commodityBean = commodityBeans.get(i);
            if (commodityBean.isMadeMajorSelect()) {
                MadeMajorManager.getInstance().add(commodityBean);
            }
        }
        List<CommodityBean> selectList = MadeMajorManager.getInstance().getSelectList();

        if (selectList == null || selectList.isEmpty()) {
            JSHUtils.showToast("请选择商品");
            return null;
        }
        // Each selected product becomes one line with quantity 1, flagged "Y" or "N" by
        // isSelfSelect and carrying its install fee.
        for (int i = 0; i < selectList.size(); i++) {
            CreateWishBody.InsertIntentOrderForSuiteGoodsDtoBean insertIntentOrder = new CreateWishBody.InsertIntentOrderForSuiteGoodsDtoBean();
            CommodityBean commodityBean = selectList.get(i);
            insertIntentOrder.setItemId(Integer.valueOf(commodityBean.getItemId()));
            insertIntentOrder.setItemQty(1);
            insertIntentOrder.setItemSkuId(commodityBean.getItemSkuId());
            if (commodityBean.isSelfSelect()) {
                insertIntentOrder.setIsOptionalSelf("Y");
            } else {
                insertIntentOrder.setIsOptionalSelf("N");
            }
            insertIntentOrder.setInstallFee(commodityBean.getInstallFee());

            insertIntentOrderForSuiteGoodsDto.add(insertIntentOrder);
            body.setInsertIntentOrderForSuiteGoodsDto(insertIntentOrderForSuiteGoodsDto);
        }
        // The name is read from the edit field; the label and the edit field are kept in step by
        // the toggle and by the background click.
        if (!TextUtils.isEmpty(edtIntentName.getText().toString().trim())) {
            body.setIntentName(edtIntentName.getText().toString());
        } else {
            JSHUtils.showToast("请输入意向单名称");
            return null;
        }

        // Member id must be numeric, or Integer.valueOf throws NumberFormatException.
        body.setMemberId(Integer.valueOf(Configurations.getMemberId(mContext)));
        if (!TextUtils.isEmpty(edt_reallyPrice.getText().toString())) {
            realSalePrice = edt_reallyPrice.getText().toString();
            body.setRealSalePrice(realSalePrice);
        }
        // Remark and shareRemark are sent together, and only when the trimmed remark is non-empty.
        remark = editRemark.getText().toString().trim();
        if (!TextUtils.isEmpty(remark)) {
            body.setRemark(remark);//备注
            body.setShareRemark(shareRemark);//是否同意将备注信息同步至导购版:0:否;1：是;
        }
        if (!TextUtils.isEmpty(retailCustomerId)) {
            body.setRetailCustomerId(retailCustomerId);
        }

        if (!TextUtils.isEmpty(salesmanId) && !TextUtils.isEmpty(salesmanName)) {
            body.setSalesmanId(salesmanId);
            body.setSalesmanName(salesmanName);
        } else {
            JSHUtils.showToast("请选择直销员");
            return null;
        }
        // Service start time is the current epoch milliseconds as a string.
        serveStartTime = System.currentTimeMillis() + "";
        body.setServeStartTime(serveStartTime);
        body.setSetId(setId);
        body.setSourceClient(sourceClient);
        sourceSuite = 1;
        body.setSourceSuite(sourceSuite);
        if (!TextUtils.isEmpty(UserManager.getInstance(mContext).getSystleId())) {
            suiteStyleId = Integer.valueOf(UserManager.getInstance(mContext).getSystleId());
            body.setSuiteStyleId(suiteStyleId);
        }
        if (!TextUtils.isEmpty(totalAmt)) {
            body.setTotalAmt(totalAmt);
        }
        return body;
    }

    private void CreateWish(CreateWishBody body) {
        // The loading dialog stays up until onLoadData, which dismisses it before reading any
        // reply.
        mLoadingDialog.show();
        JSHRequests.createWish(mContext, this, REQUEST_CODE_CREATE_WISH, body);
    }


    @Override
    public void onLoadData(int tag, int login_type, BaseReply reply) {

        // Dismissing comes first, so a null reply still clears the loading dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (reply == null) {
            return;
        }
        switch (tag) {
            case REQUEST_CODE_CREATE_WISH:
                if (reply.isSuccess()) {
                    WishCreatBean wishCreatBean = (WishCreatBean) reply.getRealData();
                    // After a successful create, UserManager.replyDefault runs before the detail
                    // screen opens.
                    UserManager.getInstance(mContext).replyDefault();

                    if (wishCreatBean != null) {
                        // A null bean leaves intentId at its previous value, which is 0 if no
                        // order was created before.
                        intentId = wishCreatBean.getIntentId();
                    }

                    Intent intent = new Intent(mContext, WishDetailActivity.class);
                    intent.putExtra("id", intentId);
                    intent.putExtra("startSource", "CustomMadeFragment");
                    // Starts the detail screen from the host activity with MADE_FINISH, so that
                    // activity receives the result.
                    getMyActivity().startActivityForResult(intent, MADE_FINISH);

                } else {
                    JSHUtils.showToast("意向单生成失败");
                }
                break;
            case REQUEST_CODE_CHECK_PHONE:
                if (reply.isSuccess()) {
                    AddVipInfoSuccessDialog addVipInfoSuccessDialog = new AddVipInfoSuccessDialog(mContext);
                    addVipInfoSuccessDialog.show();

                    CheckVipPhoneBean realData = (CheckVipPhoneBean) reply.getRealData();
                    // A non-zero customer id marks an existing member: its id is kept as
                    // retailCustomerId for getBody, and its name replaces the entered name in the
                    // field and in the dialog.
                    if (realData != null && realData.getCustomerId() != 0) {
                        JSHUtils.showToast("该会员已存在，如需修改会员名称，请到会员管理设置");
                        retailCustomerId = String.valueOf(realData.getCustomerId());
                        customerName = realData.getCustomerName();
                        addVIPInfoDialog.initStatus(realData.getCustomerName());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Sends hide_slid_button again and hide_button with show=true, the reverse of the
        // show=false sent in onViewCreated.
        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
        Intent intent = new Intent("hide_button");
        intent.putExtra("show", true);
        mContext.sendBroadcast(intent);
        // Dropping the adapter makes initViewPager build a new one if the fragment is used again.
        madePagerAdapter = null;
        getFragmentManager().beginTransaction().remove(this);
        super.onDestroy();
    }

    @Event(value = {R.id.bt_get_code})
    public void onViewClicked() {
    }

    /**
     * Handles ACTION_REFRESH by re-sorting the groups, refreshing tabs and the compare button, and
     * rebuilding pager pages; majorTypeId keeps its current value here.
     */
    class RefreshBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            groupBeanList.clear();
            List<CommodityGroupBean> beanlist = UserManager.getInstance(mContext).getGroupBeanList();
            if (beanlist != null) {
                groupBeanList.addAll(beanlist);
                getGroupBeanList(groupBeanList);
            }

            customMadeMajorTypeAdapter.notifyDataSetChanged();

            if (UserManager.getInstance(mContext).getCommodityList(majorTypeId) == null || UserManager.getInstance(mContext).getCommodityList(majorTypeId).size() <= 1) {
                tv_compare.setVisibility(View.GONE);
            } else {
                tv_compare.setVisibility(View.VISIBLE);
            }

            initViewPager();

        }
    }

    /**
     * Handles ACTION_REFRESH_TOTAL by recomputing only the total label from MadeMajorManager.
     */
    class RefreshTotalBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            setTotalAmt();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each receiver is unregistered and nulled, so the null checks in onViewCreated register
        // it again for a new view.
        if (refreshBroadcast != null) {
            getMyActivity().unregisterReceiver(refreshBroadcast);
            refreshBroadcast = null;
        }
        if (refreshTotalBroadcast != null) {
            getMyActivity().unregisterReceiver(refreshTotalBroadcast);
            refreshTotalBroadcast = null;
        }
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        // Returns false, leaving every key event to be handled elsewhere.
        return false;
    }
}
