package com.renrerio.market.haier.tv.utils.share;

import com.renrerio.market.haier.tv.bean.ShareMicroMallUrlBean;

/**
 * 微商城分享监听
 */
public interface WxShareUrlListener {
    //获取分享URL成功
    void onShareUrl(ShareMicroMallUrlBean shareUrl);

    //获取分享URL失败
    void onGetShareUrlFail();
}
