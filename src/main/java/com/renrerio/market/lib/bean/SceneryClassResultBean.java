/*
 * Carries a single list of scenery category beans behind a getter and setter; the field has
 * package access, so same-package code can also reach it directly.
 */
package com.renrerio.market.lib.bean;

import java.util.List;

/**
 *
 * 场景接口 分类类话
 */
public class SceneryClassResultBean {

    List<SceneryClassbean> list;

    public List<SceneryClassbean> getList() {
        return list;
    }

    public void setList(List<SceneryClassbean> list) {
        this.list = list;
    }



}
