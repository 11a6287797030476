package com.cydetec.common.vr.rtc.param;

/**
 * 语音房间 SDK 的初始化参数
 */
public class RtcImParam {
    public boolean isDebug;
    public boolean isTest;
}
