/*
 * Listener for the result of a page opened by NavigateComponent; one is queued for each page it
 * opens, and it relays the returned data to H5.
 */
package com.renrerio.mg.opsdk.webview.components;

import android.content.Intent;

/**
 * 打开的页面返回（JSHMgWebViewController.PAGE_BACK）时的回调
 */
public abstract class AbstractActivityResult {

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
