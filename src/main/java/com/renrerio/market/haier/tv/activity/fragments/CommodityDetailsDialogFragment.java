/*
 * Shows a full-width dialog that cannot be cancelled and pages through one
 * CommodityDetailsFragment per SKU of a product group in a space, and switches to a comparison
 * list on request. onResume reads the room's commodity list from UserManager, stores the item and
 * SKU ids in static fields, and builds the pages. addShopping sets loadData, so the next resume
 * rebuilds them. The static toggle, called from child pages, requests pictures (tag 11005) and
 * then details (tag 11006), fills the comparison recycler and switches the view; toggleBack
 * switches back. The views, adapters and ids are static, so toggle relies on an instance that has
 * already passed onViewCreated and onResume.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.ContrastRecyclerAdapter;
import com.renrerio.market.haier.tv.adapter.ContrastRecyclerNewAdapter;
import com.renrerio.market.haier.tv.adapter.GeneralFragmentPagerAdapter;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.haier.tv.view.FrontAndBackView;
import com.renrerio.market.haier.tv.view.ParentRecyclerView;
import com.renrerio.market.haier.tv.view.SpotViewPager;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommoditySimpleBean;
import com.renrerio.market.lib.bean.pad.bean.CommodityDetailsBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityDetailPlcturesBean;
import com.renrerio.market.lib.bean.pad.bean.SingleCommodityDetailsBean;
import com.renrerio.market.lib.bean.pad.body.CommoditGroupDetailBody;
import com.renrerio.market.lib.bean.pad.body.ToContrastPictureBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_commodity_details_dialog)
public class CommodityDetailsDialogFragment extends DialogFragment implements UserManager.AddShopingListener, HttpRequestCallBack {

    /**
     * Argument key for the parent CommoditySimpleBean; the space id travels under the key "id".
     */
    public static final String COMMODITY_BEAN = "parent_bean";
    GeneralFragmentPagerAdapter adapter;
    /**
     * Static so the static toggle can show and dismiss it; each onCreate replaces it with a dialog
     * bound to the new activity.
     */
    public static CommonLoadingDialog mLoadingDialog;
    @ViewInject(R.id.viewPager)
    SpotViewPager commodityDetailsViewPager;
    @ViewInject(R.id.ll_spot)
    LinearLayout llSpot;
    @ViewInject(R.id.btn_return)
    TextView btnReturn;
    @ViewInject(R.id.tv_detitals_tips)
    TextView tvDetitalsTips;
    private CommoditySimpleBean commoditParent;
    /**
     * Set in onCreateView so onViewCreated does not inject a second time.
     */
    private boolean injected;
    @ViewInject(R.id.ll_tips)
    LinearLayout llTips;
    @ViewInject(R.id.shoping_view)
    RelativeLayout shopingView;
    @ViewInject(R.id.contrast_view)
    RelativeLayout contrastView;
    @ViewInject(R.id.pb_loading)
    ProgressBar pbLoading;
    @ViewInject(R.id.btn_close_contrast)
    RelativeLayout btnCloseContrast;
    /**
     * The live instance, set in onCreate and cleared in onDestroyView; child pages test it before
     * calling toggle and use it to dismiss the dialog.
     */
    public static CommodityDetailsDialogFragment self;
    /**
     * Static so toggle and initDetials can reach the views without an instance; they are rewritten
     * on every onViewCreated.
     */
    public static FrontAndBackView faceAndBackView;
    static ContrastRecyclerNewAdapter contrastRecyclerNewAdapter;
    static ContrastRecyclerAdapter contrastRecyclerAdapter;
    static ParentRecyclerView contrastRecyclerView;
    private String spaceIds;
    private List<Fragment> fragments = new ArrayList<>();
    private String commoditGroupName = "";
    /**
     * Picture list from the 11005 reply, later handed to ContrastRecyclerNewAdapter together with
     * the details.
     */
    private static List<CommunityDetailPlcturesBean> communityDetailPlcturesBean = new ArrayList<>();
    /**
     * Item ids gathered in onResume; getBody sends them as the skuIds of the details request.
     */
    private static List<Integer> itemIds;
    private static List<SingleCommodityDetailsBean> singleCommodityDetailsBean;
    private static int communityNum;
    /**
     * SKU ids joined with a trailing comma, for example "101,102,"; toggle strips the last
     * character before sending.
     */
    private static String itemIdList = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked here; newInstance always sets the arguments.
        commoditParent = (CommoditySimpleBean) getArguments().getParcelable(COMMODITY_BEAN);
        spaceIds = getArguments().getString("id");
        self = this;
        mLoadingDialog = new CommonLoadingDialog(getActivity());
        // Registering lets addShopping mark the pages stale; onDestroyView unregisters.
        UserManager.getInstance(getActivity()).registerAddShoppingListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart. Its window is made transparent, spans the full width, and
        // takes the height of its content.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(CommodityDetailsDialogFragment.this, inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        // Both the back key and outside taps are blocked, so the dialog closes only through
        // btn_close_contrast or the child page's close button.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        contrastRecyclerView = view.findViewById(R.id.contrast_recyclerView);
        // Each toggle call switches between shopingView, which holds the pages, and contrastView,
        // which holds the comparison list.
        faceAndBackView = new FrontAndBackView(getActivity(), shopingView, contrastView);
        faceAndBackView.setDuration(1000);
        // The pager draws its position dots into llSpot.
        commodityDetailsViewPager.setSpotLayout(llSpot);
    }

    /**
     * The first page counts as the base item, so three pages show a tip for 2 added items; with
     * one page the tip is hidden.
     */
    private void showTipsView() {
        if (adapter.getCount() > 1) {
            tvDetitalsTips.setText("你已添加" + (adapter.getCount() - 1) + "款对比商品，左右滑动即可查看");
            llTips.setVisibility(View.VISIBLE);
        } else {
            llTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData starts true, so the first resume builds the pages. It is reset at the end and
        // set again by addShopping.
        if (loadData) {
            List<CommodityBean> list = UserManager.getInstance(getActivity()).getRoomDetailsCommodityList(spaceIds, commoditParent.getProductGroupId());
            // A null list returns before loadData is cleared, so the next resume tries again.
            if (list == null) {
                return;
            }
            fragments.clear();
            commoditGroupName = list.get(0).getPadProductGroupName();
            // The ids are rebuilt from scratch on each load, so items that were removed drop out
            // of the next comparison request.
            itemIds = new ArrayList<>();
            List<CommoditGroupDetailBody.ItemIdListBean> itemIdList2 = new ArrayList<>();
            for (CommodityBean commodityBean : list) {
                CommoditGroupDetailBody.ItemIdListBean itemIdListBean = new CommoditGroupDetailBody.ItemIdListBean();
                // Integer.valueOf throws NumberFormatException if an item id is not numeric.
                itemIdListBean.setItemId(Integer.valueOf(commodityBean.getItemId()));
                itemIdListBean.setItemSkuId(commodityBean.getItemSkuId());
                itemIdList2.add(itemIdListBean);
            }
            communityNum = itemIdList2.size();
            CommoditGroupDetailBody commoditGroupDetailBody = new CommoditGroupDetailBody();
            commoditGroupDetailBody.setItemIdList(itemIdList2);
            // The string is cleared before the loop, so SKUs from an earlier build do not pile up.
            itemIdList = "";
            for (int i = 0; i < itemIdList2.size(); i++) {
                itemIds.add(itemIdList2.get(i).getItemId());
                itemIdList += itemIdList2.get(i).getItemSkuId() + ",";
                // One page per SKU; every page gets the same group description and space id.
                fragments.add(CommodityDetailsFragment.newInstance(commoditParent.getProductGroupDesc(), spaceIds, itemIdList2.get(i).getItemSkuId() + ""));
                // Keeps up to six pages on each side of the current one alive, so those pages keep
                // their loaded details.
                commodityDetailsViewPager.setOffscreenPageLimit(6);
                // The adapter is created the first time through and given the fragments list;
                // after that, setData and notifyDataSetChanged refresh it.
                if (adapter == null) {
                    adapter = new GeneralFragmentPagerAdapter(getChildFragmentManager());
                    adapter.setData(fragments);
                    commodityDetailsViewPager.setAdapter(adapter);
                } else {
                    adapter.setData(fragments);
                    adapter.notifyDataSetChanged();
                }
            }
            showTipsView();
            loadData = false;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreate. Clearing self makes child pages skip toggle
        // once this view is gone.
        UserManager.getInstance(getActivity()).unregisterAddShoppingListener(this);
        self = null;
    }

    /**
     * Packs the parent bean and the space id as arguments that onCreate reads back.
     */
    public static CommodityDetailsDialogFragment newInstance(CommoditySimpleBean commoditySimpleBean, String id) {
        CommodityDetailsDialogFragment fragment = new CommodityDetailsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(COMMODITY_BEAN, commoditySimpleBean);
        bundle.putString("id", id);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Needs onViewCreated, for the recycler and view, and onResume, for the ids, to have run. A
     * fresh horizontal layout manager is set on every call.
     */
    public static void toggle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JSHApplication.mApp);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contrastRecyclerView.setLayoutManager(linearLayoutManager);
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
        // The loading dialog is dismissed when the picture reply arrives, whatever it holds. Only
        // a successful reply goes on to initDetials; otherwise the view stays on the pages. The
        // ids are sent without the trailing comma, for example "101,102,".
        JSHRequests.getListItemPicture(JSHApplication.mApp, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int code, int tag, BaseReply baseReply) {
                mLoadingDialog.dismiss();
                if (baseReply != null && baseReply.isSuccess()) {
                    communityDetailPlcturesBean = (List<CommunityDetailPlcturesBean>) baseReply.getRealData();
                    initDetials();
                }
            }
        }, 11005, itemIdList.substring(0, itemIdList.length() - 1));
    }

    /**
     * Second step of toggle, run only after the pictures have been stored, so the new adapter gets
     * both lists. On success it fills the recycler and switches to the comparison view.
     */
    private static void initDetials() {
        JSHRequests.getMoreListProductDetials(JSHApplication.mApp, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int code, int tag, BaseReply baseReply) {
                if (baseReply != null && baseReply.isSuccess()) {
                    singleCommodityDetailsBean = (List<SingleCommodityDetailsBean>) baseReply.getRealData();
                    contrastRecyclerNewAdapter = new ContrastRecyclerNewAdapter(JSHApplication.mApp, singleCommodityDetailsBean, communityDetailPlcturesBean);
                    contrastRecyclerView.setAdapter(contrastRecyclerNewAdapter);
                    faceAndBackView.toggle();
                }
            }
        }, 11006, getBody());
    }

    /**
     * Sends the member id from Configurations as a string, with itemIds as the SKU list.
     */
    private static ToContrastPictureBody getBody() {
        ToContrastPictureBody toContrastPictureBody = new ToContrastPictureBody();
        toContrastPictureBody.setMemberId(Configurations.getMemberId(JSHApplication.mApp) + "");
        toContrastPictureBody.setSkuIds(itemIds);
        return toContrastPictureBody;
    }


    /**
     * Switches back without any request; toggle is what switches the view forward.
     */
    public static void toggleBack() {
        faceAndBackView.toggle();
    }


    /**
     * btn_return goes back to the pages, and btn_close_contrast closes the whole dialog.
     */
    @Event({R.id.btn_return, R.id.btn_close_contrast})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                toggleBack();
                break;
            case R.id.btn_close_contrast:
                dismiss();
                break;
        }
    }

    /**
     * True means the pages must be rebuilt from UserManager's list on the next onResume.
     */
    private boolean loadData = true;

    @Override
    public void addShopping() {
        loadData = true;
    }

    /**
     * Handles replies with id 10001 only. It stamps the parent group id and the last loaded group
     * name on each detail bean, resets the pager to the fragments list, updates the tips, and
     * fills the comparison recycler with ContrastRecyclerAdapter.
     */
    @Override
    public void onLoadData(int id, int tag, BaseReply baseReply) {
        if (id == 10001) {
            if (baseReply != null && baseReply.isSuccess()) {
                List<CommodityDetailsBean> commodityDetailsBeans = (List<CommodityDetailsBean>) baseReply.getRealData();
                fragments.clear();
                if (commodityDetailsBeans != null) {
                    for (CommodityDetailsBean bean : commodityDetailsBeans) {
                        bean.setPadProductGroupId(commoditParent.getProductGroupId());
                        bean.setPadProductGroupName(commoditGroupName);
                    }
                    if (adapter == null) {
                        adapter = new GeneralFragmentPagerAdapter(getChildFragmentManager());
                        adapter.setData(fragments);
                        commodityDetailsViewPager.setAdapter(adapter);
                    } else {
                        adapter.setData(fragments);
                        adapter.notifyDataSetChanged();
                    }
                    showTipsView();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    contrastRecyclerView.setLayoutManager(linearLayoutManager);
                    contrastRecyclerAdapter = new ContrastRecyclerAdapter(getActivity(), commodityDetailsBeans);
                    contrastRecyclerView.setAdapter(contrastRecyclerAdapter);
                }
            }
        }
    }
}
