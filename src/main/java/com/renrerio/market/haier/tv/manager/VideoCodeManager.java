/*
 * Holds a process-wide video code and its source type in a singleton with plain getters and
 * setters; the values start as null and 0 and last until overwritten.
 */
package com.renrerio.market.haier.tv.manager;

public class VideoCodeManager {

  private String mVideoCode;
  private int mSourceType;

  private VideoCodeManager() {
  }

  public static VideoCodeManager getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * 静态内部类单例
   */
  private static class SingletonHolder {
    /**
     * The JVM creates INSTANCE on first use of this holder class, which only getInstance touches.
     */
    private static final VideoCodeManager INSTANCE = new VideoCodeManager();
  }

  public String getVideoCode() {
    return mVideoCode;
  }

  public void setVideoCode(String videoCode) {
    mVideoCode = videoCode;
  }

  /**
   * 获取视频码来源
   */
  public int getSourceType() {
    return mSourceType;
  }

  /**
   * 设置视频码来源
   */
  public void setSourceType(int sourceType) {
    this.mSourceType = sourceType;
  }
}
