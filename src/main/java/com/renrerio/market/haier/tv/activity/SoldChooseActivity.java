/*
 * Shows a filterable, paged grid of commodities for the user to pick from, then either adds the
 * picks to the stored shopping data or returns them to the calling screen. Startup is a chain of
 * requests: the brand list comes first, then the product groups unless a group came in the intent,
 * and only then the first commodity page. Every response comes back through onLoadData, which
 * branches on the request code, refills the shared device list and wires the listeners again.
 * Selection state lives in the SoldChooseManager singleton, which is cleared on creation and
 * seeded from stored data or the intent while it is empty. Changing price, brand, group or search
 * restarts at page 1, and scrolling to the bottom fetches the next page with the same filters.
 */
package com.renrerio.market.haier.tv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.DeviceDetailAdapter;
import com.renrerio.market.haier.tv.adapter.DeviceTypeAdapter;
import com.renrerio.market.haier.tv.manager.ActivityManager;
import com.renrerio.market.haier.tv.manager.SoldChooseManager;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.view.SearchCommonView;
import com.renrerio.market.haier.tv.utils.RecycleViewspaces;
import com.renrerio.market.haier.tv.view.popupwindow.OrderByBrandPopupWindow;
import com.renrerio.market.haier.tv.view.popupwindow.OrderByPricePopupWindow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;
import com.renrerio.market.lib.bean.pad.bean.BrandBean;
import com.renrerio.market.lib.bean.pad.bean.CommodityListBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已售商品id为  10001
 * 类型id为      10002
 * 加载更多id为    10003
 * 品牌id为      10004
 */

@ContentView(R.layout.activity_device_order_activity_layout)
public class SoldChooseActivity extends BaseActivity implements View.OnClickListener, HttpRequestCallBack {
    /**
     * The popups are rebuilt by initListener, which runs after each commodity response, so onClick
     * always uses the most recently built pair.
     */
    private OrderByPricePopupWindow deviceOrderPopupWindow;
    private OrderByBrandPopupWindow orderByBrandPopupWindow;
    /**
     * Request codes are handed back in onLoadData to choose the handler. First-page and next-page
     * loads use different codes, so a next page is appended to the grid instead of replacing it.
     */
    public static final int GET_COMMODIT_CODE = 10001;
    public static final int GET_TYPE_CODE = 10002;
    public static final int GET_COMMODIT_ADDPAGE_CODE = 10003;
    public static final int GET_BRAND_CODE = 10004;
    private RecyclerView rcDeviceType;
    private DeviceTypeAdapter deviceTypeAdapter;
    /**
     * Group tabs. An entry with id "-1" stands for every group and is skipped when the product id
     * filter is built.
     */
    private List<CommodityGroupBean> deviceTypeList = new ArrayList<>();
    private DeviceDetailAdapter deviceDetailAdapter;
    private RecyclerView rcDevice;
    /**
     * The detail adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<CommodityBean> device = new ArrayList<>();
    private TextView tvAlreadyChoose;
    private LinearLayout llOrderByPrice, llOrderByBrand;
    private ImageView ivArrowPrice, ivArrowBrand;
    /**
     * Sort options for the price popup. The tapped position, not the bean id, sets sort.
     */
    private List<BrandBean> priceList = new ArrayList<>();
    private List<BrandBean> brandList = new ArrayList<>();
    /**
     * Brand ids sent as a filter. The all-groups query fills an empty list with every loaded brand
     * id, and a brand pick narrows it to a single id.
     */
    private List<Integer> selectBrandList = new ArrayList<>();

    private BrandBean mSelectPriceBean;
    private BrandBean mSelectBrandBean;
    private ImageView ivHome;
    private ImageView ivSearch;
    private TextView tvAdd;
    /**
     * Used together with deviceType to read the commodities stored for this space in setSelf and
     * syncLocalData.
     */
    private String spaceId;
    /**
     * Group passed in the intent. When it is present it is the only tab, and the product group
     * request is skipped.
     */
    private CommodityGroupBean deviceType;
    public static final String INTENT_DATA_DEVICE_TYPE = "deviceType";
    @ViewInject(R.id.ll_emptyView)
    LinearLayout llEmptyView;
    private TextView tvPrice;
    private RelativeLayout llTop;
    private SearchCommonView viewSearch;
    /**
     * When true, setSelf reads no stored list and syncLocalData seeds from the "self_select_list"
     * extra.
     */
    boolean inputSelect = false;//是否自选并返回结果
    /**
     * The group currently in use. An id of "-1" means every group in deviceTypeList is queried.
     * Sort, brand and paging requests all read it.
     */
    CommodityGroupBean myTypeGroupBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the @ContentView layout and fills @ViewInject fields such as llEmptyView, so it
        // must run before the findViewById calls below.
        x.view().inject(this);
        if (getIntent() != null) {
            inputSelect = getIntent().getBooleanExtra("self_select", false);
        }
        // The singleton selection is emptied here so that syncLocalData finds an empty map and
        // seeds it from this screen's source.
        SoldChooseManager.getInstance().clear();
        rcDeviceType = findViewById(R.id.rc_deviceType);
        rcDevice = findViewById(R.id.rc_device);
        tvAlreadyChoose = findViewById(R.id.tv_alreadyChoose);
        llOrderByPrice = findViewById(R.id.ll_orderByPrice);
        llOrderByBrand = findViewById(R.id.ll_orderByBrand);
        ivArrowPrice = findViewById(R.id.iv_arrow_price);
        ivArrowBrand = findViewById(R.id.iv_arrow_brand);
        ivSearch = findViewById(R.id.iv_search);
        tvPrice = findViewById(R.id.tv_price);
        ivHome = findViewById(R.id.iv_home);
        tvAdd = findViewById(R.id.tv_add);
        llTop = findViewById(R.id.ll_top);
        viewSearch = findViewById(R.id.view_search);
        viewSearch.setHint("输入商品编码/型号/名称");
        // Intent data must be read before initView, because initView builds the tabs from
        // deviceType.
        initIntentData();
        initView();
    }

    private void initIntentData() {
        deviceType = getIntent().getParcelableExtra(INTENT_DATA_DEVICE_TYPE);
        if (getIntent().getStringExtra("spaceId") != null) {
            spaceId = getIntent().getStringExtra("spaceId");
        }
    }

    private void initView() {
        deviceTypeList.clear();
        // Without an intent group, a single "-1" tab is used until the GET_TYPE_CODE response
        // replaces the list.
        if (deviceType == null) {
            CommodityGroupBean bean = new CommodityGroupBean();
            bean.setPadProductGroupId("-1");
            bean.setPadProductGroupName("全部");
            myTypeGroupBean = bean;
            deviceTypeList.add(bean);
        } else {
            myTypeGroupBean = deviceType;
            deviceTypeList.add(deviceType);
        }
        priceList.add(new BrandBean(1, "价格由低到高"));
        priceList.add(new BrandBean(0, "价格由高到低"));

        // This is the only request started here. onLoadData continues the chain to the group tabs
        // and the first page.
        JSHRequests.getBrandList(this, this, GET_BRAND_CODE);

        rcDevice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑到底部时加载下一页
                if (!rcDevice.canScrollVertically(1)) {
                    if (dy != 0) {
                        getDeviceAddPageForNet();
                    }
                }
            }
        });
    }

    private void initDeviceType() {
        // The adapter null check makes this run once. Both the brand and the group responses can
        // reach it, and only the first call fetches page 1.
        if (deviceTypeAdapter == null) {
            rcDeviceType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            deviceTypeAdapter = new DeviceTypeAdapter(this, deviceTypeList);
            rcDeviceType.setAdapter(deviceTypeAdapter);
            deviceTypeAdapter.notifyDataSetChanged();
            getDeviceForNet();
        }
    }

    /**
     * Requests page 1 for every real group in deviceTypeList. For example, tabs with ids "-1", "3"
     * and "7" send [3, 7], while a list holding only the "-1" tab sends an empty id list.
     */
    private void getDeviceForNet() {
        page = 1;
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        List<Integer> productIdList = new ArrayList<>();
        for (CommodityGroupBean commodityGroupBean : deviceTypeList) {
            if (!"-1".equals(commodityGroupBean.getPadProductGroupId())) {
                productIdList.add(Integer.valueOf(commodityGroupBean.getPadProductGroupId()));
            }
        }
        // If no brand is picked yet, every brand id from the brand response is sent. brandList
        // must already be loaded, which the request chain ensures before the first call.
        if (selectBrandList.size() == 0) {
            for (BrandBean brandBean : brandList) {
                selectBrandList.add(brandBean.getBrandId());
            }
        }
        // The term is kept for later pages and then cleared, so a later tab, sort or brand change
        // queries without it.
        pageSearchContent = searchContent;
        JSHRequests.getCommodityList(this, (HttpRequestCallBack) SoldChooseActivity.this, GET_COMMODIT_CODE, productIdList, page, sort, selectBrandList, searchContent);
        searchContent = "";
    }

    /**
     * Same first-page request, limited to one group. Unlike the overload without arguments, it
     * leaves an empty selectBrandList empty.
     */
    private void getDeviceForNet(CommodityGroupBean commodityGroupBean) {
        page = 1;
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        List<Integer> productIdList = new ArrayList<>();
        if (!"-1".equals(commodityGroupBean.getPadProductGroupId())) {
            productIdList.add(Integer.valueOf(commodityGroupBean.getPadProductGroupId()));
        }
        pageSearchContent = searchContent;
        JSHRequests.getCommodityList(this, (HttpRequestCallBack) SoldChooseActivity.this, GET_COMMODIT_CODE, productIdList, page, sort, selectBrandList, searchContent);
        searchContent = "";
    }

    /**
     * Search term used for the current first page, reused by every next-page request.
     */
    private String pageSearchContent = "";
    /**
     * Page count from the last first-page response; it bounds getDeviceAddPageForNet.
     */
    private int totalPage;
    private int page = 1;
    private int sort = 1;//1代表从小到大   2代表从大到小排序

    /**
     * Fetches the next page while pages remain. For example, with page 2 and totalPage 3 it
     * requests page 3; at page 3 it requests nothing and shows the last-page toast. The toast
     * needs page > 1, so a single-page result stays silent at the bottom.
     */
    private void getDeviceAddPageForNet() {
        if (page < totalPage) {
            page = page + 1;
            if (mLoadingDialog != null) {
                mLoadingDialog.show();
            }
            List<Integer> productIdList = new ArrayList<>();
            // Chooses the group filter the same way the two first-page methods do.
            if (!myTypeGroupBean.getPadProductGroupId().equals("-1")) {
                productIdList.add(Integer.valueOf(myTypeGroupBean.getPadProductGroupId()));
            } else {
                for (CommodityGroupBean commodityGroupBean : deviceTypeList) {
                    if (!"-1".equals(commodityGroupBean.getPadProductGroupId())) {
                        productIdList.add(Integer.valueOf(commodityGroupBean.getPadProductGroupId()));
                    }
                }
            }
            // pageSearchContent keeps later pages on the same search as page 1.
            JSHRequests.getCommodityList(this, (HttpRequestCallBack) SoldChooseActivity.this, GET_COMMODIT_ADDPAGE_CODE, productIdList, page, sort, selectBrandList, pageSearchContent);
            searchContent = "";
        } else {
            if (page > 1) {
                JSHUtils.showToast("已经是最后一页了");
            }
        }
    }

    /**
     * Builds both popups and wires every click, search and dismiss listener. It runs after each
     * commodity response, whether success, empty or failure, so each call makes new popups and
     * replaces the listeners. The buttons do nothing until the first call has run.
     */
    private void initListener() {
        deviceOrderPopupWindow = new OrderByPricePopupWindow(this, this);
        deviceOrderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sorts ascending (sort 1) and position 1 sorts descending (sort 2).
                if (position == 0) {
                    sort = 1;
                } else if (position == 1) {
                    sort = 2;
                }

                // Kept so the popup can mark the current choice when it is opened again.
                mSelectPriceBean = priceList.get(position);

                if (myTypeGroupBean.getPadProductGroupId().equals("-1")) {
                    getDeviceForNet();
                } else {
                    getDeviceForNet(myTypeGroupBean);
                }

            }
        });

        orderByBrandPopupWindow = new OrderByBrandPopupWindow(this, this);
        orderByBrandPopupWindow.setBrandItemClickListener(new OrderByBrandPopupWindow.BrandItemClickListener() {
            @Override
            public void onBrandItemClick(BrandBean selectBranday) {
                // A null brand leaves the filter unchanged and sends no request.
                if (selectBranday != null) {
                    mSelectBrandBean = selectBranday;
                    // Replaces the whole brand filter with the single chosen id.
                    selectBrandList.clear();
                    selectBrandList.add(selectBranday.getBrandId());
                    if (myTypeGroupBean.getPadProductGroupId().equals("-1")) {
                        getDeviceForNet();
                    } else {
                        getDeviceForNet(myTypeGroupBean);
                    }
                }
            }
        });

        llOrderByPrice.setOnClickListener(this);
        llOrderByBrand.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        tvAdd.setOnClickListener(this);

        deviceTypeAdapter.setOnItemClickListener(new DeviceTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                myTypeGroupBean = deviceTypeList.get(position);
                if (myTypeGroupBean.getPadProductGroupId().equals("-1")) {
                    getDeviceForNet();
                } else {
                    getDeviceForNet(myTypeGroupBean);
                }
            }
        });
        // The adapter exists only after a non-empty page, so this listener is attached on the
        // first call after a page with results.
        if (deviceDetailAdapter != null) {
            deviceDetailAdapter.setOnItemClickListener(new DeviceDetailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(List<CommodityBean> list) {
                    // The count shown always comes from the selection singleton, not from the
                    // adapter's list.
                    tvAlreadyChoose.setText(String.valueOf(SoldChooseManager.getInstance().getSelectSize()));
                }
            });
        }
        viewSearch.setOnSearchClickListener(new SearchCommonView.onSearchClickListener() {
            @Override
            public void onSearchClick(String info) {
                // Always uses the all-groups query, so a search spans every tab and not only
                // myTypeGroupBean.
                searchContent = info;
                getDeviceForNet();
            }

            @Override
            public void onCancleClick() {
                // Cancel only restores the top bar. The last results and filters stay as they are.
                llTop.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.GONE);
            }
        });
        deviceOrderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 background dim applied when the popup was shown in onClick.
                if (!deviceOrderPopupWindow.isShowing()) {
                    deviceOrderPopupWindow.backgroundAlpha(1.0f);
                }
            }
        });
        orderByBrandPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!orderByBrandPopupWindow.isShowing()) {
                    orderByBrandPopupWindow.backgroundAlpha(1.0f);
                }
            }
        });
    }

    String searchContent = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_orderByPrice:
                deviceOrderPopupWindow.setData("按价格", priceList, mSelectPriceBean);
                deviceOrderPopupWindow.showAsLeftTop(llOrderByPrice);
                deviceOrderPopupWindow.backgroundAlpha(0.5f);
                break;

            case R.id.ll_orderByBrand:
                // Passes the brand list loaded in onLoadData together with the current pick, so
                // the popup can mark it.
                orderByBrandPopupWindow.setData("按品牌", brandList, mSelectBrandBean);
                orderByBrandPopupWindow.showAsRightTop(llOrderByBrand);
                orderByBrandPopupWindow.backgroundAlpha(0.5f);
                break;

            case R.id.iv_search:
                llTop.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_home:
                // Closes every other activity and keeps this one.
                ActivityManager.getInstance().finishAllButActivity(SoldChooseActivity.this);
                break;

            case R.id.tv_add:
                // Disabled at once so that a second tap before finish cannot submit the selection
                // twice.
                v.setClickable(false);
                if (!inputSelect) {
                    UserManager.getInstance(this).addShopping(SoldChooseManager.getInstance().getSelectMap());
                    sendBroadcast(new Intent("action_refresh"));
                } else {
                    Intent intent = new Intent();
                    ArrayList<CommodityBean> list = SoldChooseManager.getInstance().getSelectList();
                    for (CommodityBean bean : list) {
                        // Returned items get their major picture as the product url whenever one
                        // is set.
                        if (!TextUtils.isEmpty(bean.getMajorPicture())) {
                            bean.setPadProductUrl(bean.getMajorPicture());
                        }
                    }
                    intent.putParcelableArrayListExtra("self_select", list);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onLoadData(int requestCode, int responseCode, BaseReply reply) {

        // With no reply, only a first-page load calls initListener, so the controls still get
        // wired. The loading dialog is closed in every case.
        if (reply == null) {
            if (requestCode == GET_COMMODIT_CODE) {
                initListener();
            }
            if (null != mLoadingDialog) {
                mLoadingDialog.dismiss();
            }
            return;
        }

        if (reply.isSuccess()) {
            switch (requestCode) {
                case GET_TYPE_CODE:
                    // Rebuilds the tabs with the "-1" all entry first, followed by every group
                    // from the response.
                    deviceTypeList.clear();

                    CommodityGroupBean commodityGroupBean = new CommodityGroupBean();
                    commodityGroupBean.setPadProductGroupId("-1");
                    commodityGroupBean.setPadProductGroupName("全部");
                    deviceTypeList.add(commodityGroupBean);
                    List<CommodityGroupBean> groupBeanList = (List<CommodityGroupBean>) reply.getRealData();
                    deviceTypeList.addAll(groupBeanList);
                    initDeviceType();
                    break;

                case GET_COMMODIT_CODE:
                    // A first page replaces the grid. setSelf must run before syncLocalData,
                    // because syncLocalData then marks the stored picks on the new rows.
                    device.clear();
                    CommodityListBean bean = (CommodityListBean) reply.getRealData();
                    device.addAll(bean.getPageList());
                    setSelf();
                    syncLocalData();
                    totalPage = bean.getTotalPage();

                    // An empty page shows the empty view and returns early, so the adapter setup
                    // below is skipped.
                    if (device.size() > 0) {
                        llEmptyView.setVisibility(View.GONE);
                        rcDevice.setVisibility(View.VISIBLE);
                    } else {
                        if (null != mLoadingDialog) {
                            mLoadingDialog.dismiss();
                        }
                        llEmptyView.setVisibility(View.VISIBLE);
                        rcDevice.setVisibility(View.GONE);
                        initListener();
                        return;
                    }

                    // The 4-column grid, adapter and spacing decoration are created once.
                    // Decorations on a RecyclerView stack, so adding one on every load would widen
                    // the gaps.
                    if (deviceDetailAdapter == null) {
                        rcDevice.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
                        deviceDetailAdapter = new DeviceDetailAdapter(this, device);
                        RecycleViewspaces decoration = new RecycleViewspaces(3, 30, 30);
                        rcDevice.addItemDecoration(decoration);
                        rcDevice.setAdapter(deviceDetailAdapter);
                    }
                    deviceDetailAdapter.notifyDataSetChanged();
                    initListener();

                    if (null != mLoadingDialog) {
                        mLoadingDialog.dismiss();
                    }
                    break;

                // A next page is appended to device, and the new rows go through the same setSelf
                // and syncLocalData marking.
                case GET_COMMODIT_ADDPAGE_CODE:
                    CommodityListBean bean1 = (CommodityListBean) reply.getRealData();
                    List<CommodityBean> list1 = bean1.getPageList();
                    device.addAll(list1);
                    setSelf();
                    syncLocalData();
                    if (device.size() > 0) {
                        if (deviceDetailAdapter == null) {
                            rcDevice.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
                            deviceDetailAdapter = new DeviceDetailAdapter(this, device);
                            RecycleViewspaces decoration = new RecycleViewspaces(3, 30, 30);
                            rcDevice.addItemDecoration(decoration);
                            rcDevice.setAdapter(deviceDetailAdapter);
                        }
                        deviceDetailAdapter.notifyDataSetChanged();
                        initListener();

                        if (null != mLoadingDialog) {
                            mLoadingDialog.dismiss();
                        }
                    }
                    break;

                case GET_BRAND_CODE:
                    // The stored brands feed the brand popup and the default brand filter in
                    // getDeviceForNet.
                    brandList = (List<BrandBean>) reply.getRealData();
                    if (deviceType != null) {
                        initDeviceType();
                    } else {
                        JSHRequests.getProductGroup(this, this, GET_TYPE_CODE);
                    }
                    break;
            }
        } else {
            if (requestCode == GET_COMMODIT_CODE) {
                llEmptyView.setVisibility(View.VISIBLE);
                rcDevice.setVisibility(View.GONE);
                device.clear();
                initListener();
            } else if (requestCode == GET_COMMODIT_ADDPAGE_CODE) {
                // Rolls back the increment from getDeviceAddPageForNet, so the next scroll to the
                // bottom retries the same page.
                page = page - 1;
            }
            if (null != mLoadingDialog) {
                mLoadingDialog.dismiss();
            }

            // Refreshes the grid after a failure; the first-page branch above has just cleared
            // device.
            if (null != deviceDetailAdapter) {
                deviceDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies stored flags onto the loaded rows. Every row starts as self-selectable, then each
     * stored item with a matching itemId passes on its selfSelect and buy-same flag. For example,
     * a stored item "A" with selfSelect false makes row A false and leaves the others true. The
     * stored list depends on the mode: the space list for an intent group, all shopping for the
     * "-1" tab, otherwise the group's list. It stays empty in inputSelect mode.
     */
    private void setSelf() {
        List<CommodityBean> selectList = new ArrayList<>();
        if (!inputSelect) {
            if (deviceType != null) {
                selectList = UserManager.getInstance(this).getRoomDetailsCommodityList(spaceId, deviceType.getPadProductGroupId());
            } else if (myTypeGroupBean.getPadProductGroupId().equals("-1")) {
                selectList = UserManager.getInstance(this).getAllShoppingList();
            } else {
                selectList = UserManager.getInstance(this).getCommodityList(myTypeGroupBean.getPadProductGroupId());
            }
        }

        //初始化  设置全都可选状态= 原选状态
        for (CommodityBean bean : device) {
            bean.setSelfSelect(true);
        }

        // The inner loop breaks at the first match, so only one row per stored item is updated.
        if (selectList != null && selectList.size() > 0) {
            for (CommodityBean commodityBean : selectList) {
                //商品id 一致
                for (CommodityBean bean : device) {
                    if (commodityBean.getItemId().equals(bean.getItemId())) {
                        bean.setBuySameProductFlag(commodityBean.getBuySameProductFlag());
                        bean.setSelfSelect(commodityBean.isSelfSelect());//=原本选择的状态
                        break;
                    }
                }
            }
        }
    }

    /**
     * Seeds the selection singleton from the same stored source as setSelf, or from the
     * "self_select_list" extra in inputSelect mode, then marks the picked rows as selected.
     */
    private void syncLocalData() {
        List<CommodityBean> list = new ArrayList<>();
        if (!inputSelect) {
            if (deviceType != null) {
                list = UserManager.getInstance(this).getRoomDetailsCommodityList(spaceId, deviceType.getPadProductGroupId());
            } else if (myTypeGroupBean.getPadProductGroupId().equals("-1")) {
                list = UserManager.getInstance(this).getAllShoppingList();
            } else {
                list = UserManager.getInstance(this).getCommodityList(myTypeGroupBean.getPadProductGroupId());
            }
        } else {
            if (getIntent() != null) {
                list = getIntent().getParcelableArrayListExtra("self_select_list");
            }
        }


        // Seeding and the count update happen only while the map is empty, so a later page or
        // filter change does not overwrite picks the user has changed.
        if (SoldChooseManager.getInstance().getSelectMap().size() == 0) {
            if (list != null && list.size() > 0) {
                for (CommodityBean bean : list) {
                    SoldChooseManager.getInstance().add(bean);
                }
            }
            tvAlreadyChoose.setText(SoldChooseManager.getInstance().getSelectSize() + "");
        }

        if (SoldChooseManager.getInstance().getSelectList().size() > 0) {
            for (CommodityBean commodityBean : SoldChooseManager.getInstance().getSelectList()) {
                // There is no break here, so every row whose itemId matches a picked item is
                // marked selected and given its buy-same flag.
                for (CommodityBean bean : device) {
                    if (bean.getItemId().equals(commodityBean.getItemId())) {
                        bean.setBuySameProductFlag(commodityBean.getBuySameProductFlag());
                        bean.setSelect(true);
                    }
                }
            }
        }
    }
}
