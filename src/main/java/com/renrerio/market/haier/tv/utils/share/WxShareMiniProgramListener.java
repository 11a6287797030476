package com.renrerio.market.haier.tv.utils.share;

/**
 * 微信小程序分享监听
 */
public interface WxShareMiniProgramListener {
    //分享成功
    void onShareMiniProgramSuccess(String json);

    //分享失败
    void onShareMiniProgramFail();
}
