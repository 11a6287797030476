/*
 * Offers two actions for one product: share it as a mini program, or open the poster dialog. The
 * share path asks WxShareHttpUtils for share data, with this dialog as listener. On success it
 * reads userName, path and webpageUrl from the returned JSON, hands them with the item name and
 * picture to WxShareUtil, and closes. The poster path logs the action, opens
 * ProductShareSavePlaybillDialog with the same request, and closes this one.
 */
package com.renrerio.market.haier.tv.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.renrerio.market.haier.tv.R;
import com.renrerio.market.haier.tv.utils.share.WxShareHttpUtils;
import com.renrerio.market.haier.tv.utils.share.WxShareMicroMallListener;
import com.renrerio.market.haier.web.WxShareUtil;
import com.renrerio.market.lib.bean.GetSharePlaybillRequest;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.utils.Configurations;

import java.util.HashMap;
import java.util.Map;

public class ProductShareUrlDialog extends com.renrerio.market.haier.tv.view.BaseDialog implements WxShareMicroMallListener {

    private LinearLayout llDialogProductShareFriend, llDialogProductShareMakePlaybill;

    private GetSharePlaybillRequest mGetSharePlaybillRequest;

    /**
     * Page source from the constructor, passed unchanged to shareMicroMall.
     */
    private String pageSource;

    public ProductShareUrlDialog(Context context, GetSharePlaybillRequest getSharePlaybillRequest, String pageSourdce) {
        super(context);

        this.mGetSharePlaybillRequest = getSharePlaybillRequest;
        this.pageSource = pageSourdce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_product_share);
        llDialogProductShareFriend = findViewById(R.id.ll_dialog_product_share_friend);
        llDialogProductShareMakePlaybill = findViewById(R.id.ll_dialog_product_share_make_playbill);
        llDialogProductShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locks both buttons until one of the two listener callbacks unlocks them.
                setShareClickAble(false);
                share();
            }
        });
        llDialogProductShareMakePlaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makePlaybill();
            }
        });
    }

    private void makePlaybill() {
        // The log post goes out before the new dialog opens. It has no callback, so its result
        // does not affect the poster flow.
        uploadInternal();
        ProductShareSavePlaybillDialog productShareSavePlaybillDialog = new ProductShareSavePlaybillDialog(getContext(),mGetSharePlaybillRequest);
        productShareSavePlaybillDialog.show();
        // Closing here leaves only the poster dialog on screen.
        dismiss();
    }

    /**
     * 生成海报后上传访问痕迹
     */
    private void uploadInternal(){
        Map map = new HashMap<>();
        map.put("memberId", Configurations.getMemberId(getContext()));
        map.put("itemId", mGetSharePlaybillRequest.getItemId());
        new CommonHttpRequest().postJsonData(getContext(),null,888,"https://api.retail-cloud.example/cloud-service-user/api/page/retail-customer/share-browse/insert-share-item-info-bill-log",Object.class,new Gson().toJson(map));
    }

    private void setShareClickAble(boolean clickAble) {
        llDialogProductShareFriend.setClickable(clickAble);
        llDialogProductShareMakePlaybill.setClickable(clickAble);
    }

    private void share() {
            // The query passed on is id=<item id>&type=<type>, so item 42 of type 1 gives
            // id=42&type=1. The true flag and this dialog as listener go with it.
            WxShareHttpUtils.shareMicroMall(getContext(), pageSource, mGetSharePlaybillRequest.getItemId(), null, mGetSharePlaybillRequest.getItemName(),
                    mGetSharePlaybillRequest.getItemId(), mGetSharePlaybillRequest.getProductGroup(),
                    "id=" + mGetSharePlaybillRequest.getItemId() + "&type=" + mGetSharePlaybillRequest.getType(), true, ProductShareUrlDialog.this);
    }


    @Override
    public void onShareMicroMallSuccess(String data, boolean isProduct) {
        setShareClickAble(true);
        // data must be JSON text. The three fields read from it are passed as they are, and a
        // missing key yields null.
        JSONObject jsonObject = JSONObject.parseObject(data);
        WxShareUtil.shareMiniProgram(getContext(),
                "WX_APP_ID_PLACEHOLDER",
                jsonObject.getString("userName"),
                jsonObject.getString("path"),
                jsonObject.getString("webpageUrl"),
                mGetSharePlaybillRequest.getItemName(),
                mGetSharePlaybillRequest.getPictureUrl());
        dismiss();
    }

    @Override
    public void onShareMicroMallFail() {
        // Failure only unlocks the buttons and leaves the dialog open, so the user can try again.
        setShareClickAble(true);
    }
}
