package com.renrerio.market.lib.bean;

/**
 * Adds nothing of its own: DataBean reuses RealSeeListBean.DataBean.DataDto's fields under a
 * separate type name.
 */
public class AirWashingListBean {

    public static class DataBean extends RealSeeListBean.DataBean.DataDto {
    }
}
