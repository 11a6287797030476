/*
 * Holds one mutable int scenery id, given at construction and replaceable through the setter.
 */
package com.renrerio.market.haier.tv.evenbean;

public class SceneryEditEven {

    private int sceneryId;
    public SceneryEditEven(int sceneryId) {
        this.sceneryId=sceneryId;
    }

    public int getSceneryId() {
        return sceneryId;
    }

    public void setSceneryId(int sceneryId) {
        this.sceneryId = sceneryId;
    }
}
