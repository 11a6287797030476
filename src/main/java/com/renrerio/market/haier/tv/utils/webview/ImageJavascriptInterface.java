/*
 * Object handed to the web page as a script bridge: the click handlers installed by
 * JSUtils.setWebImageClick call openImage with the clicked image's address, which opens
 * PhotoViewerActivity with it under "URL".
 */
package com.renrerio.market.haier.tv.utils.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.renrerio.market.haier.tv.activity.PhotoViewerActivity;

/**
 * 网页图片点击：在大图页打开被点的图片
 */
public class ImageJavascriptInterface {
    private Context context;
    private String[] imageUrls;

    public ImageJavascriptInterface(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @JavascriptInterface
    public void openImage(String img) {
        Intent intent = new Intent(context, PhotoViewerActivity.class);
        intent.putExtra("URL", img);
        // Needed when context is not an Activity, since Android only starts an activity from such
        // a context as a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
