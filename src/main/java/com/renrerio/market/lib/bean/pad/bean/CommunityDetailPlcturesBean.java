/*
 * Read-only holder of a list of image URL strings, null on a new instance.
 */
package com.renrerio.market.lib.bean.pad.bean;

import java.util.ArrayList;

public class CommunityDetailPlcturesBean {

    private ArrayList<String> imgUrlList;

    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }
}
