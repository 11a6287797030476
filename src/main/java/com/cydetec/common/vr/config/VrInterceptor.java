/*
 * Read-only view over a CacheSettingBean that picks the starting panorama and starting view,
 * returning null at any missing level instead of throwing.
 */
package com.cydetec.common.vr.config;

import com.cydetec.common.vr.bean.CacheSettingBean;

import java.util.List;

/**
 * 从缓存配置中取出初始点位的六面全景图与初始视角
 */
public class VrInterceptor {
    private final CacheSettingBean bean;

    /**
     * Package-private, so instances come from this package; VrConfigManager makes a new one
     * whenever its bean is replaced.
     */
    VrInterceptor(CacheSettingBean bean) {
        this.bean = bean;
    }

    public CacheSettingBean.DataBean.InitialBean getInitialBean() {
        return bean != null && bean.getData() != null ? bean.getData().getInitial() : null;
    }

    public CacheSettingBean.DataBean.CacheBean.PanoramaBean.ListBean getListBean() {
        if (bean == null || bean.getData() == null || bean.getData().getCache() == null
                || bean.getData().getCache().getPanorama() == null) {
            return null;
        }
        List<CacheSettingBean.DataBean.CacheBean.PanoramaBean.ListBean> list =
                bean.getData().getCache().getPanorama().getList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        CacheSettingBean.DataBean.InitialBean initial = getInitialBean();
        // A missing InitialBean means index 0. With pano_index 2 and list indexes 0 and 1, nothing
        // matches and the first element is returned.
        int index = initial != null ? initial.getPano_index() : 0;
        for (CacheSettingBean.DataBean.CacheBean.PanoramaBean.ListBean item : list) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return list.get(0);
    }
}
