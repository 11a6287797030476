/*
 * Compares a list of commodities side by side in a horizontal list filled by two chained requests.
 * setData supplies the commodities. initView records the comparison, builds a comma-joined SKU id
 * string and an item id list, shows the spinner and requests pictures under code 11005. That reply
 * stores the pictures and requests product details under 11006, using the member id and item ids.
 * The details reply builds the adapter from both lists and only then enables the close button.
 * setData must run before initView, since the list is read only while the view is built.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrerio.market.haier.tv.JSHApplication;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.adapter.ContrastRecyclerAdapter;
import com.renrerio.market.haier.tv.adapter.ContrastRecyclerNewAdapter;
import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.pad.CommodityBean;
import com.renrerio.market.lib.bean.pad.bean.CommunityDetailPlcturesBean;
import com.renrerio.market.lib.bean.pad.bean.SingleCommodityDetailsBean;
import com.renrerio.market.lib.bean.pad.body.CommoditGroupDetailBody;
import com.renrerio.market.lib.bean.pad.body.ToContrastPictureBody;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHRequests;
import com.renrerio.market.lib.utils.Configurations;

import java.util.ArrayList;
import java.util.List;

public class ContrastDialog extends BaseDialog implements HttpRequestCallBack{

    RecyclerView contrastRecyclerView;
    RelativeLayout contrastView;
    TextView btnReturn;
    RelativeLayout btnCloseContrast;
    ContrastRecyclerAdapter contrastRecyclerAdapter;
    private ContrastRecyclerNewAdapter contrastRecyclerNewAdapter;
    /**
     * Details come from the 11006 reply and pictures from the 11005 reply; the adapter needs both,
     * which is why the requests run one after the other.
     */
    private List<SingleCommodityDetailsBean> singleCommodityDetailsBean;
    private List<CommunityDetailPlcturesBean> communityDetailPlcturesBean;
    List<CommodityBean> list = new ArrayList<>();
    /**
     * Comma-separated SKU ids sent with the picture request.
     */
    private String itemIdList = "";
    ProgressBar mLoadingDialog;
    /**
     * Item ids gathered in initView and sent by getBody with the details request.
     */
    List<Integer> itemIds = new ArrayList<>();


    public ContrastDialog(@NonNull Context context) {
        super(context);
    }

    public ContrastDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns two dimension resources into pixel sizes and passes them to setSize in height,
        // width order.
        int height = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_760);
        int width = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_480);
        setSize(height, width);
    }

    @Override
    public View initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.shop_contrast_view, null);
        contrastView = contentView.findViewById(R.id.contrast_view);
        contrastView.setVisibility(View.VISIBLE);
        btnReturn = contentView.findViewById(R.id.btn_return);
        btnCloseContrast = contentView.findViewById(R.id.btn_close_contrast);
        contrastRecyclerView = contentView.findViewById(R.id.contrast_recyclerView);
        mLoadingDialog= contentView.findViewById(R.id.pb_loading);
        // The return button keeps its layout space but stays hidden.
        btnReturn.setVisibility(View.INVISIBLE);
        //建立线性管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置管理器方向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        contrastRecyclerView.setLayoutManager(layoutManager);
        /**
         * 记录对比的商品
         */
        JSHRequests.recordContrast(getContext(),new HttpRequestCallBack(){
            @Override
            public void onLoadData(int requestCode, int extra, BaseReply reply) {
            }
        },0,list);

        List<CommoditGroupDetailBody.ItemIdListBean> skuIds = new ArrayList<>();
        // Each commodity becomes one item and SKU pair, kept in list order.
        for (CommodityBean c : list) {
            CommoditGroupDetailBody.ItemIdListBean bean = new CommoditGroupDetailBody.ItemIdListBean();
            bean.setItemId(Integer.valueOf(c.getItemId()));
            bean.setItemSkuId(c.getItemSkuId());
            skuIds.add(bean);
        }
        // Reset before joining. For example, SKU ids 101 and 102 build "101,102,", and the
        // substring below drops the last comma to send "101,102".
        itemIdList="";
        for(int i=0;i<skuIds.size();i++)
        {
            itemIdList+=skuIds.get(i).getItemSkuId()+",";
            itemIds.add(skuIds.get(i).getItemId());
        }
        CommoditGroupDetailBody commoditGroupDetailBody=new CommoditGroupDetailBody();
        commoditGroupDetailBody.setItemIdList(skuIds);
        ToContrastPictureBody contrastPictureBody=new ToContrastPictureBody();
        // The spinner stays visible until the first reply arrives.
        mLoadingDialog.setVisibility(View.VISIBLE);
        JSHRequests.getListItemPicture(JSHApplication.mApp,this,11005,itemIdList.substring(0, itemIdList.length() - 1));
        return contentView;
    }
    /**
     * 对比图的请求体
     */
    private ToContrastPictureBody getBody()
    {
        ToContrastPictureBody toContrastPictureBody=new ToContrastPictureBody();
        // The member id becomes a string by appending it to an empty string.
        toContrastPictureBody.setMemberId(Configurations.getMemberId(getContext())+"");
        toContrastPictureBody.setSkuIds(itemIds);
        return toContrastPictureBody;
    }

    public void setData(List<CommodityBean> list) {
        this.list = list;
    }


        @Override
    public void onLoadData(int requestCode, int extra, BaseReply reply) {
            // Hides the spinner on any reply, so no spinner shows while the 11006 request is in
            // flight.
            mLoadingDialog.setVisibility(View.GONE);
        if (requestCode ==11005) {
            if (reply != null && reply.isSuccess()) {
                communityDetailPlcturesBean = (List<CommunityDetailPlcturesBean>) reply.getRealData();
                // Details are requested only after the pictures succeed; a failed picture reply
                // ends the chain, with the spinner hidden and no adapter set.
                JSHRequests.getMoreListProductDetials(JSHApplication.mApp,this,11006,getBody());
            }
        } else if (requestCode == 11006) {
            if (reply != null && reply.isSuccess()) {
                singleCommodityDetailsBean = ( List<SingleCommodityDetailsBean>) reply.getRealData();
                    // Built only here, when the second reply succeeds, so the pictures from 11005
                    // are already stored.
                    contrastRecyclerNewAdapter = new ContrastRecyclerNewAdapter(JSHApplication.mApp, singleCommodityDetailsBean, communityDetailPlcturesBean);
                contrastRecyclerView.setAdapter(contrastRecyclerNewAdapter);
                // Close is wired only here, so the close button gets its listener only after the
                // details load.
                btnCloseContrast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }
}
