/*
 * Callback interface that receives the position of a clicked action item.
 */
package com.renrerio.mg.opsdk.webview.utils;

public interface OnActionItemClickListener {

    void onItemClick(int position);
}
