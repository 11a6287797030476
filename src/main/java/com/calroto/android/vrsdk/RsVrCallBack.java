package com.calroto.android.vrsdk;

import android.app.Activity;
import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Host-app callbacks. Only appInfo and getUserId are abstract. The rest by default do nothing,
 * return "", or return false.
 */
public abstract class RsVrCallBack implements RsVrShareListener {


    /**
     * CLASS retention records the annotation in the class file but leaves it unavailable to
     * reflection at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface EventType {
        int EVENT_TRTC_CREATE_ROOM = 1000;
    }

    /**
     * 负责处理 native 给客户端的 action
     *
     * @param context
     * @param urlString
     */
    public void onActionRouter(Context context, String urlString) {

    }

    /**
     * 用户在 vr 中点击了 退出 按钮
     */
    public void onExitVr() {
    }

    /**
     * 负责处理 native 给客户端的 action 或者 event，并返回结果给 native
     *
     * @param context
     * @param urlString
     * @param finishBlock
     */
    public void actionUrlWithFinishBlock(Context context, String urlString, RsFinishBlock finishBlock) {

    }

    public void actionLogin(Activity activity, int requestCode) {


    }

    /**
     * 拿 appid appSecret sechme 等信息
     *
     * @return
     */
    public abstract RsAppInfo appInfo();

    /**
     * 返回当前用户的 accessToken
     *
     * @return
     */
    public String accessToken() {
        // By default returns "" rather than null when the host supplies no token.
        return "";
    }

    /**
     * 返回当前用户的 userId
     *
     * @return
     */
    public abstract String getUserId();

    /**
     * 返回当前用户的户名
     *
     * @return
     */
    public String getUserName() {
        // By default returns "", like accessToken, rather than null.
        return "";
    }

    public boolean shareWithParam(Context context, String paramString) {
        return false;
    }

    /**
     * 点击分享
     *
     * @param data
     */
    @Override
    public boolean onShareItemClick(RsBaseShareModel data) {
        return false;
    }
}
