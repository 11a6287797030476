package com.renrerio.market.haier.tv.listeners;

/**
 * Callback that receives a share data string to be uploaded.
 */
public interface OnUploadShareDataListener {
    public void onUpShareData(String data);
}
