/*
 * Builds and sends playback statistics: callers collect parameters into a play map and an error
 * map, and each request method merges in the shared base parameters from LeStatsUtils and the
 * inherited uuid, then passes the map to a new request object and starts it with
 * executeOnPoolExecutor. Each request method returns early without sending when a listener exists
 * and reports third-party URL play. The maps keep their entries across reports until clearData
 * empties them.
 */
package com.lecloud.sdk.api.stats.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.LeStatsUtils;
import com.lecloud.sdk.api.stats.b.b;
import com.lecloud.sdk.api.stats.b.c;
import com.lecloud.sdk.api.stats.b.d;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 
 * 播放统计类
 * 
 */
public class StatsData extends BaseStatsData {

    private Map<String, String> playStatsMap;

    private Map<String, String> errStatsMap;

    private String url;

    public StatsData(Context context) {
        this.context = context;
        playStatsMap = new HashMap<String, String>();
        errStatsMap = new HashMap<String, String>();
    }

    /**
     * 添加错误统计参数
     * 
     * @param key
     * @param value
     */
    @Override
    public void addErrStatsParam(String key, String value) {
        if (null == errStatsMap) {
            errStatsMap = new ConcurrentHashMap<String, String>();
        }
        errStatsMap.put(key, value);
    }

    /**
     * 添加播放统计参数
     * 
     * @param key
     * @param value
     */
    @Override
    public void addPlayStatsParam(String key, String value) {
        if (null == playStatsMap) {
            playStatsMap = new HashMap<String, String>();
        }
        playStatsMap.put(key, value);
    }

    protected Map<String, String> buildBaseParams() {
        return LeStatsUtils.INSTANCE.getStatsParams();
    }

    @Override
    public void clearData() {
        // Clears the inherited state first, then empties both maps so the next report carries no
        // parameters from earlier ones.
        super.clearData();
        playStatsMap.clear();
        errStatsMap.clear();
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live map itself, so changes a caller makes show up in the next playing report.
     */
    public Map<String, String> playStatsMap() {
        return playStatsMap;
    }

    /**
     * 播放出错上报接口
     */
    public void playerErrorRequest() {
        if (null != listener && listener.getIsThirdUrlPlay() == true) {
            return;
        }
        c requestTask = new c(context);
        if (!TextUtils.isEmpty(url)) {
            requestTask.a(url);
        }
        // Order matters: base parameters go in first, then uuid, event type and send time
        // overwrite any keys of the same name, so those three always reflect this call.
        errStatsMap.putAll(buildBaseParams());
        errStatsMap.put("uuid", uuid);
        errStatsMap.put("et", "pl");
        errStatsMap.put("stime", System.currentTimeMillis() + "");
        requestTask.a(errStatsMap);
        requestTask.executeOnPoolExecutor();
    }

    /**
     * 播放初始化接口
     */
    public void playerInitRequest(Map params) {
        if (null != listener && listener.getIsThirdUrlPlay() == true) {
            return;
        }
        d requestTask = new d(context);
        if (!TextUtils.isEmpty(url)) {
            requestTask.a(url);
        }
        // The caller's map is changed in place: base parameters and uuid are added to it directly,
        // and a null map is replaced by a fresh one.
        if (null == params) {
            params = new HashMap();
        }
        params.putAll(buildBaseParams());
        params.put("uuid", uuid);
        requestTask.a(params);
        requestTask.executeOnPoolExecutor();
    }

    /**
     * 播放中调用此接口进行上报
     */
    public synchronized void playerPlayingRequest() {
        if (null != listener && listener.getIsThirdUrlPlay() == true) {
            return;
        }
        b requestTask = new b(context);
        playStatsMap.put("ac", ac);
        if (!TextUtils.isEmpty(url)) {
            requestTask.a(url);
        }
        playStatsMap.putAll(buildBaseParams());
        String logmsg = "Ac==" + ac;
        // play position in seconds
        long l = null != listener && listener.getPlayPosition() > 0 ? listener.getPlayPosition() / 1000 : 0;
        // The listener gives the position in milliseconds, and it is sent as whole seconds with
        // the remainder dropped, so 65432 ms gives prg 65; a missing listener or a position of
        // zero or less gives 0.
        playStatsMap.put("prg", String.valueOf((int) l));
        playStatsMap.put("uuid", uuid);
        requestTask.a(playStatsMap);
        requestTask.executeOnPoolExecutor();
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
