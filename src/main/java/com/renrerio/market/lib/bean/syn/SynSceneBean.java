/*
 * Holds one scene as returned when same-screen results are grouped by scene: its code, name,
 * description, thumbnail URL and the thumbnail's pixel size, plus the store code of the products
 * in it. There is no logic; values go in through the constructor or setters and come out through
 * getters unchanged.
 */
package com.renrerio.market.lib.bean.syn;

/**
 * 描述：同屏按场景分组返回
 */
public class SynSceneBean {
    
    // 商品所在的阅读码
    private String storeCode;
    // 场景编码
    private String fkSceneCode;
    // 场景名称
    private String sceneName;
    // 场景描述
    private String desc;
    // 场景缩略图
    private String sceneUrl;
    // 场景图像素宽
    private int pictureWidth;
    // 场景图像素高
    private int pictureHight;
    
    /**
     * Leaves every field null or zero, for callers that fill it through the setters.
     */
    public SynSceneBean() {
    }
    
    /**
     * Sets every field except storeCode, which stays null until setStoreCode is called.
     */
    public SynSceneBean(String fkSceneCode, String sceneName, String desc, String sceneUrl, int pictureWidth, int pictureHight) {
        this.fkSceneCode = fkSceneCode;
        this.sceneName = sceneName;
        this.desc = desc;
        this.sceneUrl = sceneUrl;
        this.pictureWidth = pictureWidth;
        this.pictureHight = pictureHight;
    }
    
    public String getFkSceneCode() {
        return fkSceneCode;
    }
    
    public void setFkSceneCode(String fkSceneCode) {
        this.fkSceneCode = fkSceneCode;
    }
    
    public String getSceneName() {
        return sceneName;
    }
    
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public String getSceneUrl() {
        return sceneUrl;
    }
    
    public void setSceneUrl(String sceneUrl) {
        this.sceneUrl = sceneUrl;
    }
    
    public String getStoreCode() {
        return storeCode;
    }
    
    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
    
    /**
     * Width and height are plain ints with no check, so zero or negative values pass through
     * unchanged.
     */
    public int getPictureWidth() {
        return pictureWidth;
    }
    
    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }
    
    public int getPictureHight() {
        return pictureHight;
    }
    
    public void setPictureHight(int pictureHight) {
        this.pictureHight = pictureHight;
    }
}
