/*
 * Groups three lists of photo wall entries. Each element is the nested child type, which describes
 * one entry by backdrop, name, music, id, display position, stopped flag and an image list. The
 * outer class only stores and returns the lists; nothing here merges, sorts or filters them, so
 * any order comes from whoever sets them. The nested class is static, so entries can be created
 * without an outer instance.
 */
package com.renrerio.market.lib.bean;

import java.util.ArrayList;
import java.util.List;

public class SceneryPhotoDateAllBean {

    private List<SceneryPhotoDateAllchild> photoWallHighQuality;
    private List<SceneryPhotoDateAllchild> photoWallStore;
    private List<SceneryPhotoDateAllchild> photoWallUserProduct;


    public List<SceneryPhotoDateAllchild> getPhotoWallHighQuality() {
        return photoWallHighQuality;
    }

    public void setPhotoWallHighQuality(List<SceneryPhotoDateAllchild> photoWallHighQuality) {
        this.photoWallHighQuality = photoWallHighQuality;
    }

    public List<SceneryPhotoDateAllchild> getPhotoWallStore() {
        return photoWallStore;
    }

    public void setPhotoWallStore(List<SceneryPhotoDateAllchild> photoWallStore) {
        this.photoWallStore = photoWallStore;
    }

    public List<SceneryPhotoDateAllchild> getPhotoWallUserProduct() {
        return photoWallUserProduct;
    }

    public void setPhotoWallUserProduct(List<SceneryPhotoDateAllchild> photoWallUserProduct) {
        this.photoWallUserProduct = photoWallUserProduct;
    }

    /**
     * Every field except imgs has package access, so same-package code can read or write them
     * without the accessors; imgs is private and reachable only through getImgs and setImgs.
     */
    public static class SceneryPhotoDateAllchild
    {
        String backdrop;
        String name;
        String music;
        int id;
        int showPosition;
        /**
         * Kept as an int rather than a boolean, so any number set here is returned unchanged; this
         * class never maps it to true or false.
         */
        int isStopped;


        public int getIsStopped() {
            return isStopped;
        }

        public void setIsStopped(int isStopped) {
            this.isStopped = isStopped;
        }

        public ArrayList<SceneryPhotoShowBean> getImgs() {
            return imgs;
        }

        public void setImgs(ArrayList<SceneryPhotoShowBean> imgs) {
            this.imgs = imgs;
        }

        private ArrayList<SceneryPhotoShowBean> imgs;

        public String getBackdrop() {
            return backdrop;
        }

        public void setBackdrop(String backdrop) {
            this.backdrop = backdrop;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getShowPosition() {
            return showPosition;
        }

        public void setShowPosition(int showPosition) {
            this.showPosition = showPosition;
        }

        public String getMusic() {
            return music;
        }

        public void setMusic(String music) {
            this.music = music;
        }
    }
}
