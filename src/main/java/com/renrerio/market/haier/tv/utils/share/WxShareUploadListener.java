package com.renrerio.market.haier.tv.utils.share;

import com.renrerio.market.haier.tv.bean.ShareMicroMallUrlBean;

/**
 * Callback that receives the WeChat share upload result: a message and the returned bean.
 */
public interface WxShareUploadListener {

    /**
     * wx微信接口 上传小程序信息网络返回结果
     *
     * @param message 返回的消息
     * @param shareMicroMallUrlBean 返回的信息
     */
    void onWxShareUpload(String message, ShareMicroMallUrlBean shareMicroMallUrlBean);

}
