/*
 * Collects the data for a new intent order and submits it. On create it fires requests for three
 * tag lists (household size, style, house type), the village list and the service people, all with
 * this activity as callback; onLoadData sorts each reply by its request code and fills lists that
 * the pickers later read. Goods come back from SoldChooseActivity into communityList and the
 * shared MadeMajorManager, which then supplies the total and the selected items. Typing an
 * 11-character phone number triggers a member lookup that can prefill the name, village, house
 * type and style. Save runs getBody's checks in order and posts the body; on success the screen
 * closes after a short delay.
 */
package com.renrerio.market.haier.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CustomMadeMajorAdapter;
import com.renrerio.market.haier.tv.manager.ActivityManager;
import com.renrerio.market.haier.tv.manager.InputUserManager;
import com.renrerio.market.haier.tv.manager.MadeMajorManager;
import com.renrerio.market.haier.tv.view.dialog.VillageSelectDialog;
import com.renrerio.market.haier.tv.view.popupwindow.CommunityChoosePopupWindow;
import com.renrerio.market.haier.tv.view.popupwindow.CommunityGroupPopupWindow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.TagValueListBean;
import com.renrerio.market.lib.bean.pad.UserInfoInput;
import com.renrerio.market.lib.bean.pad.VillageBean;
import com.renrerio.market.lib.bean.pad.bean.CheckVipPhoneBean;
import com.renrerio.market.lib.bean.pad.bean.ServicePeoplesBean;
import com.renrerio.market.lib.bean.pad.bean.WishCreatBean;
import com.renrerio.market.lib.bean.pad.body.InputWishBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_wish_intput)
public class WishInputActivity extends BaseActivity implements HttpRequestCallBack {
    /**
     * Used two ways: as a boolean extra telling SoldChooseActivity it was opened from here, and as
     * the key under which onActivityResult reads the returned goods list.
     */
    public static final String INPUT_SELECT = "self_select";
    /**
     * Carries the current communityList to the chooser so it can show what is already picked.
     */
    public static final String INPUT_SELECT_LIST = "self_select_list";
    /**
     * Request codes from here on are passed to JSHRequests and come back unchanged to onLoadData,
     * which uses them to tell the replies apart.
     */
    public static final int GET_VILLAGE_CODE = 10001;
    public static final int REQUEST_CODE_GET_PERSON = 10002;
    public static final int GET_APARTMENT_CODE = 11001;
    public static final int GET_STYLE_CODE = 11002;
    public static final int GET_HOME_CODE = 11003;
    /**
     * Shared by the goods chooser launched with startActivityForResult and by the save request,
     * but onActivityResult never checks the request code, so the overlap does not matter there.
     */
    private static final int REQUEST_CODE_INPUT_WISH = 1000;
    private static final int REQUEST_CODE_CHECK_PHONE = 1;
    /**
     * Eleven digits: a leading 1, then 3 to 9, then nine more digits. "13812345678" matches;
     * "12812345678" fails on the second digit.
     */
    public static final String REGEX_MOBILE = "^[1][3456789][0-9]{9}$";

    @ViewInject(R.id.img_show_description)
    ImageView imgShowDescription;
    @ViewInject(R.id.btn_add)
    TextView btnAdd;
    @ViewInject(R.id.tv_tips)
    TextView tvTips;
    @ViewInject(R.id.tv_totalPrice)
    TextView tvTotalPrice;
    @ViewInject(R.id.iv_home)
    ImageView ivHome;
    @ViewInject(R.id.rc_majorList)
    RecyclerView rcMajorList;
    @ViewInject(R.id.select_apartment)
    TextView selectApartment;
    @ViewInject(R.id.select_style)
    TextView selectStyle;
    @ViewInject(R.id.select_home)
    TextView selectHome;
    @ViewInject(R.id.select_sale)
    TextView selectSale;
    @ViewInject(R.id.btn_save)
    TextView btnSave;
    @ViewInject(R.id.btn_cancel)
    TextView btnCancel;
    @ViewInject(R.id.wish_name)
    TextView wishName;
    @ViewInject(R.id.edit_wish)
    EditText editWish;
    @ViewInject(R.id.member_name)
    TextView memberName;
    @ViewInject(R.id.edit_member)
    EditText editMember;
    @ViewInject(R.id.number_name)
    TextView numberName;
    @ViewInject(R.id.edit_number)
    EditText editNumber;
    @ViewInject(R.id.village)
    TextView village;
    @ViewInject(R.id.select_village)
    TextView selectVillage;
    @ViewInject(R.id.edit_village)
    RelativeLayout editVillage;
    @ViewInject(R.id.edit_apartment)
    RelativeLayout editApartment;
    @ViewInject(R.id.apartment)
    TextView apartment;
    @ViewInject(R.id.edit_system)
    RelativeLayout editSystem;
    @ViewInject(R.id.system)
    TextView system;
    @ViewInject(R.id.edit_home)
    RelativeLayout editHome;
    @ViewInject(R.id.home)
    TextView home;
    @ViewInject(R.id.edit_sale)
    RelativeLayout editSale;
    @ViewInject(R.id.sale)
    TextView sale;
    @ViewInject(R.id.tv_list)
    TextView tvList;
    @ViewInject(R.id.tv_reallyPrice)
    EditText tvReallyPrice;
    @ViewInject(R.id.ll_bottombar)
    LinearLayout llBottombar;
    @ViewInject(R.id.icon)
    ImageView icon;

    /**
     * Created once in initView and backed by communityList.
     */
    CustomMadeMajorAdapter wishInputGoodsAdapter;

    /**
     * Goods returned by the chooser. Each result replaces the whole list and is also loaded into
     * MadeMajorManager.
     */
    private ArrayList<CommodityBean> communityList = new ArrayList<>();
    /**
     * Overwritten in getBody with MadeMajorManager's selected goods; only those become order
     * lines.
     */
    private ArrayList<CommodityBean> selectList = new ArrayList<>();

    /**
     * Each picker below is built on its first click and reused. Its item list is set only at that
     * moment.
     */
    private VillageSelectDialog villageSelectDialog;
    private CommunityChoosePopupWindow villagePopupWindow;

    private CommunityGroupPopupWindow apartMentPopupWindow;
    private CommunityGroupPopupWindow stylePopupWindow;
    private CommunityGroupPopupWindow homePopupWindow;
    private CommunityGroupPopupWindow personPopupWindow;

    /**
     * Full records from the service-people reply. persons holds their names in the same order, and
     * the sales picker's chosen name is matched back here to find the id.
     */
    private List<ServicePeoplesBean> personlistBeans = new ArrayList<>();

    /**
     * Set as a string by setTotal and sent as the order total when not empty.
     */
    private String totalAmt;
    private int customerCommunityId;//客户所在楼盘ID
    /**
     * Stays null or empty until a salesperson is picked, and getBody refuses to save while it is
     * empty.
     */
    private String salesmanId;//直销员ID
    private String salesmanName;
    private String serveStartTime;//服务开始时间
    //意向单来源客户端
    private int sourceClient = 3;
    private int intentId;
    private String intentName;
    private String customerName;
    private int setId = 111;//意向单来源套系
    private int sourceSuite;
    private int shareRemark = 1;


    private String realSalePrice;
    private String remark;
    private String customerMobile;
    /**
     * Filled only when the phone lookup finds a customer. Cleared whenever the phone field is not
     * exactly 11 characters. Sent only when non-empty.
     */
    private String retailCustomerId;

    private List<TagValueListBean> apartMentList = new ArrayList<>();

    /**
     * This and suiteStyleId and familyNumId hold tag value ids from the pickers or the phone
     * lookup. Clearing a picker sets them back to 0.
     */
    private int houseTypeId;//房屋类型
    private List<String> apartments = new ArrayList<>();
    private List<String> styles = new ArrayList<>();
    private List<String> homes = new ArrayList<>();
    private List<String> persons = new ArrayList<>();
    private List<InputWishBody.InsertIntentOrderForInputGoodsDto> insertIntentOrderForInputGoodsDtos = new ArrayList<>();

    private List<TagValueListBean> styleList = new ArrayList<>();
    private List<TagValueListBean> homeList = new ArrayList<>();
    private int suiteStyleId;
    private int familyNumId;

    private int loadSize = 0;
    private final int loadTotal = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run before initView, which uses the bound views.
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The requests are issued before the views are set up. Their replies are handled in
        // onLoadData.
        requestData();
        initView();
    }

    /**
     * Requests the three tag lists with types 1, 2 and 3, tied to the household, style and
     * house-type codes, then starts the village and service-people requests.
     */
    private void requestData() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        loadSize = 0;
        JSHRequests.getUserInPut(mContext, this, GET_HOME_CODE, 1);
        JSHRequests.getUserInPut(mContext, this, GET_STYLE_CODE, 2);
        JSHRequests.getUserInPut(mContext, this, GET_APARTMENT_CODE, 3);

        initData();
    }

    private void initData() {
        // Clears the shared goods manager so no selection or total from an earlier use shows here.
        // initView's setTotal then reads this empty state.
        MadeMajorManager.getInstance().clear();
        mLoadingDialog.show();
        // On success the reply's village list is stored in InputUserManager.
        JSHRequests.getVillage(this, this, GET_VILLAGE_CODE, Configurations.getMemberId(this), 1, "");
        JSHRequests.getServicePerson(this, this, REQUEST_CODE_GET_PERSON);
    }

    private void initView() {
        // Goods scroll horizontally.
        rcMajorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (wishInputGoodsAdapter == null) {
            wishInputGoodsAdapter = new CustomMadeMajorAdapter(this, communityList);
            wishInputGoodsAdapter.setNoSelfSelect(true);
            // Each selection change in the goods list recomputes the total from MadeMajorManager.
            wishInputGoodsAdapter.setOnSelectItemListener(new CustomMadeMajorAdapter.OnSelectItemListener() {
                @Override
                public void onSelect(List<CommodityBean> selectList) {
                    setTotal();
                }
            });
        }
        rcMajorList.setAdapter(wishInputGoodsAdapter);
        setTotal();

        // While the price field has focus the window pans to keep it visible. Once focus leaves,
        // the window neither pans nor resizes.
        tvReallyPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        });


        // A complete number (exactly 11 characters) sends a member check. Any other length drops
        // the matched customer id, unlocks the name field and hides the member hints.
        editNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mobile = s.toString();
                // Typing the 11th digit of "13812345678" sends the check; deleting one digit takes
                // the else branch.
                if (mobile.length() == 11) {
                    mLoadingDialog.show();
                    checkVIPPhone(mobile);//判断用户是否是会员
                } else {
                    retailCustomerId = null;
                    editMember.setEnabled(true);
                    tvTips.setVisibility(View.GONE);
                    imgShowDescription.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Limits the real price to 7 integer digits and 2 decimals, trimming or rejecting input
        // after each edit.
        tvReallyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = tvReallyPrice.getText().toString().trim();

                //限制输入的字符数
                InputFilter[] ll = new InputFilter[1];
                ll[0] = new InputFilter.LengthFilter(8);
                tvReallyPrice.setFilters(ll);

                // With a point the cap becomes 11 characters: up to 8 digits, the point and 2
                // decimals.
                if (temp.contains(".")) {
                    InputFilter[] ll2 = new InputFilter[1];
                    //小数点也算
                    ll2[0] = new InputFilter.LengthFilter(11);
                    tvReallyPrice.setFilters(ll2);

                    // More than two decimals removes the character just before the cursor. For
                    // "12.345" the point is at 2, and length 6 is greater than 5, so the last
                    // typed digit goes.
                    if (temp.length() > temp.indexOf(".") + 3) {
                        //“.”后面的字符超过2位时，删除后面输入的字符
                        int tempSelection = tvReallyPrice.getSelectionStart();
                        tvReallyPrice.getText().delete(tempSelection - 1,
                                tempSelection);
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    } else if (temp.length() == 11) {
                        if (temp.indexOf(".") == 8) {
                            int tempSelection = tvReallyPrice.getSelectionStart();
                            tvReallyPrice.getText().delete(tempSelection - 1,
                                    tempSelection);
                        }
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    } else if (temp.indexOf(".") == 8) {
                        int tempSelection = tvReallyPrice.getSelectionStart();
                        tvReallyPrice.getText().delete(tempSelection - 1,
                                tempSelection);
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    }

                } else {
                    // Without a point the length filter stops input at 8, so 8 is the only
                    // overflow. "12345678" becomes "1234567". That setText runs this watcher
                    // again, but at 7 characters no branch fires. The cursor is then moved to the
                    // end.
                    if (temp.length() == 8) {
                        tvReallyPrice.setText(temp.substring(0, 7));
                        tvReallyPrice.setSelection(tvReallyPrice.getText().toString().length());
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    }
                }
            }
        });
    }

    /**
     * 判断是否是VIP会员
     *
     * @param mobile
     */
    private void checkVIPPhone(String mobile) {
        // The reply comes back to onLoadData under REQUEST_CODE_CHECK_PHONE.
        JSHRequests.checkVIPPhone(this, this, REQUEST_CODE_CHECK_PHONE, mobile);
    }


    /**
     * xUtils sends clicks on these ids here, and the switch handles each id.
     */
    @Event(value = {
            R.id.btn_add, R.id.edit_village,
            R.id.edit_apartment,R.id.edit_system,
            R.id.edit_home,R.id.edit_sale,
            R.id.btn_save, R.id.btn_cancel, R.id.iv_home
    })
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Opens the goods chooser with the current list. Its result is handled in
                // onActivityResult.
                Intent intent = new Intent(WishInputActivity.this, SoldChooseActivity.class);
                intent.putExtra(INPUT_SELECT, true);
                intent.putParcelableArrayListExtra(INPUT_SELECT_LIST, communityList);
                startActivityForResult(intent, REQUEST_CODE_INPUT_WISH);
                break;
            case R.id.edit_apartment:
                // The list is filled from getApartMentList only when the popup is first built.
                // Tags that load after that first open do not appear in it.
                if (apartMentPopupWindow == null) {
                    apartMentPopupWindow = new CommunityGroupPopupWindow(WishInputActivity.this);
                    apartMentPopupWindow.setData(getApartMentList());
                    apartMentPopupWindow.setTitleWidth(getResources().getDimensionPixelOffset(R.dimen.dp_217));
                    apartMentPopupWindow.setTitle("请选择" + apartment.getText());
                    apartMentPopupWindow.setOnTextViewItemClickListener(new CommunityGroupPopupWindow.OnTextViewItemClickListener() {
                        @Override
                        public void onItemClickListener(List<String> itemNames) {
                            // The chosen name maps to an id through the first tag with that name.
                            // An empty choice clears the text and resets the id to 0.
                            if (itemNames.size() > 0) {
                                selectApartment.setText(itemNames.get(0));
                                for (TagValueListBean tagValueListBean : apartMentList) {
                                    if (itemNames.get(0).equals(tagValueListBean.getTagValueName())) {
                                        houseTypeId = tagValueListBean.getTagValueId();
                                        break;
                                    }
                                }
                            } else {
                                selectApartment.setText("");
                                houseTypeId = 0;
                            }
                        }
                    });
                }
                apartMentPopupWindow.showAsLeftTopNoPadding(view);
                break;
            case R.id.edit_home:
                // Hides the keyboard before the popup opens over the form.
                hideSoftKeyboard(WishInputActivity.this);
                if (homePopupWindow == null) {
                    homePopupWindow = new CommunityGroupPopupWindow(WishInputActivity.this);
                    homePopupWindow.setData(getHomeList());
                    homePopupWindow.setTitleWidth(getResources().getDimensionPixelOffset(R.dimen.dp_217));
                    homePopupWindow.setTitle("请选择" + home.getText());
                    homePopupWindow.setOnTextViewItemClickListener(new CommunityGroupPopupWindow.OnTextViewItemClickListener() {
                        @Override
                        public void onItemClickListener(List<String> itemNames) {
                            if (itemNames.size() > 0) {
                                selectHome.setText(itemNames.get(0));
                                for (TagValueListBean tagValueListBean : homeList) {
                                    if (itemNames.get(0).equals(tagValueListBean.getTagValueName())) {
                                        familyNumId = tagValueListBean.getTagValueId();
                                        break;
                                    }
                                }
                            } else {
                                selectHome.setText("");
                                familyNumId = 0;
                            }
                        }
                    });
                }
                homePopupWindow.showAsLeftTopNoPadding(view);
                break;
            case R.id.edit_sale:
                hideSoftKeyboard(WishInputActivity.this);
                // Until the service-people reply has filled the names, this click does nothing, so
                // no popup is built with an empty list.
                if (persons == null || persons.isEmpty()) {
                    return;
                }
                if (personPopupWindow == null) {
                    personPopupWindow = new CommunityGroupPopupWindow(WishInputActivity.this);
                    personPopupWindow.setData(persons);
                    personPopupWindow.setTitleWidth(getResources().getDimensionPixelOffset(R.dimen.dp_217));
                    personPopupWindow.setTitle("请选择" + sale.getText());
                    personPopupWindow.setOnTextViewItemClickListener(new CommunityGroupPopupWindow.OnTextViewItemClickListener() {
                        @Override
                        public void onItemClickListener(List<String> itemNames) {
                            if (itemNames.size() > 0) {
                                selectSale.setText(itemNames.get(0));

                                // The name is stored even if no record matches it. In that case
                                // salesmanId keeps its earlier value.
                                salesmanName = itemNames.get(0);
                                for (ServicePeoplesBean servicePeoplesBean : personlistBeans) {
                                    if (itemNames.get(0).equals(servicePeoplesBean.getName())) {
                                        salesmanId = String.valueOf(servicePeoplesBean.getId());
                                        break;
                                    }
                                }
                            } else {
                                selectSale.setText("");
                                // An empty id makes getBody stop the save with its "select a
                                // salesperson" message.
                                salesmanId = "";
                            }
                        }
                    });
                }
                personPopupWindow.showAsLeftTopNoPadding(view);

                break;
            case R.id.edit_system:
                if (stylePopupWindow == null) {
                    stylePopupWindow = new CommunityGroupPopupWindow(WishInputActivity.this);
                    stylePopupWindow.setData(getStyleList());
                    stylePopupWindow.setTitleWidth(getResources().getDimensionPixelOffset(R.dimen.dp_217));
                    stylePopupWindow.setTitle("请选择" + system.getText());
                    stylePopupWindow.setOnTextViewItemClickListener(new CommunityGroupPopupWindow.OnTextViewItemClickListener() {
                        @Override
                        public void onItemClickListener(List<String> itemNames) {
                            if (itemNames.size() > 0) {
                                selectStyle.setText(itemNames.get(0));
                                for (TagValueListBean tagValueListBean : styleList) {
                                    if (itemNames.get(0).equals(tagValueListBean.getTagValueName())) {
                                        suiteStyleId = tagValueListBean.getTagValueId();
                                        break;
                                    }
                                }
                            } else {
                                selectStyle.setText("");
                                suiteStyleId = 0;
                            }
                        }
                    });
                }
                stylePopupWindow.showAsLeftTopNoPadding(view);
                break;
            case R.id.edit_village:
                // Hides the keyboard and takes focus off the price field, whose focus listener
                // then also sets no-pan. This happens before the dialog opens.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                tvReallyPrice.clearFocus();
                if (villageSelectDialog == null) {
                    villageSelectDialog = new VillageSelectDialog(WishInputActivity.this);
                    villageSelectDialog.setOnTextViewItemClickListener(new VillageSelectDialog.OnTextViewItemClickListener() {
                        @Override
                        public void onItemClickListener(List<String> itemNames, int customerCommunityId) {
                            if (itemNames.size() > 0) {
                                selectVillage.setText(itemNames.get(0));
                                WishInputActivity.this.customerCommunityId = customerCommunityId;
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            } else {
                                selectVillage.setText("");
                                WishInputActivity.this.customerCommunityId = 0;
                            }
                        }
                    });
                }
                villageSelectDialog.showDialog();
                break;
            case R.id.btn_save:
                // getBody returns null after showing a toast at the first failed check. The
                // request is sent only for a complete body.
                InputWishBody wishBody = getBody();
                if (wishBody != null) {
                    mLoadingDialog.show();
                    JSHRequests.inputWish(this, this, REQUEST_CODE_INPUT_WISH, wishBody);
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.iv_home:
                // Closes every activity that ActivityManager tracks except this one.
                ActivityManager.getInstance().finishAllButActivity(this);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked. Any non-null data is read as a goods
        // result under INPUT_SELECT.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {

            List<CommodityBean> items = data.getParcelableArrayListExtra(INPUT_SELECT);
            // For each returned item, the selection flag is copied from an equal item already in
            // the list. This keeps earlier ticks when the chooser sends back a new list.
            for (CommodityBean item : items) {
                for (CommodityBean goodsInfo : communityList) {
                    if (item.equals(goodsInfo)) {
                        item.setMadeMajorSelect(goodsInfo.isMadeMajorSelect());
                        break;
                    }
                }
            }
            // The returned list replaces the old one, and the manager is reloaded with it, so
            // totals and getBody see the new goods.
            communityList.clear();
            communityList.addAll(items);
            MadeMajorManager.getInstance().clear();
            MadeMajorManager.getInstance().add(communityList);
            setTotal();
            // The adapter gets the new data only when the list is not empty.
            if (communityList != null && communityList.size() > 0) {
                wishInputGoodsAdapter.setData(communityList);
            }
        }
    }

    /**
     * The manager's total is turned into a string, kept for getBody, and parsed back to a double
     * for display formatting.
     */
    private void setTotal() {
        totalAmt = "" + MadeMajorManager.getInstance().getSelectTotalAmt();
        double totalPrice = Double.valueOf(totalAmt);
        tvTotalPrice.setText(JSHUtils.getPadPrice(totalPrice));
    }

    /**
     * Checks run in this order: order name, member name, phone present, phone format, at least one
     * selected good, salesperson. The first failure shows a toast and returns null.
     */
    private InputWishBody getBody() {
        insertIntentOrderForInputGoodsDtos.clear();

        InputWishBody body = new InputWishBody();
        // A temporary serial number, when one is stored, is used in place of the regular one.
        String tempSerialNumber = Configurations.getTempSerialNumber(this);
        if (TextUtils.isEmpty(tempSerialNumber)) {
            body.setAuthorizationCode(Configurations.getSerialNumber(this));
        } else {
            body.setAuthorizationCode(tempSerialNumber);
        }
        if (TextUtils.isEmpty(editWish.getText().toString())) {
            JSHUtils.showToast("请输入意向单名称");
            return null;
        }
        body.setIntentName(editWish.getText().toString());

        if (TextUtils.isEmpty(editMember.getText().toString())) {
            JSHUtils.showToast("请输入会员名称");
            return null;
        }
        body.setCustomerName(editMember.getText().toString());

        if (TextUtils.isEmpty(editNumber.getText().toString())) {
            JSHUtils.showToast("请输入会员手机号");
            return null;
        }
        if (!isMobile(editNumber.getText().toString())) {
            JSHUtils.showToast("手机号格式不正确");
            return null;
        }
        body.setCustomerMobile(editNumber.getText().toString());
        if (!TextUtils.isEmpty(retailCustomerId)) {
            body.setRetailCustomerId(retailCustomerId);
        }
        body.setCustomerCommunityId(customerCommunityId);
        body.setVillageName(selectVillage.getText().toString());
        body.setHouseTypeId(houseTypeId);
        body.setSuiteStyleId(suiteStyleId);
        body.setFamilyNumId(familyNumId);

        selectList = MadeMajorManager.getInstance().getSelectList();
        if (selectList == null || selectList.isEmpty()) {
            JSHUtils.showToast("请至少选择一个商品");
            return null;
        }
        // Each selected good becomes one order line with quantity 1, and "Y" or "N" for the
        // self-select flag. getItemId must hold a numeric string, or Integer.valueOf throws
        // NumberFormatException.
        for (int i = 0; i < selectList.size(); i++) {
            InputWishBody.InsertIntentOrderForInputGoodsDto insertIntentOrderForInputGoodsDto = new InputWishBody.InsertIntentOrderForInputGoodsDto();
            CommodityBean goodsInfo = selectList.get(i);
            insertIntentOrderForInputGoodsDto.setItemId(Integer.valueOf(goodsInfo.getItemId()));
            insertIntentOrderForInputGoodsDto.setItemQty(1);
            insertIntentOrderForInputGoodsDto.setItemSkuId(goodsInfo.getItemSkuId());
            if (goodsInfo.isSelfSelect()) {
                insertIntentOrderForInputGoodsDto.setIsOptionalSelf("Y");
            } else {
                insertIntentOrderForInputGoodsDto.setIsOptionalSelf("N");
            }
            insertIntentOrderForInputGoodsDto.setInstallFee(goodsInfo.getInstallFee());
            insertIntentOrderForInputGoodsDtos.add(insertIntentOrderForInputGoodsDto);
        }

        body.setInsertIntentOrderForInputGoodsDto(insertIntentOrderForInputGoodsDtos);

        // The stored member id must also be numeric.
        body.setMemberId(Integer.valueOf(Configurations.getMemberId(this)));

        // The real price is sent only if one was typed.
        if (!TextUtils.isEmpty(tvReallyPrice.getText().toString())) {//实际报价
            realSalePrice = tvReallyPrice.getText().toString();
            body.setRealSalePrice(realSalePrice);
        }


        if (TextUtils.isEmpty(salesmanId) || TextUtils.isEmpty(salesmanName)) {
            JSHUtils.showToast("请选择直销员");
            return null;
        }
        body.setSalesmanId(salesmanId);
        body.setSalesmanName(salesmanName);
        // The service start time is the current epoch time in milliseconds, as a string.
        serveStartTime = "" + System.currentTimeMillis();
        body.setServeStartTime(serveStartTime);
        //意向单来源套系
        setId = 111;
        body.setSetId(setId);
        //意向单来源客户端
        sourceClient = 3;
        body.setSourceClient(sourceClient);
        //意向单来源套系
        sourceSuite = 0;
        body.setSourceSuite(sourceSuite);

        if (!TextUtils.isEmpty(totalAmt)) {
            body.setTotalAmt(totalAmt);
        }
        new Gson().toJson(body);
        return body;
    }

    /**
     * Reloads the tags from InputUserManager when the local list is empty. It appends each name to
     * apartments in tag order, with no clear first, so calling it twice would list every name
     * twice. Only the first popup click calls it.
     */
    private List<String> getApartMentList() {
        if (apartMentList == null || apartMentList.size() == 0) {
            apartMentList = InputUserManager.getInstance().getApatrementList();
        }
        for (int i = 0; i < apartMentList.size(); i++) {
            apartments.add(apartMentList.get(i).getTagValueName());
        }
        return apartments;
    }

    /**
     * Same steps as getApartMentList, for household-size tags.
     */
    private List<String> getHomeList() {
        if (homeList == null || homeList.size() == 0) {
            homeList = InputUserManager.getInstance().getHomeList();
        }
        for (int i = 0; i < homeList.size(); i++) {
            homes.add(homeList.get(i).getTagValueName());
        }
        return homes;
    }

    /**
     * Same steps as getApartMentList, for style tags.
     */
    private List<String> getStyleList() {
        if (styleList == null || styleList.size() == 0) {
            styleList = InputUserManager.getInstance().getStyleList();
        }
        for (int i = 0; i < styleList.size(); i++) {
            styles.add(styleList.get(i).getTagValueName());
        }
        return styles;
    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply reply) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (reply == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_INPUT_WISH) {
            if (reply.isSuccess()) {
                // Stores the new order id and shows success. It then closes the screen after 500
                // ms so the toast is seen first.
                WishCreatBean wishBean = (WishCreatBean) reply.getRealData();
                if (wishBean != null) {
                    intentId = wishBean.getIntentId();
                }
                JSHUtils.showToast("意向单生成成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
            } else {
                JSHUtils.showToast("意向单生成失败");
            }
        } else if (requestCode == GET_VILLAGE_CODE) {//楼盘接口
            if (reply.isSuccess()) {
                // On failure nothing is stored, and the village dialog works with whatever list
                // InputUserManager already has.
                VillageBean villageBean = (VillageBean) reply.getRealData();
                InputUserManager.getInstance().setVillageList(villageBean.getList());
            }
        } else if (requestCode == REQUEST_CODE_GET_PERSON) {
            if (reply.isSuccess()) {
                List<ServicePeoplesBean> beanList = (List<ServicePeoplesBean>) reply.getRealData();
                // Replaces the records and appends their names to persons. The sales picker reads
                // persons when it is first built.
                personlistBeans.clear();
                personlistBeans.addAll(beanList);
                for (int i = 0; i < personlistBeans.size(); i++) {
                    persons.add(personlistBeans.get(i).getName());
                }
            }
        } else if (requestCode == REQUEST_CODE_CHECK_PHONE) {
            if (reply.isSuccess()) {
                CheckVipPhoneBean checkVipPhoneBean = (CheckVipPhoneBean) reply.getRealData();
                // No customer, or customer id 0, means the number is not a member. The name field
                // stays editable.
                if (checkVipPhoneBean == null || checkVipPhoneBean.getCustomerId() == 0) {
                    tvTips.setVisibility(View.GONE);
                    imgShowDescription.setVisibility(View.GONE);
                    editMember.setEnabled(true);
                } else {
                    // For a member, the id and name are filled in and the name field is locked.
                    // The first tag entry fills the village. Its house-type and style value ids
                    // are then matched against the loaded lists; for example, houseTypeValueId 5
                    // selects the apartment tag whose tagValueId is 5. If those lists have not
                    // loaded yet, the fields stay as they were.
                    retailCustomerId = String.valueOf(checkVipPhoneBean.getCustomerId());
                    customerName = checkVipPhoneBean.getCustomerName();
                    editMember.setText(customerName);
                    tvTips.setVisibility(View.VISIBLE);
                    imgShowDescription.setVisibility(View.VISIBLE);
                    if (checkVipPhoneBean.getTagList().size() > 0) {
                        customerCommunityId = checkVipPhoneBean.getTagList().get(0).getVillageId();
                        selectVillage.setText(checkVipPhoneBean.getTagList().get(0).getVillageName());
                        for (int i = 0; i < apartMentList.size(); i++) {
                            if (apartMentList.get(i).getTagValueId() == checkVipPhoneBean.getTagList().get(0).getHouseTypeValueId()) {
                                selectApartment.setText(apartMentList.get(i).getTagValueName());

                                houseTypeId = apartMentList.get(i).getTagValueId();
                            }
                        }
                        for (int i = 0; i < styleList.size(); i++) {
                            if (styleList.get(i).getTagValueId() == checkVipPhoneBean.getTagList().get(0).getStyleValueId()) {
                                selectStyle.setText(styleList.get(i).getTagValueName());

                                suiteStyleId = styleList.get(i).getTagValueId();
                            }
                        }
                    }
                    editMember.setEnabled(false);
                }
            }
        } else if (requestCode == GET_APARTMENT_CODE) {//户型
            if (reply.isSuccess()) {
                UserInfoInput userInfo = (UserInfoInput) reply.getRealData();
                // Each tag list is replaced and cached in InputUserManager, which is where the
                // getters reload it from.
                apartMentList.clear();
                apartMentList.addAll(userInfo.getTagValueList());
                InputUserManager.getInstance().setApatrementList(apartMentList);
            } else {
                // When checkError does not handle the failure, the loading dialog shows the common
                // network error.
                if (!checkError(reply)) {
                    mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                }
            }
        } else if (requestCode == GET_HOME_CODE) {//人口
            if (reply.isSuccess()) {
                UserInfoInput userInfo = (UserInfoInput) reply.getRealData();
                homeList.clear();
                homeList.addAll(userInfo.getTagValueList());
                InputUserManager.getInstance().setHomeList(homeList);
            } else {
                if (!checkError(reply)) {
                    mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                }
            }
        } else if (requestCode == GET_STYLE_CODE) {//装修风格
            if (reply.isSuccess()) {
                UserInfoInput userInfo = (UserInfoInput) reply.getRealData();
                styleList.clear();
                styleList.addAll(userInfo.getTagValueList());
                InputUserManager.getInstance().setStyleList(styleList);
            } else {
                if (!checkError(reply)) {
                    mLoadingDialog.setError(mContext.getString(R.string.common_net_error));
                }
            }
        }
    }

    /**
     * 验证手机号码
     *
     * @param mobile
     * @return
     */
    public static boolean isMobile(String mobile) {
        // The whole string must match REGEX_MOBILE, so spaces or a country prefix fail.
        if (!Pattern.matches(REGEX_MOBILE, mobile)) {
            return false;
        }
        return true;
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    private void hideSoftKeyboard(Activity activity) {
        // The keyboard is hidden through the focused view's window token. With no focused view
        // nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
