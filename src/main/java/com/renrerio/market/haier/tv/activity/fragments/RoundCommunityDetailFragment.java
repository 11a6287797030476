/*
 * Shows one community activity record on the large screen: the customer's avatar, name, community,
 * evaluation, photos, house type and product group, plus a goods block with item count and total
 * price. On view creation it reads its arguments, finds the current community's index in
 * allCommunityIdList, sets up two horizontal lists and sends a detail request with code 0. A
 * successful detail reply stores total, intentId and source, refills the photos and texts, then
 * sends a goods request with code 1, whose reply fills the goods list and closes the loading
 * dialog. The next button steps through pages and then communities, wrapping around, and runs the
 * same two-request chain again.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.activity.PhotoLookActivity;
import com.renrerio.market.haier.tv.adapter.GoodsListAdapter;
import com.renrerio.market.haier.tv.adapter.RoundComunityDetailAdapter;
import com.renrerio.market.haier.tv.manager.ActivityManager;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.bean.CommunityDetailBean;
import com.renrerio.market.lib.bean.pad.bean.GoodsListBean;
import com.renrerio.market.lib.bean.pad.bean.LiveActionImageInfo;
import com.renrerio.market.lib.bean.pad.body.CommunityDetailBody;
import com.renrerio.market.lib.bean.pad.body.GoodsListBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.market.lib.utils.JSHUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 大屏端  社区活动照片展示详情页
 */
@ContentView(value = R.layout.fragment_round_community_detail)
public class RoundCommunityDetailFragment  extends BaseFragment implements HttpRequestCallBack {

    private Context context;
    @ViewInject(R.id.iv_head)
    ImageView ivHead;//用户头像
    @ViewInject(R.id.tv_userName)
    TextView tvUserName;//用户名称
    @ViewInject(R.id.tv_communityName)
    TextView tv_communityName;//小区名称
    @ViewInject(R.id.tv_evaluate_centent)
    TextView tvEvaluateCentent;//评论内容
    @ViewInject(R.id.tv_user)
    TextView tvUser;
    @ViewInject(R.id.rc_userPhoto)
    RecyclerView rcUserPhoto;
    @ViewInject(R.id.tv_houseType)
    TextView tv_houseType;//户型名称
    @ViewInject(R.id.tv_device_buy)
    TextView tv_device_buy;//关联产品
    private ArrayList<LiveActionImageInfo> userPicList = new ArrayList<>();
    private RoundComunityDetailAdapter roundComunityDetailAdapter;//图片
    private GoodsListAdapter goodsListAdapter;
    @ViewInject(R.id.rc_goodsBuy)
    RecyclerView rcGoodsBuy;
    private List<GoodsListBean.ProductListBean> productListBeanList = new ArrayList<>();
    private int communityId;
    /**
     * Holds the Integer read from the "intentId" argument, becomes null on next, and is then
     * overwritten with the reply's intent id; getGoodsBody casts it to Integer.
     */
    private Object orderId;
    @ViewInject(R.id.iv_home)
    ImageView ivHome;
    @ViewInject(R.id.ll_next)
    LinearLayout ll_next;
    /**
     * Starts as the "source" string argument and is replaced by the reply's source; getBody and
     * getGoodsBody cast it to String and parse it as an int.
     */
    private Object source;
    /**
     * Set in onCreateView before xUtils injection, so onViewCreated only injects again when
     * onCreateView did not run this code.
     */
    private boolean injected;
    /**
     * Index of communityId inside allCommunityIdList; it stays -1 when the id is not in that list.
     */
    private int villagePosition = -1;//小区Item位置
    private int willPosition = -1;//当前图片Item位置
    /**
     * Stays -1 until the first detail reply sets it, so the first next press moves to another
     * community instead of another page.
     */
    private int total = -1;//图片总数
    @ViewInject(R.id.tv_itemCount)
    TextView tv_itemCount;//商品数量
    @ViewInject(R.id.tv_priceCount)
    TextView tv_priceCount;//总价
    @ViewInject(R.id.ll_goods)
    LinearLayout llGoods;//全家桶
    @ViewInject(R.id.ll_evaluate_title)
    LinearLayout llEvaluateTitle;//用户评论
    private ArrayList<String> communityIds = new ArrayList<>();//小区ids
    private ArrayList<String> houseTypeIds = new ArrayList<>();//户型ids
    private ArrayList<String> productGroupIds = new ArrayList<>();//产品组合ids
    private String productName;

    private ArrayList<Integer> allCommunityIdList = new ArrayList<>();//全部小区

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same "hide_slid_button" broadcast is also sent when the parent view is clicked and
        // in onDestroyView.
        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        injected = true;
        // 如果返回的view为null, 说明@ContentView注解没有起到作用,需要使用x.view().inject方法
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        Bundle arguments = getArguments();
        // Bundle.getInt yields 0 for a missing key; the list getters yield null for a missing key.
        communityId = arguments.getInt("communityId");
        // The int is autoboxed to Integer because orderId is an Object.
        orderId = arguments.getInt("intentId");
        source = arguments.getString("source");
        productName = arguments.getString("productName");
        communityIds = arguments.getStringArrayList("communityIds");
        houseTypeIds = (ArrayList<String>) arguments.getStringArrayList("houseTypeIds");
        productGroupIds = (ArrayList<String>) arguments.getStringArrayList("productGroupIds");
        allCommunityIdList = arguments.getIntegerArrayList("allCommunityIdList");
        willPosition = arguments.getInt("position");

        // No break, so the last matching index wins; with no match villagePosition stays -1 and
        // the first community step goes to index 0.
        for (int i = 0; i < allCommunityIdList.size(); i++) {
            if (communityId == allCommunityIdList.get(i)) {
                villagePosition = i;
            }
        }
        initView();
        view.findViewById(R.id.parentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
            }
        });

        // Request code 0 routes the reply to the detail branch of onLoadData; the dialog stays
        // open until that chain ends.
        JSHRequests.getRoundCommunityDetail(context, this, 0, getBody());
        mLoadingDialog.show();
    }

    private void initView() {
        rcUserPhoto.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rcGoodsBuy.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares userPicList, so onLoadData only clears, refills and notifies it
        // instead of making a new adapter.
        roundComunityDetailAdapter = new RoundComunityDetailAdapter(context, userPicList);
        rcUserPhoto.setAdapter(roundComunityDetailAdapter);
        roundComunityDetailAdapter.notifyDataSetChanged();
        roundComunityDetailAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getMyActivity(), PhotoLookActivity.class);
                // The whole photo list and the tapped position are passed, so the viewer can open
                // on the tapped photo and page through the others.
                intent.putParcelableArrayListExtra("photo_bean_url", userPicList);
                intent.putExtra("photo_position", position);
                startActivity(intent);
            }
        });
        // Created once and bound to productListBeanList, which the goods reply refills in place.
        if (goodsListAdapter == null) {
            goodsListAdapter = new GoodsListAdapter(context, productListBeanList);
            rcGoodsBuy.setAdapter(goodsListAdapter);
            goodsListAdapter.notifyDataSetChanged();
        }
    }

    @Event(value = {R.id.iv_home, R.id.ll_next})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_home:
                //返回首页
                ActivityManager.getInstance().finishAllButActivity(getMyActivity());
                break;
            case R.id.ll_next:
                //下一个
                orderId = null;
                source = null;
                mLoadingDialog.show();
                JSHRequests.getRoundCommunityDetail(context, RoundCommunityDetailFragment.this, 0,
                        getNextBody());
                break;
        }
    }
    /**
     * 获取详情请求体
     *
     * @return body
     */
    private CommunityDetailBody getBody() {
        String memberId = Configurations.getMemberId(context);
        CommunityDetailBody body = new CommunityDetailBody();
        body.setCommunityId(communityId);
        body.setMemberId(Integer.valueOf(memberId));
        body.setOrderId(orderId);
        // The stored source is cast to String and parsed into an int for the body; page stays
        // null, so the server picks the record from communityId and orderId.
        body.setSource(Integer.valueOf((String) source));
        body.setPage(null);
        body.setProductName(productName);
        body.setHouseTypeIds(houseTypeIds);
        body.setProductGroupIds(productGroupIds);
        return body;
    }

    /**
     * 获取下一个详情请求体
     *
     * @return body
     */
    private CommunityDetailBody getNextBody() {
        String memberId = Configurations.getMemberId(context);
        CommunityDetailBody body = new CommunityDetailBody();
        // Moves to the next page within the current community while one remains. Example: total 3,
        // willPosition 1 becomes 2; at 2 the test 2 < 2 fails, so the page resets to 0 and the
        // community index advances.
        if (willPosition > -1 && willPosition < total - 1) {
            willPosition++;
        } else {
            willPosition = 0;
            // Wraps around the list. Example: four communities with villagePosition 3 gives 0, and
            // communityId becomes allCommunityIdList.get(0).
            if (villagePosition < (allCommunityIdList.size() - 1)) {
                villagePosition++;
            } else {
                villagePosition = 0;
            }
            communityId = allCommunityIdList.get(villagePosition);
        }
        body.setCommunityId(communityId);
        body.setMemberId(Integer.valueOf(memberId));
        body.setOrderId(null);
        body.setSource(null);
        // Unlike getBody, this body selects the record by page index and leaves order and source
        // null.
        body.setPage(willPosition);
        body.setProductName(productName);
        body.setHouseTypeIds(houseTypeIds);
        body.setProductGroupIds(productGroupIds);
        return body;
    }


    /**
     * 获取商品请求体
     *
     * @return body
     */
    private GoodsListBody getGoodsBody() {
        String memberId = Configurations.getMemberId(context);
        GoodsListBody body = new GoodsListBody();
        body.setMemberId(Integer.valueOf(memberId));
        // Uses orderId as stored from the last detail reply, so this body must be built after that
        // reply.
        body.setOrderId((Integer) orderId);
        body.setSource(Integer.valueOf((String) source));
        return body;
    }

    @Override
    public void onLoadData(int requestCode, int ret, BaseReply baseReply) {
        // Code 0 is the detail reply and code 1 is the goods reply chained from it.
        if (requestCode == 0) {
            if (baseReply != null && baseReply.isSuccess()) {
                CommunityDetailBean communityDetailBean = (CommunityDetailBean) baseReply.getRealData();
                // Empty data closes the dialog and stops, so no goods request is made and the old
                // screen content stays.
                if (null == communityDetailBean) {
                    if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                        mLoadingDialog.dismiss();
                    }
                    return;
                }
                // These three values feed getNextBody's page bounds and getGoodsBody's order and
                // source.
                total = communityDetailBean.getTotle();
                orderId = communityDetailBean.getIntentId();
                source = communityDetailBean.getSource();
                // Cleared first so photos from the previous record never remain; with no photos
                // the label and list are hidden.
                userPicList.clear();
                if (communityDetailBean.getLiveActionImageList() != null
                        && communityDetailBean.getLiveActionImageList().size() > 0) {
                    tvUser.setVisibility(View.VISIBLE);
                    rcUserPhoto.setVisibility(View.VISIBLE);
                    userPicList.addAll(communityDetailBean.getLiveActionImageList());
                } else {
                    //没有图片信息
                    tvUser.setVisibility(View.GONE);
                    rcUserPhoto.setVisibility(View.GONE);
                }
                roundComunityDetailAdapter.notifyDataSetChanged();
                setViewData(communityDetailBean);
                // The goods request is sent only after a successful detail reply; the loading
                // dialog is left open until the goods reply arrives.
                JSHRequests.getGoodsList(context, this, 1,
                        getGoodsBody());
            } else {
                if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        } else if (requestCode == 1) {
            // Closes the dialog for every goods reply, successful or not, because this is the end
            // of the request chain.
            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            if (baseReply != null && baseReply.isSuccess()) {
                GoodsListBean goodsListBean = (GoodsListBean) baseReply.getRealData();
                // An empty product list hides the whole goods block rather than showing a zero
                // count.
                if (goodsListBean.getProductList().size() > 0) {
                    llGoods.setVisibility(View.VISIBLE);
                    // The count is the number of products. Example: three products show "共3件".
                    tv_itemCount.setText("共" + goodsListBean.getProductList().size() + "件");
                    tv_priceCount.setText(JSHUtils.getPadPrice(goodsListBean.getOrderPrice()));
                    productListBeanList.clear();
                    productListBeanList.addAll(goodsListBean.getProductList());
                    goodsListAdapter.notifyDataSetChanged();
                } else {
                    llGoods.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setViewData(CommunityDetailBean communityDetailBean) {
        // Any exception while binding is printed, and the views after the failing line keep their
        // previous values.
        try {
            // Glide shrinks the avatar to 300 by 300 and crops it to a circle, showing icon_head
            // until the image loads.
            RequestOptions options =
                    RequestOptions.bitmapTransform(new RoundedCorners(30))
                            .override(300, 300)
                            .circleCrop();
            options.placeholder(R.drawable.icon_head);
            Glide.with(this).load(communityDetailBean.getCustomerHeadUrl()).apply(options)
                    .into(ivHead);
            tvUserName.setText(communityDetailBean.getCustomerName());
            tv_communityName.setText(communityDetailBean.getCommunityName());
            // The evaluation is cast to String; null or empty text hides the view instead of
            // leaving a blank line.
            if (!TextUtils.isEmpty((String) communityDetailBean.getUserEvaluation())) {
                tvEvaluateCentent.setVisibility(View.VISIBLE);
                tvEvaluateCentent.setText((String) communityDetailBean.getUserEvaluation());
            } else {
                tvEvaluateCentent.setVisibility(View.GONE);
            }
            tv_houseType.setText(communityDetailBean.getHouseTypeName());
            tv_device_buy.setText(communityDetailBean.getGroupName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKey(KeyEvent event, int keyCode) {
        return false;
    }

    @Override
    public void onDestroyView() {
        // Sent before super.onDestroyView.
        getMyActivity().sendBroadcast(new Intent("hide_slid_button"));
        super.onDestroyView();
    }
}
