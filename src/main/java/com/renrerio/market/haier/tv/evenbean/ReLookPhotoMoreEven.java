/*
 * Wraps a list of scenery beans, reachable both as a public field and through the getter and
 * setter.
 */
package com.renrerio.market.haier.tv.evenbean;

import com.renrerio.market.lib.bean.SceneryBean;

import java.util.ArrayList;

public class ReLookPhotoMoreEven {

    public ArrayList<SceneryBean> scenerylist;

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through here.
     */
    public ReLookPhotoMoreEven(ArrayList<SceneryBean> scenerylist) {
        this.scenerylist = scenerylist;
    }


    public ArrayList<SceneryBean> getScenerylist() {
        return scenerylist;
    }

    public void setScenerylist(ArrayList<SceneryBean> scenerylist) {
        this.scenerylist = scenerylist;
    }
}
