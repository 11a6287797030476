/*
 * Shows one pager page of the commodity dialog for a single SKU. newInstance packs the space id,
 * SKU id and group description. onViewCreated sets up a horizontal video list and fires the
 * details (11003) and video (11004) requests with this fragment as the callback. onLoadData tells
 * the replies apart by request code and fills the banner, name, model, price, attribute lists and
 * video list. The compare, replace and details buttons need the details reply to have arrived;
 * close dismisses the parent dialog through its static self.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.ProductDetailNewActivity;
import com.renrerio.market.haier.tv.activity.SoldChooseActivity;
import com.renrerio.market.haier.tv.adapter.AttributesContentAdapter;
import com.renrerio.market.haier.tv.adapter.AttributesTitleAdapter;
import com.renrerio.market.haier.tv.adapter.ShopVideoRecyclerAdapter;
import com.renrerio.market.haier.tv.index.util.BannerHelper;
import com.renrerio.market.haier.tv.manager.UserManager;
import com.renrerio.market.haier.tv.view.CommonLoadingDialog;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.CommodityGroupBean;
import com.renrerio.market.lib.bean.pad.bean.AttrBean;
import com.renrerio.market.lib.bean.pad.bean.CommodityDetailsBean;
import com.renrerio.market.lib.bean.pad.bean.SingleCommodityDetailsBean;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.JSHUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_commodity_details)
public class CommodityDetailsFragment extends Fragment implements HttpRequestCallBack {
    public static final String COMMODITY_ID = "commodity_id";
    private String mProductGroupDesc;
    /**
     * Set in onCreateView so onViewCreated does not inject a second time.
     */
    private boolean injected;

    @ViewInject(R.id.btn_replace)
    TextView btnReplace;
    @ViewInject(R.id.recycler_tv)
    RecyclerView recyclerTv;
    @ViewInject(R.id.banner)
    Banner banner;
    @ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewInject(R.id.tv_model)
    TextView tvModel;
    @ViewInject(R.id.tv_price)
    TextView tvPrice;
    @ViewInject(R.id.iv_describe)
    ImageView ivDescribe;
    @ViewInject(R.id.tv_describe)
    TextView tvDescribe;
    @ViewInject(R.id.lv_parameter_title)
    ListView lvParameterTitle;
    @ViewInject(R.id.lv_parameter_content)
    ListView lvParameterContent;
    @ViewInject(R.id.tv_details)
    TextView tvDetails;

    /**
     * These codes tag the requests and route the replies in onLoadData.
     */
    private static final int REQUEST_CODE_GET_DETIALS = 11003;
    private static final int REQUEST_CODE_GET_VIDEO_LIST = 11004;

    private String spaceId;
    private CommodityDetailsBean commodityDetailsBean = null;

    String skuId;
    ShopVideoRecyclerAdapter adapter;
    /**
     * Created in onViewCreated; onLoadData dismisses it if it is showing.
     */
    public CommonLoadingDialog mLoadingDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the space id, SKU id and description all stay null.
        if (getArguments() != null) {
            spaceId = getArguments().getString("id");
            skuId = getArguments().getString("skuId");
            mProductGroupDesc = getArguments().getString("productGroupDesc");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        injected = true;
        // Inflates the annotated layout and binds the @ViewInject fields.
        return x.view().inject(CommodityDetailsFragment.this, inflater, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTv.setLayoutManager(linearLayoutManager);
        mLoadingDialog = new CommonLoadingDialog(getContext());
        // The requests go out only after the views are bound, because the replies write straight
        // into them.
        initDatas();
    }


    private void initDatas() {
        // A null or empty description is replaced by a placeholder text.
        if (TextUtils.isEmpty(mProductGroupDesc))
            mProductGroupDesc = "无";
        tvDescribe.setText(mProductGroupDesc);

        // Both requests run without waiting on each other, and their replies may reach onLoadData
        // in either order.
        JSHRequests.getListProductDetials(getActivity(), this, REQUEST_CODE_GET_DETIALS, skuId);
        JSHRequests.getListItemVideo(getActivity(), this, REQUEST_CODE_GET_VIDEO_LIST, skuId);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Event({R.id.btn_replace, R.id.btn_close, R.id.btn_contrast, R.id.tv_details})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Goes through the parent's static self, so it needs the parent dialog to still be
                // alive.
                CommodityDetailsDialogFragment.self.dismiss();
                break;
            case R.id.btn_contrast:
                // details not loaded yet
                if (singleCommodityDetailsBean == null) {
                    break;
                }
                // Looks up the room's items for the loaded SKU's group; the numeric group id is
                // turned into a string.
                List<CommodityBean> list = UserManager.getInstance(getActivity()).getRoomDetailsCommodityList(spaceId, singleCommodityDetailsBean.getPadProductGroupId() + "");
                // A comparison needs at least two items. It records the comparison, ignoring the
                // reply, then asks the parent to fetch and show it; with one item a centred toast
                // asks the user to add more first.
                if (list != null && list.size() > 1) {
                    JSHRequests.recordContrast(getActivity(), new HttpRequestCallBack() {
                        @Override
                        public void onLoadData(int code, int tag, BaseReply baseReply) {

                        }
                    }, 0, list);
                    // self is null once the parent's view has been destroyed, so the comparison is
                    // then skipped.
                    if (CommodityDetailsDialogFragment.self != null) {
                        CommodityDetailsDialogFragment.toggle();
                    }
                } else {
                    Toast toast = Toast.makeText(getActivity(), "当前只有一个商品，请先添加再比对", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.btn_replace:
                if (singleCommodityDetailsBean != null) {
                    // Passes the group as a CommodityGroupBean under "deviceType", along with the
                    // space id and a maxNum of 5, to the choose screen.
                    CommodityGroupBean commoditSimpleBean = new CommodityGroupBean();
                    commoditSimpleBean.setPadProductGroupName(singleCommodityDetailsBean.getPadProductGroupName());
                    commoditSimpleBean.setPadProductGroupId(singleCommodityDetailsBean.getPadProductGroupId() + "");
                    Intent intent = new Intent(getActivity(), SoldChooseActivity.class);
                    intent.putExtra("deviceType", commoditSimpleBean);
                    intent.putExtra("spaceId", spaceId);
                    intent.putExtra("maxNum", 5);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.tv_details:
                if (singleCommodityDetailsBean != null) {
                    // Opens the full product page with this SKU id, the item name and platform
                    // "1".
                    Intent intent = new Intent(getActivity(), ProductDetailNewActivity.class);
                    intent.putExtra("PRODUCT_ID", singleCommodityDetailsBean.getItemSkuId());
                    intent.putExtra("PRODUCT_NAME", singleCommodityDetailsBean.getItemName());
                    intent.putExtra("PLATFORM", "1");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * productGroupDesc is put into the bundle after setArguments, on the same Bundle instance.
     */
    public static CommodityDetailsFragment newInstance(String productGroupDesc, String spaceId, String skuId) {
        CommodityDetailsFragment fragment = new CommodityDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", spaceId);
        bundle.putString("skuId", skuId);
        fragment.setArguments(bundle);
        bundle.putString("productGroupDesc", productGroupDesc);
        return fragment;
    }

    /**
     * Filled by the details reply and null until then; the click handlers check it before use.
     */
    private SingleCommodityDetailsBean singleCommodityDetailsBean;

    @Override
    public void onLoadData(int id, int tag, BaseReply baseReply) {
        // Any reply, successful or not, dismisses the loading dialog.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // A null reply is dropped, leaving the views as they were.
        if (baseReply == null) {
            return;
        }
        if (id == REQUEST_CODE_GET_DETIALS) {
            if (baseReply.isSuccess()) {
                // The picture URLs are kept in list order and fed to the banner with style 1.
                singleCommodityDetailsBean = (SingleCommodityDetailsBean) baseReply.getRealData();
                List<String> imgList = new ArrayList<>();
                for (int i = 0; i < singleCommodityDetailsBean.getPictureDtoList().size(); i++) {
                    imgList.add(singleCommodityDetailsBean.getPictureDtoList().get(i).getPictureUrl());
                }
                new BannerHelper().inject(banner, 0)
                        .setBannerStyle(1)
                        .setImages(imgList)
                        .build();
                tvName.setText(singleCommodityDetailsBean.getItemName());
                tvModel.setText(singleCommodityDetailsBean.getItemModel());
                // An empty price shows a placeholder; otherwise it gets a yen sign, so "2999"
                // becomes "¥2999".
                if (TextUtils.isEmpty(singleCommodityDetailsBean.getTvSalesPrice())) {
                    tvPrice.setText("暂无价格");
                } else {
                    tvPrice.setText("¥" + singleCommodityDetailsBean.getTvSalesPrice());
                }

                List<AttrBean> attr = singleCommodityDetailsBean.getAttr();
                // The title and content lists get adapters over the same attribute list, and each
                // is passed to JSHUtils.setListViewBasedOnChildren after its adapter is set. An
                // empty list leaves both lists as they were.
                if (attr.size() > 0) {
                    AttributesTitleAdapter titleAdapter = new AttributesTitleAdapter(attr, getActivity());
                    lvParameterTitle.setAdapter(titleAdapter);
                    JSHUtils.setListViewBasedOnChildren(lvParameterTitle);
                    AttributesContentAdapter contentAdapter = new AttributesContentAdapter(attr, getActivity());
                    lvParameterContent.setAdapter(contentAdapter);
                    JSHUtils.setListViewBasedOnChildren(lvParameterContent);
                }
            }
        } else if (id == REQUEST_CODE_GET_VIDEO_LIST) {
            if (baseReply.isSuccess()) {
                List videoBeans = (List) baseReply.getRealData();
                // A null list leaves the video recycler without an adapter.
                if (videoBeans != null) {
                    adapter = new ShopVideoRecyclerAdapter(getActivity(), videoBeans);
                    recyclerTv.setAdapter(adapter);
                }
            }
        }
    }
}
