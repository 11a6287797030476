package com.renrerio.market.haier.tv.utils.share;

/**
 * 微商城分享监听
 */
public interface WxShareMicroMallListener {
    //分享成功
    void onShareMicroMallSuccess(String url, boolean shareFriend);

    //分享失败
    void onShareMicroMallFail();
}
