package com.cydetec.common.vr.bridge2;

/**
 * js回调
 */
public interface BridgeCallback {
    /**
     * js调用native并监听回调
     *
     * @param actionUrl actionUrl
     * @param func      func
     */
    public void callAndListen(String actionUrl, String func);

    /**
     * js调用native并阻塞回调
     *
     * @param actionUrl actionUrl
     * @param func      func
     */
    public void callAndBackfeed(String actionUrl, String func);

    /**
     * js调用native获取静态数据
     */
    public void getStaticData(String func);
}
