/*
 * Supplies web view settings to the mg opsdk by implementing WebViewConfigInterface. It returns
 * values that callers push in through setters beforehand. Location, user info, login status, the
 * payment implementation, the user agent and wxAppId come back as last set, and are null until
 * then. The device id is read from Configurations on every call. The plugin and extras getters
 * return null, the key getter returns an empty string, and getCurrentLocation and getNslToken
 * leave their callbacks uncalled.
 */
package com.renrerio.market.haier.tv.index.model.entity;

import android.content.Context;

import com.renrerio.market.lib.utils.Configurations;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewConfigInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;
import com.renrerio.mg.opsdk.webview.components.LocationComponent;
import com.renrerio.mg.opsdk.webview.components.PaymentInterface;
import com.renrerio.mg.opsdk.webview.components.PluginInterface;
import com.renrerio.mg.opsdk.webview.utils.IGetNslTokenCallback;

import java.util.Map;

public class JSHMgOpConfigImpl implements WebViewConfigInterface {

    private LocationComponent.LocationInfo locationInfo;
    private String userInfo;
    private String loginStatus;
    private Map<String, Object> extras;
    private PaymentInterface paymentComponent;
    private String userAgent;
    private String wxAppId;
    @Override
    public PluginInterface getPluginImpl() {
        return null;
    }

    @Override
    public LocationComponent.LocationInfo getLocation() {
        return locationInfo;
    }

    @Override
    public void getCurrentLocation(WebViewMessage webViewMessage, MessageCallbackInterface messageCallbackInterface) {

    }

    @Override
    public String getUserInfo() {
        return userInfo;
    }

    @Override
    public String getLoginStatus() {
        return loginStatus;
    }

    @Override
    public void getNslToken(IGetNslTokenCallback iGetNslTokenCallback) {

    }

    @Override
    public Map<String, Object> getExtra() {
        return null;
    }

    @Override
    public String getNuiAppKey() {
        return "";
    }

    /**
     * This setter is part of the interface, so it is the only setter here that callers holding
     * just WebViewConfigInterface can reach.
     */
    @Override
    public void setLocationInfo(LocationComponent.LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setPaymentComponent(PaymentInterface paymentComponent) {
        this.paymentComponent = paymentComponent;
    }

    @Override
    public PaymentInterface getPaymentImpl() {
        return paymentComponent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Not cached: it asks Configurations with the given context each time.
     */
    @Override
    public String getDeviceId(Context context) {
        return Configurations.getDeviceUUID(context);
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    @Override
    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * Returns whatever setUserAgent last stored, or null if it was never called.
     */
    @Override
    public String getCustomUserAgent() {
        return userAgent;
    }
}
