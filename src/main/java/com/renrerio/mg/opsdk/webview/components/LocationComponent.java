/*
 * Returns the host's stored location to H5, or asks the host to locate and reply when it has none.
 * LocationInfo is the JSON shape sent in both cases.
 */
package com.renrerio.mg.opsdk.webview.components;

import com.alibaba.fastjson.JSON;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewActivity;
import com.renrerio.mg.opsdk.webview.JSHMgWebViewController;
import com.renrerio.mg.opsdk.webview.MessageCallbackInterface;
import com.renrerio.mg.opsdk.webview.WebViewConfigInterface;
import com.renrerio.mg.opsdk.webview.WebViewMessage;

/**
 * 定位信息：宿主App设置的定位信息，没有时由宿主App定位
 */
public class LocationComponent extends BaseWebComponents {

    public LocationComponent(JSHMgWebViewActivity context, MessageCallbackInterface callback) {
        super(context, callback);
    }

    public void position(WebViewMessage message) {
        WebViewConfigInterface config = JSHMgWebViewController.getWebViewConfig();
        // With no config set on the controller, the reply is a failure.
        if (config == null) {
            callback.callbackWithId(message.getCallbackId(), 1, "未获取到定位信息", null);
            return;
        }
        LocationInfo locationInfo = config.getLocation();
        if (locationInfo != null) {
            // Serialized by fastjson, whose default settings leave out null fields; for example,
            // only latitude and longitude appear when city and address are unset.
            callback.callbackWithId(message.getCallbackId(), 0, null, JSON.toJSONString(locationInfo));
        } else {
            // The host replies later, through the callback passed here.
            config.getCurrentLocation(message, callback);
        }
    }

    /**
     * The fields are boxed Doubles, so a missing coordinate stays null instead of 0.
     */
    public static class LocationInfo {
        private Double latitude;
        private Double longitude;
        private String city;
        private String address;

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
