package com.renrerio.market.lib.bean;

import java.util.ArrayList;

/**
 * Result wrapper holding a list of IndustryGoodBean, each an id, a name and its SceneryBean
 * images.
 */
public class IndustryScenerResultBean {

    private ArrayList<IndustryGoodBean> list;

    public ArrayList<IndustryGoodBean> getList() {
        return list;
    }

    public static class IndustryGoodBean {

        private int id;
        private String name;
        /**
         * Images for this entry; null when none were set, so check before iterating.
         */
        private ArrayList<SceneryBean> imglist;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public ArrayList<SceneryBean> getImglist() {
            return imglist;
        }
    }
}
