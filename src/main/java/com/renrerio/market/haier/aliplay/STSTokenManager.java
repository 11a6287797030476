/*
 * Requests an STS credential from the backend on every call, with no caching, so each playback or
 * upload gets a freshly fetched token. getStsTokenDto only delegates to refreshStsToken, which
 * issues a GET through CommonHttpRequest, asks for the reply to be mapped to StsTokenBean, and
 * tags the request with a fixed code. The response handler checks that code and then reports
 * either the parsed bean or an exception to the caller's StsTokenCallBack.
 */
package com.renrerio.market.haier.aliplay;

import android.content.Context;

import com.renrerio.market.lib.bean.BaseReply;
import com.renrerio.market.lib.bean.StsTokenBean;
import com.renrerio.market.lib.request.CommonHttpRequest;
import com.renrerio.market.lib.request.HttpRequestCallBack;
import com.renrerio.market.lib.request.JSHParam;

public class STSTokenManager {
    private static STSTokenManager INSTANCE;
    /**
     * The request code is echoed back in onLoadData, and replies with any other code are ignored.
     */
    private static final int STS_NET_REQUEST_CODE=100;

    public static synchronized STSTokenManager getInstance(){
        if(INSTANCE==null){
            INSTANCE=new STSTokenManager();
        }
        return INSTANCE;
    }

    public void getStsTokenDto( Context context, StsTokenCallBack stsTokenCallBack){
        refreshStsToken(context, stsTokenCallBack);
    }


    private void refreshStsToken(Context context, StsTokenCallBack stsTokenCallBack){
        CommonHttpRequest commonHttpRequest = new CommonHttpRequest();
        commonHttpRequest.getData(context, new HttpRequestCallBack() {
            @Override
            public void onLoadData(int requestCode, int errorCode, BaseReply reply) {
                if(requestCode==STS_NET_REQUEST_CODE){
                    // Success needs a non-null reply carrying parsed data; with a null callback,
                    // the result is silently dropped.
                    if(stsTokenCallBack!=null&&reply!=null&&reply.getRealData()!=null){
                        stsTokenCallBack.onSuccess((StsTokenBean) reply.getRealData());
                    }else if(stsTokenCallBack!=null){
                        // The server's error text is used when present, or else a fixed fallback
                        // message, so onFail always receives a non-null message.
                        stsTokenCallBack.onFail(new Exception(reply!=null&&reply.getErrorMsg()!=null?reply.getErrorMsg():"获取视频凭证失败"));
                    }
                }

            }
        }, STS_NET_REQUEST_CODE,
                "https://api.example/cloud-service-base/api/page/base/vod/get-sts-token",
               StsTokenBean.class, new JSHParam("",""));
    }


    public interface StsTokenCallBack {
        void onSuccess(StsTokenBean stsTokenBean);
        void onFail(Exception e);
    }
}
