/*
 * Holds the details of one scene plan: code, name, highlights, video URL, a detail path, a VR
 * flag, lists of head images, detail URLs, goods and views, and a store. The class and its nested
 * types implement Serializable so an instance can be passed as a whole, which also requires every
 * list and element it holds to be serializable. Only getShowedHeadImage derives a value; every
 * other method is a plain getter.
 */
package com.renrerio.market.lib.bean.syn;

import java.io.Serializable;
import java.util.List;

public class SynSceneDetailBean implements Serializable {

    private String planCode;
    private String planName;
    private String salesHighlights;
    private String videoUrl;
    private String weChatPlanDetailPath;
    private boolean hasVr;
    private List<HeadImage> headImages;
    private List<DetailUrl> detailUrls;
    private List<SynSceneProductGroup> goods;
    private List<ViewsBean> views;
    private MallStroeVOBean mallStroeVO;

    public String getPlanCode() {
        return planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public String getSalesHighlights() {
        return salesHighlights;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getWeChatPlanDetailPath() {
        return weChatPlanDetailPath;
    }

    public boolean isHasVr() {
        return hasVr;
    }

    public List<HeadImage> getHeadImages() {
        return headImages;
    }

    public List<DetailUrl> getDetailUrls() {
        return detailUrls;
    }

    public List<SynSceneProductGroup> getGoods() {
        return goods;
    }

    public List<ViewsBean> getViews() {
        return views;
    }

    public MallStroeVOBean getMallStroeVO() {
        return mallStroeVO;
    }

    /**
     * Picks the first head image's URL for display. For example, head URLs [a, b] give a. A null
     * or empty headImages list gives null, and so does a first entry whose headUrl is unset.
     */
    public String getShowedHeadImage() {
        if (headImages != null && headImages.size() > 0) {
            return headImages.get(0).getHeadUrl();
        }
        return null;
    }

    public static class HeadImage implements Serializable {

        private String headUrl;

        public String getHeadUrl() {
            return headUrl;
        }
    }

    public static class DetailUrl implements Serializable {

        private String detailUrl;

        public String getDetailUrl() {
            return detailUrl;
        }
    }

    public static class ViewsBean implements Serializable {

        private String viewUrl;

        public String getViewUrl() {
            return viewUrl;
        }
    }

    /**
     * The scene's store: storeId is a primitive that reads 0 when unset, and storeCode is a String
     * that reads null.
     */
    public static class MallStroeVOBean implements Serializable {

        private int storeId;
        private String storeCode;

        public int getStoreId() {
            return storeId;
        }

        public String getStoreCode() {
            return storeCode;
        }
    }
}
