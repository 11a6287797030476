/*
 * Holds app and device details, filled either by chained setters or by Gson from JSON, and
 * serializes them back to a JSON string in toJsonString. Fields missing from the input JSON keep
 * their declared defaults, because Gson can use the implicit no-argument constructor. So most
 * strings start empty, while appId and scheme start null.
 */
package com.cydetec.common.vr.util;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticData {
    private String appId;
    private String appName = "";
    private String appVersion = "";
    private String deviceId = "";
    private String network = "";
    private String packageName = "";
    private String sysModel = "";
    private String sysVersion = "";
    private String duid = "";
    private String uuid = "";
    private String ssid = "";
    private String scheme;
    /**
     * Starts as a pair of empty strings, so toJsonString can call toJsonObj directly as long as
     * setExtraData is never given null.
     */
    private ExtraData extraData = new ExtraData("","");

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getNetwork() {
        return network;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSysModel() {
        return sysModel;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public StaticData setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public StaticData setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public StaticData setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public StaticData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public StaticData setDuid(String duid) {
        this.duid = duid;
        return this;
    }

    public StaticData setExtraData(ExtraData extraData) {
        this.extraData = extraData;
        return this;
    }

    public StaticData setNetwork(String network) {
        this.network = network;
        return this;
    }

    public StaticData setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public StaticData setScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public StaticData setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public StaticData setSysModel(String sysModel) {
        this.sysModel = sysModel;
        return this;
    }

    public StaticData setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
        return this;
    }

    public StaticData setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    /**
     * putOpt skips null values, so a null appId or scheme is left out of the output instead of
     * being written as null. duid, uuid and ssid have setters but no getters, and they are read
     * only here.
     */
    public String toJsonString() {
        try {
            return new JSONObject()
                    .putOpt("appId", appId)
                    .putOpt("appName", appName)
                    .putOpt("extraData", extraData.toJsonObj())
                    .putOpt("sysModel", sysModel)
                    .putOpt("appVersion", appVersion)
                    .putOpt("network", network)
                    .putOpt("sysVersion", sysVersion)
                    .putOpt("deviceId", deviceId)
                    .putOpt("scheme", scheme)
                    .putOpt("uuid", uuid)
                    .putOpt("duid", duid)
                    .putOpt("ssid", ssid)
                    .putOpt("packageName", packageName)
                    .toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty JSON object is returned when building the object throws a JSONException.
        return "{}";
    }
}
