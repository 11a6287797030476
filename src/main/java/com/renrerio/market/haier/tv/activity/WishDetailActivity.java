/*
 * Shows one intent order ("wish") fetched by id, lets the user edit its name, real price, remark,
 * name-sharing flag and selected goods, and saves the edits. onCreate injects views, reads the id
 * and source extras, and initView builds the adapters and starts the detail request. onLoadData
 * receives both the detail reply, which initData copies into the views, commodityBeans and the
 * shared MadeMajorManager, and the save reply, which leaves edit mode and fetches the detail
 * again. The edit button switches the goods list to a selectable adapter. Goods picked in
 * SoldChooseActivity come back through onActivityResult, and save builds its body from
 * MadeMajorManager's selection.
 */
package com.renrerio.market.haier.tv.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.CustomMadeMajorAdapter;
import com.renrerio.market.haier.tv.adapter.InstallCostAdapter;
import com.renrerio.market.haier.tv.adapter.MajorListAdapter;
import com.renrerio.market.haier.tv.index.util.XUtil;
import com.renrerio.market.haier.tv.manager.ActivityManager;
import com.renrerio.market.haier.tv.manager.MadeMajorManager;
import com.renrerio.market.haier.tv.utils.EmojInputFilter;
import com.renrerio.market.haier.tv.utils.share.WeixinShareUtil;
import com.renrerio.market.haier.tv.utils.share.WxShareHttpUtils;
import com.renrerio.market.haier.tv.view.SpecialBlueBgTextView;
import com.renrerio.market.haier.tv.view.dialog.CustomMadeCompleteDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.bean.MicroMallShareLinkReq;
import com.renrerio.market.lib.bean.pad.bean.WishDetailBean;
import com.renrerio.market.lib.bean.pad.body.EditWishBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 意向单详情页面
 */
@ContentView(R.layout.activity_wish_detail_layout)
public class WishDetailActivity extends BaseActivity implements HttpRequestCallBack {
    /**
     * Shared by every instance; turns the creation time in milliseconds into text such as
     * 2023-01-05 14:30:00 in the device locale.
     */
    private final static SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Used as the boolean "self select" flag sent to SoldChooseActivity and as the key under which
     * that activity returns the chosen goods list.
     */
    public static final String SELF_SELECT = "self_select"; //自选商品列表的键
    /**
     * Request code for the detail fetch in onLoadData; the same value is also passed to
     * startActivityForResult for goods selection, and onActivityResult does not check it.
     */
    public static final int REQUEST_CODE_GET_WISH_DETAIL = 0;
    public static final int REQUEST_CODE_EDIT_WISH = 1;

    @ViewInject(R.id.tv_name)
    TextView tvName;//姓名
    @ViewInject(R.id.edt_reallyPrice)
    EditText edtReallyPrice;//实际报价
    @ViewInject(R.id.tv_totalPrice)
    TextView tvTotalPrice;//商品总价
    @ViewInject(R.id.tv_time)
    TextView tvTime;//意向单创建时间
    @ViewInject(R.id.tv_phoneNum)
    TextView tvPhoneNum;//客户手机号
    @ViewInject(R.id.tv_share)
    TextView tvShare;//分享
    @ViewInject(R.id.tv_save)
    TextView tvSave;//保存
    @ViewInject(R.id.tv_edit)
    TextView tvEdit;//编辑
    @ViewInject(R.id.edit_remark)
    EditText editRemark;
    @ViewInject(R.id.special_text)
    SpecialBlueBgTextView specialText;
    @ViewInject(R.id.tv_tips)//备注提示
    TextView tvTips;
    @ViewInject(R.id.iv_agree)//是否分享客户姓名
    ImageView ivAgree;
    @ViewInject(R.id.tv_reallyPrice)
    TextView tvReallyPrice;
    @ViewInject(R.id.iv_inputIntentName)
    ImageView ivInputIntentName;//意向单名称
    @ViewInject(R.id.iv_home)
    ImageView ivHome;
    @ViewInject(R.id.edt_order_name)
    EditText edtOrderName;
    @ViewInject(R.id.ll_chooseOther)
    LinearLayout llChooseOther;
    @ViewInject(R.id.ll_warn)
    LinearLayout llWarn;
    @ViewInject(R.id.tv_order_list)
    TextView tvOrderList;
    @ViewInject(R.id.iv_installCost)
    TextView ivInstallCost;
    @ViewInject(R.id.ll_bottom)
    LinearLayout llBottom;
    @ViewInject(R.id.rc_majorList)
    RecyclerView rcMajorList;
    @ViewInject(R.id.rc_installCost)
    RecyclerView rcInstallCost;
    @ViewInject(R.id.rl_remark_view)
    RelativeLayout rlRemarkView;
    @ViewInject(R.id.tv_remark_text)
    TextView tvRemarkText;

    private String intentName;
    boolean edit = false;
    private MajorListAdapter majorListAdapter;
    private InstallCostAdapter installCostAdapter;
    private CustomMadeMajorAdapter selectMajorListAdapter;
    /**
     * Filled in initData with only the non-null parts, in the order community, house type, style,
     * family count, then handed to specialText.
     */
    private List<String> stringList = new ArrayList<>();//意向单客户小区、户型、风格、户数
    private List<String> installCostList = new ArrayList<>();
    /**
     * Sum of each goods line's item price, reset to zero on every initData run.
     */
    private double totalPrice;

    ArrayList<CommodityBean> commodityBeans = new ArrayList<>();
    private WishDetailBean wishDetailBean;
    private List<WishDetailBean.GetIntentOrderByIdForYzsDtoListBean> goods;
    /**
     * Set from the same detail list as goods, so the install-fee rows and the goods rows come from
     * one source.
     */
    private List<WishDetailBean.GetIntentOrderByIdForYzsDtoListBean> installList;
    private int id;//意向单id
    /**
     * Mirrors isAgree: the icon toggle and a successful save both keep the two in step, and
     * getEditBody sends this value.
     */
    private int shareRemark = 1; //是否分享姓名 1-是，0-否
    private int setId;//设计方案id
    /**
     * Raw text of the real-price field, captured at save time and shown as is in tvReallyPrice
     * once the save succeeds.
     */
    private String realPrice;

    private boolean isAgree = true;
    private boolean isEdit = true;
    /**
     * Last remark loaded or sent; after a successful save a non-empty value keeps the remark view
     * visible but read-only.
     */
    private String remark;

    /**
     * Only the value "CustomMadeFragment" has an effect: with a non-zero id it triggers the
     * share-link dialog below.
     */
    private String startSource;//跳转该页面来源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be injected before anything below touches them; initView must also run before
        // setEditTextStatus(false), because the disabled branch calls majorListAdapter, which
        // initView creates.
        x.view().inject(this);
        id = getIntent().getIntExtra("id", 0);
        startSource = getIntent().getStringExtra("startSource");
        intentName = getIntent().getStringExtra("intentName");
        specialText.setScreenWidth(1740);
        specialText.setTopMargin(40);
        specialText.setRightMargin(20);
        initView();
        setEditTextStatus(false); //默认设置EditText 失去焦点不可编辑
        initListener();

        // Arriving here from the custom-made flow with a real id asks the server for a share link
        // and opens a dialog with it; a missing id (default 0) skips the request.
        if (!TextUtils.isEmpty(startSource) && "CustomMadeFragment".equals(startSource)) {
            if(id!=0){
                String memberId = Configurations.getMemberId(this);

                //请求分享链接
                MicroMallShareLinkReq microMallShareLinkReq = new MicroMallShareLinkReq();
                microMallShareLinkReq.setMemberId(memberId);
                microMallShareLinkReq.setSid(Configurations.getSerialNumber(this));
                // The link carries this wish's id and the current share id, so the shared page
                // opens the same order.
                microMallShareLinkReq.setLinkUrl("https://shop.example/h5/pages/marketing/wish-list/wish-list?wish="+id+"&shareId=" + WeixinShareUtil.getShareId());
                JSHRequests.getMicroMallShareUrl(this, new HttpRequestCallBack() {
                    @Override
                    public void onLoadData(int requestCode, int resultCode, BaseReply datas) {
                        if (datas == null) {
                            return;
                        }
                        if (datas.isSuccess()) {
                            // The reply's real data is cast to a JSON string primitive; a reply
                            // whose data has another shape would throw here, and a null or failed
                            // reply shows no dialog.
                            JsonPrimitive realData = (JsonPrimitive) datas.getRealData();
                            String url = realData.getAsString();
                            //显示分享弹窗
                            CustomMadeCompleteDialog dialog = new CustomMadeCompleteDialog(WishDetailActivity.this);
                            dialog.setUrl(url);
                            dialog.show();
                        }
                    }
                }, 100, microMallShareLinkReq);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored id is updated; no new detail request is made here.
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the keyboard on resume and on configuration change stops it from covering the
        // fields, which stay disabled until edit mode.
        XUtil.hideKeyBoard(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XUtil.hideKeyBoard(this);
    }

    /**
     * Runs after each successful detail fetch and rebuilds all derived state, clearing stringList,
     * commodityBeans and MadeMajorManager first so that a reload after saving does not add the
     * goods twice.
     */
    private void initData() {
        tvName.setText((String) wishDetailBean.getCustomerName());

        // The order link is shown only when the customer has orders, with the count in its label,
        // e.g. "查看订单(3)".
        if (wishDetailBean.getOrderCount() != 0) {
            tvOrderList.setText("查看订单(" + wishDetailBean.getOrderCount() + ")");
            tvOrderList.setVisibility(View.VISIBLE);
        } else {
            tvOrderList.setVisibility(View.GONE);
        }

        setId = wishDetailBean.getSetId();

        // A null real price leaves both price views unchanged; a zero price is shown in the label
        // but leaves the edit field empty, so editing starts blank instead of at 0.
        if (wishDetailBean.getRealSalePrice() != null) {
            tvReallyPrice.setText(JSHUtils.parsePrice(wishDetailBean.getRealSalePrice().doubleValue()));
            if (wishDetailBean.getRealSalePrice().intValue() != 0) {
                edtReallyPrice.setText(JSHUtils.parsePriceText(wishDetailBean.getRealSalePrice().doubleValue()));
            }
        }
        edtOrderName.setText(wishDetailBean.getIntentName());
        Date date;
        try {
            // The constructor cannot throw for a long value; the catch guards formatting and the
            // getter.
            date = new Date(wishDetailBean.getCreateTime());//CreateTime是毫秒
            String dateString = sdf2.format(date);
            tvTime.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvPhoneNum.setText(wishDetailBean.getCustomerMobile());
        stringList.clear();
        if (!TextUtils.isEmpty(wishDetailBean.getCustomerCommunityName()))
            stringList.add(wishDetailBean.getCustomerCommunityName());
        if (wishDetailBean.getHouseTypeName() != null) stringList.add((String) wishDetailBean.getHouseTypeName()); //户型
        if (wishDetailBean.getSuiteStyleName() != null)
            stringList.add(wishDetailBean.getSuiteStyleName());//风格
        if (wishDetailBean.getFamilyNumName() != null) stringList.add((String) wishDetailBean.getFamilyNumName()); //户数

        // specialText is only initialised when at least one customer attribute exists; otherwise
        // it keeps its previous content.
        if (stringList.size() > 0) {
            specialText.initViews(stringList);
        }

        // A non-null remark is shown even if empty, with the share-name toggle hidden; with no
        // remark the remark block and its hint are hidden.
        if (wishDetailBean.getRemark() != null) {
            rlRemarkView.setVisibility(View.VISIBLE);
            ivAgree.setVisibility(View.GONE);
            editRemark.setText((String) wishDetailBean.getRemark());
            remark = (String) wishDetailBean.getRemark();
        } else {
            rlRemarkView.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        }

        // Passing null to getInstallCostList lists the install fees of every goods line, not just
        // selected ones.
        installList = wishDetailBean.getGetIntentOrderByIdForYzsDtoList();
        getInstallCostList(null);
        commodityBeans.clear();
        // The manager is shared outside this screen and must match commodityBeans, because totals
        // and the save body are later read from it.
        MadeMajorManager.getInstance().clear();
        totalPrice = 0;
        // Each line is converted on its own, so one bad line (for example a null optional-self
        // flag) is logged and skipped while the rest still load.
        for (int i = 0; i < goods.size(); i++) {
            try {
                WishDetailBean.GetIntentOrderByIdForYzsDtoListBean goodItem = goods.get(i);
                totalPrice += goods.get(i).getItemPrice();
                CommodityBean commodityBean = new CommodityBean();
                commodityBean.setItemId("" + goodItem.getItemId());
                commodityBean.setItemName(goodItem.getItemName());
                commodityBean.setModel(goodItem.getItemModel());
                commodityBean.setPadProductPrice(goodItem.getItemPrice());
                commodityBean.setPadProductUrl(goodItem.getItemPictureUrl());
                commodityBean.setPadProductGroupName((String) goodItem.getProductGroupName());
                commodityBean.setInstallFee(goodItem.getInstallFee());
                commodityBean.setItemQty(goodItem.getItemQty());
                commodityBean.setItemSkuId(goodItem.getItemSkuId());
                // Only the exact string "Y" marks a line as self-selected; any other value means
                // not self-selected.
                commodityBean.setSelfSelect(goodItem.getIsOptionalSelf().equals("Y") ? true : false); // 是否自选
                commodityBean.setPadProductGroupId(goodItem.getProductGroupId());
                commodityBean.setBuySameProductFlag(goodItem.getBuySameProductFlag());
                commodityBeans.add(commodityBean);
                MadeMajorManager.getInstance().add(commodityBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The total is the plain sum of item prices, e.g. lines priced 1999 and 3299 give 5298,
        // with no quantity or install fee added.
        tvTotalPrice.setText(JSHUtils.getPadPrice(totalPrice));
        installCostAdapter.notifyDataSetChanged();
        majorListAdapter.notifyDataSetChanged();
    }

    /**
     * @param list 已选择商品集合
     */
    private void getInstallCostList(List<CommodityBean> list) {
        // Builds the install-fee rows either for all install items (list is null) or only for
        // those whose item id matches a selected commodity.
        List<WishDetailBean.GetIntentOrderByIdForYzsDtoListBean> tempList = new ArrayList<>();
        if (list == null) {
            tempList.addAll(installList);
        } else {
            // Matching is by item id; a selected commodity with no matching install item adds
            // nothing, so the fee list can be shorter than the selection.
            for (CommodityBean selectCommodity : list) {
                for (WishDetailBean.GetIntentOrderByIdForYzsDtoListBean commodity : installList) {
                    if (selectCommodity.getItemId().equals(commodity.getItemId())) {
                        tempList.add(commodity);
                    }
                }
            }
        }
        // 初始化安装费
        installCostList.clear();
        // Keyed by product group id, so several items in one group give one row, and the later
        // item's fee text replaces the earlier one.
        Map<String, String> installCostMap = new HashMap<>();
        for (WishDetailBean.GetIntentOrderByIdForYzsDtoListBean commodity : tempList) {
            if (!TextUtils.isEmpty(commodity.getInstallFee())) {
                // Items with an empty fee are skipped; the fee's "&" separators become three
                // spaces, e.g. group "A" with fee "x&y" gives "A:x   y".
                String value = commodity.getProductGroupName() + ":" + commodity.getInstallFee().replace("&", "   ");
                installCostMap.put(commodity.getProductGroupId(), value);
            }
        }

        // Rows follow HashMap key order, not the order of the goods.
        Set<String> strings = installCostMap.keySet();
        for (String key : strings) {
            String installFee = installCostMap.get(key);
            installCostList.add(installFee);
        }
        installCostAdapter.notifyDataSetChanged();
        // The install-cost heading is hidden whenever no row was built, including when nothing is
        // selected.
        if (installCostList.size() > 0) {
            ivInstallCost.setVisibility(View.VISIBLE);
        } else {
            ivInstallCost.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapters once, sharing commodityBeans and installCostList so later list changes
     * only need notify or setData calls, then starts the detail request.
     */
    private void initView() {
        rcMajorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcInstallCost.setLayoutManager(new LinearLayoutManager(this));
        // The horizontal list starts with the read-only goods adapter; the edit button swaps in
        // selectMajorListAdapter over the same list.
        if (majorListAdapter == null) {
            majorListAdapter = new MajorListAdapter(this, commodityBeans);
        }
        rcMajorList.setAdapter(majorListAdapter);
        if (installCostAdapter == null) {
            installCostAdapter = new InstallCostAdapter(this, installCostList);
        }
        if (selectMajorListAdapter == null) {
            selectMajorListAdapter = new CustomMadeMajorAdapter(this, commodityBeans);
            selectMajorListAdapter.setNoSelfSelect(true);
            // When a selection changes in edit mode, the total comes from MadeMajorManager's
            // selected total rather than from totalPrice, and install fees are rebuilt for just
            // the selected goods.
            selectMajorListAdapter.setOnSelectItemListener(new CustomMadeMajorAdapter.OnSelectItemListener() {
                @Override
                public void onSelect(List<CommodityBean> selectList) {
                    double selectTotalAmt = MadeMajorManager.getInstance().getSelectTotalAmt();
                    tvTotalPrice.setText(JSHUtils.getPadPrice(selectTotalAmt));
                    getInstallCostList(selectList);
                }
            });
        }
        rcInstallCost.setAdapter(installCostAdapter);
        installCostAdapter.notifyDataSetChanged();
        getWishDetials();
    }

    /**
     * 获取意向单详情
     */
    private void getWishDetials() {
        // The loading dialog is only shown if it is not already showing, so a reload right after
        // saving reuses the dialog opened by the save.
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
        JSHRequests.getWishDetailInfo(this, this, REQUEST_CODE_GET_WISH_DETAIL, id);
    }

    /**
     * Sets a 200-character, emoji-filtering limit on the remark and a watcher that keeps the real
     * price to at most 7 integer and 2 decimal digits; running it again on each edit adds another
     * watcher to the price field.
     */
    private void initListener() {
        /*编辑实际报价格式处理*/
        editRemark.setFilters(new InputFilter[]{new EmojInputFilter(this), new InputFilter.LengthFilter(200)});
        edtReallyPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter is set again on each change: 8 characters without a dot,
                // raised to 11 once a dot is present.
                String content = edtReallyPrice.getText().toString().trim();
                InputFilter[] filters = {new InputFilter.LengthFilter(8)};
                edtReallyPrice.setFilters(filters);
                if (content.contains(".")) {//输入的内容包含“.” ，做７位整数和２位小数的限制
                    filters = new InputFilter[]{new InputFilter.LengthFilter(11)};
                    edtReallyPrice.setFilters(filters);
                    // More than two digits after the dot: the character before the cursor is
                    // removed, e.g. "12.345" has its dot at 2 and length 6 > 5, so the last digit
                    // goes and "12.34" remains.
                    if (content.length() > content.indexOf(".") + 3) {
                        int index = edtReallyPrice.getSelectionStart();//获取光标位置
                        edtReallyPrice.getText().delete(index - 1, index);//删除光标前一位字符
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    } else if (content.length() == 11) {
                        if (content.indexOf(".") == 8) {
                            int index = edtReallyPrice.getSelectionStart();//获取光标位置
                            edtReallyPrice.getText().delete(index - 1, index);//删除光标前一位字符
                        }
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    } else if (content.indexOf(".") == 8) {
                        int index = edtReallyPrice.getSelectionStart();//获取光标位置
                        edtReallyPrice.getText().delete(index - 1, index);//删除光标前一位字符
                        JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                    }
                } else if (content.length() == 8) {//不包含小数点时，长度==8时，只保留前7位
                    edtReallyPrice.setText(content.substring(0, 7));
                    edtReallyPrice.setSelection(edtReallyPrice.getText().toString().length());
                    JSHUtils.showToast("实际报价只保留7位整数和2位小数");
                }
            }
        });

    }

    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;

    /**
     * Handles clicks on the views whose ids are listed in the annotation and branches on the
     * clicked view's id.
     */
    @Event({2131296892, 2131297896, 2131298111, 2131298068, 2131297077, 2131296814, 2131298153, 2131298000})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chooseOther:
                Intent intent1 = new Intent(WishDetailActivity.this, SoldChooseActivity.class);
                intent1.putExtra(SELF_SELECT, true);
                intent1.putParcelableArrayListExtra("self_select_list", commodityBeans);
                // The current goods go to the chooser; what comes back is handled in
                // onActivityResult.
                startActivityForResult(intent1, REQUEST_CODE_GET_WISH_DETAIL);
                break;
            case R.id.iv_home:
                // Returns to the home screen by finishing every other tracked activity.
                ActivityManager.getInstance().finishAllButActivity(this);
                break;
            case R.id.iv_agree:
                // Flips whether the customer's name is shared and keeps shareRemark and the icon
                // in step; the value is only sent on save.
                isAgree = !isAgree;
                shareRemark = isAgree ? 1 : 0;
                if (isAgree) ivAgree.setImageResource(R.drawable.icon_agree);
                else ivAgree.setImageResource(R.drawable.icon_unagree);
                break;
            // Enters edit mode: fields become editable, the chooser link and warning appear, Save
            // replaces Edit and Share, and the goods list switches to the selectable adapter.
            case R.id.tv_edit:
                edit = true;
                setEditTextStatus(true);
                llWarn.setVisibility(View.VISIBLE);
                llChooseOther.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
                if (selectMajorListAdapter == null) {
                    selectMajorListAdapter = new CustomMadeMajorAdapter(this, commodityBeans);
                    selectMajorListAdapter.setNoSelfSelect(true);
                }
                rcMajorList.setAdapter(selectMajorListAdapter);
                // Adds another price watcher; the remark filters are replaced rather than added.
                initListener(); //重新监听
                break;
            case R.id.tv_save:
                // The price text must be captured before getEditBody, which reads realPrice to
                // fill the body.
                realPrice = edtReallyPrice.getText().toString();
                EditWishBody editWishBody = getEditBody();
                // A null body means validation failed (empty name, no selected goods) or building
                // it threw; the screen then stays in edit mode so the user can correct it.
                if (editWishBody != null) {
                    llWarn.setVisibility(View.GONE);
                    llChooseOther.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.VISIBLE);
                    tvShare.setVisibility(View.VISIBLE);
                    tvSave.setVisibility(View.GONE);
                    if (editWishBody != null) {
                        mLoadingDialog.show();
                        JSHRequests.editWish(this, this, REQUEST_CODE_EDIT_WISH, editWishBody);
                    }
                }
                break;
            case R.id.tv_share://分享
                edit = false;
                // Shares this wish as a mini-program page; the wish id goes both as the content id
                // and in the "wish=" path parameter.
                WxShareHttpUtils.shareProductMiniProgram(this, "18", String.valueOf(id), "意向单", null, null, "wish=" + id, null);
                break;
            case R.id.tv_order_list:
                // Opens the related order list for this wish's customer; wishDetailBean is set by
                // the detail fetch that opens this link.
                Intent intent = new Intent(WishDetailActivity.this, RelationOrderListActivity.class);
                intent.putExtra("customerId", wishDetailBean.getRetailCustomerId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 设置EditText是否可编辑
    private void setEditTextStatus(boolean enable) {
        //实际报价
        edtReallyPrice.setFocusable(enable);
        edtReallyPrice.setFocusableInTouchMode(enable);
        edtReallyPrice.setEnabled(enable);
        //意向单名称
        edtOrderName.setFocusable(enable);
        edtOrderName.setFocusableInTouchMode(enable);
        edtOrderName.setEnabled(enable);
        //备注
        editRemark.setFocusable(enable);
        editRemark.setFocusableInTouchMode(enable);
        editRemark.setEnabled(enable);
        // Enabling requests focus for the price field and then the name field, so focus ends on
        // the name with the cursor at its end.
        if (enable) {
            rlRemarkView.setVisibility(View.VISIBLE);
            tvReallyPrice.setVisibility(View.GONE);
            edtReallyPrice.setVisibility(View.VISIBLE);
            edtReallyPrice.requestFocus();
            edtOrderName.requestFocus();
            ivInputIntentName.setVisibility(View.VISIBLE);
            tvOrderList.setVisibility(View.GONE);
            ivAgree.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            edtOrderName.setSelection(edtOrderName.getText().length());
        } else {
            // Disabling also hides the remark block and share-name toggle; onLoadData shows the
            // remark block again after a save when a remark exists.
            majorListAdapter.notifyDataSetChanged();
            edtReallyPrice.setVisibility(View.GONE);
            tvReallyPrice.setVisibility(View.VISIBLE);
            ivInputIntentName.setVisibility(View.GONE);
            ivAgree.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            rlRemarkView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is handled whatever the request or result code; with no data nothing
        // changes.
        if (data != null) {
            ArrayList<CommodityBean> commodityList = data.getParcelableArrayListExtra(SELF_SELECT);
            if (commodityList != null) {
                for (CommodityBean list : commodityList) {
                    for (CommodityBean list1 : commodityList) {
                        if (list.equals(list1)) {
                            list.setMadeMajorSelect(list1.isMadeMajorSelect());
                            break;
                        }
                    }
                }
            }
            if (commodityList != null) {
                // A non-empty list replaces commodityBeans and the manager's contents and feeds
                // both adapters; an empty or missing list keeps the current goods.
                if (commodityList.size() > 0) {
                    commodityBeans.clear();
                    commodityBeans.addAll(commodityList);
                    MadeMajorManager.getInstance().clear();
                    MadeMajorManager.getInstance().add(commodityBeans);
                    majorListAdapter.setData(commodityBeans);
                    selectMajorListAdapter.setData(commodityBeans);
                } else {
                    LogUtils.d("communityList size = 0");
                }
            } else {
                LogUtils.d("communityList == null");
            }
            // The total is recalculated from the manager's selected goods even when the returned
            // list was empty or missing.
            double selectTotalAmt = MadeMajorManager.getInstance().getSelectTotalAmt();
            tvTotalPrice.setText(JSHUtils.getPadPrice(selectTotalAmt));
        }

    }

    @Override
    public void onLoadData(int requestCode, int resultCode, BaseReply datas) {
        // Both requests dismiss the loading dialog first; a null reply then ends handling with no
        // message.
        if (requestCode == REQUEST_CODE_GET_WISH_DETAIL) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (datas == null) {
                return;
            }
            if (datas.isSuccess()) {
                // The detail's goods list is stored before initData, which loops over it to
                // rebuild commodityBeans.
                wishDetailBean = (WishDetailBean) datas.getRealData();
                if (wishDetailBean != null) {
                    goods = wishDetailBean.getGetIntentOrderByIdForYzsDtoList();
                    initData();
                }
            }
        } else if (requestCode == REQUEST_CODE_EDIT_WISH) {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (datas == null) {
                return;
            }
            // On a saved edit the screen leaves edit mode, resets name sharing to on, shows only
            // the goods the manager holds as selected, switches back to the read-only adapter and
            // then reloads the detail from the server.
            if (datas.isSuccess()) {
                // Shows the typed price text as is; the reload that follows replaces it with the
                // server's formatted value.
                tvReallyPrice.setText(realPrice);
                setEditTextStatus(false);
                isAgree = true;
                shareRemark = 1;
                ivAgree.setImageResource(R.drawable.icon_agree);
                JSHUtils.showToast("保存成功");
                commodityBeans.clear();
                commodityBeans.addAll(MadeMajorManager.getInstance().getSelectList());
                majorListAdapter.setData(commodityBeans);
                rcMajorList.setAdapter(majorListAdapter);
                // setEditTextStatus(false) just hid the remark block; a non-empty saved remark is
                // shown again, read-only.
                if (!TextUtils.isEmpty(remark)) {
                    rlRemarkView.setVisibility(View.VISIBLE);
                    editRemark.setFocusable(false);
                    editRemark.setFocusableInTouchMode(false);
                    editRemark.setEnabled(false);
                }
                getWishDetials();
            } else {
                JSHUtils.showToast("保存失败");
            }
        }

    }

    /**
     * Builds the save request from the current fields and MadeMajorManager's selection, returning
     * null after a toast when the name is empty or nothing is selected.
     */
    private EditWishBody getEditBody() {
        try {
            String memberId = Configurations.getMemberId(this);
            // The temporary serial number is preferred; the device serial number is used only when
            // the temporary one is empty.
            String authorizationCode = Configurations.getTempSerialNumber(this);
            if (TextUtils.isEmpty(authorizationCode)) {
                authorizationCode = Configurations.getSerialNumber(this);
            }

            intentName = edtOrderName.getText().toString().trim();

            if (intentName.isEmpty()) {
                JSHUtils.showToast("意向单名称不可为空");
                return null;
            }

            EditWishBody body = new EditWishBody();
            body.setAuthorizationCode(authorizationCode);
            body.setId(id);
            body.setIntentName(intentName);
            // A member id that is not an integer throws here, and the catch below returns null
            // with no toast.
            body.setMemberId(Integer.valueOf(memberId));
            // An empty price is sent as 0; text such as "." fails to parse and ends in the catch.
            if (!TextUtils.isEmpty(realPrice)) {
                body.setRealSalePrice(Double.valueOf(realPrice));
            } else {
                body.setRealSalePrice(Double.valueOf(0));
            }
            remark = editRemark.getText().toString().trim();
            body.setRemark(remark);
            body.setShareRemark(shareRemark);
            List<CommodityBean> selectList = MadeMajorManager.getInstance().getSelectList();
            // The selection check comes after the name, price and remark are set, so a missing
            // name is reported first.
            if (selectList == null || selectList.isEmpty()) {
                JSHUtils.showToast("请至少选择一个商品");
                return null;
            }
            List<EditWishBody.UpdateIntentOrderByIdGoodsDtoListBean> updateIntentOrderByIdGoodsDtoListBeans = new ArrayList<>();
            for (CommodityBean commodityBean : selectList) {
                EditWishBody.UpdateIntentOrderByIdGoodsDtoListBean updateIntentOrderByIdGoodsDtoListBean = new EditWishBody.UpdateIntentOrderByIdGoodsDtoListBean();
                if (commodityBean.isSelfSelect()) {
                    updateIntentOrderByIdGoodsDtoListBean.setIsOptionalSelf("Y");
                } else {
                    updateIntentOrderByIdGoodsDtoListBean.setIsOptionalSelf("N");
                }

                updateIntentOrderByIdGoodsDtoListBean.setItemId(Integer.valueOf(commodityBean.getItemId()));
                // Every goods line is sent with quantity 1, whatever quantity was loaded.
                updateIntentOrderByIdGoodsDtoListBean.setItemQty(1);
                updateIntentOrderByIdGoodsDtoListBean.setItemSkuId(Integer.valueOf(commodityBean.getItemSkuId()));

                updateIntentOrderByIdGoodsDtoListBean.setInstallFee(commodityBean.getInstallFee());
                updateIntentOrderByIdGoodsDtoListBeans.add(updateIntentOrderByIdGoodsDtoListBean);
            }
            // The total sent is the manager's selected total, not the totalPrice computed in
            // initData.
            body.setTotalAmt(MadeMajorManager.getInstance().getSelectTotalAmt());
            body.setUpdateIntentOrderByIdGoodsDtoList(updateIntentOrderByIdGoodsDtoListBeans);
            body.setSetId(setId);
            Gson gson = new Gson();
            return body;
        } catch (Exception e) {
            // Any failure while building the body is printed and the method falls through to
            // return null.
            e.printStackTrace();
        }
        return null;
    }
}
