/*
 * Upload outcome callbacks: success hands over the result bean, and failure carries no detail.
 */
package com.renrerio.market.lib.request;

import com.renrerio.market.lib.bean.CloudShopUploadVideoBean;

public interface OnVideoUploadCallback {
   /**
    * 上传成功后执行
    * @param bean 上传结果
   */
  void onVideoUploadSuccess(CloudShopUploadVideoBean bean);

  /**
   * 上传失败后执行
   */
  void onVideoUploadFail();
}
