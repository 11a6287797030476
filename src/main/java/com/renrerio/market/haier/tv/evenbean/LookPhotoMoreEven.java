/*
 * Holds one mutable int position, given at construction and replaceable afterwards through the
 * setter.
 */
package com.renrerio.market.haier.tv.evenbean;

public class LookPhotoMoreEven {

    private int sceneryPosition;

    public LookPhotoMoreEven(int sceneryPosition) {
        this.sceneryPosition = sceneryPosition;
    }

    public int getSceneryPosition() {
        return sceneryPosition;
    }

    public void setSceneryPosition(int sceneryPosition) {
        this.sceneryPosition = sceneryPosition;
    }
}
