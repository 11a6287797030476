/*
 * Holds the settings for opening a VR view: VR URL, orientation, cover, logo, loading style,
 * status-bar and progress flags, and a target View. Setters return this so calls can be chained
 * after either constructor. Nothing is validated, so null URLs or loading types pass through as
 * given.
 */
package com.calroto.android.vrsdk;

import android.view.View;

public class RsVrEntity {


    /**
     * Starts at 2; setOrientation replaces it with any int, unchecked.
     */
    private int orientation = 2;

    /**
     * Starts false while hideStatusBar starts true, so a caller that sets nothing gets the
     * progress flag off and the status-bar flag on.
     */
    private boolean hideLoadingProgress = false;
    /**
     * VR页面逻辑，完全不需要目标状态栏
     */
    private boolean hideStatusBar = true;

    /**
     * vrplayer的视图
     */
    private View targetView;

    /**
     * 封面
     */
    private String coverUrl;

    /**
     * 显示默认封面
     */
    private boolean showDefaultCover;

    /**
     * 加载度样式
     */
    private RsLoadingType loadingType = RsLoadingType.LOADING_COMMON;

    /**
     * 顶部logo
     */
    private String logoUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * vr 地址
     */
    private String vrUrl;


    public RsVrEntity() {
    }

    public RsLoadingType getLoadingType() {
        return loadingType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public View getTargetView() {
        return targetView;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public boolean isHideLoadingProgress() {
        return hideLoadingProgress;
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public boolean isShowDefaultCover() {
        return showDefaultCover;
    }

    public RsVrEntity setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public RsVrEntity setHideLoadingProgress(boolean hideLoadingProgress) {
        this.hideLoadingProgress = hideLoadingProgress;
        return this;
    }

    public RsVrEntity setHideStatusBar(boolean hideStatusBar) {
        this.hideStatusBar = hideStatusBar;
        return this;
    }

    /**
     * Defaults to LOADING_COMMON, but this setter also accepts null, such as the null that
     * RsLoadingType.convert returns for unknown text.
     */
    public RsVrEntity setLoadingType(RsLoadingType loadingType) {
        this.loadingType = loadingType;
        return this;
    }

    public RsVrEntity setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    /**
     * 设置播放方向
     *
     * @param orientation ActivityInfo 中枚举
     * @return this
     */
    public RsVrEntity setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public RsVrEntity setShowDefaultCover(boolean showDefaultCover) {
        this.showDefaultCover = showDefaultCover;
        return this;
    }

    /**
     * Keeps a direct reference to the given View for as long as this entity is kept.
     */
    public RsVrEntity setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 设置VR 地址
     *
     * @param vrUrl
     */
    public RsVrEntity setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
        return this;
    }



    /**
     * Sets only vrUrl; every other field keeps its declared default, as with the no-argument
     * constructor.
     */
    public RsVrEntity(String vrUrl) {
        this.vrUrl = vrUrl;
    }
}
