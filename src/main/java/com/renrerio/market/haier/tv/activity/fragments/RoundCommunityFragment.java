/*
 * Shows a paged list of nearby communities, each carrying its own nested, separately paged list of
 * intent orders, filtered by chosen communities, house types, product groups and a search text.
 * The first page comes either from the serializable "communityBean" argument or from a page-1
 * request. Later pages are appended when a downward scroll settles on the last row. Every request
 * goes through JSHRequests with this fragment as callback, and onLoadData picks its branch by
 * request code. The filter id lists and searchContent are shared state read by both
 * getCommunityBody overloads, so each filter change followed by getRoundCommunityData reloads page
 * 1 with the new filters.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.CustomPadMainActivity;
import com.renrerio.market.haier.tv.adapter.CommunityOrderDetailAdapter;
import com.renrerio.market.haier.tv.adapter.RoundCommunityAdapter;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.view.SearchCommonView;
import com.renrerio.market.haier.tv.view.popupwindow.CommunityChoosePopupWindow;
import com.renrerio.market.haier.tv.view.popupwindow.CommunityGroupPopupWindow;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.CommunityBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityListBean;
import com.renrerio.market.lib.bean.pad.bean.GroupsBean;
import com.renrerio.market.lib.bean.pad.bean.HouseTypesBean;
import com.renrerio.market.lib.bean.pad.body.CommunityBody;
import com.renrerio.market.lib.bean.pad.body.RoundCommunityListBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;
import com.renrerio.market.lib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 周边小区
 */
@ContentView(R.layout.fragment_round_community)
public class RoundCommunityFragment extends BaseFragment implements View.OnClickListener, HttpRequestCallBack {
    /**
     * Request codes handed to JSHRequests and returned in onLoadData to select the reply branch,
     * so each value must stay distinct.
     */
    private static final int REQUEST_CODE_COMMUNITY_LIST = 0;// 小区列表数据
    private static final int REQUEST_CODE_COMMUNITY_NEXT_LIST = 1;// 下一页小区列表数据
    private static final int REQUEST_CODE_HOUSE_TYPE = 2;// 户型数据
    private static final int REQUEST_CODE_GROUP_LIST = 3;// 产品组数据
    private static final int REQUEST_CODE_COMMUNITY_TAG = 4;// 小区Tag数据
    /**
     * Used for the next page of one community's nested intent orders.
     */
    private static final int REQUEST_CODE_COMMUNITY_WISH_TAG = 5;// 小区意向订单下一页数据

    /**
     * Bound by xUtils injection in onCreateView, or again in onViewCreated when that path did not
     * run; the plain view fields below are looked up in initView instead.
     */
    @ViewInject(R.id.ll_emptyView)
    LinearLayout llEmptyView;
    @ViewInject(R.id.tv_community)
    TextView tvCommunity;
    @ViewInject(R.id.tv_houseType)
    TextView tvHouseType;
    @ViewInject(R.id.tv_group)
    TextView tvGroup;

    private Context context;
    private LinearLayout llCommunity, llHouseType, llTop, llGroup;
    private RecyclerView rcCommunity;
    private ImageView ivSearch, ivHome;
    private SearchCommonView viewSearch;
    /**
     * Popups are created on first use and reused afterwards; the house-type and group popups are
     * only built once their option list has arrived.
     */
    private CommunityChoosePopupWindow villagePopupWindow;
    private CommunityGroupPopupWindow houseTypesPopupWindow, groupsPopupWindow;
    private RoundCommunityAdapter roundCommunityAdapter;
    private CommunityGroupPopupWindow communityPopupWindow;

    /**
     * Selected filter ids kept as strings, sent with every list request and forwarded to the
     * detail fragment; communityIds may be swapped for the list returned by the community popup.
     */
    private ArrayList<String> communityIds = new ArrayList<>();
    private ArrayList<String> houseTypeIds = new ArrayList<>();
    private ArrayList<String> productGroupIds = new ArrayList<>();

    /**
     * Set from the search view and sent as productName in both request bodies.
     */
    private String searchContent = "";

    /**
     * Passed to the adapter when it is built and afterwards only changed in place with clear and
     * addAll, each followed by notifyDataSetChanged.
     */
    private List<CommunityBean.CommunityListBean> communityListBeanList = new ArrayList<>();
    /**
     * Intent orders of all loaded communities flattened into one list, rebuilt after each list
     * load.
     */
    private List<CommunityBean.CommunityListBean.AreaIntentOrderListBean> wishList = new ArrayList<>();
    /**
     * Ids of all communities from the latest first-page data, forwarded to the detail fragment.
     */
    private ArrayList<Integer> allCommunityIdList = new ArrayList<>();

    /**
     * Set once xUtils has inflated and bound the views in onCreateView, so onViewCreated skips a
     * second injection.
     */
    private boolean injected;
    /**
     * Outer list paging: currentPage is the last page requested, totalPage the page count from the
     * latest reply.
     */
    private int currentPage = 1;
    private int totalPage;
    /**
     * Index of the community whose nested orders are loading; -1 until the first nested load-more.
     */
    private int childPosition = -1;
    /**
     * Nested adapter captured with childPosition so the reply for that page can refresh it.
     */
    CommunityOrderDetailAdapter communityOrderDetailAdapter;
    /**
     * Preloaded first page from the arguments; when present, no page-1 request is made.
     */
    CommunityBean communityBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
        if (getArguments() != null) {
            // The key must match the one written in newInstance.
            communityBean = (CommunityBean) getArguments().getSerializable("communityBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for requests, the layout manager, the adapter and the popups.
        context = getActivity();
        injected = true;
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        // initView must run before initListener, because the listener setup uses the adapter
        // created in initView.
        initView(view);
        view.findViewById(R.id.parentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
            }
        });
        initListener();
        // Preloaded data fills the list exactly as a page-1 reply would; currentPage stays 1, so
        // the first scroll-triggered load asks for page 2.
        if (communityBean != null) {
            allCommunityIdList = communityBean.getAllCommunityIdList();
            List<CommunityBean.CommunityListBean> communityListBeans = communityBean.getCommunityList();
            totalPage = communityBean.getPages();
            // A non-empty list replaces the rows and rebuilds wishList; an empty one only clears
            // the rows.
            if (!communityListBeans.isEmpty()) {
                communityListBeanList.clear();
                communityListBeanList.addAll(communityListBeans);
                roundCommunityAdapter.notifyDataSetChanged();
                wishList.clear();
                wishList.addAll(getAllWishList(communityListBeanList));
            } else {
                communityListBeanList.clear();
                roundCommunityAdapter.notifyDataSetChanged();
            }
            // 根据列表判断是否显示空View
            if (communityListBeanList.size() > 0) {
                llEmptyView.setVisibility(View.GONE);
            } else {
                llEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            getRoundCommunityData();
        }
    }

    private void initView(View view) {
        rcCommunity = view.findViewById(R.id.rc_community);
        llCommunity = view.findViewById(R.id.ll_community);
        llHouseType = view.findViewById(R.id.ll_houseType);
        llGroup = view.findViewById(R.id.ll_group);
        ivSearch = view.findViewById(R.id.iv_search);
        ivHome = view.findViewById(R.id.iv_home);
        viewSearch = view.findViewById(R.id.view_search);
        llTop = view.findViewById(R.id.ll_top);
        rcCommunity.setLayoutManager(new LinearLayoutManager(context));
        roundCommunityAdapter = new RoundCommunityAdapter(context, communityListBeanList);
        rcCommunity.setAdapter(roundCommunityAdapter);
        // Nested load-more compares the community's current page with its page count and only
        // requests when more remain. The page stored on the bean is advanced before sending, so a
        // repeated tap asks for the following page. Example: page 1 of 3 becomes 2 and asks for
        // page 2 with 4 rows; once page reaches 3, further taps do nothing.
        roundCommunityAdapter.setOnLoadNextPageListener(new RoundCommunityAdapter.OnLoadNextPageListener() {
            @Override
            public void onLoadNextPage(int position, CommunityOrderDetailAdapter communityOrderDetailAdapter) {
                childPosition = position;
                RoundCommunityFragment.this.communityOrderDetailAdapter = communityOrderDetailAdapter;
                int page = communityListBeanList.get(position).getPage();
                if (communityListBeanList.get(position).getPages() > page) {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.show();
                    }
                    page = page + 1;
                    communityListBeanList.get(position).setPage(page);
                    JSHRequests.getRoundCommunityWishData(context, RoundCommunityFragment.this, REQUEST_CODE_COMMUNITY_WISH_TAG, getCommunityBody(communityListBeanList.get(position).getCommunityId(), page));
                }
            }
        });
    }

    private void initListener() {
        llCommunity.setOnClickListener(this);
        llHouseType.setOnClickListener(this);
        llGroup.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        // Opening a row passes the community, intent, source, position and every current filter
        // and search text to a new detail fragment.
        roundCommunityAdapter.setOnItemClickListener(new RoundCommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int communityId, int intentId, String source) {
                RoundCommunityDetailFragment roundCommunityDetailFragment = new RoundCommunityDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("communityId", communityId);
                bundle.putInt("intentId", intentId);
                bundle.putString("source", source);
                bundle.putString("productName", searchContent);
                bundle.putStringArrayList("communityIds", communityIds);
                bundle.putStringArrayList("houseTypeIds", houseTypeIds);
                bundle.putStringArrayList("productGroupIds", productGroupIds);
                bundle.putIntegerArrayList("allCommunityIdList", allCommunityIdList);
                bundle.putInt("position", position);
                roundCommunityDetailFragment.setArguments(bundle);
                addFragment(roundCommunityDetailFragment);
            }
        });

        // 设置seachView
        viewSearch.setHint("商品编码/型号/名称搜索");
        viewSearch.setOnSearchClickListener(new SearchCommonView.onSearchClickListener() {
            @Override
            public void onSearchClick(String content) {
                // The search text is stored first, because getRoundCommunityData reads it when
                // building the page-1 body.
                searchContent = content;
                getRoundCommunityData();
            }

            @Override
            public void onCancleClick() {
                // Cancelling only swaps the search bar back for the top bar; searchContent keeps
                // its value and the list is not reloaded.
                llTop.setVisibility(View.VISIBLE);
                viewSearch.setVisibility(View.GONE);
            }
        });

        // The next outer page is requested only when scrolling settles with the last row
        // completely visible and the latest movement was downward.
        rcCommunity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Direction of the most recent onScrolled call, read when the scroll state turns idle.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
                    if (isSlidingToLast == true) {
                        getRoundCommunityDataNextPage();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 大于0表示，正在向下滚动
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });
    }

    /**
     * 获取周边小区数据
     */
    private void getRoundCommunityData() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // Resetting to page 1 makes the reply replace the rows rather than append to them.
        currentPage = 1;
        JSHRequests.getRoundCommunityData(context, this, REQUEST_CODE_COMMUNITY_LIST, getCommunityBody(currentPage));
    }

    /**
     * 获取周边小区列表数据下一页
     */
    private void getRoundCommunityDataNextPage() {
        // Example: with totalPage 3 and currentPage 1, two loads ask for pages 2 and 3, and a
        // third shows the last-page toast; totalPage is refreshed by each reply.
        if (totalPage > currentPage) {
            mLoadingDialog.show();
            // The page number is advanced when the request is sent, not when its reply arrives.
            currentPage += 1;
            JSHRequests.getRoundCommunityData(context, this, REQUEST_CODE_COMMUNITY_NEXT_LIST, getCommunityBody(currentPage));
        } else {
            JSHUtils.showToast("已经加载到最后一页了");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_community:
                // Built once with multiple selection; confirming replaces communityIds with the
                // chosen codings and reloads from page 1.
                if (villagePopupWindow == null) {
                    villagePopupWindow = new CommunityChoosePopupWindow(getActivity());
                    villagePopupWindow.setTitleWidth(getResources().getDimensionPixelOffset(R.dimen.dp_55));
                    villagePopupWindow.setTitle("小区");
                    villagePopupWindow.setMultipleSelection(true);
                    villagePopupWindow.ShowMenu(true);
                    villagePopupWindow.setOnConfirmClickListener(new CommunityChoosePopupWindow.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(List<String> chosenStrings, ArrayList<String> chosenCodings) {
                            communityIds = chosenCodings;
                            getRoundCommunityData();
                        }
                    });
                }
                villagePopupWindow.showAsLeftTop(llCommunity);
                break;
            case R.id.ll_houseType:
                // The first tap fetches the house types, and the reply branch builds and shows the
                // popup; later taps reuse that popup.
                if (houseTypesPopupWindow == null) {
                    mLoadingDialog.show();
                    JSHRequests.getHouseTypeList(context, this, REQUEST_CODE_HOUSE_TYPE);
                } else {
                    houseTypesPopupWindow.showAsLeftTop(llHouseType);
                }
                break;
            case R.id.ll_group:
                // Same pattern as house types: fetch on first tap, reuse afterwards.
                if (groupsPopupWindow == null) {
                    mLoadingDialog.show();
                    JSHRequests.getGroupList(context, this, REQUEST_CODE_GROUP_LIST);
                } else {
                    groupsPopupWindow.showAsLeftTop(llGroup);
                }
                break;
            case R.id.iv_search:
                llTop.setVisibility(View.GONE);
                viewSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_home:
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing main activity in the task to the
                // front and finishes the activities above it.
                Intent intent = new Intent(context, CustomPadMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取小区数据
     */
    private void getVillage() {
        mLoadingDialog.show();
        String member_id = Configurations.getMemberId(context);
        CommunityBody communityBody = new CommunityBody();
        communityBody.setPageNum(1);
        communityBody.setPageSize(10);
        communityBody.setType(1);
        // Integer.valueOf throws NumberFormatException when the stored member id is not numeric.
        communityBody.setMemberId(Integer.valueOf(member_id));
        JSHRequests.getCommunityList(context, this, REQUEST_CODE_COMMUNITY_TAG, communityBody);
    }

    @Override
    public void onDestroyView() {
        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
        super.onDestroyView();
    }

    /**
     * Body for the outer list: the given page, 10 rows, the stored village id when there is one,
     * the three filter lists and the search text.
     */
    private RoundCommunityListBody getCommunityBody(int currentPage) {
        String memberId = Configurations.getMemberId(context);
        RoundCommunityListBody roundCommunityListBody = new RoundCommunityListBody();
        // Without a stored village id, communityId is not set and only a debug log is written.
        if (TextUtils.isEmpty(UserManager.getInstance(getMyActivity()).getVillageId())) {
            LogUtils.d("VillageId isEmpty");
        } else {
            roundCommunityListBody.setCommunityId(Integer.valueOf(UserManager.getInstance(getMyActivity()).getVillageId()));
        }
        // A non-numeric member id makes Integer.valueOf throw NumberFormatException.
        roundCommunityListBody.setMemberId(Integer.valueOf(memberId));
        roundCommunityListBody.setPage(currentPage);
        roundCommunityListBody.setRows(10);
        // A null filter is sent as an empty list, so the body always carries all three lists.
        if (communityIds != null) {
            roundCommunityListBody.setCommunityIds(communityIds);
        } else {
            roundCommunityListBody.setCommunityIds(new ArrayList<>());
        }
        if (houseTypeIds != null) {
            roundCommunityListBody.setHouseTypeIds(houseTypeIds);
        } else {
            roundCommunityListBody.setHouseTypeIds(new ArrayList<>());
        }
        if (productGroupIds != null) {
            roundCommunityListBody.setProductGroupIds(productGroupIds);
        } else {
            roundCommunityListBody.setProductGroupIds(new ArrayList<>());
        }
        roundCommunityListBody.setProductName(searchContent);
        return roundCommunityListBody;
    }

    /**
     * Body for one community's nested orders: that community's id, the given page and 4 rows, with
     * the same filters and search text as the outer list.
     */
    private RoundCommunityListBody getCommunityBody(int communityId, int currentPage) {
        String memberId = Configurations.getMemberId(context);
        RoundCommunityListBody roundCommunityListBody = new RoundCommunityListBody();
        roundCommunityListBody.setCommunityId(communityId);
        roundCommunityListBody.setMemberId(Integer.valueOf(memberId));
        roundCommunityListBody.setPage(currentPage);
        roundCommunityListBody.setRows(4);
        if (communityIds != null) {
            roundCommunityListBody.setCommunityIds(communityIds);
        } else {
            roundCommunityListBody.setCommunityIds(new ArrayList<>());
        }
        if (houseTypeIds != null) {
            roundCommunityListBody.setHouseTypeIds(houseTypeIds);
        } else {
            roundCommunityListBody.setHouseTypeIds(new ArrayList<>());
        }
        if (productGroupIds != null) {
            roundCommunityListBody.setProductGroupIds(productGroupIds);
        } else {
            roundCommunityListBody.setProductGroupIds(new ArrayList<>());
        }
        roundCommunityListBody.setProductName(searchContent);
        return roundCommunityListBody;
    }

    @Override
    public void onLoadData(int requestCode, int errorCode, BaseReply reply) {
        // The loading dialog is dismissed before any check, so a null or failed reply still clears
        // it; such replies are otherwise ignored.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (reply == null) {
            return;
        }
        if (reply != null && reply.isSuccess()) {
            switch (requestCode) {
                case REQUEST_CODE_COMMUNITY_LIST:
                    // Page-1 reply: replaces the rows, page count and all-community ids, the same
                    // way preloaded data does in onViewCreated.
                    CommunityBean newCommunityBean = (CommunityBean) reply.getRealData();
                    allCommunityIdList = newCommunityBean.getAllCommunityIdList();
                    List<CommunityBean.CommunityListBean> communityListBeans = newCommunityBean.getCommunityList();
                    totalPage = newCommunityBean.getPages();
                    if (!communityListBeans.isEmpty()) {
                        communityListBeanList.clear();
                        communityListBeanList.addAll(communityListBeans);
                        roundCommunityAdapter.notifyDataSetChanged();
                        wishList.clear();
                        wishList.addAll(getAllWishList(communityListBeanList));
                    } else {
                        communityListBeanList.clear();
                        roundCommunityAdapter.notifyDataSetChanged();
                    }
                    // 根据列表判断是否显示空View
                    if (communityListBeanList.size() > 0) {
                        llEmptyView.setVisibility(View.GONE);
                    } else {
                        llEmptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Next-page reply: appends rows and rebuilds wishList from the whole list; an
                // empty page only shows a toast chosen by currentPage.
                case REQUEST_CODE_COMMUNITY_NEXT_LIST:
                    CommunityBean nextPageCommunityBean = (CommunityBean) reply.getRealData();
                    List<CommunityBean.CommunityListBean> communityListBeans1 = nextPageCommunityBean.getCommunityList();
                    totalPage = nextPageCommunityBean.getPages();
                    if (!communityListBeans1.isEmpty()) {
                        communityListBeanList.addAll(communityListBeans1);
                        roundCommunityAdapter.notifyDataSetChanged();
                        wishList.clear();
                        wishList.addAll(getAllWishList(communityListBeanList));
                    } else {
                        if (currentPage == 1) {
                            JSHUtils.showToast("你还未维护小区数据");
                        } else {
                            JSHUtils.showToast("已经到底啦");
                        }
                    }
                    break;
                // The option lists below build their popup and show it at once.
                case REQUEST_CODE_HOUSE_TYPE:
                    List<HouseTypesBean> houseTypesBeanList = (List<HouseTypesBean>) reply.getRealData();
                    initDataHouseType(houseTypesBeanList);
                    break;
                case REQUEST_CODE_GROUP_LIST:
                    List<GroupsBean> groupsBeanList = (List<GroupsBean>) reply.getRealData();
                    initGroups(groupsBeanList);
                    break;
                case REQUEST_CODE_COMMUNITY_TAG:
                    CommunityListBean communityListBeans2 = (CommunityListBean) reply.getRealData();
                    List<CommunityListBean.ListBean> communityBeanList = communityListBeans2.getList();
                    initCommunity(communityBeanList);
                    break;
                // Appends the new orders to the community at childPosition, then hands that
                // community's whole order list to the captured nested adapter; the page counter
                // was already advanced in onLoadNextPage.
                case REQUEST_CODE_COMMUNITY_WISH_TAG:
                    CommunityBean.CommunityListBean communityListBean = (CommunityBean.CommunityListBean) reply.getRealData();
                    communityListBeanList.get(childPosition).getAreaIntentOrderList().addAll(communityListBean.getAreaIntentOrderList());
                    communityOrderDetailAdapter.setData(communityListBeanList.get(childPosition).getAreaIntentOrderList());
                    break;
            }
        }
    }

    /**
     * 小区列表
     */
    private void initCommunity(List<CommunityListBean.ListBean> communityBeanList) {
        // Shows village names in reply order; on confirm each selected name is mapped back to ids
        // by comparing it with every bean, so two beans sharing a name both add their id. Example:
        // selecting "A" with beans A(3), B(4), A(9) gives ["3", "9"].
        List<String> villageList = new ArrayList<>();
        for (int j = 0; j < communityBeanList.size(); j++) {
            villageList.add(communityBeanList.get(j).getVillageName());
        }
        communityPopupWindow = new CommunityGroupPopupWindow(context, villageList);
        communityPopupWindow.setMultipleSelection(true);
        communityPopupWindow.setOnTextViewItemClickListener(new CommunityGroupPopupWindow.OnTextViewItemClickListener() {
            @Override
            public void onItemClickListener(List<String> selectedItem) {
                communityPopupWindow.dismiss();
                // communityIds is cleared before refilling, so the selection replaces rather than
                // adds to the previous one.
                communityIds.clear();
                for (String str :
                        selectedItem) {
                    for (CommunityListBean.ListBean communityBean :
                            communityBeanList) {
                        if (str.equals(communityBean.getVillageName())) {
                            communityIds.add(String.valueOf(communityBean.getId()));
                        }
                    }
                }
                getRoundCommunityData();
            }
        });
        // The popup title is copied from the header label.
        communityPopupWindow.setTitle(tvCommunity.getText().toString());
        communityPopupWindow.showAsLeftTop(llCommunity);
    }

    /**
     * 户型
     */
    private void initDataHouseType(List<HouseTypesBean> houseTypesBeanList) {
        // Same name-to-id mapping as initCommunity, using the package value as the label.
        List<String> childs = new ArrayList<>();
        for (int i = 0; i < houseTypesBeanList.size(); i++) {
            childs.add(houseTypesBeanList.get(i).getSetPackageValue());
        }
        houseTypesPopupWindow = new CommunityGroupPopupWindow(context, childs);
        houseTypesPopupWindow.setMultipleSelection(true);
        houseTypesPopupWindow.setOnTextViewItemClickListener(new CommunityGroupPopupWindow.OnTextViewItemClickListener() {
            @Override
            public void onItemClickListener(List<String> selectedItem) {
                houseTypesPopupWindow.dismiss();
                houseTypeIds.clear();
                for (String str :
                        selectedItem) {
                    for (HouseTypesBean houseTypesBean :
                            houseTypesBeanList) {
                        // Example: selecting "X" with beans X(5) and Y(7) leaves houseTypeIds as
                        // ["5"].
                        if (str.equals(houseTypesBean.getSetPackageValue())) {
                            houseTypeIds.add(String.valueOf(houseTypesBean.getId()));
                        }
                    }
                }
                getRoundCommunityData();
            }
        });
        houseTypesPopupWindow.setTitle(tvHouseType.getText().toString());
        houseTypesPopupWindow.showAsLeftTop(llHouseType);
    }

    /**
     * 产品组
     */
    private void initGroups(List<GroupsBean> groupsBeanList) {
        // Same name-to-id mapping as initCommunity, using the group name as the label.
        List<String> childs = new ArrayList<>();
        for (int i = 0; i < groupsBeanList.size(); i++) {
            childs.add(groupsBeanList.get(i).getGroupName());
        }
        groupsPopupWindow = new CommunityGroupPopupWindow(context, childs);
        groupsPopupWindow.setMultipleSelection(true);
        groupsPopupWindow.setOnTextViewItemClickListener(new CommunityGroupPopupWindow.OnTextViewItemClickListener() {
            @Override
            public void onItemClickListener(List<String> selectedItem) {
                groupsPopupWindow.dismiss();
                productGroupIds.clear();
                for (String str :
                        selectedItem) {
                    for (GroupsBean groupsBean :
                            groupsBeanList) {
                        if (str.equals(groupsBean.getGroupName())) {
                            productGroupIds.add(String.valueOf(groupsBean.getId()));
                        }
                    }
                }
                getRoundCommunityData();
            }
        });
        groupsPopupWindow.setTitle(tvGroup.getText().toString());
        groupsPopupWindow.showAsLeftTop(llGroup);
    }

    /**
     * Concatenates each community's order list in community order; a local list is returned and
     * the field of the same name is not touched here.
     */
    private List<CommunityBean.CommunityListBean.AreaIntentOrderListBean> getAllWishList(List<CommunityBean.CommunityListBean> communityListBeans) {
        List<CommunityBean.CommunityListBean.AreaIntentOrderListBean> wishList = new ArrayList<>();
        for (CommunityBean.CommunityListBean communityListBean : communityListBeans) {
            wishList.addAll(communityListBean.getAreaIntentOrderList());
        }

        return wishList;
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    /**
     * Stores the bean under "communityBean"; onCreate reads it back and onViewCreated then shows
     * it without a page-1 request.
     */
    public static RoundCommunityFragment newInstance(CommunityBean communityBean) {
        RoundCommunityFragment roundCommunityFragment = new RoundCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("communityBean", communityBean);
        roundCommunityFragment.setArguments(bundle);
        return roundCommunityFragment;
    }


}
