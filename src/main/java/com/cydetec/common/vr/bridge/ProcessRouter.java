/*
 * Maps a cross-process call URL to one of three dispatch modes by substring match against a fixed
 * table, built once in the static initializer. A URL that matches no key, or is empty, falls back
 * to the service mode. Each of the three is*Process helpers compares getProcessByUrl's result with
 * one mode, so they agree with it for every non-empty URL.
 */
package com.cydetec.common.vr.bridge;

import android.text.TextUtils;

import com.cydetec.common.vr.log.VrLog;

import java.util.HashMap;
import java.util.Map;

/**
 * VR跨进程通信工具类
 */
public class ProcessRouter {

    private static final String processService = "service";
    /** 跨进程通信 startActivityForResult */
    private static final String processActivityForResult = "ActivityForResult";
    /** 跨进程通信 startActivity 但是activity自己结束 */
    private static final String processActivityAutoClose = "ActivityAutoClose";

    //存放跨进程的url映射，不是这些数据就走service模式
    private static Map<String, String> routeMap = new HashMap<>();

    static {
        // Runs once at class load, so the table is filled before the first lookup.
        initRouteTab();
    }

    private static void initRouteTab() {
        putRoute("LJVRNotifyVRBusinessType", processActivityAutoClose);
        putRoute("LJIMQuitRoom", processActivityAutoClose);//IM-挂断
        putRoute("setLJIMGlobalCallback", processActivityAutoClose);//IM-VR设置全局监听回调
        putRoute("LJIMCreateRoom", processActivityAutoClose);//创建房间
        putRoute("LJIMJoinRoom", processActivityAutoClose);//加入房间
        putRoute("getLJIMMicStatus", processActivityAutoClose);//IM-VR获取麦克风状态
        putRoute("userVoiceVolumeCallback", processActivityAutoClose);//IM-对外声音的监听回调
        putRoute("LJIMEnableMic", processActivityAutoClose);//IM-VR打开麦克风
        putRoute("setLJClosePageCommand", processActivityAutoClose);
        // The only entry mapped to the for-result mode; every other key uses auto-close.
        putRoute("login", processActivityForResult);
        putRoute("enableMic", processActivityAutoClose);
        putRoute("enableSpeaker", processActivityAutoClose);
        putRoute("getMicState", processActivityAutoClose);
        putRoute("setLJIMNetworkQuality", processActivityAutoClose);
        putRoute("setLJIMStatistics", processActivityAutoClose);
        putRoute("isIdleState", processActivityAutoClose);
        putRoute("getLJIMVoiceIsConnected", processActivityAutoClose);
        putRoute("isSpeakerMode", processActivityAutoClose);
    }

    private static void putRoute(String url, String process) {
        routeMap.put(url, process);
    }

    public static String getProcessByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String key : routeMap.keySet()) {
                if (url.contains(key)) {
                    return routeMap.get(key);
                }
            }
        }
        return processService;
    }

    /**
     * 页面回调后需要主动关闭的情况
     */
    public static boolean isActivityAutoCloseProcess(String url) {
        if (TextUtils.isEmpty(url)) {
            VrLog.log("isActivityAutoCloseProcessIt url is null !");
            return false;
        } else {
            return TextUtils.equals(getProcessByUrl(url), processActivityAutoClose);
        }
    }

    /**
     * 页面需要响应回调结果的特定业务
     */
    public static boolean isActivityForResultProcess(String url) {
        if (TextUtils.isEmpty(url)) {
            VrLog.log("isActivityProcessIt url is null !");
            return false;
        } else {
            return TextUtils.equals(getProcessByUrl(url), processActivityForResult);
        }
    }

    /**
     * 是否默认的业务 跨进程service类型
     */
    public static boolean isServiceProcess(String url) {
        if (TextUtils.isEmpty(url)) {
            VrLog.log("isServiceProcess url is null !");
            // Unlike the other two checks, an empty URL counts as service, which matches
            // getProcessByUrl's default.
            return true;
        } else {
            return TextUtils.equals(getProcessByUrl(url), processService);
        }
    }

}
